/*
 * Sets selection to 1 when any of the three flags is true and to 0 otherwise; both switch branches
 * compute the same value, and codecInfos starts as null.
 */
package unnamed;

import android.media.MediaCodecInfo;

public final class CodecSelection {
    public MediaCodecInfo[] codecInfos;
    public final int selection;

    public CodecSelection(boolean first, boolean second, boolean third, byte kind) {
        switch (kind) {
            case 1:
                this.selection = (first || second || third) ? 1 : 0;
                return;
            default:
                this.selection = (first || second || third) ? 1 : 0;
                return;
        }
    }
}
