package br.com.normerio.revmhbrasilnoandroid3.signal;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Makes the signals that models and views expose.
 */
@Singleton
public class SignalFactory {

	@Inject
	public SignalFactory() {
	}

	public <T> Signal<T> createSignal() {
		return new Signal<T>();
	}
}
