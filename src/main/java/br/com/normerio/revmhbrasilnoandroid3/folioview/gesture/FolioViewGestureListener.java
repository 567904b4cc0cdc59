package br.com.normerio.revmhbrasilnoandroid3.folioview.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ScrollView;

import br.com.normerio.revmhbrasilnoandroid3.folioview.controller.NavigationController;
import br.com.normerio.revmhbrasilnoandroid3.folioview.view.FolioDrawerLayout;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The reader's gestures: a scroll moves through the current article, a horizontal fling pages to
 * the next or previous article, a pinch scales the article and a confirmed single tap goes to
 * the unhandled-tap listener (the activity's).
 */
@Singleton
public class FolioViewGestureListener extends GestureDetector.SimpleOnGestureListener
		implements ScaleGestureDetector.OnScaleGestureListener {

	private static final float MAX_SCALE = 3f;

	private final NavigationController _navigationController;
	private FolioDrawerLayout _root;
	private GestureDetector.OnDoubleTapListener _unhandledListener;
	private boolean _scrolled;

	@Inject
	public FolioViewGestureListener(NavigationController navigationController) {
		_navigationController = navigationController;
	}

	public void setRoot(FolioDrawerLayout root) {
		_root = root;
	}

	public void setUnhandledOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
		_unhandledListener = listener;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		ScrollView article = articleView();
		if (article == null) {
			return false;
		}
		article.scrollBy(0, (int) distanceY);
		_scrolled = true;
		return true;
	}

	/** A fling to the left shows the article to the right (the next one), and back. */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (_root == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
			return false;
		}
		_navigationController.goToArticle(_navigationController.getCurrentIndex() + (velocityX < 0 ? 1 : -1), false);
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return _unhandledListener != null && _unhandledListener.onSingleTapConfirmed(e);
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return articleView() != null;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		ScrollView article = articleView();
		float scale = Math.max(1f, Math.min(MAX_SCALE, article.getScaleX() * detector.getScaleFactor()));
		article.setScaleX(scale);
		article.setScaleY(scale);
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	/** Ends a gesture; true when it scrolled the article. */
	public boolean onUp(MotionEvent e) {
		boolean scrolled = _scrolled;
		_scrolled = false;
		return scrolled;
	}

	private ScrollView articleView() {
		return _root == null ? null : _root.getArticleView();
	}
}
