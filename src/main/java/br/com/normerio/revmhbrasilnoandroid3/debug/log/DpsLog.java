/*
 * Static helpers that log under the category's enum name as the Android tag. They build the
 * message with String.format only when arguments are given. toast also shows the text to the user
 * through the application context.
 */
package br.com.normerio.revmhbrasilnoandroid3.debug.log;

import android.util.Log;
import android.widget.Toast;

import br.com.normerio.revmhbrasilnoandroid3.MainApplication;

/**
 * Static logging over android.util.Log, tagged by category. Messages are String.format patterns.
 */
public final class DpsLog {

	private DpsLog() {
	}

	public static void e(DpsLogCategory category, Throwable throwable) {
		// The message is the throwable's toString, or "null" when none is passed; the stack trace
		// follows it.
		Log.e(category.name(), String.valueOf(throwable), throwable);
	}

	public static void e(DpsLogCategory category, String message, Object... args) {
		Log.e(category.name(), format(message, args));
	}

	public static void e(DpsLogCategory category, Throwable throwable, String message, Object... args) {
		Log.e(category.name(), format(message, args), throwable);
	}

	public static void w(DpsLogCategory category, String message, Object... args) {
		Log.w(category.name(), format(message, args));
	}

	public static void w(DpsLogCategory category, Throwable throwable, String message, Object... args) {
		Log.w(category.name(), format(message, args), throwable);
	}

	public static void d(DpsLogCategory category, String message, Object... args) {
		Log.d(category.name(), format(message, args));
	}

	public static void v(DpsLogCategory category, String message, Object... args) {
		Log.v(category.name(), format(message, args));
	}

	/** Logs the message and shows it to the user. Call it on the UI thread. */
	public static void toast(DpsLogCategory category, String message) {
		Log.i(category.name(), message);
		Toast.makeText(MainApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
	}

	private static String format(String message, Object... args) {
		// Without arguments the message is logged as written, so "100%" stays intact; with
		// arguments it must be a valid pattern, e.g. ("%d items", 3) gives "3 items", or
		// String.format throws.
		return args == null || args.length == 0 ? message : String.format(message, args);
	}
}
