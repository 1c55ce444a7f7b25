/*
 * Implements the animation callback with an empty body; the constructor's adapter is not kept, so
 * callbacks do nothing.
 */
package app.library;

import android.animation.Animator;

import com.anim.core.AnimationHelper;

public class AnimatorEndListener implements AnimationHelper.Callback
{
    public AnimatorEndListener(FolderFragment.VideoAdapter adapter) {

    }

    @Override
    public void onAnimation(Animator animation) {

    }

}
