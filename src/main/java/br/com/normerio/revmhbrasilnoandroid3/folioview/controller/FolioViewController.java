/*
 * Builds and maintains the reader screen for one folio. A drawer layout holds a ScrollView for the
 * current article plus a left drawer listing the folio's article titles. It subscribes to
 * NavigationController's article-changed signal, and each change runs showArticle, which tears
 * down the previous article and, once the new one is parsed, builds its page column with
 * positioned overlays. Parse completion may arrive off the UI thread, so it is re-posted there and
 * ignored if the article is no longer current. onDestroy unsubscribes and clears the view.
 */
package br.com.normerio.revmhbrasilnoandroid3.folioview.controller;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import br.com.normerio.revmhbrasilnoandroid3.content.ContentFactory;
import br.com.normerio.revmhbrasilnoandroid3.content.ContentReadyHandler;
import br.com.normerio.revmhbrasilnoandroid3.content.IContent;
import br.com.normerio.revmhbrasilnoandroid3.content.delegates.IContentLifecycle.ReadyState;
import br.com.normerio.revmhbrasilnoandroid3.content.overlays.OverlayFactory;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.Overlay;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.Tile;
import br.com.normerio.revmhbrasilnoandroid3.folioview.view.FolioDrawerLayout;
import br.com.normerio.revmhbrasilnoandroid3.model.Article;
import br.com.normerio.revmhbrasilnoandroid3.model.Folio;
import br.com.normerio.revmhbrasilnoandroid3.model.Orientation;
import br.com.normerio.revmhbrasilnoandroid3.signal.Signal;
import br.com.normerio.revmhbrasilnoandroid3.utils.DeviceUtils;
import br.com.normerio.revmhbrasilnoandroid3.utils.concurrent.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's view: the current article's pages one under the other, its overlays at their
 * bounds, and the folio's articles in the left drawer. An article shows once it is parsed; it
 * follows NavigationController's current article.
 */
public class FolioViewController {

	private static final int DRAWER_WIDTH_DP = 240;

	private final Folio _folio;
	private final Context _context;
	private final ContentFactory _contentFactory;
	private final OverlayFactory _overlayFactory;
	private final NavigationController _navigationController;
	private final DeviceUtils _deviceUtils;
	private final ThreadUtils _threadUtils;
	private final FolioDrawerLayout _view;
	private final ScrollView _articleView;
	/**
	 * The article now shown, or null when the index is out of range or after onDestroy.
	 */
	private Article _article;
	/**
	 * Belongs to the article last built. It is switched off whenever another article is shown.
	 */
	private ContentReadyHandler _readyHandler;

	private final Signal.Handler<Integer> _articleChangedHandler = new Signal.Handler<Integer>() {
		@Override
		public void onDispatch(Integer index) {
			showArticle(index);
		}
	};

	/** The parse may finish on a background thread. */
	private final Signal.Handler<Article> _articleParsedHandler = new Signal.Handler<Article>() {
		@Override
		public void onDispatch(final Article article) {
			_threadUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Compares identity with the current article, because a parse that finishes
					// after the user has moved on must not replace the newer article's view.
					if (article == _article) {
						buildArticle(article);
					}
				}
			});
		}
	};

	FolioViewController(Folio folio, Context context, ContentFactory contentFactory, OverlayFactory overlayFactory,
			NavigationController navigationController, DeviceUtils deviceUtils, ThreadUtils threadUtils) {
		_folio = folio;
		_context = context;
		_contentFactory = contentFactory;
		_overlayFactory = overlayFactory;
		_navigationController = navigationController;
		_deviceUtils = deviceUtils;
		_threadUtils = threadUtils;

		_view = new FolioDrawerLayout(context);
		// FolioViewGestureListener scrolls it, so touches pass through to the activity.
		_articleView = new ScrollView(context) {
			@Override
			public boolean onInterceptTouchEvent(MotionEvent event) {
				return false;
			}

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				return false;
			}
		};
		_view.addView(_articleView, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		_view.setArticleView(_articleView);

		List<String> titles = new ArrayList<String>();
		for (Article article : folio.getArticles()) {
			titles.add(article.getTitle());
		}
		ListView toc = new ListView(context);
		toc.setBackgroundColor(Color.WHITE);
		toc.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, titles));
		toc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Saves the current position so the reader can go back. The resulting change
				// signal rebuilds the view through showArticle, and picking the article already
				// shown does nothing but close the drawer.
				_navigationController.goToArticle(position, true);
				_view.closeDrawer(Gravity.LEFT);
			}
		});
		// For example, a display density of 2.0 gives 240 × 2.0 = 480 pixels.
		int drawerWidth = (int) (DRAWER_WIDTH_DP * context.getResources().getDisplayMetrics().density);
		_view.addView(toc, new DrawerLayout.LayoutParams(drawerWidth, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));

		// The handler is subscribed before the first showArticle, so changes made after
		// construction are followed.
		navigationController.getCurrentArticleChangedSignal().add(_articleChangedHandler);
		showArticle(navigationController.getCurrentIndex());
	}

	public View getView() {
		return _view;
	}

	public void onDestroy() {
		_navigationController.getCurrentArticleChangedSignal().remove(_articleChangedHandler);
		// Passing -1 falls outside the article range, which detaches the parse handler, disables
		// the ready handler and empties the view without showing anything.
		showArticle(-1);
	}

	private void showArticle(int index) {
		if (_article != null) {
			// Detaching first stops a late parse of the old article from reaching this controller.
			_article.getParsedSignal().remove(_articleParsedHandler);
		}
		if (_readyHandler != null) {
			_readyHandler.setEnabled(false);
		}
		_articleView.removeAllViews();
		// Resets any pinch scale left from the previous article.
		_articleView.setScaleX(1f);
		_articleView.setScaleY(1f);
		List<Article> articles = _folio.getArticles();
		_article = index >= 0 && index < articles.size() ? articles.get(index) : null;
		if (_article != null) {
			// The handler is added before isParsed is checked, so a parse finishing in between
			// still reaches it. An article that is not parsed yet is built later by
			// _articleParsedHandler.
			_article.getParsedSignal().add(_articleParsedHandler);
			if (_article.isParsed()) {
				buildArticle(_article);
			}
		}
	}

	/** The pages in a column, the overlays over them at their bounds for the device's orientation. */
	private void buildArticle(Article article) {
		final FrameLayout frame = new FrameLayout(_context);
		LinearLayout pages = new LinearLayout(_context);
		pages.setOrientation(LinearLayout.VERTICAL);
		frame.addView(pages);
		List<IContent> pageContents = new ArrayList<IContent>();
		for (Tile tile : article.getTiles()) {
			IContent page = _contentFactory.contentForTile(article, tile, _context);
			// Tiles the factory cannot render are left out of both the column and the readiness
			// list.
			if (page != null) {
				pageContents.add(page);
				pages.addView(page.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
		Orientation orientation = _deviceUtils.getCurrentOrientation();
		for (Overlay overlay : article.getOverlays()) {
			// Any orientation other than PORTRAIT uses the landscape bounds.
			Rect bounds = orientation == Orientation.PORTRAIT ? overlay.portraitBounds : overlay.landscapeBounds;
			IContent overlayView = _overlayFactory.contentForOverlay(_context, article, overlay, null, orientation);
			// An overlay with no bounds for this orientation, or with no view from the factory, is
			// not shown.
			if (bounds != null && overlayView != null) {
				// Bounds (10, 20, 110, 70) give a 100×50 view placed 10 px from the left and 20 px
				// from the top of the frame.
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bounds.width(), bounds.height());
				params.leftMargin = bounds.left;
				params.topMargin = bounds.top;
				// shown while every page is ready
				overlayView.getView().setVisibility(View.INVISIBLE);
				frame.addView(overlayView.getView(), params);
			}
		}
		// The view is cleared again here, because this can run later from the parse handler, not
		// only straight from showArticle.
		_articleView.removeAllViews();
		_articleView.scrollTo(0, 0);
		_articleView.addView(frame);
		// Tracks only the page contents for readiness. When the handler shows or hides content, it
		// toggles the overlays together.
		_readyHandler = new ContentReadyHandler(article, pageContents, new ContentReadyHandler.ContentReadyListener() {
			@Override
			public void onShowContent(Object key) {
				setOverlaysVisibility(frame, View.VISIBLE);
			}

			@Override
			public void onHideContent(Object key) {
				setOverlaysVisibility(frame, View.INVISIBLE);
			}
		}, ReadyState.READY, _threadUtils);
	}

	/** The frame's children after the pages' column are the overlays. */
	private static void setOverlaysVisibility(ViewGroup frame, int visibility) {
		// Starts at 1 because the pages column was added to the frame first, at index 0. Every
		// later child is an overlay.
		for (int i = 1; i < frame.getChildCount(); i++) {
			frame.getChildAt(i).setVisibility(visibility);
		}
	}
}
