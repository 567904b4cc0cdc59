package br.com.normerio.revmhbrasilnoandroid3.utils;

import android.app.Activity;

/**
 * The base of the app's activities.
 */
public class DpsActivity extends Activity {
}
