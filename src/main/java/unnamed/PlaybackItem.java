/*
 * Fixed holder for a media item, a duration and a source, which it returns unchanged from its
 * overrides d, h and k0.
 */
package unnamed;

public final class PlaybackItem extends st9 {
    public final BodyMediaType mediaItem;
    public final long durationUs;
    public final ys0 source;

    public PlaybackItem(BodyMediaType mediaItem, long durationUs, ys0 source) {
        this.mediaItem = mediaItem;
        this.durationUs = durationUs;
        this.source = source;
    }

    @Override
    public final long d() {
        return durationUs;
    }

    @Override
    public final BodyMediaType h() {
        return mediaItem;
    }

    @Override
    public final OkioSource k0() {
        return this.source;
    }
}
