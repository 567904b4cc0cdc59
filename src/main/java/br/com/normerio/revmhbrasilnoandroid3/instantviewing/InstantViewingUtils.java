package br.com.normerio.revmhbrasilnoandroid3.instantviewing;

import javax.inject.Inject;

/**
 * Helpers for viewing content before its folio is fully downloaded.
 */
public class InstantViewingUtils {

	@Inject
	public InstantViewingUtils() {
	}
}
