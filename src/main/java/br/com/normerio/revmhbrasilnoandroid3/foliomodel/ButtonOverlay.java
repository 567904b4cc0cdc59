package br.com.normerio.revmhbrasilnoandroid3.foliomodel;

import java.util.ArrayList;
import java.util.List;

/**
 * A button: its normal and pressed images per orientation and the bindings its events run.
 */
public class ButtonOverlay extends Overlay {

	public RasterAsset portraitNormalAsset;
	public RasterAsset landscapeNormalAsset;
	public RasterAsset portraitDownAsset;
	public RasterAsset landscapeDownAsset;
	public final List<OnEventOverlayBinding> bindings = new ArrayList<OnEventOverlayBinding>();

	public ButtonOverlay(String id) {
		this.id = id;
	}
}
