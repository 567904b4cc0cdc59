/*
 * An image view that renders its asset off the UI thread and then shows the result. The
 * constructor marks the lifecycle LOADING, hands renderer.render to the background executor, and
 * posts the bitmap back to the UI thread. There the image is set and the state becomes READY, or
 * UNLOADED when the renderer threw or returned null.
 */
package br.com.normerio.revmhbrasilnoandroid3.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import br.com.normerio.revmhbrasilnoandroid3.MainApplication;
import br.com.normerio.revmhbrasilnoandroid3.content.delegates.ContentLifecycle;
import br.com.normerio.revmhbrasilnoandroid3.content.delegates.IContentLifecycle;
import br.com.normerio.revmhbrasilnoandroid3.content.delegates.IContentLifecycle.ReadyState;
import br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLog;
import br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLogCategory;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.Asset;
import br.com.normerio.revmhbrasilnoandroid3.signal.SignalFactory;
import br.com.normerio.revmhbrasilnoandroid3.utils.concurrent.BackgroundExecutor;
import br.com.normerio.revmhbrasilnoandroid3.utils.concurrent.ThreadUtils;

import dagger.ObjectGraph;

/**
 * Shows the bitmap its renderer makes from an asset. The bitmap is made on the background
 * executor; once it is shown the view is READY (UNLOADED again if rendering fails).
 */
public class AssetView extends ImageView implements IContent {

	protected final ContentLifecycle _lifecycle;

	public AssetView(Context context, final Asset asset, final IAssetRenderer renderer, LoadPriority.ContentType contentType,
			SignalFactory signalFactory) {
		super(context);
		setScaleType(ScaleType.FIT_XY);
		_lifecycle = new ContentLifecycle(this, signalFactory);
		// Set before the task starts so listeners see LOADING even if rendering is quick. The
		// later change always dispatches, because LOADING differs from both READY and UNLOADED.
		_lifecycle.setReadyState(ReadyState.LOADING);
		ObjectGraph graph = MainApplication.getApplication().getApplicationGraph();
		final ThreadUtils threadUtils = graph.get(ThreadUtils.class);
		graph.get(BackgroundExecutor.class).execute(() -> {
			Bitmap bitmap = null;
			try {
				bitmap = renderer.render();
			} catch (Exception e) {
				// Any exception is logged and leaves bitmap null, which the UI step below treats
				// as a failure.
				DpsLog.e(DpsLogCategory.FOLIO_VIEW, e, "Cannot render %s", asset.uri);
			}
			// A final copy is needed to capture the value in the UI-thread lambda.
			final Bitmap result = bitmap;
			// View and lifecycle changes happen on the UI thread. A null result clears the image.
			threadUtils.runOnUiThread(() -> {
				setImageBitmap(result);
				_lifecycle.setReadyState(result != null ? ReadyState.READY : ReadyState.UNLOADED);
			});
		});
	}

	@Override
	public IContentLifecycle getLifecycleDelegate() {
		return _lifecycle;
	}

	@Override
	public View getView() {
		return this;
	}
}
