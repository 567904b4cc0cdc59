package br.com.normerio.revmhbrasilnoandroid3.configuration;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's settings, read once from the settings.properties asset. Keys are paths such as
 * "Endpoints/DirectEntitlement".
 */
@Singleton
public class SettingsService {

	private final Properties _settings = new Properties();

	@Inject
	public SettingsService(Context context) {
		try (InputStream stream = context.getAssets().open("settings.properties")) {
			_settings.load(stream);
		} catch (IOException e) {
			throw new IllegalStateException("settings.properties cannot be read", e);
		}
	}

	public String getString(String key) {
		return _settings.getProperty(key);
	}

	public int getInteger(String key) {
		return Integer.parseInt(_settings.getProperty(key, "0").trim());
	}

	/** True when the app runs as the plain content viewer, where no sign-in is kept. */
	public boolean isAdobeContentViewer() {
		return Boolean.parseBoolean(_settings.getProperty("Library/AdobeContentViewer"));
	}
}
