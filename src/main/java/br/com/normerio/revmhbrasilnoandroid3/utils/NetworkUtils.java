/*
 * Reports whether the device's active network is connected, using the platform
 * ConnectivityManager.
 */
package br.com.normerio.revmhbrasilnoandroid3.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Network state.
 */
@Singleton
public class NetworkUtils {

	private final Context _context;

	@Inject
	public NetworkUtils(Context context) {
		_context = context;
	}

	public boolean isOnline() {
		NetworkInfo network = ((ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// With no active network the value is null, which counts as offline. A network that exists
		// but is still connecting also counts as offline.
		return network != null && network.isConnected();
	}
}
