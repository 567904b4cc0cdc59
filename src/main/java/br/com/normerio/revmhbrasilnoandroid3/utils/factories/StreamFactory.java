/*
 * Opens file input streams for reading. The caller owns each returned stream and must close it,
 * and a missing file throws FileNotFoundException.
 */
package br.com.normerio.revmhbrasilnoandroid3.utils.factories;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Opens streams.
 */
@Singleton
public class StreamFactory {

	@Inject
	public StreamFactory() {
	}

	public InputStream createFileInputStream(File file) throws FileNotFoundException {
		return new FileInputStream(file);
	}
}
