/*
 * Immutable snapshot of one back-gesture event: touch position, progress, swipe edge and frame
 * time. It can be built from a platform BackEvent or copied field by field from a
 * BackProgressEvent, and toString prints every field in a fixed order.
 */
package unnamed;

import android.os.Build;
import android.window.BackEvent;

public final class BackEventData {
    public final long frameTimeMillis;
    public final float progress;
    public final int swipeEdge;
    public final float touchX;
    public final float touchY;

    /**
     * Values are stored exactly as given, with no range checks on progress or swipe edge.
     */
    public BackEventData(float touchX, float touchY, float progress, int swipeEdge, long frameTimeMillis) {
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
        this.frameTimeMillis = frameTimeMillis;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BackEventCompat(touchX=");
        sb.append(this.touchX);
        sb.append(", touchY=");
        sb.append(this.touchY);
        sb.append(", progress=");
        sb.append(this.progress);
        sb.append(", swipeEdge=");
        sb.append(this.swipeEdge);
        sb.append(", frameTimeMillis=");
        return StringBuilderUtil.appendAndBuild(sb, this.frameTimeMillis, ')');
    }

    public BackEventData(BackEvent backEvent) {
        // getFrameTimeMillis exists only from API level 36, so on older platforms the frame time
        // is recorded as 0.
        this(backEvent.getTouchX(), backEvent.getTouchY(), backEvent.getProgress(), backEvent.getSwipeEdge(), Build.VERSION.SDK_INT >= 36 ? backEvent.getFrameTimeMillis() : 0L);
    }

    public BackEventData(BackProgressEvent backEventCompat) {
        this(backEventCompat.touchX, backEventCompat.touchY, backEventCompat.progress, backEventCompat.swipeEdge, backEventCompat.frameTimeMillis);
    }
}
