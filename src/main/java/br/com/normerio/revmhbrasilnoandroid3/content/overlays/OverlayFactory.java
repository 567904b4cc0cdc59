/*
 * Turns a folio-model overlay into the view that renders it, choosing the view class by the
 * overlay's runtime type and passing each view the injected services it uses. contentForOverlay is
 * the dispatcher. Image overlays become an ImageOverlayView, wrapped in a CrossfadeOverlayView
 * when a thumbnail or PDF viewport layer exists. Hyperlink overlays are rewritten as a
 * ButtonOverlay with a click binding and rendered as a button, and other kinds go straight to
 * their view constructors. MultiStateOverlayView and StateView both receive this factory, so
 * nested content is built by the same instance.
 */
package br.com.normerio.revmhbrasilnoandroid3.content.overlays;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import br.com.normerio.revmhbrasilnoandroid3.MainApplication;
import br.com.normerio.revmhbrasilnoandroid3.R;
import br.com.normerio.revmhbrasilnoandroid3.analytics.overlays.OverlayTracker;
import br.com.normerio.revmhbrasilnoandroid3.content.LoadPriority;
import br.com.normerio.revmhbrasilnoandroid3.content.MediaPlaybackManager;
import br.com.normerio.revmhbrasilnoandroid3.content.RendererFactory;
import br.com.normerio.revmhbrasilnoandroid3.content.overlays.binding.OverlayBindingActionService;
import br.com.normerio.revmhbrasilnoandroid3.content.overlays.web.WebOverlayView;
import br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLog;
import br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLogCategory;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.Asset;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.AudioOverlay;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.ButtonOverlay;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.Dimension;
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
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.VideoOverlay;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.WebviewOverlay;
import br.com.normerio.revmhbrasilnoandroid3.folioview.controller.FolioViewUtils;
import br.com.normerio.revmhbrasilnoandroid3.folioview.model.FolioViewModel;
import br.com.normerio.revmhbrasilnoandroid3.image.BitmapFactory;
import br.com.normerio.revmhbrasilnoandroid3.instantviewing.InstantViewingUtils;
import br.com.normerio.revmhbrasilnoandroid3.model.Article;
import br.com.normerio.revmhbrasilnoandroid3.model.Orientation;
import br.com.normerio.revmhbrasilnoandroid3.pdf.PdfManager;
import br.com.normerio.revmhbrasilnoandroid3.signal.SignalFactory;
import br.com.normerio.revmhbrasilnoandroid3.utils.ActivityLifecycleService;
import br.com.normerio.revmhbrasilnoandroid3.utils.BitmapUtils;
import br.com.normerio.revmhbrasilnoandroid3.utils.MediaUtils;
import br.com.normerio.revmhbrasilnoandroid3.utils.concurrent.BackgroundExecutor;
import br.com.normerio.revmhbrasilnoandroid3.utils.concurrent.ThreadUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The injector sets every field after the no-argument constructor has run, so no field may be used
 * from a constructor or field initializer.
 */
@Singleton
public class OverlayFactory {

    /**
     * Package-private so the injection adapter in this package can assign them; each stays null
     * until injection completes.
     */
    @SuppressWarnings("unused")
    @Inject PdfManager _pdfManager;
    @Inject FolioViewModel _folioViewModel;
    @Inject ThreadUtils _threadUtils;
    @Inject SignalFactory _signalFactory;
    @Inject ActivityLifecycleService _activityLifecycleService;
    @Inject OverlayBindingActionService _bindingService;
    @Inject BitmapUtils _bitmapUtils;
    @Inject BackgroundExecutor _executor;
    @Inject MediaPlaybackManager _mediaManager;
    @Inject MediaUtils _mediaUtils;
    @Inject FolioViewUtils _folioViewUtils;
    @Inject RendererFactory _rendererFactory;
    @Inject BitmapFactory _bitmapFactory;
	@Inject InstantViewingUtils _instantViewingUtils;

    /**
     * Checks the runtime type in a fixed order, and the first matching instanceof wins. The result
     * is null when no branch matches, when the overlay itself is null, or when a helper returns
     * null, for example an image overlay with no asset or a hyperlink with no bounds in this
     * orientation. Callers must handle null.
     */
    public IOverlayView contentForOverlay(Context context, Article article, Overlay overlay,
                                          IOverlayDataStore store, Orientation orientation) {
        IOverlayView overlayView = null;

        if (overlay instanceof ImageOverlay) {
            overlayView = contentForImageOverlay(context, article, (ImageOverlay) overlay,
                                                 orientation);
        } else if (overlay instanceof HyperlinkOverlay) {
            overlayView = contentForHyperlinkOverlay(context, article, (HyperlinkOverlay) overlay,
                                                     store, orientation);
        } else if (overlay instanceof MultiStateOverlay) {
            overlayView = contentForContainerOverlay(context, article, (MultiStateOverlay) overlay,
                                                     store, orientation);
        } else if (overlay instanceof ButtonOverlay) {
            overlayView = contentForButtonOverlay(context, article, (ButtonOverlay) overlay, store,
                                                  orientation);
        } else if (overlay instanceof WebviewOverlay) {
            overlayView = new WebOverlayView(context, article, (WebviewOverlay) overlay, store,
                                             _activityLifecycleService, _signalFactory);
        } else if (overlay instanceof VideoOverlay) {
        	// Unlike the other branches, the video view gets the result of
        	// _folioViewModel.getOverlay(overlay, article) instead of the overlay passed in, so it
        	// works from whatever that model returns for this overlay and article.
        	overlayView = new VideoOverlayView(context, article, _folioViewModel.getOverlay(overlay, article), orientation, _bindingService, _activityLifecycleService, _signalFactory);
        } else if (overlay instanceof ScrollableFrameOverlay) {
            overlayView = new ScrollableFrameOverlayView(context, article, (ScrollableFrameOverlay) overlay, orientation, _signalFactory);
        } else if (overlay instanceof ImageSequenceOverlay) {
            overlayView = new ImageSequenceOverlayView(article, (ImageSequenceOverlay) overlay, context, orientation, _bitmapUtils, _activityLifecycleService);
        } else if (overlay instanceof ImagePanOverlay) {
            overlayView = new ImagePanOverlayView(context, article, (ImagePanOverlay) overlay, orientation,_signalFactory);
        } else if (overlay instanceof AudioOverlay) {
            overlayView = new AudioOverlayView(context, article, (AudioOverlay) overlay, orientation, _bindingService, _executor, _activityLifecycleService, _threadUtils, _mediaUtils, _mediaManager, _instantViewingUtils, _bitmapFactory, _bitmapUtils, _signalFactory);

        }

        return overlayView;
    }

    private IOverlayView contentForImageOverlay(Context context, Article article, ImageOverlay overlay,
                                                Orientation orientation) {

        IOverlayView content;

        Asset asset;
        Asset thumbnail;

        // Any orientation other than PORTRAIT, including null, selects the landscape asset and
        // thumbnail.
        if (orientation == Orientation.PORTRAIT) {
            asset = overlay.portraitAsset;
            thumbnail = overlay.portraitPdfThumbnail;
        } else {
            asset = overlay.landscapeAsset;
            thumbnail = overlay.landscapePdfThumbnail;
        }

        // A missing asset for this orientation is logged as a warning and yields null, which
        // contentForOverlay passes back unchanged.
        if (asset == null) {
            DpsLog.w(DpsLogCategory.OVERLAYS, "OverlayFactory.contentForImageOverlay asset is NULL for %s", orientation);
            content = null;
        } else {
            // True only for a PdfAsset. It chooses the renderers below and is passed negated as
            // the last ImageOverlayView argument, so a raster asset gets true there and a PDF
            // asset gets false.
            boolean isPdfSlow = asset instanceof PdfAsset;

            ImageOverlayView thumbnailView = null;
            if (thumbnail != null) {
                // The thumbnail layer always shows the thumbnail asset at OVERLAY_BACKGROUND
                // priority. Its renderer comes from the thumbnail when the main asset is a PDF,
                // but from the main asset otherwise.
                thumbnailView = new ImageOverlayView(context, article, overlay,
                        thumbnail, orientation,
                        isPdfSlow ? _rendererFactory.rendererForAsset(article, thumbnail) : _rendererFactory.rendererForAsset(article, asset),
                        LoadPriority.ContentType.OVERLAY_BACKGROUND,
                        _signalFactory,
                        !isPdfSlow);
            }

            // For a PDF, the main layer uses rendererForPdfAsset with flags true, false, and the
            // viewport layer below uses true, true. Any other asset uses the generic
            // rendererForAsset.
            content = new ImageOverlayView(context, article, overlay,
                    asset, orientation,
                    isPdfSlow ? _rendererFactory.rendererForPdfAsset(article, (PdfAsset) asset, true, false) :
                            _rendererFactory.rendererForAsset(article, asset),
                    LoadPriority.ContentType.OVERLAY,
                    _signalFactory,
                    !isPdfSlow);

            ImageOverlayView viewportView = null;
            // Only PDF assets get a viewport layer, loaded at OVERLAY_VIEWPORT priority. Because
            // isPdfSlow is true inside this branch, its last argument is always false.
            if (isPdfSlow) {

                viewportView = new ImageOverlayView(context, article, overlay,
                                                    asset, orientation,
                                                    _rendererFactory.rendererForPdfAsset(article, (PdfAsset) asset, true, true),
                                                    LoadPriority.ContentType.OVERLAY_VIEWPORT,
                                                    _signalFactory,
                                                    !isPdfSlow);
            }

            // The view is wrapped only when a second layer exists. A raster asset with no
            // thumbnail returns the bare ImageOverlayView. A raster with a thumbnail, or any PDF,
            // returns a CrossfadeOverlayView holding the thumbnail layer (possibly null), the main
            // layer and the viewport layer (possibly null).
            if (viewportView != null || thumbnailView != null) {
                content =
                        new CrossfadeOverlayView(context, LoadPriority.ContentType.OVERLAY, thumbnailView, content, viewportView, _signalFactory, article, overlay, -1);
            }

            // The description is set on the outermost view, so after wrapping it goes on the
            // crossfade view, not on the inner image layer.
            if (overlay.contentDescriptionForAutomation != null) {
                content.getView().setContentDescription(overlay.contentDescriptionForAutomation);
            }
        }

        return content;
    }

    private ButtonOverlayView contentForHyperlinkOverlay(Context context, Article article, HyperlinkOverlay overlay,
                                                         IOverlayDataStore dataStore, Orientation orientation) {
        ButtonOverlayView buttonOverlayView;

        Rect bounds;

        // As with images, anything but PORTRAIT selects the landscape bounds. Null bounds for this
        // orientation make the method return null.
        if (orientation == Orientation.PORTRAIT) {
            bounds = overlay.portraitBounds;
        } else {
            bounds = overlay.landscapeBounds;
        }

        if (bounds == null) {
            buttonOverlayView = null;
        } else {

            // The hyperlink becomes an equivalent button so it reuses the button's view, click
            // handling and state images. The button keeps the hyperlink's id and copies both
            // orientations' bounds, not only the pair chosen above.
            ButtonOverlay buttonOverlay = new ButtonOverlay(overlay.id);

            buttonOverlay.portraitBounds = overlay.portraitBounds;
            buttonOverlay.landscapeBounds = overlay.landscapeBounds;

            buttonOverlay.contentDescriptionForAutomation = overlay.contentDescriptionForAutomation;

            // One CLICK binding carries an OpenLinkAction built from the hyperlink's uri,
            // navigation-confirmation flag and open-in-application flag.
            OnEventOverlayBinding binding = new OnEventOverlayBinding(OnEventOverlayBinding.Type.CLICK);

            binding.action = new OpenLinkAction(overlay.uri,
                                                overlay.requestNavigationConfirmation,
                                                overlay.openInApplication);

            buttonOverlay.bindings.add(binding);

            // State images take their size from the current orientation's bounds but fill both the
            // portrait and landscape slots. For example, portrait bounds of 200 by 50 give a 200
            // by 50 up-state asset that is used in landscape too.
            if (overlay.upStateAssetUri != null) {
                RasterAsset asset = new RasterAsset(overlay.upStateAssetUri, new
                        Dimension(bounds.width(), bounds.height()));

                buttonOverlay.portraitNormalAsset = asset;
                buttonOverlay.landscapeNormalAsset = asset;
            }

            if (overlay.downStateAssetUri != null) {
                RasterAsset asset = new RasterAsset(overlay.downStateAssetUri,
                                                    new Dimension(bounds.width(), bounds.height()));

                buttonOverlay.portraitDownAsset = asset;
                buttonOverlay.landscapeDownAsset = asset;
            }

            // Bounds are non-null in this branch and contentForButtonOverlay always constructs a
            // view, so getTracker is called on a real object. That view's own tracking is then
            // switched off.
            buttonOverlayView = contentForButtonOverlay(context, article, buttonOverlay, dataStore, orientation);
            buttonOverlayView.getTracker().setOwnTrackingEnabled(false);
        }

        return buttonOverlayView;
    }

    /**
     * Every button view is built here, whether it comes from a ButtonOverlay or from a converted
     * hyperlink.
     */
    private ButtonOverlayView contentForButtonOverlay(Context context, Article article, ButtonOverlay overlay,
                                                      IOverlayDataStore store, Orientation orientation) {
        return new ButtonOverlayView(article, overlay, store, context, orientation, _bindingService, _rendererFactory, _signalFactory, _threadUtils, _bitmapUtils);
    }

    private MultiStateOverlayView contentForContainerOverlay(Context context, Article article, MultiStateOverlay overlay,
                                                             IOverlayDataStore dataStore, Orientation orientation) {
        // Each multi-state view gets a new PlaySlideshowTaskFactory but shares this factory
        // instance, which it can use to build its states.
        return new MultiStateOverlayView(article, overlay, dataStore, context, orientation, this, _activityLifecycleService, new MultiStateOverlayView.PlaySlideshowTaskFactory(), _signalFactory, _threadUtils, _bindingService);
    }

    /**
     * Builds a StateView for one state of a multi-state overlay. It uses the tracker the caller
     * supplies and passes this factory along.
     */
    StateView createStateView(Context context, Article article, MultiStateOverlay.State state, IOverlayDataStore dataStore,Orientation orientation, OverlayTracker tracker) {
        return new StateView(context, article, state, dataStore, orientation, this, _folioViewUtils, _threadUtils, tracker, _signalFactory);
    }
    
    /**
     * Uses the package name of MainApplication's static application context, not a caller's
     * context, to point the RemoteViews at the audio notification layout.
     */
    RemoteViews getViewForAudioNotification() {
    	return new RemoteViews(MainApplication.getAppContext().getPackageName(), R.layout.audio_service_notification_layout);
    }
    
    /**
     * Returns a new, unconfigured builder on each call, so the caller sets all notification
     * fields.
     */
    NotificationCompat.Builder getBuilderForAudioNotification(Context context) {
    	return new NotificationCompat.Builder(context);
    }
    
}
