/*
 * A frame layout that stacks up to three contents and switches their visibility as the middle
 * one's ready state changes. A handler on the content's ready signal fades the content in when
 * READY and hides the thumbnail after the fade; otherwise it hides the content and shows the
 * thumbnail. The same handler copies the content's state into this view's lifecycle. The viewport
 * gets its own handler that shows it only while READY, and both handlers also run once at
 * construction so the layers start in step.
 */
package br.com.normerio.revmhbrasilnoandroid3.content;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import br.com.normerio.revmhbrasilnoandroid3.content.delegates.ContentLifecycle;
import br.com.normerio.revmhbrasilnoandroid3.content.delegates.IContentLifecycle;
import br.com.normerio.revmhbrasilnoandroid3.content.delegates.IContentLifecycle.ReadyState;
import br.com.normerio.revmhbrasilnoandroid3.signal.Signal;
import br.com.normerio.revmhbrasilnoandroid3.signal.SignalFactory;

/**
 * Stacks a thumbnail, a content and a viewport layer (thumbnail and viewport optional). The
 * thumbnail shows until the content is ready, then the content fades in over fadeMillis
 * (negative: the platform's short animation time); the viewport shows while it is ready. The
 * view is as ready as its content.
 */
public class CrossfadeView extends FrameLayout implements IContent {

	protected final ContentLifecycle _lifecycle;

	public CrossfadeView(Context context, LoadPriority.ContentType contentType, final IContent thumbnail, final IContent content,
			final IContent viewport, SignalFactory signalFactory, int fadeMillis) {
		super(context);
		_lifecycle = new ContentLifecycle(this, signalFactory);
		// For example, fadeMillis -1 uses config_shortAnimTime, and 0 makes the fade instant.
		final long fade = fadeMillis < 0 ? getResources().getInteger(android.R.integer.config_shortAnimTime) : fadeMillis;
		// The order of adding sets the stacking: thumbnail at the bottom, viewport on top. Null
		// layers are skipped.
		for (IContent layer : new IContent[] { thumbnail, content, viewport }) {
			if (layer != null) {
				addView(layer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			}
		}
		Signal.Handler<IContent> showContent = data -> {
			View view = data.getView();
			if (isReady(data)) {
				view.setAlpha(0);
				view.setVisibility(VISIBLE);
				view.animate().alpha(1).setDuration(fade).withEndAction(() -> {
					// Checks the state again when the fade ends, since the content may have left
					// READY meanwhile. In that case the thumbnail stays visible.
					if (thumbnail != null && isReady(data)) {
						thumbnail.getView().setVisibility(INVISIBLE);
					}
				});
			} else {
				// Hiding instead of removing keeps the content in the layout, so a later READY can
				// fade it back in.
				view.setVisibility(INVISIBLE);
				if (thumbnail != null) {
					thumbnail.getView().setVisibility(VISIBLE);
				}
			}
			// This view mirrors the content, so its own handlers get a dispatch whenever the
			// content's state actually changes.
			_lifecycle.setReadyState(data.getLifecycleDelegate().getReadyState());
		};
		content.getLifecycleDelegate().addReadyToDisplayHandler(showContent);
		// Run once by hand because the content may already be LOADING or READY before the handler
		// was added. The content must therefore be non-null.
		showContent.onDispatch(content);
		if (viewport != null) {
			// The viewport is not faded; it just appears or disappears with its own state.
			Signal.Handler<IContent> showViewport = data -> data.getView().setVisibility(isReady(data) ? VISIBLE : INVISIBLE);
			viewport.getLifecycleDelegate().addReadyToDisplayHandler(showViewport);
			showViewport.onDispatch(viewport);
		}
	}

	private static boolean isReady(IContent content) {
		return content.getLifecycleDelegate().getReadyState() == ReadyState.READY;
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
