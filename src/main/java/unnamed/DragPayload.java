/*
 * Accessors for content data: clip, flags, source and the wrapped platform ContentInfo.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public interface DragPayload {

    ClipData getClip();

    int getFlags();

    int getSource();

    ContentInfo getWrapped();
}
