/*
 * Builds overlay views from the sample folio's parsed Folio.xml through
 * OverlayFactory.contentForOverlay, using a plain Robolectric Activity as context, and checks the
 * view class chosen per overlay, click handling, audio notifications, a video started by a tap on
 * the reader, and the cases that give null. article() parses one folder under "sample" into an
 * Article. views() turns every overlay of that article into its portrait view, keyed by overlay
 * id. audio() first registers media info with ShadowMediaPlayer for the overlay's URI, then builds
 * its view, so the shadow player knows that source before it is used.
 */
package br.com.normerio.revmhbrasilnoandroid3.content.overlays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import br.com.normerio.revmhbrasilnoandroid3.MainApplication;
import br.com.normerio.revmhbrasilnoandroid3.content.overlays.web.WebOverlayView;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.AudioOverlay;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.HyperlinkOverlay;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.ImageOverlay;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.Overlay;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.parser.FolioXmlReader;
import br.com.normerio.revmhbrasilnoandroid3.folioview.FolioActivity;
import br.com.normerio.revmhbrasilnoandroid3.folioview.FolioActivityTest;
import br.com.normerio.revmhbrasilnoandroid3.model.Article;
import br.com.normerio.revmhbrasilnoandroid3.model.Orientation;
import br.com.normerio.revmhbrasilnoandroid3.utils.ModificationKey;

import java.io.File;
import java.io.FileInputStream;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The sample folio's overlays as OverlayFactory builds them, links and buttons, audio, a video on the reader, the null cases. */
@RunWith(RobolectricTestRunner.class)
public class OverlayFactoryTest {

	/**
	 * Taken from the application's object graph, so the factory gets the same collaborators the
	 * app wires up rather than hand-made ones.
	 */
	private final OverlayFactory _factory = MainApplication.getApplication().getApplicationGraph().get(OverlayFactory.class);
	/**
	 * A fully set-up Activity; every view in this class is built with it as context, and the audio
	 * test reads its notification service.
	 */
	private final Activity _activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void buildsAViewForEachOverlayType() throws Exception {
		// Keys are the overlay ids from the cover article's manifest, in manifest order.
		Map<String, IOverlayView> views = views(article("cover"));
		// Each entry is an overlay id and the expected simple class name, separated by a single
		// space; split(" ") at the loop relies on neither part containing a space.
		String[] types = { "image ImageOverlayView", "link ButtonOverlayView", "button ButtonOverlayView",
				"states MultiStateOverlayView", "web WebOverlayView", "video VideoOverlayView", "scroll ScrollableFrameOverlayView",
				"sequence ImageSequenceOverlayView", "pan ImagePanOverlayView", "audio AudioOverlayView" };
		for (String type : types) {
			String[] idAndClass = type.split(" ");
			assertEquals(idAndClass[1], views.get(idAndClass[0]).getClass().getSimpleName());
		}
		assertEquals("A red box", views.get("image").getView().getContentDescription());
		MultiStateOverlayView states = (MultiStateOverlayView) views.get("states");
		// Only the first state starts visible; the second is built but hidden until the state
		// changes.
		assertEquals(View.VISIBLE, states.getChildAt(0).getVisibility());
		assertEquals(View.INVISIBLE, states.getChildAt(1).getVisibility());
		assertTrue(((StateView) states.getChildAt(1)).getChildAt(0) instanceof ImageOverlayView);
		// The web overlay's page is resolved against the article folder, so the loaded URL ends
		// with the sample path to widget.html.
		assertTrue(shadowOf((WebOverlayView) views.get("web")).getLastLoadedUrl().endsWith("sample/cover/widget.html"));

		Article pdf = article("pdf");
		ImageOverlay pdfImage = (ImageOverlay) pdf.getOverlays().get(0);
		// With a portrait PDF thumbnail the crossfade view holds three children; after the
		// thumbnail is cleared it holds two, so the thumbnail adds exactly one child.
		assertEquals(3, ((CrossfadeOverlayView) overlayView(pdf, pdfImage, Orientation.PORTRAIT)).getChildCount());
		pdfImage.portraitPdfThumbnail = null;
		assertEquals(2, ((CrossfadeOverlayView) overlayView(pdf, pdfImage, Orientation.PORTRAIT)).getChildCount());
	}

	@Test
	public void hyperlinkAndButtonOpenTheirLinks() throws Exception {
		Map<String, IOverlayView> views = views(article("cover"));
		views.get("link").getView().performClick();
		// Compared through startedActivity(), which keeps only action and data, so flags or extras
		// the view adds do not affect the check.
		assertEquals(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/")).toUri(0), startedActivity());
		views.get("button").getView().performClick();
		// The button does not open its link at once: no activity is started until the alert
		// dialog's positive button is pressed.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the dialog click posted before the started activity
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/more")).toUri(0), startedActivity());
		// ShadowLog collects log lines for the "Analytics" tag; the button click is tracked while
		// the hyperlink click leaves no entry.
		String tracked = ShadowLog.getLogsForTag("Analytics").toString();
		assertTrue(tracked.contains("click button"));
		assertFalse(tracked.contains("link"));
	}

	@Test
	public void audioPlaysWithANotification() throws Exception {
		Article cover = article("cover");
		View audio = audio(cover, (AudioOverlay) views(cover).get("audio").getData());
		NotificationManager manager = (NotificationManager) _activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// The first click starts playback and posts one notification; the second click stops it
		// and the notification is removed, so the count goes 1 then 0.
		audio.performClick();
		assertEquals(1, shadowOf(manager).getAllNotifications().size());
		audio.performClick();
		assertEquals(0, shadowOf(manager).getAllNotifications().size());
	}

	@Test
	public void aSecondAudioStartedLeavesTheFirstShowingPlay() throws Exception {
		Article cover = article("cover");
		AudioOverlay second = new AudioOverlay();
		// A second audio overlay built in code, pointing at clip.wav inside the same article
		// folder.
		second.uri = new File(cover.getRoot(), "clip.wav").toURI();
		ImageView first = (ImageView) audio(cover, (AudioOverlay) views(cover).get("audio").getData());
		first.performClick();
		audio(cover, second).performClick();
		// Starting the second clip sets the first view's drawable back to the platform play icon.
		assertEquals(android.R.drawable.ic_media_play, shadowOf(first.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void oneTapStartsAVideoOnTheReaderOnceItsPagesAreReady() throws Exception {
		FolioActivity reader = FolioActivityTest.open(FolioActivityTest.folioDir("sample")).get();
		ViewGroup article = FolioActivityTest.root(reader).getArticleView();
		// Waits until the first page exists and its seventh child is shown, because the page is
		// filled in after parsing and a touch before then would miss.
		FolioActivityTest.await(() -> article.getChildCount() > 0 && ((ViewGroup) article.getChildAt(0)).getChildAt(6).isShown());
		View video = ((ViewGroup) article.getChildAt(0)).getChildAt(6);
		int[] at = new int[2];
		video.getLocationInWindow(at);
		long now = SystemClock.uptimeMillis();
		// DOWN and UP 50 ms apart, 5 px inside the view's top-left corner, are sent through the
		// decor view so the tap travels the whole view hierarchy as a real touch would.
		reader.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
		reader.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((VideoOverlayView) video).isPlaying());
	}

	@Test
	public void nullForUnknownTypeMissingAssetOrBounds() throws Exception {
		Article cover = article("cover");
		// A bare Overlay has no subtype the factory handles, so it gets no view.
		assertNull(overlayView(cover, new Overlay(), Orientation.PORTRAIT));
		ImageOverlay image = (ImageOverlay) cover.getOverlays().get(0);
		// Without a landscape asset the image overlay yields null when built for landscape.
		image.landscapeAsset = null;
		assertNull(overlayView(cover, image, Orientation.LANDSCAPE));
		HyperlinkOverlay link = new HyperlinkOverlay();
		link.uri = new URI("https://example.com/");
		// Only portrait bounds are set, so building the same link for landscape yields null.
		link.portraitBounds = new Rect(0, 0, 10, 10);
		assertNull(overlayView(cover, link, Orientation.LANDSCAPE));
	}

	private String startedActivity() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Rebuilds the next started intent from its action and data alone and returns its URI
		// string for a plain equality check; it fails with a NullPointerException if nothing was
		// started.
		return new Intent(intent.getAction(), intent.getData()).toUri(0);
	}

	private View audio(Article article, AudioOverlay overlay) {
		// MediaInfo(200, 0) gives the shadow player a 200 ms duration and no preparation delay for
		// this data source.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(_activity, Uri.parse(overlay.uri.toString())),
				new ShadowMediaPlayer.MediaInfo(200, 0));
		return overlayView(article, overlay, Orientation.PORTRAIT).getView();
	}

	private IOverlayView overlayView(Article article, Overlay overlay, Orientation orientation) {
		// The fourth argument is always null in these tests.
		return _factory.contentForOverlay(_activity, article, overlay, null, orientation);
	}

	private Map<String, IOverlayView> views(Article article) {
		// LinkedHashMap keeps manifest order; if two overlays shared an id, the later view would
		// replace the earlier one.
		Map<String, IOverlayView> views = new LinkedHashMap<String, IOverlayView>();
		for (Overlay overlay : article.getOverlays()) {
			views.put(overlay.id, overlayView(article, overlay, Orientation.PORTRAIT));
		}
		return views;
	}

	private static Article article(String folder) throws Exception {
		// Id and name are both the folder name; the root is the absolute path of sample/<folder>
		// under the working directory.
		Article article = new Article(folder, folder, new File("sample", folder).getAbsoluteFile());
		// Parses the article's own Folio.xml and applies the result under a fresh ModificationKey.
		article.updateWith(new ModificationKey(), new FolioXmlReader().readArticleFolioXml(
				new FileInputStream(new File(article.getRoot(), "Folio.xml")), article.getRoot(), false));
		return article;
	}
}
