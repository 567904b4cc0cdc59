package br.com.normerio.revmhbrasilnoandroid3.foliomodel.parser;

/**
 * A folio or article manifest that cannot be read.
 */
public class FolioReaderException extends Exception {

	private static final long serialVersionUID = 1L;

	public FolioReaderException(String message) {
		super(message);
	}

	public FolioReaderException(Throwable cause) {
		super(cause);
	}
}
