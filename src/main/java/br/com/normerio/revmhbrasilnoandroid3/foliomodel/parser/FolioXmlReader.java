package br.com.normerio.revmhbrasilnoandroid3.foliomodel.parser;

import android.net.Uri;

import br.com.normerio.revmhbrasilnoandroid3.foliomodel.Asset;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.Dimension;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.HtmlAsset;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.Overlay;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.PdfAsset;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.RasterAsset;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.SupportedOrientations;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.Tile;
import br.com.normerio.revmhbrasilnoandroid3.model.Article;
import br.com.normerio.revmhbrasilnoandroid3.model.Folio;
import br.com.normerio.revmhbrasilnoandroid3.model.vo.ArticleDescriptor;
import br.com.normerio.revmhbrasilnoandroid3.utils.BaseXmlParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the folio format (see the README): a folio's Folio.xml into a Folio, an article's
 * Folio.xml into an ArticleDescriptor. It closes the stream it reads.
 */
@Singleton
public class FolioXmlReader extends BaseXmlParser {

	@Inject
	public FolioXmlReader() {
	}

	/** Reads a folio whose folder is root; each article's folder lies under root. */
	public Folio readTopLevelFolioXml(InputStream stream, Uri root) throws FolioReaderException {
		try (InputStream in = stream) {
			XmlPullParser parser = openRoot(in, "folio");
			String id = attribute(parser, "id");
			String title = parser.getAttributeValue(null, "title");
			SupportedOrientations orientations = readOrientations(attribute(parser, "orientation"));
			boolean rightBinding = "right".equals(parser.getAttributeValue(null, "binding"));
			String productId = parser.getAttributeValue(null, "productId");
			boolean free = Boolean.parseBoolean(parser.getAttributeValue(null, "free"));
			List<Article> articles = new ArrayList<Article>();
			while (parser.nextTag() == XmlPullParser.START_TAG) {
				if ("article".equals(parser.getName())) {
					articles.add(new Article(attribute(parser, "id"), parser.getAttributeValue(null, "title"),
							new File(root.getPath(), attribute(parser, "folder"))));
				}
				skipTag(parser);
			}
			return new Folio(root.toString(), id, title, orientations, rightBinding, productId, free, articles);
		} catch (IOException | XmlPullParserException e) {
			throw new FolioReaderException(e);
		}
	}

	/** Reads an article whose folder is root. The binding does not change how an article reads. */
	public ArticleDescriptor readArticleFolioXml(InputStream stream, File root, boolean isRightBinding) throws FolioReaderException {
		try (InputStream in = stream) {
			XmlPullParser parser = openRoot(in, "article");
			ArticleDescriptor article = new ArticleDescriptor();
			article.trusted = Boolean.parseBoolean(parser.getAttributeValue(null, "trusted"));
			article.namedAnchor = parser.getAttributeValue(null, "anchor");
			while (parser.nextTag() == XmlPullParser.START_TAG) {
				if ("page".equals(parser.getName())) {
					article.tiles.add(readPage(parser, root));
				} else if ("overlays".equals(parser.getName())) {
					readOverlays(parser, root, article.overlays);
				} else {
					skipTag(parser);
				}
			}
			return article;
		} catch (IOException | XmlPullParserException | NumberFormatException e) {
			throw new FolioReaderException(e);
		}
	}

	/** Reads the children of an &lt;overlays&gt; element, ending on its end tag. */
	void readOverlays(XmlPullParser parser, File root, List<Overlay> overlays)
			throws IOException, XmlPullParserException, FolioReaderException {
		skipTag(parser);
	}

	private Tile readPage(XmlPullParser parser, File root) throws IOException, XmlPullParserException, FolioReaderException {
		Tile tile = new Tile();
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			URI uri = resolve(root, attribute(parser, "src"));
			Dimension dimension = readDimension(parser);
			if ("thumbnail".equals(parser.getName())) {
				tile.browseThumbnail = new RasterAsset(uri, dimension);
			} else if ("content".equals(parser.getName())) {
				tile.content = readContent(parser, uri, dimension);
			}
			skipTag(parser);
		}
		return tile;
	}

	private Asset readContent(XmlPullParser parser, URI uri, Dimension dimension) throws FolioReaderException {
		String type = attribute(parser, "type");
		switch (type) {
			case "raster":
				return new RasterAsset(uri, dimension);
			case "pdf":
				String page = parser.getAttributeValue(null, "page");
				return new PdfAsset(uri, page == null ? 0 : Integer.parseInt(page), dimension);
			case "html":
				return new HtmlAsset(uri);
			default:
				throw new FolioReaderException("Unknown content type " + type);
		}
	}

	private SupportedOrientations readOrientations(String value) throws FolioReaderException {
		switch (value) {
			case "both":
				return SupportedOrientations.BOTH;
			case "portrait":
				return SupportedOrientations.PORTRAIT_ONLY;
			case "landscape":
				return SupportedOrientations.LANDSCAPE_ONLY;
			case "none":
				return SupportedOrientations.NONE;
			default:
				throw new FolioReaderException("Unknown orientation " + value);
		}
	}

	private XmlPullParser openRoot(InputStream in, String name) throws IOException, XmlPullParserException {
		XmlPullParser parser = createParser(in);
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, null, name);
		return parser;
	}

	/** The file src names in the article folder root, as an absolute file: URI. */
	URI resolve(File root, String src) {
		return new File(root, src).toURI();
	}

	/** The width and height attributes, or null when there are none. */
	Dimension readDimension(XmlPullParser parser) {
		String width = parser.getAttributeValue(null, "width");
		return width == null ? null : new Dimension(Integer.parseInt(width), Integer.parseInt(parser.getAttributeValue(null, "height")));
	}

	String attribute(XmlPullParser parser, String name) throws FolioReaderException {
		String value = parser.getAttributeValue(null, name);
		if (value == null) {
			throw new FolioReaderException("<" + parser.getName() + "> lacks " + name);
		}
		return value;
	}
}
