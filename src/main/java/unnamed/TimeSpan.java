/*
 * Value pair of duration and start, compared field by field. hashCode is 31 times the duration
 * hash plus the start hash, so equal spans hash alike. toString renders Worker(duration=…,
 * start=…) with duration first.
 */
package unnamed;

public final class TimeSpan
{
    public final long duration;
    public final long start;

    public TimeSpan(long duration, long start)
    {
        this.duration = duration;
        this.start = start;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof TimeSpan)) return false;
        TimeSpan other = (TimeSpan) o;
        if (duration != other.duration) return false;
        return start == other.start;
    }

    @Override
    public int hashCode()
    {
        int result = Long.hashCode(duration);
        return 31 * result + Long.hashCode(start);
    }

    @Override
    public String toString()
    {
        return HashUtils.finish(
                start,
                ")",
                ComposeErrors.startBuilder(duration, "Worker(duration=", ", start=")
        );
    }
}
