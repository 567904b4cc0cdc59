/*
 * Keeps whether analytics is on in a private preferences file named tracker, tells listeners when
 * that flag changes, and writes events to the log only while it is on.
 */
package br.com.normerio.revmhbrasilnoandroid3.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import br.com.normerio.revmhbrasilnoandroid3.signal.Signal;
import br.com.normerio.revmhbrasilnoandroid3.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The analytics on/off flag, kept across runs. Analytics has no backend: tracked events are logged.
 */
@Singleton
public class TrackerService {

	private static final String ENABLED = "trackerEnabled";

	private final SharedPreferences _preferences;

	private final Signal<Boolean> _trackerEnabledSignal;

	@Inject
	public TrackerService(Context context, SignalFactory signalFactory) {
		_preferences = context.getSharedPreferences("tracker", Context.MODE_PRIVATE);
		_trackerEnabledSignal = signalFactory.createSignal();
	}

	public boolean getTrackerEnabled() {
		// Defaults to true, so tracking is on until someone turns it off.
		return _preferences.getBoolean(ENABLED, true);
	}

	/** Dispatches the new value on the signal when it changes. */
	public void setTrackerEnabled(boolean enabled) {
		// Comparing first avoids a write and a dispatch when nothing changes. For example, with
		// nothing stored, setTrackerEnabled(true) does nothing.
		if (enabled != getTrackerEnabled()) {
			// apply writes to disk in the background but updates the in-memory value at once. The
			// dispatch that follows and any later reads therefore already see the new value.
			_preferences.edit().putBoolean(ENABLED, enabled).apply();
			_trackerEnabledSignal.dispatch(enabled);
		}
	}

	public Signal<Boolean> getTrackerEnabledSignal() {
		return _trackerEnabledSignal;
	}

	public void trackEvent(String event) {
		if (getTrackerEnabled()) {
			Log.i("Analytics", event);
		}
	}
}
