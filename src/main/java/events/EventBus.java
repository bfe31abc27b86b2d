package events;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentMap;

public abstract class EventBus {

	private ConcurrentMap listeners;

	{
		listeners = new ConcurrentHashMap();
	}

	/**
	 * Emit an event and trigger all the listeners
	 * 
	 * @param event the string representing the event
	 * @param args the args associated w/ the call back
	 */
	public EventBus emit(String event, Object... args) {
		ConcurrentLinkedQueue<Listener> _listeners = (ConcurrentLinkedQueue<Listener>) listeners.get(event);
		if (_listeners != null) {
			for (Iterator<Listener> i = _listeners.iterator(); i.hasNext();) {
				Listener listener = i.next();
				listener.call(args);
			}
		}
		return this;
	}

	/**
	 * Remove all events and listener. Use wisely :-)
	 */
	public EventBus removeAll() {
		listeners.clear();
		return this;
	}

	/**
	 * Remove all listeners for a specific event. Use wisely
	 */
	public EventBus removeEvent(String event) {
		listeners.remove(event);
		return this;
	}

	/**
	 * Remove a specific listener for a specific event. Use wisely
	 */
	public EventBus removeListener(String event, Listener listener) {
		ConcurrentLinkedQueue<Listener> _listeners = (ConcurrentLinkedQueue<Listener>) listeners.get(event);
		if (_listeners != null) {
			for (Iterator<Listener> i = _listeners.iterator(); i.hasNext();) {
				Listener _listener = i.next();
				if (matches(_listener, listener)) {
					i.remove();
					break;
				}
			}
		}
		return this;
	}

	/**
	 * Add a listener for a specific event
	 */
	public EventBus addListener(String event, Listener listener) {
		ConcurrentLinkedQueue<Listener> _listeners = (ConcurrentLinkedQueue<Listener>) listeners.get(event);
		if (_listeners == null) {
			ConcurrentLinkedQueue<Listener> newListeners = new ConcurrentLinkedQueue();
			_listeners = (ConcurrentLinkedQueue<Listener>) listeners.putIfAbsent(event, newListeners);
			if (_listeners == null) {
				_listeners = newListeners;
			}
		}
		_listeners.add(listener);
		return this;
	}

	/**
	 * Add a one time listener for a specific event
	 */
	public EventBus once(String event, Listener listener) {
		addListener(event, new OnceListener(event, listener));
		return this;
	}

	private static boolean matches(Listener l1, Listener l2) {
		if (l1.equals(l2)) {
			return true;
		}else if (l1 instanceof OnceListener) {
			return Objects.equals(((OnceListener)l1).listener, l2);
		}else {
			return false;
		}
	}

	private class OnceListener implements Listener {

		public final String event;
		public final Listener listener;

		public OnceListener(String event, Listener listener) {
			this.event = event;
			this.listener = listener;
		}

		@Override
		public void call(Object... args) {
			removeListener(event, this);
			listener.call(args);
		}

	}

	/**
	 * The listener interface for receiving events.
	 */
	public static interface Listener {
		/**
		 * The method is called when the event occurs.
		 */
		public void call(Object... args);
	}

}
