// Stand-in for MPAndroidChart 3.0.x (not served): the touched point and where it is drawn.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;
    private final float y;
    private final float drawX;

    public Highlight(float x, float y, float drawX) {
        this.x = x;
        this.y = y;
        this.drawX = drawX;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getDrawX() {
        return drawX;
    }
}
