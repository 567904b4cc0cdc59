package br.com.normerio.revmhbrasilnoandroid3.folioview.controller;

import javax.inject.Inject;

/**
 * Helpers for the folio view.
 */
public class FolioViewUtils {

	@Inject
	public FolioViewUtils() {
	}
}
