/*
 * A JavaScript service named settingsService that reports whether analytics tracking is enabled
 * and opens the native settings screen on request. getInitJson supplies the initial tracker state.
 * onActivate subscribes to the tracker's enabled signal so each change is pushed to the page. call
 * dispatches the page's method requests.
 */
package br.com.normerio.revmhbrasilnoandroid3.jsapi;

import android.app.Activity;
import android.content.Intent;

import br.com.normerio.revmhbrasilnoandroid3.MainApplication;
import br.com.normerio.revmhbrasilnoandroid3.analytics.TrackerService;
import br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLog;
import br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLogCategory;
import br.com.normerio.revmhbrasilnoandroid3.library.settings.SettingsActivity;
import br.com.normerio.revmhbrasilnoandroid3.signal.Signal;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings API that reports the analytics tracker state and provides methods to request execution
 * of native screens. Only the settings screen is supported.
 */
public class SettingsApi extends JsApiService {

    /**
     * This is the source of the enabled flag and of the signal watched in onActivate.
     */
    private TrackerService _trackerService;

    /**
     * The handler now on the tracker signal, kept so a later activation can remove it.
     */
    private Signal.Handler<Boolean> _changeHandler = null;

    @Inject
    public SettingsApi(TrackerService trackerService) {

        _trackerService = trackerService;
    }

    @Override
    public String getName() {
        return "settingsService";
    }

    /**
     * The result has the shape
     * {"path":"settingsService","update":{"analytics":{"update":{"isEnabled":x,"isSupported":true}}}},
     * where x is true when tracking is on. On a JSON error the partly built object is dropped and
     * null is returned.
     */
    @Override
    protected JSONObject getInitJson() {

        JSONObject results = null;

        try {

            results = new JSONObject();

            JSONObject currentValue = new JSONObject();

            results.put("path",getName());


            JSONObject analyticsValue = new JSONObject();
            analyticsValue.put("isEnabled", _trackerService.getTrackerEnabled());
            analyticsValue.put("isSupported",true);

            JSONObject updateValue = new JSONObject();
            updateValue.put("update",analyticsValue);

            currentValue.put("analytics", updateValue);

            results.put("update",currentValue);

        } catch (JSONException e) {

            DpsLog.e(DpsLogCategory.JS_BRIDGE,e);
            results = null;
        }

        return results;
    }

    @Override
    protected void call(JsApiAction action) {

        try {

            // A missing "method" key throws JSONException, which is logged as a warning below, and
            // nothing else runs.
            String method = action.data.getString("method");

            if (method.equals("displaySettingsDialog")) {

                // The intent is built from the activity now in front and starts SettingsActivity
                // with request code 0. With REORDER_TO_FRONT, an existing SettingsActivity in the
                // task is brought forward instead of a second one being created.
                Activity activity = MainApplication.getCurrentActivity();

                Intent intent = new Intent(activity, SettingsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivityForResult(intent,0);

            } else {

                // Any other method name does nothing beyond this warning.
                DpsLog.w(DpsLogCategory.JS_BRIDGE,"Warning: the method received from javascript is not supported by native viewer");
            }


        } catch (JSONException e) {
            DpsLog.w(DpsLogCategory.JS_BRIDGE,e,"Method not found on call action");
        }

    }

    /**
     * Each tracker-enabled change sends {"path":"settingsService","update":{"isEnabled":value}},
     * with "analytics" as the second argument. The handler is built before it is added to the
     * signal; an earlier activation's handler is removed first.
     */
    @Override
    public JSONObject onActivate() {

        // This must run before the field is reassigned below. Otherwise the old handler would stay
        // subscribed with no reference left to remove it.
        if (_changeHandler != null) {
            _trackerService.getTrackerEnabledSignal().remove(_changeHandler);
        }
        _changeHandler = new Signal.Handler<Boolean>() {
            @Override
            public void onDispatch(Boolean value) {

                JSONObject updateJson = new JSONObject();

                JSONObject updateValue = new JSONObject();

                try {

                    updateJson.put("path", getName());

                    updateValue.put("isEnabled",value);

                    updateJson.put("update",updateValue);

                    // The second argument, "analytics", is the same name getInitJson uses as the
                    // key under update.
                    sendUpdate(updateJson, "analytics");

                } catch (JSONException e) {
                    DpsLog.e(DpsLogCategory.JS_BRIDGE,e);
                }

            }
        };

        _trackerService.getTrackerEnabledSignal().add(_changeHandler);

        return super.onActivate();
    }


}
