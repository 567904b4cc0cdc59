/*
 * Link action whose target URI and two flags are all final and set once by the constructor;
 * OverlayBindingActionService.runAction opens uri, asking the reader first when
 * requestNavigationConfirmation is true.
 */
package br.com.normerio.revmhbrasilnoandroid3.foliomodel;

import java.net.URI;

/**
 * Opens uri, asking the reader first when requestNavigationConfirmation is set.
 */
public class OpenLinkAction {

	public final URI uri;
	public final boolean requestNavigationConfirmation;
	public final boolean openInApplication;

	public OpenLinkAction(URI uri, boolean requestNavigationConfirmation, boolean openInApplication) {
		this.uri = uri;
		this.requestNavigationConfirmation = requestNavigationConfirmation;
		this.openInApplication = openInApplication;
	}
}
