/*
 * Describes an audio format together with the channel configurations it supports, reduced to a
 * highest channel count that equality and hashing also compare. One constructor derives that count
 * from a set of channel masks by counting the set bits in each mask. The other takes the count
 * directly and leaves the mask set null. A shared default profile for format 2 is built once at
 * class load, and the API level decides which constructor it uses.
 */
package unnamed;

import android.os.Build;

import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public final class AudioProfile2 {
    public static final AudioProfile2 DEFAULT_PROFILE;
    public final ImmutableSet channelMasks;
    public final int format;
    public final int maxChannelCount;

    static {
        AudioProfile2 profile;
        // On API 33 and newer the default lists the masks returned for channel counts 1 through 10
        // and derives its maximum from them; older levels record a count of 10 with no masks.
        if (Build.VERSION.SDK_INT >= 33) {
            SetBuilder builder = new SetBuilder(4);
            for (int i = 1; i <= 10; i++) {
                builder.add(AudioUtil.getChannelMask(i));
            }
            profile = new AudioProfile2(2, builder.build());
        } else {
            profile = new AudioProfile2(2, 10);
        }
        DEFAULT_PROFILE = profile;
    }

    public AudioProfile2(int format, Set set) {
        this.format = format;
        this.channelMasks = ImmutableSet.copyOf(set);
        Iterator it = this.channelMasks.unmodifiableIterator();
        int count = 0;
        while (it.hasNext()) {
            // The channel count of a mask is its number of set bits, so a mask of binary 1100
            // yields 2; an empty set leaves maxChannelCount at 0.
            count = Math.max(count, Integer.bitCount(((Integer) it.next()).intValue()));
        }
        this.maxChannelCount = count;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioProfile2)) {
            return false;
        }
        AudioProfile2 audioProfile = (AudioProfile2) obj;
        return this.format == audioProfile.format && this.maxChannelCount == audioProfile.maxChannelCount && Objects.equals(this.channelMasks, audioProfile.channelMasks);
    }

    @Override
    public final int hashCode() {
        int i = ((this.format * 31) + this.maxChannelCount) * 31;
        ImmutableSet immutableSet = this.channelMasks;
        // channelMasks is null for profiles made by the count-only constructor, and such a profile
        // adds 0 to the hash for it.
        return i + (immutableSet == null ? 0 : immutableSet.hashCode());
    }

    @Override
    public final String toString() {
        int format = this.format;
        int maxChannels = this.maxChannelCount;
        ImmutableSet immutableSet = this.channelMasks;
        StringBuilder sb = new StringBuilder("AudioProfile[format=");
        sb.append(format);
        sb.append(", maxChannelCount=");
        sb.append(maxChannels);
        sb.append(", channelMasks=");
        sb.append(immutableSet);
        sb.append("]");
        return sb.toString();
    }

    public AudioProfile2(int format, int maxChannelCount) {
        this.format = format;
        this.maxChannelCount = maxChannelCount;
        // A null mask set marks a profile known only by its count; equals uses Objects.equals, so
        // two such profiles with the same format and count compare equal.
        this.channelMasks = null;
    }
}
