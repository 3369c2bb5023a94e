/*
 * Holds an ordered list of slow-motion segments as a metadata entry, rejecting lists whose
 * segments overlap, and compares and hashes by list contents.
 */
package unnamed;

import java.util.ArrayList;

public final class SlowMotionSegments implements MetadataEntry
{
    public final ArrayList segments;

    public SlowMotionSegments( ArrayList arrayList )
    {
        this.segments = arrayList;
        // Segments must not overlap: each one starts no earlier than the previous one ends
        boolean ordered = true;
        boolean hasSegments = !arrayList.isEmpty();
        if ( hasSegments )
        {
            // Each later segment's segmentStartTimeMs is compared with the previous segment's
            // totalSumOfBoth; with the first at totalSumOfBoth 100, a second starting at 100
            // passes and one starting at 90 fails. Empty and single-item lists pass.
            long totalSum = (( SlowMotionSegment ) arrayList.get( 0 )).totalSumOfBoth;
            for ( int i = 1; i < arrayList.size(); i++ )
            {
                  if ( (( SlowMotionSegment ) arrayList.get( i )).segmentStartTimeMs < totalSum )
                {
                    ordered = false;
                    break;
                }
                totalSum = (( SlowMotionSegment ) arrayList.get( i )).totalSumOfBoth;
            }
        }
          Preconditions2.checkArgument( ordered );
    }

    @Override
    public final boolean equals( Object obj )
    {
        if ( this == obj )
        {
            return true;
        }
        if ( obj == null )
        {
            return false;
        }
        Class clazz = obj.getClass();
        if ( SlowMotionSegments.class != clazz )
        {
            return false;
        }
        // Equality and hashCode both delegate to the list, so they stay consistent with each
        // other.
        if ( !this.segments.equals(( (SlowMotionSegments) obj).segments) )
        {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode()
    {
        return this.segments.hashCode();
    }

    @Override
    public final String toString()
    {
        return "SlowMotion: segments=" + this.segments;
    }
}
