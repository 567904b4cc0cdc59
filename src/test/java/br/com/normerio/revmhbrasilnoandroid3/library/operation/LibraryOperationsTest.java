/*
 * Runs library operations from OperationFactory end to end under Robolectric: each test builds an
 * operation, swaps settings, authentication or model objects into its fields, and drives it with
 * run. Folios come from the sample folder's Folio.xml or are built in memory and persisted through
 * their DAO, and the asserts then read the library model and the database. A local HttpServer,
 * started before each test and stopped after it, serves the _entitlements body at /entitlements,
 * and the test settings point every string setting at that server.
 */
package br.com.normerio.revmhbrasilnoandroid3.library.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;

import br.com.normerio.revmhbrasilnoandroid3.auth.AuthenticationProvider;
import br.com.normerio.revmhbrasilnoandroid3.configuration.SettingsService;
import br.com.normerio.revmhbrasilnoandroid3.entitlement.DirectEntitlementResponse;
import br.com.normerio.revmhbrasilnoandroid3.entitlement.DirectEntitlementService;
import br.com.normerio.revmhbrasilnoandroid3.entitlement.EntitlementService;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.HtmlAsset;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.PdfAsset;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.RasterAsset;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.SupportedOrientations;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.Tile;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.parser.FolioXmlReader;
import br.com.normerio.revmhbrasilnoandroid3.library.model.LibraryModel;
import br.com.normerio.revmhbrasilnoandroid3.model.Article;
import br.com.normerio.revmhbrasilnoandroid3.model.Folio;
import br.com.normerio.revmhbrasilnoandroid3.model.vo.FolioDescriptor;
import br.com.normerio.revmhbrasilnoandroid3.utils.HttpUtils;
import br.com.normerio.revmhbrasilnoandroid3.utils.ModificationKey;
import br.com.normerio.revmhbrasilnoandroid3.utils.concurrent.BackgroundExecutor;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ArticleParse (and FolioParse), FolioArchive, SignOut, DownloadManager. */
@RunWith(RobolectricTestRunner.class)
public class LibraryOperationsTest {

	private final OperationFactory _factory = new OperationFactory();
	/**
	 * Passed to every updateWith and setInstalled call in these tests.
	 */
	private final ModificationKey _key = new ModificationKey();
	private HttpServer _server;
	/**
	 * Read by the handler at each request; JUnit builds a new instance per test, so each test
	 * starts from this empty list unless it assigns its own body.
	 */
	private String _entitlements = "<entitlements/>";

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which settings reads back through getAddress.
		_server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		_server.createContext("/entitlements", exchange -> {
			byte[] body = _entitlements.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		_server.start();
	}

	@After
	public void stopServer() {
		// stop(0) closes the server without waiting for open exchanges.
		_server.stop(0);
	}

	@Test
	public void articleParseReadsTheArticleManifestAndFailsWithoutOne() throws Exception {
		Folio folio = sample();
		// The folio parse fills each article's tiles from the sample's manifests; the asserts
		// cover a raster, a PDF and an HTML article.
		run(_factory.createFolioParse(folio, 1));
		Tile cover = folio.getArticles().get(0).getTiles().get(0);
		// Asset URIs resolve against the absolute sample folder the folio was read with.
		assertEquals(new File("sample/cover/page.png").getAbsoluteFile().toURI(), cover.content.uri);
		assertEquals(300, ((RasterAsset) cover.content).dimension.width);
		assertTrue(cover.browseThumbnail instanceof RasterAsset);
		assertEquals(0, ((PdfAsset) folio.getArticles().get(1).getTiles().get(0).content).pageIndex);
		Article html = folio.getArticles().get(2);
		assertTrue(html.getTiles().get(0).content instanceof HtmlAsset);
		assertTrue(html.isTrustedContent());
		assertEquals("top", html.getAndResetNamedAnchor());

		// A root with no manifest ends the parse FAILED with a FileNotFoundException kept as its
		// throwable, and run still returns, so the work-done signal fires on failure too.
		ArticleParse missing = _factory.createArticleParse(new Article("x", "x", new File("sample/none")), false);
		run(missing);
		assertEquals(OperationState.FAILED, missing.getState());
		assertTrue(missing.getThrowable() instanceof FileNotFoundException);
	}

	@Test
	public void archiveInContentViewerModeDropsTheFolioOnlyWithNobodySignedIn() throws Exception {
		// Persisting first gives the archive a database row to update or delete.
		Folio folio = stored(sample());
		// With a user signed in, the archive completes, marks the folio uninstalled but keeps it
		// in the model with its article roots, and deletes its own operation row.
		FolioArchive archive = archive(folio, signedIn());
		assertEquals(OperationState.COMPLETED, run(archive).getState());
		assertFalse(folio.isInstalled());
		Folio stored = archive._libraryModel.getFolios().get("sample");
		assertEquals(folio.getArticles().get(2).getRoot(), stored.getArticles().get(2).getRoot());
		assertNull(FolioArchive.getDao().queryForId(archive.getId()));

		// With the factory's provider and nobody signed in, archiving removes the folio from the
		// model and its row from the database.
		archive = archive(folio, null);
		run(archive);
		assertFalse(archive._libraryModel.getFolios().containsKey("sample"));
		assertNull(Folio.getDao().queryForId(folio.getLocalStorageId()));
	}

	@Test
	public void aNonTerminalArchiveFailureKeepsItsRow() throws Exception {
		FolioArchive archive = archive(stored(sample()), null);
		// Replacing the model after creation makes every persist throw SQLException.
		archive._libraryModel = new LibraryModel() {
			@Override
			public synchronized void persist() throws SQLException {
				throw new SQLException("database busy");
			}
		};
		assertEquals(OperationState.FAILED, run(archive).getState());
		// Unlike the completed run above, the failed archive's operation row stays in the
		// database.
		assertNotNull(FolioArchive.getDao().queryForId(archive.getId()));
	}

	@Test
	public void archivingCancelsTheFoliosDownloads() throws Exception {
		Folio folio = sample();
		FolioArchive archive = _factory.createFolioArchive(folio);
		// All three are queued in this order; first and last are read separately from the same
		// Folio.xml, so only ofFolio is the archived object.
		Download first = new Download(sample()), ofFolio = new Download(folio), last = new Download(sample());
		archive._downloadManager.monitor(first);
		archive._downloadManager.monitor(ofFolio);
		archive._downloadManager.monitor(last);
		run(archive);
		assertEquals(OperationState.CANCELLED, ofFolio.getState());
		assertEquals(OperationState.INITIALIZED, last.getState());
		// The download monitored first counts as the top and stays INITIALIZED; last is cancelled.
		archive._downloadManager.clearDownloadQueueExceptTop();
		assertEquals(OperationState.INITIALIZED, first.getState());
		assertEquals(OperationState.CANCELLED, last.getState());
	}

	@Test
	public void signOutInContentViewerModeDropsFoliosNotInstalled() throws Exception {
		Folio installed = folio("a", null);
		// Only a is installed; b is persisted but not installed.
		installed.setInstalled(_key, true);
		stored(installed);
		stored(folio("b", null));
		SignOut signOut = _factory.createSignOut();
		signOut._authenticationProvider = signedIn();
		signOut._settingsService = settings(true);
		run(signOut);
		assertFalse(signOut._authenticationProvider.isAuthenticated());
		assertTrue(signOut._libraryModel.getFolios().containsKey("a"));
		assertFalse(signOut._libraryModel.getFolios().containsKey("b"));
		assertNull(Folio.getDao().queryForId("file:///b"));
	}

	@Test
	public void signOutOnlineAppliesTheServersEntitlements() throws Exception {
		// The server grants p.a, the product id folio("a") gets, so after sign-out a is paid and
		// b, granted nothing, has an empty type.
		_entitlements = "<entitlements><entitlement productId=\"p.a\" type=\"paid\" subscriberId=\"s\" subscriberType=\"t\"/></entitlements>";
		stored(folio("a", null));
		stored(folio("b", "paid"));
		run(signOut());
		assertEquals("paid", Folio.getDao().queryForId("file:///a").getEntitlementType());
		assertEquals("", Folio.getDao().queryForId("file:///b").getEntitlementType());
	}

	@Test
	public void signOutOfflineOrOnAnEntitlementFailureClearsOnlyIntegratorEntitlements() throws Exception {
		// A truncated body cannot be parsed, so the entitlement request fails; only the integrator
		// type is cleared and the paid one kept.
		_entitlements = "<entitlements><entitlement";
		stored(folio("a", "integrator"));
		stored(folio("b", "paid"));
		run(signOut());
		assertEquals("", Folio.getDao().queryForId("file:///a").getEntitlementType());
		assertEquals("paid", Folio.getDao().queryForId("file:///b").getEntitlementType());

		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the second sign-out runs with no connection.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		SignOut signOut = signOut();
		// The first run cleared a's type, so it is set to integrator again in the new operation's
		// model.
		signOut._libraryModel.getFolios().get("a").updateWith(_key, descriptor("integrator"));
		run(signOut);
		assertEquals("", Folio.getDao().queryForId("file:///a").getEntitlementType());
		assertEquals("paid", Folio.getDao().queryForId("file:///b").getEntitlementType());
	}

	/**
	 * A download whose work does nothing, used only to fill the download manager's queue with
	 * states to inspect.
	 */
	static class Download extends BaseFolioDownload<Void> {
		Download(Folio folio) {
			super(folio);
		}

		@Override
		protected void doWork() {
		}
	}

	/**
	 * Reads sample/Folio.xml relative to the working directory, with the sample folder's absolute
	 * URI as the base for asset paths.
	 */
	private static Folio sample() throws Exception {
		return new FolioXmlReader().readTopLevelFolioXml(new FileInputStream("sample/Folio.xml"), Uri.fromFile(new File("sample").getAbsoluteFile()));
	}

	private Folio folio(String id, String entitlementType) {
		Folio folio = new Folio("file:///" + id, id, id, SupportedOrientations.BOTH, false, "p." + id, false, new ArrayList<Article>());
		folio.updateWith(_key, descriptor(entitlementType));
		return folio;
	}

	private static FolioDescriptor descriptor(String entitlementType) {
		FolioDescriptor descriptor = new FolioDescriptor();
		descriptor.entitlementType = entitlementType;
		return descriptor;
	}

	/**
	 * Persists the folio so that operations find its row, and returns it for chaining.
	 */
	private static Folio stored(Folio folio) throws SQLException {
		folio.persist();
		return folio;
	}

	private FolioArchive archive(Folio folio, AuthenticationProvider user) {
		// Content-viewer settings are always set; the factory's authentication provider stays
		// unless a user is given.
		FolioArchive archive = _factory.createFolioArchive(folio);
		archive._settingsService = settings(true);
		if (user != null) {
			archive._authenticationProvider = user;
		}
		return archive;
	}

	private SignOut signOut() {
		SignOut signOut = _factory.createSignOut();
		signOut._settingsService = settings(false);
		// Built on the sign-out's own provider and settings, so entitlement requests go to the
		// local server.
		signOut._entitlementService = new EntitlementService(new HttpUtils(), signOut._settingsService, signOut._authenticationProvider);
		return signOut;
	}

	private static AuthenticationProvider signedIn() throws Exception {
		// The direct entitlement service's getToken always returns token t-1, so signing in calls
		// no server; the assert fails the test if sign-in is refused.
		AuthenticationProvider user = new AuthenticationProvider(new DirectEntitlementService(null, null, null, null, null) {
			@Override
			public DirectEntitlementResponse getToken(String username, String password) {
				DirectEntitlementResponse response = new DirectEntitlementResponse();
				response.token = "t-1";
				return response;
			}
		});
		assertTrue(user.signIn("reader@example.com", "secret"));
		return user;
	}

	/** The app's settings, pointed at this test's server, in or out of content-viewer mode. */
	private SettingsService settings(boolean contentViewer) {
		// Every string setting returns the local server's base URL, so any endpoint the app builds
		// from settings resolves to this test's server.
		return new SettingsService(RuntimeEnvironment.getApplication()) {
			@Override
			public String getString(String key) {
				return "http://127.0.0.1:" + _server.getAddress().getPort();
			}

			@Override
			public boolean isAdobeContentViewer() {
				return contentViewer;
			}
		};
	}

	private static <O extends Operation<?>> O run(O operation) throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		// The listener is added before start, so a signal fired at once is not missed; await fails
		// the test after 10 seconds.
		operation.getWorkDoneSignal().add(finished -> done.countDown());
		operation.start(new BackgroundExecutor());
		assertTrue(done.await(10, TimeUnit.SECONDS));
		return operation;
	}
}
