/*
 * One-shot pre-draw listener: it waits until the owner has content, then unregisters itself and
 * resumes the continuation with that content.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class PreDrawContinuation implements ViewTreeObserver.OnPreDrawListener {
    public final PreDrawOwner owner;

    public final ViewTreeObserver observer;

    public final PendingContinuation continuation;

    public boolean resumed;

    public PreDrawContinuation(PreDrawOwner owner, ViewTreeObserver observer, PendingContinuation continuation) {
        this.owner = owner;
        this.observer = observer;
        this.continuation = continuation;
    }

    @Override
    public final boolean onPreDraw() {
        ContentScale2 content = owner.getContent();
        if (content != null) {
            // Removing a listener from a ViewTreeObserver that is no longer alive throws, so the
            // view's current observer is used instead.
            if (observer.isAlive()) {
                observer.removeOnPreDrawListener(this);
            } else {
                owner.view.getViewTreeObserver().removeOnPreDrawListener(this);
            }
            // resumed stops a second resumeWith if another pre-draw arrives before the removal
            // takes effect.
            if (!resumed) {
                resumed = true;
                continuation.resumeWith(content);
            }
        }
        return true;
    }
}
