/*
 * An image view that acts as a play/pause button for an audio overlay. A click pauses if this view
 * believes it is playing; otherwise it asks MediaPlaybackManager to play the overlay's uri, with a
 * listener that resets this view. setPlaying then swaps the icon and posts or cancels the
 * notification. The view is READY as soon as it is built, and most constructor arguments are not
 * kept.
 */
package br.com.normerio.revmhbrasilnoandroid3.content.overlays;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import br.com.normerio.revmhbrasilnoandroid3.MainApplication;
import br.com.normerio.revmhbrasilnoandroid3.R;
import br.com.normerio.revmhbrasilnoandroid3.content.MediaPlaybackManager;
import br.com.normerio.revmhbrasilnoandroid3.content.delegates.ContentLifecycle;
import br.com.normerio.revmhbrasilnoandroid3.content.delegates.IContentLifecycle;
import br.com.normerio.revmhbrasilnoandroid3.content.overlays.binding.OverlayBindingActionService;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.AudioOverlay;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.Overlay;
import br.com.normerio.revmhbrasilnoandroid3.image.BitmapFactory;
import br.com.normerio.revmhbrasilnoandroid3.instantviewing.InstantViewingUtils;
import br.com.normerio.revmhbrasilnoandroid3.model.Article;
import br.com.normerio.revmhbrasilnoandroid3.model.Orientation;
import br.com.normerio.revmhbrasilnoandroid3.signal.SignalFactory;
import br.com.normerio.revmhbrasilnoandroid3.utils.ActivityLifecycleService;
import br.com.normerio.revmhbrasilnoandroid3.utils.BitmapUtils;
import br.com.normerio.revmhbrasilnoandroid3.utils.MediaUtils;
import br.com.normerio.revmhbrasilnoandroid3.utils.concurrent.BackgroundExecutor;
import br.com.normerio.revmhbrasilnoandroid3.utils.concurrent.ThreadUtils;

/**
 * A play/pause control for the overlay's sound, played through MediaPlaybackManager. While it
 * plays, a notification made from the factory's audio notification views names the article.
 */
public class AudioOverlayView extends ImageView implements IOverlayView {

	/**
	 * A single fixed id, so all audio overlays share one notification. When view B starts, the
	 * manager calls A's listener, which cancels the notification, and then B posts its own.
	 */
	private static final int NOTIFICATION_ID = 1;
	/**
	 * Used as both the channel id and its visible name on API 26 and up.
	 */
	private static final String CHANNEL = "audio";

	private final Article _article;
	private final AudioOverlay _overlay;
	private final MediaPlaybackManager _mediaManager;
	private final ContentLifecycle _lifecycle;
	/**
	 * This view's own record of playback. It becomes true only after play succeeds and goes back
	 * to false on a pause click or through the completion listener. That listener also fires when
	 * another overlay takes over the player.
	 */
	private boolean _playing;

	public AudioOverlayView(Context context, Article article, AudioOverlay overlay, Orientation orientation,
			OverlayBindingActionService bindingService, BackgroundExecutor executor,
			ActivityLifecycleService activityLifecycleService, ThreadUtils threadUtils, MediaUtils mediaUtils,
			MediaPlaybackManager mediaManager, InstantViewingUtils instantViewingUtils, BitmapFactory bitmapFactory,
			BitmapUtils bitmapUtils, SignalFactory signalFactory) {
		super(context);
		_article = article;
		_overlay = overlay;
		_mediaManager = mediaManager;
		_lifecycle = new ContentLifecycle(this, signalFactory);
		// Starts on the play icon, in line with _playing being false.
		setImageResource(android.R.drawable.ic_media_play);
		setClickable(true);
		_lifecycle.setReadyState(IContentLifecycle.ReadyState.READY);
	}

	@Override
	public boolean performClick() {
		// Calling super keeps click listeners and accessibility events working. Returning true
		// marks the click handled in every branch.
		super.performClick();
		if (_playing) {
			// pause keeps the manager's player and uri, so the next click on this same overlay
			// resumes rather than restarts.
			_mediaManager.pause();
			setPlaying(false);
		} else if (_mediaManager.play(getContext(), Uri.parse(_overlay.uri.toString()), player -> setPlaying(false))) {
			// If play returns false, because the player could not be created, the icon stays on
			// play and no notification is posted.
			setPlaying(true);
		}
		return true;
	}

	private void setPlaying(boolean playing) {
		_playing = playing;
		setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
		NotificationManager manager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
		// Stopping only cancels the notification; nothing else needs building.
		if (!playing) {
			manager.cancel(NOTIFICATION_ID);
			return;
		}
		// Looked up in the graph each time; this get works only because OverlayFactory is listed
		// among the module's entry points.
		OverlayFactory factory = MainApplication.getApplication().getApplicationGraph().get(OverlayFactory.class);
		RemoteViews views = factory.getViewForAudioNotification();
		views.setTextViewText(R.id.audio_notification_title, _article.getTitle());
		// Notification channels exist only from API 26. Creating one again with the same id leaves
		// the existing channel in place.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW));
		}
		// The custom view carries the article title, and the small icon is the platform play icon.
		manager.notify(NOTIFICATION_ID, factory.getBuilderForAudioNotification(getContext()).setChannelId(CHANNEL)
				.setSmallIcon(android.R.drawable.ic_media_play).setContent(views).build());
	}

	@Override
	public Overlay getData() {
		return _overlay;
	}

	@Override
	public IContentLifecycle getLifecycleDelegate() {
		return _lifecycle;
	}

	@Override
	public View getView() {
		return this;
	}
}
