/*
 * Serializable limits for video fallback: maximum width, height and bitrate, with 1920, 1080 and
 * 8000000 as the defaults held in DEFAULT. The four-argument constructor serves deserialization
 * and rejects input that lacks any of the three fields. equals, hashCode and toString all use the
 * same three fields.
 */
package unnamed;

@Serializable2
public final class VideoFallbackConfig {
    public static final VideoFallbackCompanion Companion;
    public static final VideoFallbackConfig DEFAULT;
    public final int maxBitrate;
    public final int maxHeight;
    public final int maxWidth;

    static {
        Companion = new VideoFallbackCompanion();
        VideoFallbackConfig videoFallbackConfig = new VideoFallbackConfig();
        DEFAULT = videoFallbackConfig;
    }

    public VideoFallbackConfig(int seen, int maxWidth, int maxHeight, int maxBitrate) {
        // seen is a presence bitmask in which all three low bits must be set; e.g. seen 5 (binary
        // 101) leaves bit 1 unset and is reported as missing before the throw.
        if (7 != (seen & 7)) {
            MissingFieldHelper.reportMissing(seen, 7, VideoFallbackConfigSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.maxBitrate = maxBitrate;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoFallbackConfig)) {
            return false;
        }
        VideoFallbackConfig videoFallbackConfig = (VideoFallbackConfig) obj;
        if (this.maxWidth != videoFallbackConfig.maxWidth) {
            return false;
        }
        if (this.maxHeight != videoFallbackConfig.maxHeight) {
            return false;
        }
        return this.maxBitrate == videoFallbackConfig.maxBitrate;
    }

    @Override
    public final int hashCode() {
        // Combines the same three fields that equals compares, so equal configs hash alike.
        return Integer.hashCode(this.maxBitrate) + IntHashUtils.combine(this.maxHeight, Integer.hashCode(this.maxWidth) * 31, 31);
    }

    @Override
    public final String toString() {
        int width = this.maxWidth;
        int height = this.maxHeight;
        int bitrate = this.maxBitrate;
        StringBuilder sb = new StringBuilder();
        sb.append("VideoFallbackConfig(maxWidth=");
        sb.append(width);
        sb.append(", maxHeight=");
        sb.append(height);
        sb.append(", maxBitrate=");
        sb.append(bitrate);
        sb.append(")");
        return sb.toString();
    }

    public VideoFallbackConfig() {
        this.maxWidth = 1920;
        this.maxHeight = 1080;
        this.maxBitrate = 8000000;
    }
}
