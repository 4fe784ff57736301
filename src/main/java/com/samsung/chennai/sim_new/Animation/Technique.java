package com.samsung.chennai.sim_new.Animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;

/**
 * Entry animations played on a view: FADE_IN fades it in, SLIDE_IN_RIGHT brings it in from the
 * right and SLIDE_IN_UP from below, each fading in as it comes.
 */
public enum Technique {
    FADE_IN {
        @Override
        Animator animatorFor(View view) {
            return ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
        }
    },
    SLIDE_IN_RIGHT {
        @Override
        Animator animatorFor(View view) {
            return slideIn(view, View.TRANSLATION_X, view.getWidth());
        }
    },
    SLIDE_IN_UP {
        @Override
        Animator animatorFor(View view) {
            return slideIn(view, View.TRANSLATION_Y, view.getHeight());
        }
    };

    private static final long DURATION = 1000;

    abstract Animator animatorFor(View view);

    private static Animator slideIn(View view, Property<View, Float> axis, float distance) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, axis, distance, 0f), FADE_IN.animatorFor(view));
        return set;
    }

    public void playOn(View view) {
        Animator animator = animatorFor(view);
        animator.setDuration(DURATION);
        animator.start();
    }
}
