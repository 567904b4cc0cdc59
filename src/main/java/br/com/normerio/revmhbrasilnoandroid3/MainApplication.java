/*
 * Sets the app up at start: it stores itself in a static field, builds the object graph from
 * ApplicationModule, fills the module's static injections, then listens to activity callbacks to
 * remember which activity is resumed. Other classes reach the graph through
 * getApplication().getApplicationGraph(), so those calls depend on onCreate having already run.
 */
package br.com.normerio.revmhbrasilnoandroid3;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import dagger.ObjectGraph;

/**
 * The application: builds the dependency graph and keeps track of the activity in front.
 */
public class MainApplication extends Application implements Application.ActivityLifecycleCallbacks {

	private static MainApplication _application;
	private static Activity _currentActivity;
	private ObjectGraph _applicationGraph;

	@Override
	public void onCreate() {
		super.onCreate();
		_application = this;
		_applicationGraph = ObjectGraph.create(new ApplicationModule(this));
		// Needs the graph built on the line above; it fills the static fields of FolioArchive and
		// Folio.
		_applicationGraph.injectStatics();
		registerActivityLifecycleCallbacks(this);
	}

	public static MainApplication getApplication() {
		return _application;
	}

	public ObjectGraph getApplicationGraph() {
		return _applicationGraph;
	}

	public static Activity getCurrentActivity() {
		return _currentActivity;
	}

	public static Context getAppContext() {
		// Throws if called before onCreate has set _application.
		return _application.getApplicationContext();
	}

	@Override
	public void onActivityResumed(Activity activity) {
		_currentActivity = activity;
	}

	@Override
	public void onActivityPaused(Activity activity) {
		// Compares identity, so a late pause of an older activity does not clear a newer one that
		// was already resumed.
		if (_currentActivity == activity) {
			_currentActivity = null;
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
