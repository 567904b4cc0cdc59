package br.com.normerio.revmhbrasilnoandroid3.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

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
			return "";
		}
	}

	public String getDeviceId() {
		return Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
