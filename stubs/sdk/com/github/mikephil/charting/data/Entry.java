// Stand-in for the MPAndroidChart chart renderer, which is not served: it draws the given lines plainly. Obfuscated names are kept as the app calls them.
package com.github.mikephil.charting.data;

/**
 * One point of a data set.
 */
public class Entry {
    private final float x;
    private final float y;

    public Entry(float x, float y) {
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
