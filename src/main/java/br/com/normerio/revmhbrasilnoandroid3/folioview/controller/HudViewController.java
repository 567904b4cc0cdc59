package br.com.normerio.revmhbrasilnoandroid3.folioview.controller;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import br.com.normerio.revmhbrasilnoandroid3.model.Folio;

/**
 * The HUD is the reader's action bar: the folio's title, up (to the library) and the menu items.
 * startHudTimer hides it after a few seconds.
 */
public class HudViewController {

	private static final long HUD_DELAY_MILLIS = 3000;

	private final ActionBar _actionBar;
	private final Handler _handler = new Handler(Looper.getMainLooper());
	private final Runnable _hideHud = new Runnable() {
		@Override
		public void run() {
			hideHud();
		}
	};

	HudViewController(Activity activity, Folio folio) {
		_actionBar = activity.getActionBar();
		_actionBar.setTitle(folio.getTitle());
		_actionBar.setDisplayHomeAsUpEnabled(true);
	}

	public void hideHud() {
		_handler.removeCallbacks(_hideHud);
		_actionBar.hide();
	}

	public void showHud() {
		_actionBar.show();
	}

	public boolean hudIsVisible() {
		return _actionBar.isShowing();
	}

	public void startHudTimer() {
		_handler.removeCallbacks(_hideHud);
		_handler.postDelayed(_hideHud, HUD_DELAY_MILLIS);
	}
}
