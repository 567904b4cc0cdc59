package br.com.normerio.revmhbrasilnoandroid3.content.overlays;

import br.com.normerio.revmhbrasilnoandroid3.content.IContent;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.Overlay;

/**
 * The content shown for an overlay. The reader places its view at the overlay's bounds.
 */
public interface IOverlayView extends IContent {

	Overlay getData();
}
