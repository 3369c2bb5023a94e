/*
 * Rates one video track of a track group against format parameters and the renderer's support
 * bits. The constructor computes every value once into final fields: the limit checks, the
 * required-codec and preferred-mime indices, a codec class and an overall support level of 0, 1 or
 * 2. getSupportLevel returns that level. isSameTrack treats two tracks as the same when their mime
 * types and their software-only and hardware-only flags match.
 */
package unnamed;

import java.util.Objects;

public final class VideoFormatSupport extends TrackSupport {
    public final FormatParams formatSupport;

    public final boolean withinLimits;
    public final boolean hasNonNegativeLimits;

    public final boolean hardwareAccelerated;
    public final boolean highFrameRate;
    public final int pixelCount;
    public final int bitrate;
    public final int supportedIndex;
    public final int supportScore;
    public final int modeMask;
    public final boolean isDefaultSelected;
    public final int formatScore;
    public final int matchingIndex;
    public final boolean isSoftwareOnly;
    public final boolean isHardwareOnly;
    public final int codecType;
    public final int adaptiveSupport;

    public VideoFormatSupport(
            int rendererIndex,
            TrackGroup trackGroup,
            int trackIndex,
            FormatParams formatSupport,
            int supportLevel,
            String preferredCodec,
            boolean checkLimits
    ) {
        super(rendererIndex, trackGroup, trackIndex);

        this.formatSupport = formatSupport;

        final var seamless = formatSupport.seamless;
        final var preferredMimeTypes = formatSupport.preferredMimeTypes;
        final var requiredCodecs = formatSupport.requiredCodecs;
        // mask is 0x10, or 0x18 when seamless; it is tested against supportLevel for level 2.
        final var mask = seamless ? 24 : 16;

        // A value of -1 means unknown and passes. For example, width 1920 against a limit of 1280
        // fails, while width -1 passes. With checkLimits false the result is false.
        this.withinLimits = checkLimits
                && (this.format.width == -1 || this.format.width <= formatSupport.width)
                && (this.format.height == -1 || this.format.height <= formatSupport.height)
                && (this.format.frameRate == -1f || this.format.frameRate <= formatSupport.frameRate)
                && (this.format.bitrate == -1 || this.format.bitrate <= formatSupport.bitrate);

        // Same shape as withinLimits, but each known value only has to be non-negative.
        this.hasNonNegativeLimits = checkLimits
                && (this.format.width == -1 || this.format.width >= 0)
                && (this.format.height == -1 || this.format.height >= 0)
                && (this.format.frameRate == -1f || this.format.frameRate >= 0f)
                && (this.format.bitrate == -1 || this.format.bitrate >= 0);

        this.hardwareAccelerated = RendererSupport.isFormatSupported(supportLevel, false);

        // An unknown frame rate of -1 counts as not high; 10 fps or more counts as high.
        this.highFrameRate = this.format.frameRate != -1f && this.format.frameRate >= 10f;

        this.bitrate = this.format.bitrate;
        // For example, 1920x1080 gives 2073600, and an unknown dimension gives -1.
        this.pixelCount = this.format.width != -1 && this.format.height != -1 ?
                this.format.width * this.format.height :
                -1;

        // Takes the first required codec with a positive score. With none, or an empty list,
        // supportedIndex stays Integer.MAX_VALUE and supportScore stays 0.
        int idx = Integer.MAX_VALUE;
        int hcf = 0;
        for (int i = 0; i < requiredCodecs.size(); i++) {
            int score = FormatUtil.getScore(this.format, (String) requiredCodecs.get(i), false);

            if (score > 0) {
                idx = i;
                hcf = score;
                break;
            }
        }

        this.supportedIndex = idx;
        this.supportScore = hcf;

        final var flags = this.format.selectionFlags;

        // The condition can never hold, so this always ends up as zero.
        this.modeMask = flags != 0 && flags == 0 ?
                Integer.MAX_VALUE : Integer.bitCount(0);

        // No selection flags at all, or bit 0 set, counts as default selected.
        this.isDefaultSelected = flags == 0 || (flags & 1) != 0;

        {
            final var codecInfo = FormatUtil.getCodecInfo(preferredCodec);
            // decoderSupported is true when no codec info is found for preferredCodec, and it is
            // passed to getScore as the third argument.
            final var decoderSupported = codecInfo == null;
            this.formatScore = FormatUtil.getScore(this.format, preferredCodec, decoderSupported);

            // Index of the first preferred mime type equal to the track's; a null mime type or no
            // match leaves Integer.MAX_VALUE.
            int matchIndex = Integer.MAX_VALUE;
            for (int j = 0; j < preferredMimeTypes.size(); j++) {
                String str = this.format.sampleMimeType;

                if (str != null && str.equals(preferredMimeTypes.get(j))) {
                    matchIndex = j;
                    break;
                }
            }
            this.matchingIndex = matchIndex;
        }

        // Of bits 0x100 and 0x80, exactly 0x80 set means software only; hardware only depends on
        // bit 0x40 alone.
        this.isSoftwareOnly = (supportLevel & 0x180) == 128;
        this.isHardwareOnly = (supportLevel & 0x40) == 64;

        // Listed mime types map to fixed codes 1 to 5; a null or unlisted type maps to 0.
        final var mimeType = this.format.sampleMimeType;
        int codec;
        if (mimeType != null) {
            switch (mimeType) {
                case "video/dolby-vision":
                    codec = 5;
                    break;
                case "video/av01":
                    codec = 4;
                    break;
                case "video/hevc":
                    codec = 3;
                    break;
                case "video/avc":
                    codec = 1;
                    break;
                case "video/x-vnd.on2.vp9":
                    codec = 2;
                    break;
                default:
                    codec = 0;
                    break;
            }
        } else {
            codec = 0;
        }
        this.codecType = codec;

        // Bit 0x4000 in selectionFlags gives 0. Otherwise isFormatSupported with
        // exceedCapabilities must pass, and withinLimits or tunneling must hold, or the result is
        // 0. Level 2 also needs strict support, non-negative and within-limit values, a known
        // bitrate and a supportLevel bit in mask; otherwise the result is 1. For example, with all
        // other checks passing, supportLevel 0x14 with seamless false gives 0x14 & 0x10, which is
        // nonzero, so 2.
        this.adaptiveSupport = ((this.format.selectionFlags & 0x4000) == 0) ?
                (
                        RendererSupport.isFormatSupported(supportLevel, formatSupport.exceedCapabilities) ?
                                (
                                        (this.withinLimits || formatSupport.tunneling) ?
                                                (
                                                        RendererSupport.isFormatSupported(supportLevel, false) && hasNonNegativeLimits && this.withinLimits && this.format.bitrate != -1 && (mask & supportLevel) != 0 ?
                                                                2 :
                                                                1
                                                ) :
                                                0
                                ) :
                                0
                ) :
                0;

    }

    @Override
    public final int getSupportLevel() {
        return adaptiveSupport;
    }

    @Override
    public final boolean isSameTrack(TrackSupport candidate) {
        // The candidate must be a VideoFormatSupport, otherwise the cast throws
        // ClassCastException.
        final var candOin = (VideoFormatSupport) candidate;

        final var isSame =
                Objects.equals(this.format.sampleMimeType, candOin.format.sampleMimeType) &&
                this.isSoftwareOnly == candOin.isSoftwareOnly &&
                this.isHardwareOnly == candOin.isHardwareOnly;

        return isSame;
    }
}
