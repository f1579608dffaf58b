/*
 * A single injectable ValueAnimator, scoped as a singleton, that runs 300 ms with a strong
 * deceleration curve, so callers add their own update listener for each run.
 */
package com.lorrarel.explorer.ui.result_panel.sliding;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SearchBarAnimator extends ValueAnimator {

    @Inject
    public SearchBarAnimator(){
        setDuration(300);
        setInterpolator(new DecelerateInterpolator(2));
        addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Dropping listeners at end or cancel keeps an earlier target from receiving
                // values of the next run.
                removeAllUpdateListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                removeAllUpdateListeners();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

}
