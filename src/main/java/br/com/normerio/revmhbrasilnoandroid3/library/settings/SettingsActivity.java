/*
 * Shows a single check box that turns analytics tracking on or off. onCreate injects the tracker
 * service, sets the box from the service's current state and writes each toggle straight back to
 * it, so the box and the service agree while the screen is open.
 */
package br.com.normerio.revmhbrasilnoandroid3.library.settings;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import br.com.normerio.revmhbrasilnoandroid3.MainApplication;
import br.com.normerio.revmhbrasilnoandroid3.R;
import br.com.normerio.revmhbrasilnoandroid3.analytics.TrackerService;
import br.com.normerio.revmhbrasilnoandroid3.utils.DpsActivity;

import javax.inject.Inject;

/**
 * The settings screen; its one setting is analytics on/off.
 */
public class SettingsActivity extends DpsActivity {

	@Inject
	TrackerService _trackerService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection has to come before the box reads _trackerService, which stays unset until this
		// call.
		MainApplication.getApplication().getApplicationGraph().inject(this);
		CheckBox analytics = new CheckBox(this);
		analytics.setId(android.R.id.checkbox);
		analytics.setText(R.string.settings_analytics);
		analytics.setChecked(_trackerService.getTrackerEnabled());
		analytics.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				_trackerService.setTrackerEnabled(checked);
			}
		});
		setContentView(analytics);
	}
}
