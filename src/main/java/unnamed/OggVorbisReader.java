/*
 * Parses stream headers one packet at a time and builds up parser state across readHeaders calls.
 * The first call, when no StreamInfo exists, builds one from the packet bytes and publishes a
 * TrackFormat tagged "audio/ogg". A later packet whose type is 0x03 reads a seek table, rebuilds
 * StreamInfo with it and prepares a TableSeeker. The first 0xff packet records its position in
 * that seeker and hands the seeker to the caller. reset(true) drops this state so the cycle can
 * run again.
 */
package unnamed;

import java.util.Arrays;

public final class OggVorbisReader extends OggPacketReader {
    public StreamInfo streamState;
    public TableSeeker seekState;

    @Override
    public final void reset(boolean resetHeaders) {
        super.reset(resetHeaders);
        // Only a full reset clears the state, so the next readHeaders call takes the first-packet
        // branch again.
        if (resetHeaders) {
            streamState = null;
            seekState = null;
        }
    }

    @Override
    public final boolean readHeaders(BinaryInput bitArray, long position, AdMetadata setupData) {
        byte[] data = bitArray.data;
        StreamInfo state = this.streamState;
        if (state == null) {
            this.streamState = new StreamInfo(data, 17, (byte) 0x01);

            int offset = 9;
            int length = bitArray.limit;

            // The copy stops at the input's limit rather than the array length, so bytes beyond
            // the valid data in the backing array are left out.
            byte[] headerData = Arrays.copyOfRange(data, offset, length);

            TrackFormat metadata = this.streamState.buildFormat(headerData, null);

            TrackFormatBuilder builder = new TrackFormatBuilder(metadata);
            builder.setContainerMimeType("audio/ogg");

            setupData.format = new TrackFormat(builder);
            return true;
        } else if ((data[0] & 0x7f) == 0x03) {
            LongPair vorbisComments = InfoFormatter.readSeekTable(bitArray);

            // The earlier metadata is carried over unchanged, and every other field is copied from
            // the current state.
            MetadataList vorbisSetup = (MetadataList) state.metadata;

            StreamInfo updatedState = new StreamInfo(
                    state.minBlockSize,
                    state.maxBlockSize,
                    state.minFrameSize,
                    state.maxFrameSize,
                    state.sampleRate,
                    state.channels,
                    state.bitsPerSample,
                    state.totalSamples,
                    vorbisComments,
                    vorbisSetup
            );

            this.streamState = updatedState;

            TableSeeker seekContext = new TableSeeker();
            seekContext.streamInfo = updatedState;
            seekContext.seekTable = vorbisComments;
            // Both stay -1 until the first 0xff packet supplies the real offset.
            seekContext.firstFrameOffset = -1;
            seekContext.seekTarget = -1;

            this.seekState = seekContext;

            return true;
        } else if (data[0] == (byte) 0xff) {
            // First audio packet: the headers are complete
            TableSeeker seekContext = this.seekState;
            // If no 0x03 packet arrived first, there is no seeker and none is published.
            if (seekContext != null) {
                seekContext.firstFrameOffset = position;
                setupData.seeker = seekContext;
            }
            TrackFormat metadata = (TrackFormat) setupData.format;
            // getClass throws a NullPointerException if no format was published earlier.
            metadata.getClass();
            return false;
        } else {
            // Packets of any other type are ignored and give true, like the header branches; false
            // is returned only after the 0xff packet.
            return true;
        }
    }

    public OggVorbisReader(byte kind) {
        super(kind);
    }
}
