/*
 * Holds one content's ready state and a signal. setReadyState stores a new state and dispatches
 * the owning content to the handlers added through addReadyToDisplayHandler, so handlers read the
 * state from the content they receive.
 */
package br.com.normerio.revmhbrasilnoandroid3.content.delegates;

import br.com.normerio.revmhbrasilnoandroid3.content.IContent;
import br.com.normerio.revmhbrasilnoandroid3.signal.Signal;
import br.com.normerio.revmhbrasilnoandroid3.signal.SignalFactory;

/**
 * The lifecycle a content keeps: a ready state whose every change is dispatched with the content.
 */
public class ContentLifecycle implements IContentLifecycle {

	private final IContent _content;
	private final Signal<IContent> _readyToDisplaySignal;
	/**
	 * Starts UNLOADED. It is volatile so a state set on one thread is seen by reads on another.
	 */
	private volatile ReadyState _readyState = ReadyState.UNLOADED;

	public ContentLifecycle(IContent content, SignalFactory signalFactory) {
		_content = content;
		_readyToDisplaySignal = signalFactory.createSignal();
	}

	@Override
	public ReadyState getReadyState() {
		return _readyState;
	}

	public void setReadyState(ReadyState readyState) {
		// Setting the same state again does nothing, so handlers run only on real changes. For
		// example, READY followed by READY dispatches once.
		if (_readyState != readyState) {
			_readyState = readyState;
			_readyToDisplaySignal.dispatch(_content);
		}
	}

	@Override
	public void addReadyToDisplayHandler(Signal.Handler<IContent> handler) {
		_readyToDisplaySignal.add(handler);
	}

	@Override
	public void removeReadyToDisplayHandler(Signal.Handler<IContent> handler) {
		_readyToDisplaySignal.remove(handler);
	}
}
