package br.com.normerio.revmhbrasilnoandroid3.foliomodel;

import java.net.URI;

/**
 * A file of an article's content: its absolute file: URI, resolved against the article folder.
 */
public abstract class Asset {

	public URI uri;

	protected Asset(URI uri) {
		this.uri = uri;
	}
}
