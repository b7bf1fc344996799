// Stand-in for the unserved MPAndroidChart library: only the members this app calls.
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

/** Holds the X and Y animation phases (0 to 1); a finished or absent animation leaves them at 1. */
public class ChartAnimator {
    /**
     * Each axis's animator calls the listener on every frame. MPAndroidChart attaches the listener
     * in animateXY only to the longer of the two animators.
     */
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    private final ValueAnimator.AnimatorUpdateListener mListener;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        mListener = listener;
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public void setPhaseX(float phase) {
        mPhaseX = phase;
    }

    public float getPhaseY() {
        return mPhaseY;
    }

    public void setPhaseY(float phase) {
        mPhaseY = phase;
    }

    public void animateX(int durationMillis, Easing.EasingFunction easing) {
        start(durationMillis, easing, true);
    }

    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingFunction easing) {
        start(durationMillisX, easing, true);
        start(durationMillisY, easing, false);
    }

    private void start(int durationMillis, Easing.EasingFunction easing, boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(0, durationMillis));
        if (easing != null) animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            float phase = (float) a.getAnimatedValue();
            if (x) mPhaseX = phase;
            else mPhaseY = phase;
            if (mListener != null) mListener.onAnimationUpdate(a);
        });
        animator.start();
    }
}
