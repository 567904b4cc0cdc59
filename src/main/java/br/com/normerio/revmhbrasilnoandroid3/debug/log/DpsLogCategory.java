package br.com.normerio.revmhbrasilnoandroid3.debug.log;

/**
 * The areas of the app a log line belongs to; each becomes the log tag.
 */
public enum DpsLogCategory {
	ACTIVITY, AUTHENTICATION, DATABASE, DOWNLOAD, ENTITLEMENT, FOLIO_CONTROLLER, FOLIO_PROCESSING, FOLIO_VIEW,
	FOLIO_VIEWMODEL, HTML, JS_BRIDGE, OVERLAYS
}
