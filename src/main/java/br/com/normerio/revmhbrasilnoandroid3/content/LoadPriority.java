package br.com.normerio.revmhbrasilnoandroid3.content;

/**
 * The kinds of content a page loads, each with its own load priority.
 */
public final class LoadPriority {

	private LoadPriority() {
	}

	public enum ContentType {
		TILE_BACKGROUND, TILE_FOREGROUND, TILE_VIEWPORT, OVERLAY_BACKGROUND, OVERLAY, OVERLAY_VIEWPORT
	}
}
