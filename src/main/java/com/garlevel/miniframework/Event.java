package com.garlevel.miniframework;

/**
 * What a control raised: ACTION (4) for a tap, TOGGLE (2) when a ToggleIconControl changes state.
 */
public class Event {

	public static final int TOGGLE = 2;
	public static final int ACTION = 4;

	private final int eventId;
	private final Control source;

	Event(int eventId, Control source) {
		this.eventId = eventId;
		this.source = source;
	}

	public int getEventId() {
		return eventId;
	}

	/**
	 * The control that raised the event, not the container that holds the manager.
	 */
	public Control getSource() {
		return source;
	}
}
