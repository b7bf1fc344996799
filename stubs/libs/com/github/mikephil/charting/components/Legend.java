// Stand-in for the unserved MPAndroidChart library: only the members this app calls.
package com.github.mikephil.charting.components;

/**
 * Offsets stay 5 and 5 here; the library's Legend sets 5 dp and 3 dp.
 */
public class Legend extends ComponentBase {
    public enum LegendOrientation {
        HORIZONTAL,
        VERTICAL
    }

    private boolean mWordWrapEnabled = false;
    private LegendOrientation mOrientation = LegendOrientation.HORIZONTAL;

    public boolean isWordWrapEnabled() {
        return mWordWrapEnabled;
    }

    public void setWordWrapEnabled(boolean enabled) {
        mWordWrapEnabled = enabled;
    }

    public LegendOrientation getOrientation() {
        return mOrientation;
    }

    public void setOrientation(LegendOrientation orientation) {
        mOrientation = orientation;
    }
}
