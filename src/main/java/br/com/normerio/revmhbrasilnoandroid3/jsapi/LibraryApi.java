/*
 * Shows the LibraryModel's folios to the page and acts on them. getInitJson lists each folio's id,
 * title and installed flag. sendFolios pushes that list as an update; AuthenticationApi calls it
 * after a sign-out. call looks the folio up by the action's "id" and then either opens it in
 * FolioActivity or archives it through a FolioArchive on the background executor. As a singleton,
 * one instance is shared by the mediators and AuthenticationApi.
 */
package br.com.normerio.revmhbrasilnoandroid3.jsapi;

import android.app.Activity;
import android.content.Intent;

import br.com.normerio.revmhbrasilnoandroid3.MainApplication;
import br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLog;
import br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLogCategory;
import br.com.normerio.revmhbrasilnoandroid3.folioview.FolioActivity;
import br.com.normerio.revmhbrasilnoandroid3.library.model.LibraryModel;
import br.com.normerio.revmhbrasilnoandroid3.library.operation.FolioArchive;
import br.com.normerio.revmhbrasilnoandroid3.library.operation.Operation;
import br.com.normerio.revmhbrasilnoandroid3.library.operation.OperationFactory;
import br.com.normerio.revmhbrasilnoandroid3.model.Folio;
import br.com.normerio.revmhbrasilnoandroid3.signal.Signal;
import br.com.normerio.revmhbrasilnoandroid3.utils.concurrent.BackgroundExecutor;

import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton "libraryService": shows the library's folios to the page, opens one in the reader
 * ("view") and archives one ("archive").
 */
@Singleton
public class LibraryApi extends JsApiService {

	/**
	 * getFolios reads the database on each call and adds folios stored since the last read.
	 */
	private final LibraryModel _libraryModel;
	private final OperationFactory _operationFactory;
	private final BackgroundExecutor _executor;

	@Inject
	public LibraryApi(LibraryModel libraryModel, OperationFactory operationFactory, BackgroundExecutor executor) {
		_libraryModel = libraryModel;
		_operationFactory = operationFactory;
		_executor = executor;
	}

	@Override
	public String getName() {
		return "libraryService";
	}

	/**
	 * Shape: {"path":"libraryService","update":{"folios":[{"id","title","installed"}]}}. It is
	 * null when building the JSON throws.
	 */
	@Override
	protected JSONObject getInitJson() {
		try {
			JSONArray folios = new JSONArray();
			// A failed database read is logged inside getFolios, and the folios it already holds
			// are still listed.
			for (Folio folio : _libraryModel.getFolios().values()) {
				folios.put(new JSONObject().put("id", folio.getId()).put("title", folio.getTitle())
						.put("installed", folio.isInstalled()));
			}
			// An empty library gives "folios":[] rather than a null update.
			return new JSONObject().put("path", getName()).put("update", new JSONObject().put("folios", folios));
		} catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
			return null;
		}
	}

	/** Sends the folio list again. */
	void sendFolios() {
		// Sends whatever getInitJson returns, including null after a JSON error.
		sendUpdate(getInitJson());
	}

	/**
	 * {"method":"view"|"archive","id":folio id}. An unknown folio or method is only logged. An
	 * archive persists the library and sends the folio list once it completes.
	 */
	@Override
	protected void call(JsApiAction action) {
		try {
			// A missing "method" throws and is logged below. The folio lookup runs before the
			// method is checked.
			String method = action.data.getString("method");
			Folio folio = _libraryModel.getFolios().get(action.data.optString("id"));
			// An unknown folio is reported even when the method is unknown as well, because the
			// lookup comes first.
			if (folio == null) {
				DpsLog.w(DpsLogCategory.JS_BRIDGE, "No folio for %s", action.data);
			} else if (method.equals("view")) {
				// The start comes from the current activity, so the intent needs no new-task flag.
				// It runs on the UI thread because the mediator posts call there.
				Activity activity = MainApplication.getCurrentActivity();
				activity.startActivity(new Intent(activity, FolioActivity.class).putExtra("folioId", folio.getId()));
			} else if (method.equals("archive")) {
				FolioArchive archive = _operationFactory.createFolioArchive(folio);
				// The handler is added before start so completion cannot be missed. The work-done
				// signal follows every run, so the list is resent after a failed archive too.
				archive.getWorkDoneSignal().add(new Signal.Handler<Operation<Void>>() {
					@Override
					public void onDispatch(Operation<Void> operation) {
						try {
							// Persisting every folio stores the archived folio's new state. A
							// SQLException is only logged, and the list is still sent.
							_libraryModel.persist();
						} catch (SQLException e) {
							DpsLog.e(DpsLogCategory.DATABASE, e);
						}
						sendFolios();
					}
				});
				// A new FolioArchive is made on each call, so a second start of the same archive
				// cannot happen here.
				archive.start(_executor);
			} else {
				super.call(action);
			}
		} catch (JSONException e) {
			DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
		} catch (Operation.DoubleStartException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
		}
	}
}
