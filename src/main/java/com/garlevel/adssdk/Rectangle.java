package com.garlevel.adssdk;

/**
 * A house ad's click region, in pixels of the creative.
 */
public class Rectangle {
    private final int x;
    private final int y;
    private final int w;
    private final int h;

    /**
     * Values are kept as given; nothing checks that w and h are positive.
     */
    public Rectangle(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }
}
