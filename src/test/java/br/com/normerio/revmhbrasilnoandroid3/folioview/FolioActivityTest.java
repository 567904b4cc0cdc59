/*
 * Drives FolioActivity through Robolectric on the sample folio folder, or on a temporary copy
 * whose Folio.xml has one string replaced, covering opening, persistence, bad input, orientation,
 * the HUD, the table of contents, history navigation and gestures. Articles are parsed off the
 * main thread, so await alternates short sleeps with main-looper idles until a condition holds,
 * and settle steps the drawer animation by hand. touch and pinch advance the looper clock before
 * each event so gestures see increasing times. open, folioDir, root and await are public static
 * helpers that OverlayFactoryTest also uses.
 */
package br.com.normerio.revmhbrasilnoandroid3.folioview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import br.com.normerio.revmhbrasilnoandroid3.R;
import br.com.normerio.revmhbrasilnoandroid3.folioview.view.FolioDrawerLayout;
import br.com.normerio.revmhbrasilnoandroid3.library.LibraryActivity;
import br.com.normerio.revmhbrasilnoandroid3.model.Folio;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** The reader screen on the sample folio or an edited copy of it. */
@RunWith(RobolectricTestRunner.class)
public class FolioActivityTest {

	/**
	 * Each copy() gets its own new folder here, and the rule deletes them after the test.
	 */
	@Rule
	public TemporaryFolder _tmp = new TemporaryFolder();

	@Test
	public void opensAFolderAtItsFirstArticleAndShowsItsPagesOnceParsed() throws Exception {
		FolioActivity activity = open(folioDir("sample")).get();
		assertEquals(0, activity._navigationController.getCurrentIndex());
		// The page count becomes 1 only once parsing has finished and the first page has been
		// added.
		await(() -> pageCount(activity) == 1);

		FolioActivity rightBound = open(folioDir(copy("binding=\"left\"", "binding=\"right\""))).get();
		// With the binding switched to right, the reader opens at index 2, the last of the three
		// entries the table of contents shows.
		assertEquals(2, rightBound._navigationController.getCurrentIndex());
		await(() -> pageCount(rightBound) == 1);
	}

	@Test
	public void opensAFolioOfTheLibraryPersistedOnPause() throws Exception {
		ActivityController<FolioActivity> first = open(folioDir("sample"));
		Folio folio = first.get()._viewModel.getCurrentFolio();
		first.pause();
		// Only shows that a row exists; the synchronized block below then waits until persist()
		// lets go of the folio.
		await(() -> stored(folio));
		synchronized (folio) {
			// persist() holds the folio's lock until its articles are stored
		}

		// Opens by folioId instead of folio_dir, so the folio must come from the stored library
		// entry written on pause.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolioActivity.class).putExtra("folioId", "sample");
		FolioActivity activity = open(intent).get();
		assertEquals(folio.getLocalStorageId(), activity._viewModel.getCurrentFolio().getLocalStorageId());
		await(() -> pageCount(activity) == 1);
	}

	@Test
	public void badInputFinishes() throws Exception {
		Intent noExtras = new Intent(RuntimeEnvironment.getApplication(), FolioActivity.class);
		// With no extras, the activity finishes during create.
		assertTrue(Robolectric.buildActivity(FolioActivity.class, noExtras).create().get().isFinishing());
		// A new empty temp folder has no Folio.xml to read.
		Intent noManifest = folioDir(_tmp.newFolder().getPath());
		assertTrue(Robolectric.buildActivity(FolioActivity.class, noManifest).create().get().isFinishing());

		FolioActivity none = Robolectric.buildActivity(FolioActivity.class,
				folioDir(copy("orientation=\"both\"", "orientation=\"none\""))).create().get();
		assertTrue(none.isFinishing());
		assertEquals(none.getString(R.string.folio_opening_failed), ShadowToast.getTextOfLatestToast());

		// Replacing "" with "" leaves the manifest as it is, so this is an unchanged copy whose
		// cover Folio.xml is then truncated.
		String broken = copy("", "");
		Files.write(new File(broken, "cover/Folio.xml").toPath(), "<article><page>".getBytes());
		FolioActivity activity = open(folioDir(broken)).get();
		// The top-level manifest is fine, so opening starts; the broken article is only found when
		// its background parse fails, hence the wait for finishing.
		await(activity::isFinishing);
		assertEquals(activity.getString(R.string.folio_opening_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void requestsTheFoliosOrientationAndRecreatesOnAMismatch() throws Exception {
		FolioActivity landscape = Robolectric.buildActivity(FolioActivity.class,
				folioDir(copy("orientation=\"both\"", "orientation=\"landscape\""))).create().get();
		// A landscape-only folio asks for sensor landscape, and the content frame still has no
		// children after create.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, landscape.getRequestedOrientation());
		assertEquals(0, ((ViewGroup) landscape.findViewById(android.R.id.content)).getChildCount());

		ActivityController<FolioActivity> controller = open(folioDir("sample"));
		FolioActivity activity = controller.get();
		// Switching the qualifiers to landscape and delivering that configuration change makes the
		// controller end up with a new activity instance after a short idle.
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		assertNotSame(activity, controller.get());
	}

	@Test
	public void singleTapTogglesTheHud() throws Exception {
		FolioActivity activity = open(folioDir("sample")).get();
		// The action bar starts hidden.
		assertFalse(activity.getActionBar().isShowing());
		touch(activity, MotionEvent.ACTION_DOWN, 100, 100);
		touch(activity, MotionEvent.ACTION_UP, 100, 100);
		// 500 ms of idling covers the delay before a tap is treated as a single tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(activity.getActionBar().isShowing());
	}

	@Test
	public void tocOpensWithItsItemAndTheMenuKeyAndNavigatesWithHistory() throws Exception {
		FolioActivity activity = open(folioDir("sample")).get();
		FolioDrawerLayout root = root(activity);
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.folio_menu_show_toc));
		// The drawer slides open over time, so it is only reported open after settle runs its
		// animation.
		settle(root);
		assertTrue(root.isDrawerOpen(Gravity.LEFT));
		// The menu key toggles the open drawer closed.
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		settle(root);
		assertFalse(root.isDrawerOpen(Gravity.LEFT));

		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		// The table of contents list is the drawer layout's second child.
		ListView toc = (ListView) root.getChildAt(1);
		assertEquals(3, toc.getCount());
		assertFalse(menu.findItem(R.id.folio_menu_go_back).isVisible());
		// Jumping to position 2 from the list records history, which makes the go-back item
		// visible.
		toc.performItemClick(null, 2, 2);
		assertEquals(2, activity._navigationController.getCurrentIndex());
		assertTrue(menu.findItem(R.id.folio_menu_go_back).isVisible());

		// Going back returns to index 0, and with the history used up the item is hidden again.
		activity.onOptionsItemSelected(menu.findItem(R.id.folio_menu_go_back));
		assertEquals(0, activity._navigationController.getCurrentIndex());
		assertFalse(menu.findItem(R.id.folio_menu_go_back).isVisible());
	}

	@Test
	public void homeOpensTheLibrary() throws Exception {
		FolioActivity activity = open(folioDir("sample")).get();
		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LibraryActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void aNewIntentWithAnotherFolioRecreates() throws Exception {
		ActivityController<FolioActivity> controller = open(folioDir("sample"));
		FolioActivity activity = controller.get();
		Intent first = activity.getIntent();
		// An intent without a folio is ignored: getIntent() keeps the first intent and no
		// recreation happens.
		controller.newIntent(new Intent());
		assertSame(first, activity.getIntent());
		Intent other = folioDir(copy("", ""));
		// An intent for another folder replaces the activity's intent, and after idling the
		// controller holds a recreated instance.
		controller.newIntent(other);
		assertSame(other, activity.getIntent());
		shadowOf(Looper.getMainLooper()).idle();
		assertNotSame(activity, controller.get());
	}

	@Test
	public void destroyWhileFinishingClearsTheViewModel() throws Exception {
		ActivityController<FolioActivity> controller = open(folioDir("sample"));
		// finish() comes before the lifecycle teardown so that destroy runs while the activity is
		// finishing, which clears the view model's folio.
		controller.get().finish();
		controller.pause().stop().destroy();
		assertNull(controller.get()._viewModel.getCurrentFolio());
	}

	@Test
	public void pinchScalesAndFlingPages() throws Exception {
		FolioActivity activity = open(folioDir("sample")).get();
		long down = SystemClock.uptimeMillis();
		activity.onTouchEvent(pinch(down, MotionEvent.ACTION_DOWN, 1, 0));
		// The pointer index goes into the action's index bits, marking the second finger as
		// pointer 1.
		activity.onTouchEvent(pinch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 0));
		// Five moves push each finger 40 px further out, widening the gap from 100 px to 500 px.
		for (int i = 1; i <= 5; i++) {
			activity.onTouchEvent(pinch(down, MotionEvent.ACTION_MOVE, 2, i * 40));
		}
		assertTrue(activity._gestureDetector.isScaling());
		assertTrue(root(activity).getArticleView().getScaleX() > 1f);
		// Both fingers are lifted to end the pinch before the swipe.
		activity.onTouchEvent(pinch(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 200));
		activity.onTouchEvent(pinch(down, MotionEvent.ACTION_UP, 1, 200));

		// Idling before the swipe keeps it apart from the pinch in time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		// A drag from x 300 to x 50 moves 250 px leftward and turns to the next article, index 1.
		touch(activity, MotionEvent.ACTION_DOWN, 300, 100);
		touch(activity, MotionEvent.ACTION_MOVE, 200, 100);
		touch(activity, MotionEvent.ACTION_MOVE, 50, 100);
		touch(activity, MotionEvent.ACTION_UP, 50, 100);
		assertEquals(1, activity._navigationController.getCurrentIndex());
	}

	/**
	 * setup() runs create, start, resume and makes the activity visible.
	 */
	public static ActivityController<FolioActivity> open(Intent intent) {
		return Robolectric.buildActivity(FolioActivity.class, intent).setup();
	}

	public static Intent folioDir(String dir) {
		// The folder is passed as an absolute path under the folio_dir extra.
		return new Intent(RuntimeEnvironment.getApplication(), FolioActivity.class)
				.putExtra("folio_dir", new File(dir).getAbsolutePath());
	}

	/** A copy of the sample folio whose Folio.xml has from replaced by to; its path. */
	private String copy(String from, String to) throws Exception {
		// Resolved against the working directory, as in folioDir.
		Path source = new File("sample").toPath();
		Path target = _tmp.newFolder().toPath();
		try (java.util.stream.Stream<Path> paths = Files.walk(source)) {
			// Files.walk lists a directory before its contents, and Files.copy of a directory
			// creates an empty one, so each parent exists before its files are copied.
			for (Path path : (Iterable<Path>) paths::iterator) {
				// The source root is skipped because the target folder already exists.
				if (!path.equals(source)) {
					Files.copy(path, target.resolve(source.relativize(path).toString()));
				}
			}
		}
		Path manifest = target.resolve("Folio.xml");
		// Every occurrence is replaced, using the default charset for both decoding and encoding.
		Files.write(manifest, new String(Files.readAllBytes(manifest)).replace(from, to).getBytes());
		return target.toString();
	}

	private static boolean stored(Folio folio) {
		try {
			// Any lookup failure counts as not stored, so await simply keeps polling.
			return Folio.getDao().queryForId(folio.getLocalStorageId()) != null;
		} catch (Exception e) {
			return false;
		}
	}

	public static FolioDrawerLayout root(FolioActivity activity) {
		// The drawer layout is the first child of the content frame.
		return (FolioDrawerLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static int pageCount(FolioActivity activity) {
		ViewGroup article = root(activity).getArticleView();
		// Counts the children of the first child of the article view's first child; 0 while the
		// article view is still empty.
		return article.getChildCount() == 0 ? 0 : ((ViewGroup) ((ViewGroup) article.getChildAt(0)).getChildAt(0)).getChildCount();
	}

	/** Lets the background executor and the main looper run until the condition holds. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		// At most 500 rounds of a 10 ms sleep plus an idle, roughly 5 s, before the final
		// assertion fails.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Runs the drawer's animation frame by frame (Robolectric does not draw). */
	private static void settle(FolioDrawerLayout root) {
		// 40 steps of 16 ms cover 640 ms of animation; computeScroll lets the drawer advance its
		// scroller, which nothing else calls without drawing.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			root.computeScroll();
		}
	}

	private static void touch(FolioActivity activity, int action, float x, float y) {
		// Advancing the clock 10 ms before each event gives every event a later time than the one
		// before.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		long now = SystemClock.uptimeMillis();
		activity.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Two fingers moving apart by spread around (200, 300); count of them down. */
	private static MotionEvent pinch(long down, int action, int count, int spread) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = 200;
			// Finger 0 sits at 250 − spread and finger 1 at 350 + spread, so a spread of 0 gives y
			// 250 and 350 and a spread of 200 gives 50 and 550; with count 1 only the upper finger
			// is present.
			coords[i].y = 300 + (i == 0 ? -50 - spread : 50 + spread);
		}
		// Pressure and size 1, with no meta state, button state, precision, device, edge or source
		// flags.
		return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
