package br.com.normerio.revmhbrasilnoandroid3.folioview.model;

import android.net.Uri;

import br.com.normerio.revmhbrasilnoandroid3.foliomodel.VideoOverlay;

/**
 * What a video overlay's view shows: the overlay and its video.
 */
public class VideoOverlayViewModel {

	private final VideoOverlay _overlay;

	public VideoOverlayViewModel(VideoOverlay overlay) {
		_overlay = overlay;
	}

	public VideoOverlay getOverlay() {
		return _overlay;
	}

	public Uri getVideoUri() {
		return Uri.parse(_overlay.uri.toString());
	}
}
