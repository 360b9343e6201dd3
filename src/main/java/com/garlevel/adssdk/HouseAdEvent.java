package com.garlevel.adssdk;

/**
 * A click region of the house ad: its rectangle, the ARGB colour laid over it while pressed, and
 * its event, a URL to open or "close".
 */
public class HouseAdEvent {
    private final Rectangle rect;
    private final int color;
    private final String event;

    /**
     * color is the ARGB int from Color.parseColor, alpha included.
     */
    public HouseAdEvent(Rectangle rect, int color, String event) {
        this.rect = rect;
        this.color = color;
        this.event = event;
    }

    public Rectangle getRect() {
        return rect;
    }

    public int getColor() {
        return color;
    }

    public String getEvent() {
        return event;
    }
}
