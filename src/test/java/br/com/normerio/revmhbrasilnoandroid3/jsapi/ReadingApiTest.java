/*
 * Checks that ReadingApi, built over a FolioViewModel, answers onActivate with the current folio
 * and then sends the new folio through its update signal when the model's current folio changes.
 * The test also checks that an update goes out when the current folio's article dispatches its
 * parsed signal, and that nothing goes out for an article of a folio no longer current, or once no
 * folio is current.
 */
package br.com.normerio.revmhbrasilnoandroid3.jsapi;

import static org.junit.Assert.assertEquals;

import br.com.normerio.revmhbrasilnoandroid3.folioview.model.FolioViewModel;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.SupportedOrientations;
import br.com.normerio.revmhbrasilnoandroid3.model.Article;
import br.com.normerio.revmhbrasilnoandroid3.model.Folio;
import br.com.normerio.revmhbrasilnoandroid3.signal.SignalFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadingApiTest {

	static Article article(String id) {
		return new Article(id, id, new File("/f/" + id));
	}

	static Folio folio(String id, Article article) {
		return new Folio("/" + id, id, id, SupportedOrientations.BOTH, false, null, true, Arrays.asList(article));
	}

	/**
	 * Reads update.currentFolio.id from a message; org.json's getJSONObject and getString throw
	 * JSONException on a missing key, which fails the test.
	 */
	static String currentFolioId(JSONObject json) throws Exception {
		return json.getJSONObject("update").getJSONObject("currentFolio").getString("id");
	}

	@Test
	public void currentFolioChangeMovesTheFolioSignalsAndSendsTheNewFolio() throws Exception {
		FolioViewModel model = new FolioViewModel(new SignalFactory());
		ReadingApi api = new ReadingApi(model);
		Article a = article("a"), b = article("b");
		model.setCurrentFolio(folio("A", a));
		List<JSONObject> sent = new ArrayList<JSONObject>();
		api._updateSignal.add(sent::add);
		assertEquals("A", currentFolioId(api.onActivate()));
		// After this second activation, the change below must still send exactly one update, not
		// one per activation.
		api.onActivate();

		model.setCurrentFolio(folio("B", b));
		assertEquals(1, sent.size());
		assertEquals("B", currentFolioId(sent.get(0)));
		// Folio A's article is no longer current, so its parsed signal sends nothing; B's then
		// raises the count from 1 to 2.
		a.getParsedSignal().dispatch(a);
		assertEquals(1, sent.size());
		b.getParsedSignal().dispatch(b);
		assertEquals(2, sent.size());

		// With no current folio, B's parsed signal no longer sends updates.
		model.setCurrentFolio(null);
		b.getParsedSignal().dispatch(b);
		assertEquals(2, sent.size());
	}
}
