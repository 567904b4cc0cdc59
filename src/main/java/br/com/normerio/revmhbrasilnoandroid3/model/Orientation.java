package br.com.normerio.revmhbrasilnoandroid3.model;

/**
 * A device or display orientation.
 */
public enum Orientation {
	PORTRAIT, LANDSCAPE
}
