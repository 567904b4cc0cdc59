/*
 * Turns a Tile of an Article into a view implementing IContent, choosing the kind of view by the
 * runtime type of the tile's content asset. contentForTile tests for raster, then PDF, then HTML
 * content, and passes the asset to one private builder per type. Raster and PDF content become a
 * CrossfadeView that layers an optional thumbnail view with the foreground asset view. HTML
 * content becomes an HtmlAssetView instead. Renderers come from the injected RendererFactory, and
 * the injected SignalFactory is passed to every view built; all collaborators arrive by field
 * injection after construction, so the builders depend on injection having finished.
 */
package br.com.normerio.revmhbrasilnoandroid3.content;

import android.content.Context;

import br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLog;
import br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLogCategory;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.HtmlAsset;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.PdfAsset;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.RasterAsset;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.Tile;
import br.com.normerio.revmhbrasilnoandroid3.folioview.controller.FolioViewUtils;
import br.com.normerio.revmhbrasilnoandroid3.folioview.model.FolioViewModel;
import br.com.normerio.revmhbrasilnoandroid3.image.BitmapFactory;
import br.com.normerio.revmhbrasilnoandroid3.model.Article;
import br.com.normerio.revmhbrasilnoandroid3.pdf.PdfManager;
import br.com.normerio.revmhbrasilnoandroid3.signal.SignalFactory;
import br.com.normerio.revmhbrasilnoandroid3.utils.ActivityLifecycleService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A factory that creates instances of IContent for the tiles of an Article
 */
@Singleton
public class ContentFactory {

    @Inject
    RendererFactory _rendererFactory;

    @Inject
    FolioViewUtils _folioViewUtils;

    @Inject
    BitmapFactory _bitmapFactory;

    @Inject
    PdfManager _pdfManager;

    @Inject
    FolioViewModel _folioViewModel;

    @Inject
    SignalFactory _signalFactory;

    @Inject
    ActivityLifecycleService _activityLifecycleService;

    @Inject
    public ContentFactory() {
        super();
    }

    /**
     * Returns null when the tile is null or its content is none of the three handled asset types;
     * the caller must allow for that.
     */
    public IContent contentForTile(Article article, Tile tile, Context context) {
        IContent result = null;

        if (tile != null) {
            RasterAsset browseThumbnail = null;
            // A browse thumbnail that is not a RasterAsset is treated the same as no thumbnail at
            // all.
            if (tile.browseThumbnail instanceof RasterAsset) {
                browseThumbnail = (RasterAsset) tile.browseThumbnail;
            }


            if (tile.content instanceof RasterAsset) {
                result = contentForRasterAsset(article, (RasterAsset) tile.content, browseThumbnail, context);

            } else if ( tile.content instanceof PdfAsset) {
                result = contentForPdfAsset(article, (PdfAsset) tile.content, browseThumbnail, context);

            } else if (tile.content instanceof HtmlAsset) {
                result = contentForHtmlAsset(article, (HtmlAsset) tile.content, browseThumbnail, context);
            }
        }

        return result;
    }

    /**
     * With no thumbnail the CrossfadeView gets a null background view, and the third view slot is
     * always null here, so raster content has no viewport layer.
     */
    private CrossfadeView contentForRasterAsset(Article article, RasterAsset asset, RasterAsset thumbnail, Context context) {
        AssetView thumbnailView = null;
        if (thumbnail != null) {
            // The thumbnail is the view we show in the background.
            thumbnailView = new AssetView(context,
                                          thumbnail,
                                          _rendererFactory.rendererForAsset(article, thumbnail),
                                          LoadPriority.ContentType.TILE_BACKGROUND,
                                          _signalFactory);

        }

        // The foreground view gets its own renderer from the same factory call as the thumbnail,
        // and the TILE_FOREGROUND type separates it from the TILE_BACKGROUND thumbnail.
        AssetView assetView = new AssetView(context,
                                            asset,
                                            _rendererFactory.rendererForAsset(article, asset),
                                            LoadPriority.ContentType.TILE_FOREGROUND,
                                            _signalFactory);

        // The crossfade container itself is tagged TILE_BACKGROUND, not TILE_FOREGROUND like the
        // asset it contains.
        return new CrossfadeView(context,
                                 LoadPriority.ContentType.TILE_BACKGROUND,
                                 thumbnailView,
                                 assetView,
                                 null,
                                 _signalFactory,
                                 -1);
    }

    private CrossfadeView contentForPdfAsset(Article article, PdfAsset asset, RasterAsset thumbnail, Context context) {
        // The conditional keeps a missing thumbnail from being dereferenced when its URI is
        // logged.
        DpsLog.d(DpsLogCategory.FOLIO_VIEW, "%s -- %s", asset.uri.toString(),
                thumbnail == null ? null : thumbnail.uri.toString());

        AssetView thumbnailView = null;
        if (thumbnail != null) {
            thumbnailView = new AssetView(context,
                                          thumbnail,
                                          _rendererFactory.rendererForAsset(article, thumbnail),
                                          LoadPriority.ContentType.TILE_BACKGROUND,
                                          _signalFactory);
        }
        
        // The same PDF asset is wrapped in two views whose renderers differ only in the last flag
        // (false, false here and false, true below). The second view is tagged TILE_VIEWPORT and
        // fills the third CrossfadeView slot that raster content leaves null.
        AssetView assetView = new AssetView(context,
                                            asset,
                                            _rendererFactory.rendererForPdfAsset(article, asset, false, false),
                                            LoadPriority.ContentType.TILE_FOREGROUND,
                                            _signalFactory);

        AssetView viewport = new AssetView(context,
        		asset,
        		_rendererFactory.rendererForPdfAsset(article, asset, false, true),
				LoadPriority.ContentType.TILE_VIEWPORT,
				_signalFactory);

        return new CrossfadeView(context,
                LoadPriority.ContentType.TILE_BACKGROUND,
                thumbnailView,
                assetView,
				viewport, 
                _signalFactory,
                -1);
    }

    /**
     * The thumbnail parameter is ignored for HTML content. Instead, the view gets the anchor
     * returned by getAndResetNamedAnchor, the article's trust flag and ActivityLifecycleService,
     * which no other builder uses.
     */
    private IContent contentForHtmlAsset(Article article, HtmlAsset asset, RasterAsset thumbnail, Context context) {
        DpsLog.v(DpsLogCategory.HTML, "contentForHtmlAsset");
        return new HtmlAssetView(context,
                asset,
                LoadPriority.ContentType.TILE_FOREGROUND,
                article.getAndResetNamedAnchor(),
                article.isTrustedContent(),
                _signalFactory,
                _activityLifecycleService);
    }

}
