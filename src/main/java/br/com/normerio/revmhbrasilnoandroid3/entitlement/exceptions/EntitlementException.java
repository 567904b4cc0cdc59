package br.com.normerio.revmhbrasilnoandroid3.entitlement.exceptions;

/**
 * The entitlements could not be had: the server failed, refused, or answered what cannot be parsed.
 */
public class EntitlementException extends Exception {

	private static final long serialVersionUID = 1L;

	public EntitlementException(String message, Throwable cause) {
		super(message, cause);
	}
}
