package br.com.normerio.revmhbrasilnoandroid3.content;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Plays one sound at a time: playing another releases the one before, whose listener is told it
 * completed.
 */
@Singleton
public class MediaPlaybackManager {

	private MediaPlayer _player;
	private Uri _uri;
	private MediaPlayer.OnCompletionListener _listener;

	@Inject
	public MediaPlaybackManager() {
	}

	/** Plays uri, resuming it when it is the one paused; false when it cannot be played. */
	public boolean play(Context context, Uri uri, MediaPlayer.OnCompletionListener listener) {
		if (!uri.equals(_uri)) {
			if (_player != null) {
				_player.release();
				_listener.onCompletion(_player);
			}
			_uri = null;
			_player = MediaPlayer.create(context, uri);
			if (_player == null) {
				return false;
			}
			_uri = uri;
			_listener = listener;
			_player.setOnCompletionListener(listener);
		}
		_player.start();
		return true;
	}

	public void pause() {
		if (_player != null) {
			_player.pause();
		}
	}
}
