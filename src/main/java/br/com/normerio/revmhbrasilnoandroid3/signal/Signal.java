package br.com.normerio.revmhbrasilnoandroid3.signal;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A list of handlers that a dispatch calls in the order they were added. A handler added with
 * addOnce is removed before it is called.
 */
public class Signal<T> {

	public interface Handler<T> {
		public void onDispatch(T value);
	}

	private final CopyOnWriteArrayList<Handler<T>> _handlers = new CopyOnWriteArrayList<Handler<T>>();
	private final Set<Handler<T>> _once = ConcurrentHashMap.newKeySet();

	public void add(Handler<T> handler) {
		_handlers.addIfAbsent(handler);
	}

	public void addOnce(Handler<T> handler) {
		_once.add(handler);
		add(handler);
	}

	public void remove(Handler<T> handler) {
		_handlers.remove(handler);
		_once.remove(handler);
	}

	public void dispatch(T value) {
		for (Handler<T> handler : _handlers) {
			if (_once.remove(handler)) {
				_handlers.remove(handler);
			} else if (!_handlers.contains(handler)) {
				continue;
			}
			handler.onDispatch(value);
		}
	}
}
