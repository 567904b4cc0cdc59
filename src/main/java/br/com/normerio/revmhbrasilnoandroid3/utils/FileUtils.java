/*
 * Creates File objects from paths. It only wraps the File constructor and does not touch the disk.
 */
package br.com.normerio.revmhbrasilnoandroid3.utils;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * File helpers.
 */
@Singleton
public class FileUtils {

	@Inject
	public FileUtils() {
	}

	public File createFile(String path) {
		return new File(path);
	}
}
