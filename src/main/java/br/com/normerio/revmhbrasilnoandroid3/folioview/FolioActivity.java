/*
 * Shows one folio: it finds the folio named in the intent extras, either by id in the library
 * model or by parsing a manifest from a directory URI, and marks a manifest-loaded folio installed
 * and viewable. onCreate then locks the screen to the folio's supported orientation, builds the
 * HUD and folio view controllers, and starts a background lazy parse from the current article.
 * _folioParseOperation is shared between the UI thread and the parse completion handler, so every
 * access goes through _folioParseOperationLock. Navigation signals show or hide the back menu
 * item, taps toggle the HUD, onPause persists the folio on the background executor, and an
 * orientation mismatch recreates the activity.
 */
package br.com.normerio.revmhbrasilnoandroid3.folioview;

import static br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLogCategory.ACTIVITY;
import static br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLogCategory.FOLIO_CONTROLLER;
import static br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLogCategory.FOLIO_VIEW;
import static br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLogCategory.FOLIO_VIEWMODEL;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import br.com.normerio.revmhbrasilnoandroid3.MainApplication;
import br.com.normerio.revmhbrasilnoandroid3.R;
import br.com.normerio.revmhbrasilnoandroid3.content.ContentFactory;
import br.com.normerio.revmhbrasilnoandroid3.content.MediaPlaybackManager;
import br.com.normerio.revmhbrasilnoandroid3.content.RendererFactory;
import br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLog;
import br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLogCategory;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.SupportedOrientations;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.parser.FolioReaderException;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.parser.FolioXmlReader;
import br.com.normerio.revmhbrasilnoandroid3.folioview.controller.FolioViewController;
import br.com.normerio.revmhbrasilnoandroid3.folioview.controller.HudViewController;
import br.com.normerio.revmhbrasilnoandroid3.folioview.controller.NavigationController;
import br.com.normerio.revmhbrasilnoandroid3.folioview.controller.ViewControllerFactory;
import br.com.normerio.revmhbrasilnoandroid3.folioview.gesture.FolioViewGestureDetector;
import br.com.normerio.revmhbrasilnoandroid3.folioview.gesture.FolioViewGestureListener;
import br.com.normerio.revmhbrasilnoandroid3.folioview.model.FolioViewModel;
import br.com.normerio.revmhbrasilnoandroid3.folioview.view.FolioDrawerLayout;
import br.com.normerio.revmhbrasilnoandroid3.image.BitmapFactory;
import br.com.normerio.revmhbrasilnoandroid3.image.BitmapPool;
import br.com.normerio.revmhbrasilnoandroid3.library.model.LibraryModel;
import br.com.normerio.revmhbrasilnoandroid3.library.operation.FolioParse;
import br.com.normerio.revmhbrasilnoandroid3.library.operation.Operation;
import br.com.normerio.revmhbrasilnoandroid3.library.operation.OperationFactory;
import br.com.normerio.revmhbrasilnoandroid3.model.Article;
import br.com.normerio.revmhbrasilnoandroid3.model.ContentImpl;
import br.com.normerio.revmhbrasilnoandroid3.model.Folio;
import br.com.normerio.revmhbrasilnoandroid3.model.FolioPart;
import br.com.normerio.revmhbrasilnoandroid3.model.Orientation;
import br.com.normerio.revmhbrasilnoandroid3.model.ScrollPosition;
import br.com.normerio.revmhbrasilnoandroid3.pdf.PdfManager;
import br.com.normerio.revmhbrasilnoandroid3.persistence.PersistenceManager;
import br.com.normerio.revmhbrasilnoandroid3.signal.Signal;
import br.com.normerio.revmhbrasilnoandroid3.utils.DeviceUtils;
import br.com.normerio.revmhbrasilnoandroid3.utils.DpsActivity;
import br.com.normerio.revmhbrasilnoandroid3.utils.ModificationKey;
import br.com.normerio.revmhbrasilnoandroid3.utils.concurrent.BackgroundExecutor;
import br.com.normerio.revmhbrasilnoandroid3.utils.concurrent.ThreadUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Folio Activity Class
 * 
 */
public class FolioActivity extends DpsActivity {

	@Inject ContentFactory _contentFactory;

	/** Used for rendering bitmap images */
	@Inject BitmapFactory _bitmapFactory;

	/** Used to recycle bitmap images */
	@Inject BitmapPool _bitmapPool;

	/** Used {@link PdfManager} for rendering pdf pages */
	@Inject PdfManager _pdfManager;

	/**
	 * Obtained through injection here, but not used by any code in this class.
	 */
	@Inject MediaPlaybackManager _mediaPlaybackManager;

	/**
	 * Parses the top-level folio manifest when the folio is opened from a directory instead of
	 * from the library by id.
	 */
	@Inject FolioXmlReader _folioXmlReader;

	/**
	 * Builds the HUD controller and the folio view controller in onCreate.
	 */
	@Inject ViewControllerFactory _controllerFactory;

	/**
	 * Reports the current device orientation and applies the orientation this activity requests.
	 */
	@Inject DeviceUtils _deviceUtils;

	/**
	 * Source of folios when the extras name one by "folioId".
	 */
	@Inject LibraryModel _libraryModel;

	/**
	 * Its resources are released in onDestroy when the activity is finishing or changing
	 * configuration.
	 */
	@Inject RendererFactory _rendererFactory;

	/** The controller for the Folio view */
	private FolioViewController _folioViewController;

	/**
	 * Tracks the reading position in the current folio. Its signals for a saved position and for
	 * navigating back drive the visibility of the back menu item.
	 */
	@Inject
	NavigationController _navigationController;

	/** Screen interaction listener */
	@Inject FolioViewGestureListener _gestureListener;

	/**
	 * Every touch event the activity receives is passed to it in onTouchEvent.
	 */
	@Inject FolioViewGestureDetector _gestureDetector;

	@Inject PersistenceManager _persistenceManager;

	/**
	 * Lets the signal handlers, which may be called from another thread, run their work on the UI
	 * thread.
	 */
	@Inject ThreadUtils _threadUtils;

	/* injected model */
	@Inject FolioViewModel _viewModel;

	/** The background threadpool */
	@Inject BackgroundExecutor _executor;

	/**
	 * Creates the FolioParse operation that onCreate starts.
	 */
	@Inject OperationFactory _operationFactory;

	/**
	 * Created in onCreate, and only after the folio has been found and is viewable.
	 */
	private HudViewController _hudController;

	/**
	 * The lazy parse currently running, or null when none is running. It is read and written only
	 * while holding _folioParseOperationLock.
	 */
	private FolioParse _folioParseOperation;

	/**
	 * Guards _folioParseOperation between the UI thread (onCreate, onDestroy) and the thread that
	 * dispatches parse completion.
	 */
	private final Object _folioParseOperationLock = new Object();

	/**
	 * Registered with addOnce, so it fires at most once per parse operation. It reads the folio id
	 * for the log and clears the field under the lock. If the parse failed, it calls
	 * postParseError, which ends the activity.
	 */
	private final Signal.Handler<Operation<FolioParse.Progress>> _folioParseHandler = new Signal.Handler<Operation<FolioParse.Progress>>() {
		@Override
		public void onDispatch(Operation<FolioParse.Progress> signal) {
			String folioId = null;
			synchronized (_folioParseOperationLock) {
				if (_folioParseOperation != null) {
					folioId = _folioParseOperation.getFolioId();
				}
				_folioParseOperation = null;
			}
			DpsLog.d(FOLIO_VIEW, "Lazy parse of %s completed!", folioId == null ? "<unknown>" : folioId);

			Throwable throwable = signal.getThrowable();
			if (throwable != null) {
				postParseError(throwable);
			}
		}
	};

	/** The MenuItem corresponding to the back button */
	private MenuItem _backButton = null;

	/**
	 * Becomes true in onCreate when the folio supports only one orientation and the device is in
	 * the other one. In that case onCreate stops early and expects the activity to be restarted.
	 */
	private boolean _activityNeedsRotation = false;

	/**
	 * Root drawer layout returned by the folio controller. It stays null until onCreate gets that
	 * far, which is why toggleToc checks it.
	 */
	private FolioDrawerLayout _contentView = null;

	/**
	 * Shows the back menu item after a reading position has been saved. It does nothing until
	 * onCreateOptionsMenu has captured the item, because _backButton is null before then.
	 */
	private final Signal.Handler<Void> _backStackSavedHandler = new Signal.Handler<Void>() {
		@Override
		public void onDispatch(Void signal) {
			_threadUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (_backButton != null && !_backButton.isVisible()) {
						_backButton.setVisible(true);
					}
				}
			});
		}
	};

	/**
	 * After navigating back, hides the back item once no earlier position remains, then restarts
	 * the HUD timer.
	 */
	private final Signal.Handler<Void> _navigatedBackHandler = new Signal.Handler<Void>() {
		@Override
		public void onDispatch(Void signal) {
			_threadUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (!_navigationController.canGoToPreviousReadingPosition()) {
						_backButton.setVisible(false);
					}
					_hudController.startHudTimer();
				}
			});
		}
	};

	/**
	 * Default Constructor
	 */
	public FolioActivity() {
		// Injection happens in the constructor, so every @Inject field is set before any lifecycle
		// callback runs.
		MainApplication.getApplication().getApplicationGraph().inject(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle folioExtras = getIntent().getExtras();
		Folio folio = getFolioFromExtras(folioExtras);
		boolean success = false;
		// A folio that is missing or not viewable sends control to the else branch, which logs the
		// problem and finishes the activity.
		if (folio != null && folio.isViewable()) {
			_viewModel.setCurrentFolio(folio);
			success = true;
		}

		if (success) {
			_hudController = _controllerFactory.createHudViewController(this, folio);
			_hudController.hideHud();

			/* get the supported orientation */
			SupportedOrientations orientation = _viewModel.getOrientationToRequest();

			// A folio that supports no orientation cannot be displayed, so the activity shows a
			// toast and closes.
			if (SupportedOrientations.NONE.equals(orientation)) {
				DpsLog.toast(FOLIO_VIEW, this.getString(R.string.folio_opening_failed));
				finish();
				return;
			}

			Orientation deviceOrientation = _deviceUtils.getCurrentOrientation();

			if (SupportedOrientations.PORTRAIT_ONLY.equals(orientation)) {
				// Example: a PORTRAIT_ONLY folio on a device held in LANDSCAPE sets the flag to
				// true. Any other supported-orientations value leaves it false.
				_activityNeedsRotation = deviceOrientation == Orientation.LANDSCAPE;
			} else if (SupportedOrientations.LANDSCAPE_ONLY.equals(orientation)) {
				_activityNeedsRotation = deviceOrientation == Orientation.PORTRAIT;
			}

			// The orientation is requested even when no rotation is needed, so the folio's
			// orientation stays fixed while it is being read.
			_deviceUtils.setRequestedOrientation(this, orientation, true);
			if (_activityNeedsRotation) {
				// Will be restarted, no extra bootstrapping needed in this case.
				return;
			}

			// Lets the hardware volume keys control media audio while the folio is open.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);

			/* update dependency states */
			_navigationController.setCurrentFolio(folio);

			// Both handlers are attached before the menu exists, so the handlers themselves guard
			// against a missing back button.
			_navigationController.getNewPositionSavedSignal().add(_backStackSavedHandler);
			_navigationController.getNavigatedBackSignal().add(_navigatedBackHandler);

			_folioViewController = _controllerFactory.createFolioController(folio, this);
			_contentView = (FolioDrawerLayout) _folioViewController.getView();
			// The controller's view must be a FolioDrawerLayout, because the table-of-contents
			// drawer is toggled through it.
			setContentView(_contentView);

			// Records the orientation the folio is displayed in; shouldRecreate compares it with
			// the device orientation later.
			_viewModel.setCurrentOrientation(deviceOrientation);

			_gestureListener.setRoot(_contentView);
			// Receives taps the content view did not consume. A single tap hides the soft keyboard
			// and clears focus, then toggles the HUD. Double taps are reported as not handled.
			_gestureListener.setUnhandledOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

				@Override
				public boolean onSingleTapConfirmed(MotionEvent e) {
					InputMethodManager imm = (InputMethodManager) FolioActivity.this
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					View focus = FolioActivity.this.getCurrentFocus();
					if (focus != null) {
						imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
						focus.clearFocus();
					}

					boolean consumed = false;
					if (_hudController != null) {
						if (_hudController.hudIsVisible()) {
							_hudController.hideHud();
						} else {
							_hudController.showHud();
						}
						consumed = true;
					}
					return consumed;
				}

				@Override
				public boolean onDoubleTapEvent(MotionEvent e) {
					return false;
				}

				@Override
				public boolean onDoubleTap(MotionEvent e) {
					return false;
				}
			});

			String folioId = folio.getId();
			// Chooses the article where parsing starts. Example: a folio at BEGINNING with right
			// binding and 10 articles starts at 9, with left binding it starts at 0, and any other
			// scroll position uses its focus index.
			int currentIndex = folio.getScrollPosition().equals(ScrollPosition.BEGINNING) ? (folio
					.isRightBinding() ? (folio.getArticles().size() - 1) : 0) : folio.getScrollPosition()
					.getFocusIndex();
			synchronized (_folioParseOperationLock) {
				// Any earlier parse is cancelled before a new one replaces it, so only one lazy
				// parse is running at a time.
				if (_folioParseOperation != null) {
					_folioParseOperation.cancel();
					_folioParseOperation = null;
				}
				_folioParseOperation = _operationFactory.createFolioParse(folio, currentIndex);
				_folioParseOperation.getWorkDoneSignal().addOnce(_folioParseHandler);
				DpsLog.d(FOLIO_VIEW, "Kicking off lazy parse of %s...", folioId);
				try {
					// A DoubleStartException is only logged, and the activity stays open.
					_folioParseOperation.start(_executor);
				} catch (Operation.DoubleStartException e) {
					DpsLog.e(FOLIO_VIEW, e);
				}
			}
		} else {
			DpsLog.e(FOLIO_VIEW, "Failed to load a folio from the Activity extras");
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs every time the activity returns to the foreground. It recreates the activity if the
		// device was rotated away from the displayed orientation while it was paused.
		_hudController.hideHud();

		if (shouldRecreate()) {
			recreateActivity();
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch goes to the gesture detector, and its result decides whether the event
		// counts as consumed.
		return _gestureDetector.onTouchEvent(event);
	}

	/**
	 * 
	 * @param extras activity extras
	 */
	private Folio getFolioFromExtras(Bundle extras) {
		// Without extras there is no way to find a folio, so null is returned and onCreate
		// finishes the activity.
		if (extras == null) {
			DpsLog.e(FOLIO_CONTROLLER, "Bundle extras are null. Arguments are required to start the folio activity");
			return null;
		}

		String folioId = extras.getString("folioId");
		if (folioId != null) {
			// The "folioId" key takes priority; when it is present, the directory keys are
			// ignored. The result is null if the library has no folio with that id.
			return _libraryModel.getFolios().get(folioId);
		}

		Object folioDir = extras.get("folio_dir");
		if (folioDir == null) {
			DpsLog.e(FOLIO_CONTROLLER, "Folio root directory was null");
			return null;
		}

		Object schemeString = extras.get("folio_scheme");
		String scheme = "file";
		if (schemeString instanceof String) {
			scheme = (String) schemeString;
		}
		Object xmlPathObject = extras.get("folio_manifest");
		String xmlPath = "Folio.xml";
		if (xmlPathObject instanceof String) {
			xmlPath = (String) xmlPathObject;
		}

		Uri rootFolderUri = null;
		if (folioDir instanceof Uri) {
			rootFolderUri = (Uri) folioDir;
		} else {
			rootFolderUri = Uri.parse(scheme + "://" + folioDir.toString());
		}

		Uri xmlUri = Uri.withAppendedPath(rootFolderUri, xmlPath);

		ContentResolver resolver = getApplicationContext().getContentResolver();
		InputStream inputStream = null;
		try {
			inputStream = resolver.openInputStream(xmlUri);
			Folio folio = _folioXmlReader.readTopLevelFolioXml(inputStream, rootFolderUri);

			try {
				// The setters require the folio's private modificationKey, so it is read from
				// ContentImpl through reflection. The folio is marked installed and viewable, and
				// each of its parts installed, so that onCreate's isViewable check passes. Any
				// failure here is logged and the method falls through to return null.
				Field modificationKeyField = ContentImpl.class.getDeclaredField("modificationKey");
				modificationKeyField.setAccessible(true);
				ModificationKey modificationKey = (ModificationKey) modificationKeyField.get(folio);
				folio.setInstalled(modificationKey, true);
				folio.setViewable(modificationKey, true);

				Map<String, FolioPart> partsMap = folio.getPartsMap();
				for (String partId : partsMap.keySet()) {
					FolioPart part = partsMap.get(partId);
					part.setInstalled(modificationKey, true);
				}

				return folio;
			} catch (Exception e) {
				DpsLog.e(FOLIO_VIEW, e);
			}
		} catch (FolioReaderException e) {
			DpsLog.e(FOLIO_VIEW, e);
		} catch (FileNotFoundException fne) {
			DpsLog.e(FOLIO_VIEW, fne);
		} finally {
			// The stream is closed whether parsing succeeded or failed. A failure to close is only
			// logged.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					DpsLog.e(FOLIO_VIEW, e);
				}
			}
		}
		return null;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Fullscreen is applied only when the window gains focus while the HUD is hidden.
		if (hasFocus) {
			if (!_hudController.hudIsVisible()) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		/* persist the folio model for this folio view */
		final Folio folio = _viewModel.getCurrentFolio();
		// Nothing is persisted when onCreate never set a current folio.
		if (null == folio) {
			return;
		}
		// Persisting writes to a database and may throw SQLException, so it runs on the background
		// executor. The exception is only logged there.
		_executor.execute(new Runnable() {
			@Override
			public void run() {
				DpsLog.d(FOLIO_VIEWMODEL, "Persisting folio model for folio view: id = %s", folio.getId());
				try {
					folio.persist();
				} catch (SQLException e) {
					DpsLog.e(DpsLogCategory.DATABASE, e);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Not destroying as a result of a reconfiguration or shutdown
		if (!isFinishing() && !isChangingConfigurations()) {
			// In this case the parse, the controller and the view model state are all kept.
			return;
		}

		/* cancel the folio parse operation, if it is not already done */
		synchronized (_folioParseOperationLock) {
			// A parse that is still running is cancelled so it cannot report back to an activity
			// that is being destroyed.
			if (_folioParseOperation != null) {
				_folioParseOperation.cancel();
				_folioParseOperation = null;
			}
		}

		if (_folioViewController != null) {
			_folioViewController.onDestroy();
			_folioViewController = null;
		}
		_rendererFactory.releaseResources();
		_bitmapFactory.releaseResources(false);

		// Clears the shared view model, so anything that later asks it for the current folio gets
		// null.
		_viewModel.setCurrentFolio(null);
		_viewModel.setCurrentOrientation(null);
	}

	/**
	 * Initialize the contents of the Activity's standard options menu.
	 * 
	 * @param menu The options menu in which you place your items.
	 * @return You must return true for the menu to be displayed; if you return false it will not be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No controller no menu
		if (_folioViewController == null) {
			return true;
		}

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.folio_menu, menu);

		/* remove the about menu item */
		menu.removeItem(R.id.folio_menu_menu_item_about);

		// The item is kept in a field so the navigation signal handlers can change its visibility.
		// It starts out visible only if an earlier reading position exists.
		_backButton = menu.findItem(R.id.folio_menu_go_back);
		_backButton.setVisible(_navigationController.canGoToPreviousReadingPosition());

		return true;
	}

	/**
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items handled here return true. Any other item is passed to the superclass.
		switch (item.getItemId()) {
			case android.R.id.home:
				_navigationController.gotoLibrary();
				break;
			case R.id.folio_menu_show_toc:
				toggleToc();
				break;
			case R.id.folio_menu_menu_item_about:
				showAboutDialog();
				break;
			case R.id.folio_menu_go_back:
				_navigationController.goToLastSavedPosition();
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		DpsLog.d(ACTIVITY, "%s@%s - onNewIntent()", getClass().getSimpleName(), Integer.toHexString(hashCode()));

		Bundle extras = intent.getExtras();
		Folio intentFolio = getFolioFromExtras(extras);
		// The folio is compared by reference, not by content. The activity is recreated for a
		// different folio instance or when "isResetActivity" is true. setIntent comes first so the
		// recreated onCreate reads the new extras.
		boolean resetActivityRequested = extras != null && extras.getBoolean("isResetActivity");
		if ((intentFolio != null && intentFolio != _viewModel.getCurrentFolio()) || resetActivityRequested) {
			setIntent(intent);
			recreate();
		}
	}

	/**
	 * 
	 * @param throwable
	 */
	private void postParseError(final Throwable throwable) {
		// May be called from the parse completion thread, so the toast and finish are run on the
		// UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DpsLog.toast(FOLIO_VIEW, FolioActivity.this.getString(R.string.folio_opening_failed));
				finish();
			}
		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		DpsLog.d(ACTIVITY, "%s@%s - onConfigurationChanged()", getClass().getSimpleName(), Integer.toHexString(hashCode()));
		super.onConfigurationChanged(newConfig);
		// A configuration change that leaves the folio in the wrong orientation triggers a delayed
		// recreate, the same check onResume makes.
		if (shouldRecreate()) {
			recreateActivity();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
			// The hardware menu key toggles the table of contents and returns true, so the
			// superclass does not handle it.
			case KeyEvent.KEYCODE_MENU: {
				toggleToc();
				result = true;
				break;
			}
			default: {
				result = super.onKeyDown(keyCode, event);
			}
		}
		return result;
	}

	private void toggleToc() {
		if (_contentView != null) {
			// The table of contents is the left-hand drawer. The HUD is hidden whether or not the
			// drawer exists.
			if (_contentView.isDrawerOpen(Gravity.LEFT)) {
				_contentView.closeDrawer(Gravity.LEFT);
			} else {
				_contentView.openDrawer(Gravity.LEFT);
			}
		}
		_hudController.hideHud();
	}

	private void showAboutDialog() {
		Folio folio = _viewModel.getCurrentFolio();
		if (folio == null) {
			return;
		}

		StringBuilder message = new StringBuilder();

		message.append("Folio ID: ").append(folio.getLocalStorageId()).append('\n');

		// Shows the ID of the article at the folio's current focus index, after the folio's own
		// ID.
		int articleIndex = folio.getScrollPosition().getFocusIndex();
		List<Article> articles = folio.getArticles();
		Article article = articles.get(articleIndex);

		message.append("Article ID: ").append(article.getLocalStorageId());

		// The dialog is attached to the application's current activity. If there is none, the
		// dialog is skipped and an error is logged.
		Activity currentActivity = MainApplication.getCurrentActivity();
		if (currentActivity != null) {
			new AlertDialog.Builder(currentActivity)
					.setMessage(message)
					.setPositiveButton(R.string.ok, null)
					.show();
		} else {
			DpsLog.e(ACTIVITY, "Cannot show about dialog because the currentActivity is null");
		}
	}

	/**
	 * @return true. if the actual device's orientation is the same the orientation of the displayed folio
	 */
	private boolean isDisplayedFolioOrientationMatchDeviceOrientation() {
		Orientation folioOrientation = _viewModel.getCurrentOrientation();
		Orientation deviceOrientation = _deviceUtils.getCurrentOrientation();
		// Orientation values are compared with ==. If onDestroy has cleared the view model
		// orientation to null, any non-null device orientation counts as a mismatch.
		return deviceOrientation == folioOrientation;
	}

	/**
	 * @return true if the screen is on and the folio orientation is different of the device orientation
	 */
	private boolean shouldRecreate() {
		/* check if orientation is different */
		boolean shouldRecreate = false;
		// Recreation is limited to when the screen is on. Example: a folio shown in PORTRAIT on a
		// device now in LANDSCAPE with the screen on returns true. The same case with the screen
		// off returns false.
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		boolean isScreenOn = powerManager.isScreenOn();

		if (isScreenOn && !isDisplayedFolioOrientationMatchDeviceOrientation()) {
			shouldRecreate = true;
		}
		return shouldRecreate;
	}

	private void recreateActivity() {
		// The recreate is posted to the UI thread instead of being called directly, so it runs
		// after the current lifecycle callback has returned.
		_threadUtils.postOnUiThread(new Runnable() {
			@Override
			public void run() {
				FolioActivity.this.recreate();
			}
		}, 1, false);
	}
}
