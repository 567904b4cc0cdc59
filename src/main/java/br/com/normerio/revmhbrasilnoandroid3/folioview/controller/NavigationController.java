package br.com.normerio.revmhbrasilnoandroid3.folioview.controller;

import android.content.Context;
import android.content.Intent;

import br.com.normerio.revmhbrasilnoandroid3.library.LibraryActivity;
import br.com.normerio.revmhbrasilnoandroid3.model.Folio;
import br.com.normerio.revmhbrasilnoandroid3.model.ScrollPosition;
import br.com.normerio.revmhbrasilnoandroid3.signal.Signal;
import br.com.normerio.revmhbrasilnoandroid3.signal.SignalFactory;
import br.com.normerio.revmhbrasilnoandroid3.utils.ModificationKey;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Where the reader is: the current folio and article (the folio's ScrollPosition follows it), and
 * the positions saved when navigating within the folio, to go back to.
 */
@Singleton
public class NavigationController {

	private final Context _context;
	private final SignalFactory _signalFactory;
	private final ModificationKey _key = new ModificationKey();
	private final Deque<Integer> _savedPositions = new ArrayDeque<Integer>();
	private Signal<Void> _newPositionSavedSignal;
	private Signal<Void> _navigatedBackSignal;
	private Signal<Integer> _currentArticleChangedSignal;
	private Folio _folio;
	private int _currentIndex;

	@Inject
	public NavigationController(Context context, SignalFactory signalFactory) {
		_context = context;
		_signalFactory = signalFactory;
	}

	/**
	 * Opens the folio at its scroll position (BEGINNING: the first article, the last for a
	 * right-bound folio), with no saved positions and fresh signals, so an earlier screen's
	 * handlers drop off.
	 */
	public void setCurrentFolio(Folio folio) {
		_folio = folio;
		_savedPositions.clear();
		_newPositionSavedSignal = _signalFactory.createSignal();
		_navigatedBackSignal = _signalFactory.createSignal();
		_currentArticleChangedSignal = _signalFactory.createSignal();
		ScrollPosition position = folio.getScrollPosition();
		_currentIndex = position.equals(ScrollPosition.BEGINNING)
				? (folio.isRightBinding() ? folio.getArticles().size() - 1 : 0) : position.getFocusIndex();
		if (_currentIndex >= 0) {
			folio.setScrollPosition(_key, new ScrollPosition(_currentIndex));
		}
	}

	public int getCurrentIndex() {
		return _currentIndex;
	}

	/** Moves to the article at index, if the folio has one there; savePosition saves the current one first. */
	public void goToArticle(int index, boolean savePosition) {
		if (index < 0 || index >= _folio.getArticles().size() || index == _currentIndex) {
			return;
		}
		if (savePosition) {
			_savedPositions.push(_currentIndex);
		}
		moveTo(index);
		if (savePosition) {
			_newPositionSavedSignal.dispatch(null);
		}
	}

	public boolean canGoToPreviousReadingPosition() {
		return !_savedPositions.isEmpty();
	}

	public void goToLastSavedPosition() {
		if (_savedPositions.isEmpty()) {
			return;
		}
		moveTo(_savedPositions.pop());
		_navigatedBackSignal.dispatch(null);
	}

	public void gotoLibrary() {
		_context.startActivity(new Intent(_context, LibraryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public Signal<Void> getNewPositionSavedSignal() {
		return _newPositionSavedSignal;
	}

	public Signal<Void> getNavigatedBackSignal() {
		return _navigatedBackSignal;
	}

	/** Dispatches the new current article's index. */
	public Signal<Integer> getCurrentArticleChangedSignal() {
		return _currentArticleChangedSignal;
	}

	private void moveTo(int index) {
		_currentIndex = index;
		_folio.setScrollPosition(_key, new ScrollPosition(index));
		_currentArticleChangedSignal.dispatch(index);
	}
}
