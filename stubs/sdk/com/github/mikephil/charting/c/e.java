// Stand-in for the MPAndroidChart chart renderer, which is not served: it draws the given lines plainly. Obfuscated names are kept as the app calls them.
package com.github.mikephil.charting.c;

/**
 * Value formatter: turns a drawn value into its label.
 */
public abstract class e {

    public abstract String a(float value);
}
