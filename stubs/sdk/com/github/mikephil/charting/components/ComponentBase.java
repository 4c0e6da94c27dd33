// Stand-in for the MPAndroidChart chart renderer, which is not served: it draws the given lines plainly. Obfuscated names are kept as the app calls them.
package com.github.mikephil.charting.components;

/**
 * An axis or the legend of a chart. The stand-in chart draws neither; it keeps the two switches.
 */
public class ComponentBase {
    private boolean drawGridLines = true;
    private boolean enabled = true;

    /** Whether grid lines are drawn. */
    public void a(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    /** Whether the component is shown. */
    public void b(boolean enabled) {
        this.enabled = enabled;
    }
}
