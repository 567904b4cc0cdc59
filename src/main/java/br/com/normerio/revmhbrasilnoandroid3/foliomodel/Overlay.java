package br.com.normerio.revmhbrasilnoandroid3.foliomodel;

import android.graphics.Rect;

/**
 * Base of the interactive elements laid over an article's pages, with their bounds per orientation.
 */
public class Overlay {

	public String id;
	public Rect portraitBounds;
	public Rect landscapeBounds;
	public String contentDescriptionForAutomation;
}
