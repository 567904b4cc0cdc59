/*
 * A JavaScript service named readingService that reports the current folio of FolioViewModel to
 * the page and keeps it current. On activation it rebuilds its change handler, attaches folio
 * signals for the current folio and subscribes to the view model's current-folio signal. Each
 * later change moves the folio signals from the old folio to the new one and sends the new folio's
 * JSON.
 */
package br.com.normerio.revmhbrasilnoandroid3.jsapi;

import br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLog;
import br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLogCategory;
import br.com.normerio.revmhbrasilnoandroid3.folioview.model.FolioViewModel;
import br.com.normerio.revmhbrasilnoandroid3.model.Folio;
import br.com.normerio.revmhbrasilnoandroid3.signal.ChangeSignalMessage;
import br.com.normerio.revmhbrasilnoandroid3.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * There is one shared instance, so every mediator that injects this service uses the same handler
 * field.
 */
@Singleton
public class ReadingApi extends FolioApiService {

    private FolioViewModel _folioViewModel;

    /**
     * This is null until the first init(). It holds the handler now subscribed, so the next
     * activation can unsubscribe it.
     */
    private Signal.Handler<ChangeSignalMessage<Folio>> _currentFolioChanged = null;

    @Inject
    public ReadingApi(FolioViewModel folioViewModel) {
        _folioViewModel = folioViewModel;
    }
    @Override
    public String getName() {

        return "readingService";
    }

    /**
     * The result is built by getFolioUpdateJson for the current folio. If that throws, the error
     * is logged and null is returned.
     */
    @Override
    protected JSONObject getInitJson() {

        JSONObject folioJson = null;

        try {

            folioJson = getFolioUpdateJson(getCurrentFolio());

        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE,e);
        }
        return  folioJson;
    }

    /**
     * init() must run first because it creates the handler added to the signal below. In the other
     * order, the handler passed would still be null. An earlier activation's handler is removed
     * first, so each folio change is sent once.
     */
    @Override
    public JSONObject onActivate() {

        // This must come before init(), which overwrites the field. After that the old handler
        // could no longer be removed and would stay subscribed.
        if (_currentFolioChanged != null) {
            _folioViewModel.getCurrentFolioChangedSignal().remove(_currentFolioChanged);
        }
        init();
        addFolioSignals(getCurrentFolio());
        _folioViewModel.getCurrentFolioChangedSignal().add(_currentFolioChanged);
        return super.onActivate();
    }

    /**
     * Wraps the given folio JSON as {"update":folioJson} and sends it with "currentFolio" as the
     * second argument to sendUpdate.
     */
    @Override
    protected void sendFolioUpdate(JSONObject folioJson,Folio folio) throws JSONException {

        JSONObject updateJson = new JSONObject();
        updateJson.put("update", folioJson);
        sendUpdate(updateJson,"currentFolio");
    }

    @Override
    protected void init() {

        super.init();

        _currentFolioChanged = new Signal.Handler<ChangeSignalMessage<Folio>> () {

            @Override
            public void onDispatch(ChangeSignalMessage<Folio> changeMessage) {

                onCurrentFolioChanged(changeMessage.getOldValue(),changeMessage.getNewValue());
            }
        };

    }

    private Folio getCurrentFolio() {

        return _folioViewModel.getCurrentFolio();
    }

    /**
     * The old folio's signals are removed even when the new folio is null. In that case no new
     * signals are added and no update is sent.
     */
    private void onCurrentFolioChanged(Folio oldFolio,Folio newFolio) {

        removeFolioSignals(oldFolio);

        if (newFolio != null) {

            addFolioSignals(newFolio);

            try {

                sendUpdate(getFolioUpdateJson(newFolio));

            } catch (JSONException e) {

                DpsLog.e(DpsLogCategory.JS_BRIDGE,e);
            }
        }
    }

    /**
     * For a folio whose JSON is F, this returns
     * {"path":"readingService","update":{"currentFolio":F}}. Both the initial state and each
     * change notification use this shape.
     */
    private JSONObject getFolioUpdateJson(Folio folio) throws JSONException {

        JSONObject readingJson = new JSONObject();

        readingJson.put("path",getName());

        JSONObject folioJson = new JSONObject();

        folioJson.put("currentFolio",getFolioJson(folio));

        readingJson.put("update",folioJson);

        return  readingJson;
    }

}
