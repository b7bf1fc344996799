// Stand-in for the unserved BlurView library: only the members this app calls; it blurs nothing.
package eightbitlab.com.blurview;

/** Blur settings; each setter returns this facade for chaining. */
public class BlurViewFacade {
    private float mBlurRadius = 16f;
    private boolean mAutoUpdate = true;

    public BlurViewFacade setBlurRadius(float radius) {
        mBlurRadius = radius;
        return this;
    }

    public BlurViewFacade setBlurAutoUpdate(boolean enabled) {
        mAutoUpdate = enabled;
        return this;
    }
}
