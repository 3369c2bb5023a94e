/*
 * Wraps one image extractor chosen by formatType and forwards every StreamExtractor call to it.
 * Types 0 and 1 use a SingleImageExtractor and type 2 a ContainerImageExtractor. Each method
 * checks formatType again and casts the delegate to match the constructor's choice.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class ImageFormatExtractor implements StreamExtractor {

    public final byte formatType;
    public final StreamExtractor delegate;

    /**
     * Type 1 builds a single-image extractor with a PNG MIME type and type 2 the container
     * extractor. Every other value, including 0, gets a single-image extractor with a BMP MIME
     * type.
     */
    public ImageFormatExtractor(byte formatType) {
        this.formatType = formatType;
        switch (formatType) {
            case 1: {
                this.delegate = new SingleImageExtractor(35152, 2, "image/png");
                break;
            }
            case 2: {
                this.delegate = new ContainerImageExtractor();
                break;
            }
            default: {
                this.delegate = new SingleImageExtractor(16973, 2, "image/bmp");
                break;
            }
        }
    }

    /**
     * seek, sniff and read pass their arguments to the delegate unchanged.
     */
    @Override
    public final void seek(long position, long timeUs) {
        switch (formatType) {
            case 0, 1 -> ((SingleImageExtractor) this.delegate).seek(position, timeUs);

            default -> ((ContainerImageExtractor) this.delegate).seek(position, timeUs);
        }
    }

    @Override
    public final boolean sniff(StreamExtractorInput streamExtractorInput) {
        return switch (formatType) {
            case 0, 1 -> ((SingleImageExtractor) this.delegate).sniff(streamExtractorInput);

            default -> ((ContainerImageExtractor) this.delegate).sniff(streamExtractorInput);
        };
    }

    /**
     * The container extractor gets its output through a direct field assignment instead of an init
     * call.
     */
    @Override
    public final void init(StreamExtractorOutput output) {
        switch (formatType) {
            case 0, 1 -> ((SingleImageExtractor) this.delegate).init(output);

            default -> ((ContainerImageExtractor) this.delegate).output = output;
        }
    }

    @Override
    public final int read(StreamExtractorInput streamExtractorInput, SeekPositionHolder positionHolder) throws IOException {
        return switch (formatType) {
            case 0, 1 -> ((SingleImageExtractor) this.delegate).read(streamExtractorInput, positionHolder);

            default -> ((ContainerImageExtractor) this.delegate).read(streamExtractorInput, positionHolder);
        };
    }

    /**
     * Returns the same empty list for every format type.
     */
    @Override
    public final List getDetails() {
        return switch (formatType) {
            case 0 -> {
                ItemIterator emptyIterator = ImmutableSequence.EMPTY_ITERATOR;
                yield ImmutableItems.EMPTY;
            }

            case 1 -> {
                ItemIterator emptyIterator = ImmutableSequence.EMPTY_ITERATOR;
                yield ImmutableItems.EMPTY;
            }

            default -> {
                ItemIterator emptyIterator = ImmutableSequence.EMPTY_ITERATOR;
                yield ImmutableItems.EMPTY;
            }
        };
    }
}
