package br.com.normerio.revmhbrasilnoandroid3.folioview.model;

import br.com.normerio.revmhbrasilnoandroid3.foliomodel.Overlay;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.SupportedOrientations;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.VideoOverlay;
import br.com.normerio.revmhbrasilnoandroid3.model.Article;
import br.com.normerio.revmhbrasilnoandroid3.model.Folio;
import br.com.normerio.revmhbrasilnoandroid3.model.Orientation;
import br.com.normerio.revmhbrasilnoandroid3.signal.ChangeSignalMessage;
import br.com.normerio.revmhbrasilnoandroid3.signal.Signal;
import br.com.normerio.revmhbrasilnoandroid3.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * What the reader screen shows: the current folio and the orientation its view was built for.
 */
@Singleton
public class FolioViewModel {

	private final Signal<ChangeSignalMessage<Folio>> _currentFolioChangedSignal;
	private volatile Folio _currentFolio;
	private volatile Orientation _currentOrientation;

	@Inject
	public FolioViewModel(SignalFactory signalFactory) {
		_currentFolioChangedSignal = signalFactory.createSignal();
	}

	public Folio getCurrentFolio() {
		return _currentFolio;
	}

	/** Dispatches the change signal when the folio changes. */
	public void setCurrentFolio(Folio folio) {
		Folio old = _currentFolio;
		_currentFolio = folio;
		if (old != folio) {
			_currentFolioChangedSignal.dispatch(new ChangeSignalMessage<Folio>(old, folio));
		}
	}

	public Signal<ChangeSignalMessage<Folio>> getCurrentFolioChangedSignal() {
		return _currentFolioChangedSignal;
	}

	public Orientation getCurrentOrientation() {
		return _currentOrientation;
	}

	public void setCurrentOrientation(Orientation orientation) {
		_currentOrientation = orientation;
	}

	/** The current folio's orientations; NONE without a folio. */
	public SupportedOrientations getOrientationToRequest() {
		Folio folio = _currentFolio;
		return folio == null ? SupportedOrientations.NONE : folio.getSupportedOrientations();
	}

	/** The view model of a video overlay of the article. */
	public VideoOverlayViewModel getOverlay(Overlay overlay, Article article) {
		return new VideoOverlayViewModel((VideoOverlay) overlay);
	}
}
