// Stand-in for MPAndroidChart's Highlight (not served on Maven Central): the chart entry a tap selected,
// as the body composition pie chart reports it (x = the entry's index, y = its value).
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final float x;
    private final float y;

    public Highlight(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
