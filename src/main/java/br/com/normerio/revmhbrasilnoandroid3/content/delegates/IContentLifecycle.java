package br.com.normerio.revmhbrasilnoandroid3.content.delegates;

import br.com.normerio.revmhbrasilnoandroid3.content.IContent;
import br.com.normerio.revmhbrasilnoandroid3.signal.Signal;

/**
 * How ready a content is to be displayed, and who is told when that changes.
 */
public interface IContentLifecycle {

	/** Declared from least to most ready. */
	enum ReadyState {
		UNLOADED, LOADING, READY
	}

	ReadyState getReadyState();

	void addReadyToDisplayHandler(Signal.Handler<IContent> handler);

	void removeReadyToDisplayHandler(Signal.Handler<IContent> handler);
}
