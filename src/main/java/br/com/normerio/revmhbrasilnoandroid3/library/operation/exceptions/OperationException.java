package br.com.normerio.revmhbrasilnoandroid3.library.operation.exceptions;

/**
 * An operation used out of turn, such as completed twice.
 */
public class OperationException extends Exception {

	private static final long serialVersionUID = 1L;

	public OperationException(String message) {
		super(message);
	}
}
