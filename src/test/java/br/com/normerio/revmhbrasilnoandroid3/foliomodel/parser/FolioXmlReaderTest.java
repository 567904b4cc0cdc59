/*
 * Feeds malformed manifests to FolioXmlReader and expects FolioReaderException for each one.
 * assertFails sends the XML to the top-level reader or to the article reader depending on its
 * flag.
 */
package br.com.normerio.revmhbrasilnoandroid3.foliomodel.parser;

import static org.junit.Assert.fail;

import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reader's error paths: each bad manifest is a FolioReaderException. */
@RunWith(RobolectricTestRunner.class)
public class FolioXmlReaderTest {

	private final FolioXmlReader _reader = new FolioXmlReader();

	@Test
	public void badManifestsAreFolioReaderExceptions() throws Exception {
		// The article element is never closed before </folio>, so the XML itself is malformed.
		assertFails(true, "<folio id=\"f\" orientation=\"both\"><article id=\"a\" folder=\"a\"></folio>");
		// An orientation value outside the known ones.
		assertFails(true, "<folio id=\"f\" orientation=\"sideways\"/>");
		// An article entry with no folder attribute.
		assertFails(true, "<folio id=\"f\" orientation=\"both\"><article id=\"a\"/></folio>");
		// A top-level manifest whose root is article rather than folio.
		assertFails(true, "<article/>");
		// Video content that has only a src.
		assertFails(false, "<article><page><content type=\"video\" src=\"v\"/></page></article>");
		// A width that is not a number.
		assertFails(false, "<article><page><content type=\"raster\" src=\"p.png\" width=\"wide\" height=\"1\"/></page></article>");
	}

	/**
	 * topLevel chooses the reader method; the URI and file are placeholders that are never read
	 * from disk.
	 */
	private void assertFails(boolean topLevel, String xml) throws Exception {
		ByteArrayInputStream in = new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
		try {
			if (topLevel) {
				_reader.readTopLevelFolioXml(in, Uri.parse("file:///f"));
			} else {
				_reader.readArticleFolioXml(in, new File("/f/a"), false);
			}
			// Reached only if no exception was thrown; the catch takes only FolioReaderException,
			// so any other exception still fails the test.
			fail(xml);
		} catch (FolioReaderException expected) {
		}
	}
}
