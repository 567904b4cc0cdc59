/*
 * Reads app and device facts from the injected Context: package name, version name, the secure
 * Android id and the current orientation. It also sets an activity's requested orientation from a
 * folio's supported orientations.
 */
package br.com.normerio.revmhbrasilnoandroid3.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.provider.Settings;

import br.com.normerio.revmhbrasilnoandroid3.foliomodel.SupportedOrientations;
import br.com.normerio.revmhbrasilnoandroid3.model.Orientation;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Facts about the app and the device it runs on.
 */
@Singleton
public class DeviceUtils {

	private final Context _context;

	@Inject
	public DeviceUtils(Context context) {
		_context = context;
	}

	public String getApplicationId() {
		return _context.getPackageName();
	}

	public String getMarketingVersion() {
		try {
			return _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package gives an empty version string instead of an exception.
			return "";
		}
	}

	public String getDeviceId() {
		return Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public Orientation getCurrentOrientation() {
		// Any configuration other than landscape, including undefined or square, counts as
		// portrait.
		return _context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				? Orientation.LANDSCAPE : Orientation.PORTRAIT;
	}

	/**
	 * Holds the activity to a single-orientation folio's orientation; any other lets it turn.
	 * With useSensor, the sensor picks among what is allowed (either way up).
	 */
	public void setRequestedOrientation(Activity activity, SupportedOrientations orientations, boolean useSensor) {
		int requested;
		if (SupportedOrientations.PORTRAIT_ONLY.equals(orientations)) {
			// The SENSOR_ variants also allow the upside-down form of the same orientation, while
			// the plain ones fix a single way up.
			requested = useSensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		} else if (SupportedOrientations.LANDSCAPE_ONLY.equals(orientations)) {
			requested = useSensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		} else {
			// Any other value lets the display turn: SENSOR follows the device sensor, and
			// UNSPECIFIED leaves the choice to the system.
			requested = useSensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
		}
		activity.setRequestedOrientation(requested);
	}
}
