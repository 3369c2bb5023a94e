/*
 * When the animation ends, clears the owner view's horizontal translation, then calls applyOffset
 * with the stored position, a zero offset and the stored visibility flag, so the final placement
 * comes from applyOffset alone.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorEndListener extends AnimatorListenerAdapter
{
    public final SlideController owner;
    public final boolean visible;
    public final int position;

    public AnimatorEndListener(SlideController owner, boolean visible, int position)
    {
        this.owner = owner;
        this.visible = visible;
        this.position = position;
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
        owner.view.setTranslationX(0);
        owner.applyOffset(position, 0, visible);
    }
}
