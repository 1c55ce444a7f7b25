/*
 * Declares a single-method callback interface that receives the Animator whose event fired.
 */
package com.anim.core;

import android.animation.Animator;

/** Holder of the animation callback type. */
public class AnimationHelper {
    /** Told when an animation event happens. */
    public interface Callback {
        void onAnimation(Animator animation);
    }
}
