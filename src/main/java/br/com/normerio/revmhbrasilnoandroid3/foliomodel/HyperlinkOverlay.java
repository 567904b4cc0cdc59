package br.com.normerio.revmhbrasilnoandroid3.foliomodel;

import java.net.URI;

/**
 * A link area: tapping it opens uri. Optional images show it at rest and while pressed.
 */
public class HyperlinkOverlay extends Overlay {

	public URI uri;
	public boolean requestNavigationConfirmation;
	public boolean openInApplication;
	public URI upStateAssetUri;
	public URI downStateAssetUri;
}
