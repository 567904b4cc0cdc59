package br.com.normerio.revmhbrasilnoandroid3.folioview.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * The reader's root: the current article in a vertical scroll, the table of contents in the left
 * drawer. While the drawer is closed, touches no child takes go on to the activity's gesture detector.
 */
public class FolioDrawerLayout extends DrawerLayout {

	private ScrollView _articleView;

	public FolioDrawerLayout(Context context) {
		super(context);
	}

	public ScrollView getArticleView() {
		return _articleView;
	}

	public void setArticleView(ScrollView articleView) {
		_articleView = articleView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return isDrawerOpen(Gravity.LEFT) && super.onTouchEvent(event);
	}
}
