/*
 * Creates media decode requests from a source's inner source value and the given image options,
 * reusing the cache and clock passed at construction.
 */
package unnamed;

public final class TransformFactory implements DataFactory {
    public final Cache cache;
    public final Clock clock;

    public TransformFactory(Cache cache, Clock clock) {
        this.cache = cache;
        this.clock = clock;
    }

    @Override
    public final DecodeRequest create(MediaSource mediaSource, ImageOptions imageOptions) {
        return new MediaDecodeRequest(mediaSource.source, imageOptions, this.cache, this.clock);
    }
}
