package br.com.normerio.revmhbrasilnoandroid3.foliomodel;

/**
 * Runs action when the event of its type happens on an overlay.
 */
public class OnEventOverlayBinding {

	public enum Type {
		CLICK
	}

	public final Type type;
	public OpenLinkAction action;

	public OnEventOverlayBinding(Type type) {
		this.type = type;
	}
}
