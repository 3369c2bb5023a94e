/*
 * Immutable record of one media track group, holding per-track support values, per-track selection
 * flags, and whether adaptive selection is supported. Equality and hashing use the group, the
 * adaptive flag and both arrays. The constructor requires both arrays to match the group's length
 * and stores copies of them. The static keys are base-36 renderings of 0, 1, 3 and 4.
 */
package unnamed;

import java.util.Arrays;

public final class evb {
    public static final String FIELD_SUPPORTED = Integer.toString(1, 36);
    public static final String FIELD_ADAPTIVE = Integer.toString(3, 36);

     /**
      * True only when the caller asked for it and the group has more than one track; for example,
      * a one-track group always stores false.
      */
     public final boolean adaptiveSupported;
    public final int length;

     public final MediaTrackGroup group;

     public final int[] trackSupport;

    public final boolean[] trackSelected;

    public static final String FIELD_SELECTED = Integer.toString(4, 36);
    public static final String FIELD_TRACK_GROUP = Integer.toString(0, 36);

    public evb(MediaTrackGroup mediaTrackGroup, boolean adaptiveSupported, int[] trackSupport, boolean[] trackSelected) {
        int i = mediaTrackGroup.length;
        this.length = i;
        // Both arrays must have exactly the group's length. For example, a 3-track group with a
        // 2-element support array fails here, before the group or arrays are stored.
        Preconditions2.checkArgument(i == trackSupport.length && i == trackSelected.length);
        this.group = mediaTrackGroup;
        this.adaptiveSupported = adaptiveSupported && i > 1;
        // Copies are stored, so later changes to the caller's arrays can't alter this object's
        // equality or hash.
        this.trackSupport = (int[]) trackSupport.clone();
        this.trackSelected = (boolean[]) trackSelected.clone();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (evb.class != obj.getClass()) {
            return false;
        }
        evb trackGroup = (evb) obj;
        return this.adaptiveSupported == trackGroup.adaptiveSupported && this.group.equals(trackGroup.group) && Arrays.equals(this.trackSupport, trackGroup.trackSupport) && Arrays.equals(this.trackSelected, trackGroup.trackSelected);
    }

    @Override
    public final int hashCode() {
        int i;
        if (this.adaptiveSupported) {
            i = 1;
        } else {
            i = 0;
        }
        // Folds the group hash, the adaptive flag (1 or 0), the support array hash and the
        // selection array hash with multiplier 31. For example, group hash 2, adaptive true and
        // both array hashes 0 give ((2*31+1)*31+0)*31+0 = 60543.
        return (Arrays.hashCode(this.trackSelected) + ((Arrays.hashCode(this.trackSupport) + (((this.group.hashCode() * 31) + i) * 31)) * 31));
    }
}
