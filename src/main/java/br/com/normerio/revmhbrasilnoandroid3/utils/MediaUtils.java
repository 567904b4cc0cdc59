package br.com.normerio.revmhbrasilnoandroid3.utils;

import javax.inject.Inject;

/**
 * Helpers for media files.
 */
public class MediaUtils {

	@Inject
	public MediaUtils() {
	}
}
