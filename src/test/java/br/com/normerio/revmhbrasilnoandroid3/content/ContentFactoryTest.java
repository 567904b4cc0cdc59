/*
 * Checks that ContentFactory builds the right view for each tile kind in the sample folio: raster,
 * PDF and HTML. Each article is parsed from its Folio.xml under sample/<folder>, and its tiles go
 * to contentForTile. Before checking bitmaps, the test waits until the content's lifecycle reports
 * READY, pumping the main looper meanwhile.
 */
package br.com.normerio.revmhbrasilnoandroid3.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import br.com.normerio.revmhbrasilnoandroid3.MainApplication;
import br.com.normerio.revmhbrasilnoandroid3.content.delegates.IContentLifecycle.ReadyState;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.Tile;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.parser.FolioXmlReader;
import br.com.normerio.revmhbrasilnoandroid3.model.Article;
import br.com.normerio.revmhbrasilnoandroid3.utils.ModificationKey;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sample folio's raster, PDF and HTML pages as ContentFactory builds them. */
@RunWith(RobolectricTestRunner.class)
public class ContentFactoryTest {

	/**
	 * Taken from the application's object graph, so the factory's collaborators are the real
	 * injected ones.
	 */
	private final ContentFactory _factory = MainApplication.getApplication().getApplicationGraph().get(ContentFactory.class);

	@Test
	public void buildsEachTileType() throws Exception {
		Article cover = article("cover");
		Tile raster = new Tile();
		// A fresh Tile that carries only the cover's content, leaving every other tile field at
		// its default.
		raster.content = cover.getTiles().get(0).content;
		CrossfadeView rasterView = (CrossfadeView) content(cover, raster);
		assertEquals(1, rasterView.getChildCount());
		awaitReady(rasterView);
		assertEquals(300, bitmap(rasterView, 0).getWidth());

		Article pdf = article("pdf");
		CrossfadeView pdfView = (CrossfadeView) content(pdf, pdf.getTiles().get(0));
		// The PDF tile's view has three children, against one for the raster tile, and child 1 is
		// the one checked at 300 by 400.
		assertEquals(3, pdfView.getChildCount());
		awaitReady(pdfView);
		Bitmap page = bitmap(pdfView, 1);
		assertEquals(300, page.getWidth());
		assertEquals(400, page.getHeight());

		Article html = article("html");
		HtmlAssetView htmlView = (HtmlAssetView) content(html, html.getTiles().get(0));
		assertTrue(shadowOf(htmlView).getLastLoadedUrl().endsWith("/sample/html/index.html#top"));
		assertNotNull(shadowOf(htmlView).getJavascriptInterface("JsApi"));
	}

	private IContent content(Article article, Tile tile) {
		return _factory.contentForTile(article, tile, RuntimeEnvironment.getApplication());
	}

	private static Bitmap bitmap(CrossfadeView view, int layer) {
		return ((BitmapDrawable) ((AssetView) view.getChildAt(layer)).getDrawable()).getBitmap();
	}

	private static Article article(String folder) throws Exception {
		// The folder name serves as both id and title. The root is made absolute because Article
		// stores its path as the local storage id.
		Article article = new Article(folder, folder, new File("sample", folder).getAbsoluteFile());
		// Parsing happens before the factory sees the article, so getTiles is filled. A new key
		// passes updateWith's non-null check.
		article.updateWith(new ModificationKey(), new FolioXmlReader().readArticleFolioXml(
				new FileInputStream(new File(article.getRoot(), "Folio.xml")), article.getRoot(), false));
		return article;
	}

	private static void awaitReady(IContent content) throws InterruptedException {
		// Polls up to 500 times at 10 ms, about five seconds, idling the main looper each time so
		// posted UI work runs. The assert that follows fails if READY never arrives.
		for (int i = 0; i < 500 && content.getLifecycleDelegate().getReadyState() != ReadyState.READY; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(ReadyState.READY, content.getLifecycleDelegate().getReadyState());
	}
}
