package com.garlevel.miniframework;

/**
 * Receives the events of every control below the container it is set on.
 */
public interface EventManager {

	/**
	 * Called from inside pointerReleased or the toggle change, before touch handling returns.
	 */
	void event(Event event);
}
