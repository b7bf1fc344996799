// Stand-in for the unserved BlurView library: only the members this app calls; it blurs nothing.
package eightbitlab.com.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A frame meant to show a blurred copy of what lies behind it; here its background stays as it is. */
public class BlurView extends FrameLayout {
    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts blurring the content of root behind this view; returns the settings. */
    public BlurViewFacade setupWith(ViewGroup root) {
        return new BlurViewFacade();
    }
}
