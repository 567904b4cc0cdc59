/*
 * Parses the XML manifests of the folio format with a pull parser, reading one element at a time.
 * readTopLevelFolioXml turns a folio's root element into a Folio holding its articles and their
 * folders. readArticleFolioXml turns an article's root element into an ArticleDescriptor holding
 * page tiles and overlays. Overlays can nest through readOverlays, and relative addresses resolve
 * against the article folder. Every child loop calls nextTag until it returns an end tag, so each
 * helper must leave the parser on the end tag of the element it read. Missing required attributes,
 * unknown types and malformed XML all surface as FolioReaderException.
 */
package br.com.normerio.revmhbrasilnoandroid3.foliomodel.parser;

import android.graphics.Rect;
import android.net.Uri;

import br.com.normerio.revmhbrasilnoandroid3.foliomodel.Asset;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.AudioOverlay;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.ButtonOverlay;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.Dimension;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.HtmlAsset;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.HyperlinkOverlay;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.ImageOverlay;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.ImagePanOverlay;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.ImageSequenceOverlay;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.MultiStateOverlay;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.OnEventOverlayBinding;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.OpenLinkAction;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.Overlay;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.PdfAsset;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.RasterAsset;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.ScrollableFrameOverlay;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.SupportedOrientations;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.Tile;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.VideoOverlay;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.WebviewOverlay;
import br.com.normerio.revmhbrasilnoandroid3.model.Article;
import br.com.normerio.revmhbrasilnoandroid3.model.Folio;
import br.com.normerio.revmhbrasilnoandroid3.model.vo.ArticleDescriptor;
import br.com.normerio.revmhbrasilnoandroid3.utils.BaseXmlParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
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
		// Try-with-resources closes the caller's stream on success and on every exception path.
		try (InputStream in = stream) {
			// openRoot fails unless the first element is <folio>, so an article manifest passed
			// here is rejected.
			XmlPullParser parser = openRoot(in, "folio");
			String id = attribute(parser, "id");
			String title = parser.getAttributeValue(null, "title");
			// The orientation attribute is required, and only both, portrait, landscape and none
			// are accepted.
			SupportedOrientations orientations = readOrientations(attribute(parser, "orientation"));
			boolean rightBinding = "right".equals(parser.getAttributeValue(null, "binding"));
			String productId = parser.getAttributeValue(null, "productId");
			boolean free = Boolean.parseBoolean(parser.getAttributeValue(null, "free"));
			List<Article> articles = new ArrayList<Article>();
			// Each child start tag is read in turn, and the folio's own end tag ends the loop.
			// Children other than <article> are skipped without error.
			while (parser.nextTag() == XmlPullParser.START_TAG) {
				if ("article".equals(parser.getName())) {
					// The article folder is the folder attribute joined to the path of root, so
					// folder="a1" under root /x/f gives /x/f/a1.
					articles.add(new Article(attribute(parser, "id"), parser.getAttributeValue(null, "title"),
							new File(root.getPath(), attribute(parser, "folder"))));
				}
				// Called for every child, articles included, so nextTag then moves on to the next
				// sibling and not into the child's content.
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

	/** Reads the overlay elements inside the current element, ending on its end tag. */
	void readOverlays(XmlPullParser parser, File root, List<Overlay> overlays)
			throws IOException, XmlPullParserException, FolioReaderException {
		// Each child is read as one overlay. The loop ends on the enclosing element's end tag,
		// which lets readOverlay's multistate case call this for each state.
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			overlays.add(readOverlay(parser, root));
		}
	}

	private Overlay readOverlay(XmlPullParser parser, File root) throws IOException, XmlPullParserException, FolioReaderException {
		// Every common attribute is read now, while the parser is still on the overlay's start
		// tag. Once a case steps into child elements, getAttributeValue would read the child
		// instead.
		String id = attribute(parser, "id");
		Rect portrait = readBounds(parser, "portrait");
		Rect landscape = readBounds(parser, "landscape");
		String description = parser.getAttributeValue(null, "description");
		URI src = readUri(parser, root, "src");
		String interval = parser.getAttributeValue(null, "interval");
		// Without an interval attribute the default is 1000 ms. Only the multistate and sequence
		// cases use the value.
		int intervalMillis = interval == null ? 1000 : Integer.parseInt(interval);
		Overlay overlay;
		switch (parser.getName()) {
			case "image":
				overlay = readImage(parser, root);
				break;
			case "hyperlink":
				HyperlinkOverlay link = new HyperlinkOverlay();
				link.uri = readUri(parser, root, "href");
				link.requestNavigationConfirmation = flag(parser, "confirm");
				link.openInApplication = flag(parser, "openInApp");
				link.upStateAssetUri = readUri(parser, root, "up");
				link.downStateAssetUri = readUri(parser, root, "down");
				overlay = link;
				break;
			case "button":
				ButtonOverlay button = new ButtonOverlay(id);
				Dimension dimension = readDimension(parser);
				URI up = readUri(parser, root, "up");
				URI down = readUri(parser, root, "down");
				if (up != null) {
					// A single RasterAsset serves both orientations. A missing up or down
					// attribute leaves that state's assets unset.
					button.portraitNormalAsset = button.landscapeNormalAsset = new RasterAsset(up, dimension);
				}
				if (down != null) {
					button.portraitDownAsset = button.landscapeDownAsset = new RasterAsset(down, dimension);
				}
				// Every child element becomes one click binding that opens its href, whatever the
				// child's name.
				while (parser.nextTag() == XmlPullParser.START_TAG) {
					OnEventOverlayBinding binding = new OnEventOverlayBinding(OnEventOverlayBinding.Type.CLICK);
					binding.action = new OpenLinkAction(readUri(parser, root, "href"), flag(parser, "confirm"), flag(parser, "openInApp"));
					button.bindings.add(binding);
					skipTag(parser);
				}
				overlay = button;
				break;
			case "multistate":
				MultiStateOverlay multiState = new MultiStateOverlay();
				multiState.slideshow = flag(parser, "slideshow");
				multiState.interval = intervalMillis;
				while (parser.nextTag() == XmlPullParser.START_TAG) {
					MultiStateOverlay.State state = new MultiStateOverlay.State();
					// Each child element is one state, and its own children are that state's
					// overlays. readOverlays stops on the state's end tag, so the loop resumes at
					// the next state.
					readOverlays(parser, root, state.overlays);
					multiState.states.add(state);
				}
				overlay = multiState;
				break;
			case "web":
				WebviewOverlay web = new WebviewOverlay();
				web.uri = src;
				overlay = web;
				break;
			case "video":
				VideoOverlay video = new VideoOverlay();
				video.uri = src;
				video.autoplay = flag(parser, "autoplay");
				overlay = video;
				break;
			case "scrollable":
				ScrollableFrameOverlay scrollable = new ScrollableFrameOverlay();
				scrollable.uri = src;
				overlay = scrollable;
				break;
			case "sequence":
				ImageSequenceOverlay sequence = new ImageSequenceOverlay();
				sequence.interval = intervalMillis;
				while (parser.nextTag() == XmlPullParser.START_TAG) {
					// Every child is one frame, in document order. A child without src adds a null
					// frame.
					sequence.frames.add(readUri(parser, root, "src"));
					skipTag(parser);
				}
				overlay = sequence;
				break;
			case "pan":
				ImagePanOverlay pan = new ImagePanOverlay();
				pan.uri = src;
				overlay = pan;
				break;
			case "audio":
				AudioOverlay audio = new AudioOverlay();
				audio.uri = src;
				overlay = audio;
				break;
			default:
				// An unknown element name fails the whole article and does not skip just that
				// overlay.
				throw new FolioReaderException("Unknown overlay " + parser.getName());
		}
		// Cases that loop over children already sit on the overlay's end tag. The others
		// (hyperlink, web, video, scrollable, pan, audio) are still on its start tag and must skip
		// past it.
		if (parser.getEventType() == XmlPullParser.START_TAG) {
			skipTag(parser);
		}
		overlay.id = id;
		overlay.portraitBounds = portrait;
		overlay.landscapeBounds = landscape;
		overlay.contentDescriptionForAutomation = description;
		return overlay;
	}

	/** An image's assets: each serves the orientation it names, or both. */
	private ImageOverlay readImage(XmlPullParser parser, File root) throws IOException, XmlPullParserException, FolioReaderException {
		ImageOverlay image = new ImageOverlay();
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			// With no orientation attribute the asset fills both orientations. With landscape it
			// fills only landscape, and with portrait only portrait. A later child overwrites an
			// earlier one for the same orientation.
			String orientation = parser.getAttributeValue(null, "orientation");
			Dimension dimension = readDimension(parser);
			// Here src must be present and is always resolved under root, unlike readUri, which
			// leaves addresses that have a scheme as written.
			Asset asset = readContent(parser, resolve(root, attribute(parser, "src")), dimension);
			URI thumbnailUri = readUri(parser, root, "thumbnail");
			Asset thumbnail = thumbnailUri == null ? null : new RasterAsset(thumbnailUri, dimension);
			if (!"landscape".equals(orientation)) {
				image.portraitAsset = asset;
				image.portraitPdfThumbnail = thumbnail;
			}
			if (!"portrait".equals(orientation)) {
				image.landscapeAsset = asset;
				image.landscapePdfThumbnail = thumbnail;
			}
			skipTag(parser);
		}
		return image;
	}

	/** Bounds written "left,top,width,height", or null when there are none. */
	private Rect readBounds(XmlPullParser parser, String name) {
		String value = parser.getAttributeValue(null, name);
		if (value == null) {
			return null;
		}
		// The width and height are added to the origin, so "10,20,100,50" gives Rect(10, 20, 110,
		// 70).
		String[] parts = value.split(",");
		int left = Integer.parseInt(parts[0]);
		int top = Integer.parseInt(parts[1]);
		return new Rect(left, top, left + Integer.parseInt(parts[2]), top + Integer.parseInt(parts[3]));
	}

	/** An address as written when it has a scheme, else a file of the article folder; null when absent. */
	private URI readUri(XmlPullParser parser, File root, String name) throws FolioReaderException {
		String value = parser.getAttributeValue(null, name);
		try {
			// Any value containing a colon is parsed as written, and a malformed one raises
			// FolioReaderException. A value such as "img/a.png" becomes a file: URI inside root.
			return value == null ? null : value.contains(":") ? new URI(value) : resolve(root, value);
		} catch (URISyntaxException e) {
			throw new FolioReaderException(e);
		}
	}

	private boolean flag(XmlPullParser parser, String name) {
		// A missing attribute, or any value other than "true" ignoring case, reads as false.
		return Boolean.parseBoolean(parser.getAttributeValue(null, name));
	}

	private Tile readPage(XmlPullParser parser, File root) throws IOException, XmlPullParserException, FolioReaderException {
		Tile tile = new Tile();
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			// The src attribute is required on every child of a page, read before the element name
			// is checked, so even an ignored child without src fails the parse.
			URI uri = resolve(root, attribute(parser, "src"));
			Dimension dimension = readDimension(parser);
			if ("thumbnail".equals(parser.getName())) {
				// If a page has several thumbnail or content children, the last one of each kind
				// wins.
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
				// Without a page attribute the PDF page is 0.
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
		// Moves from the document start to the first start tag, skipping any prolog.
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
		// The height is read only when a width is present. A width without a height makes parseInt
		// fail with NumberFormatException.
		return width == null ? null : new Dimension(Integer.parseInt(width), Integer.parseInt(parser.getAttributeValue(null, "height")));
	}

	String attribute(XmlPullParser parser, String name) throws FolioReaderException {
		String value = parser.getAttributeValue(null, name);
		if (value == null) {
			// The message names the element and the attribute, for example "<article> lacks
			// folder".
			throw new FolioReaderException("<" + parser.getName() + "> lacks " + name);
		}
		return value;
	}
}
