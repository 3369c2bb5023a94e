/*
 * Converts between PlayableRef and an 18-element structure whose elements are all ImageEndpoint
 * values, through the kotlinx.serialization encoder and decoder. The static block builds one
 * descriptor that names the elements in a fixed order, and every method here uses that descriptor
 * and refers to elements by their position in it. deserialize reads elements in whatever order the
 * decoder yields them and records each one in a bit mask that it hands to PlayableRef. serialize
 * writes them in ascending index order and skips null ones unless the encoder's m check says
 * otherwise.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

/**
 * Implements ar4 with descriptor access, both directions of conversion and childSerializers; the
 * static block creates the INSTANCE singleton.
 */
public final class ResourcesModelSerializer implements ar4 {
    /**
     * Assigned inside the argument list of the descriptor constructor in the static block, so it
     * is non-null before descriptor itself is assigned.
     */
    public static final ResourcesModelSerializer INSTANCE;
    /**
     * Describes the 18 elements; its positions 0 to 17 are the indices matched in deserialize and
     * written in serialize.
     */
    private static final SerialDescriptor descriptor;
    
    @Override
    public final KSerializer[] childSerializers() {
        // A single ImageEndpointSerializer instance is shared by all eighteen entries, each
        // wrapped by nog.n.
        final ImageEndpointSerializer serializer = ImageEndpointSerializer.INSTANCE;
        return new KSerializer[] { nog.n(serializer), nog.n(serializer), nog.n(serializer), nog.n(serializer), nog.n(serializer), nog.n(serializer), nog.n(serializer), nog.n(serializer), nog.n(serializer), nog.n(serializer), nog.n(serializer), nog.n(serializer), nog.n(serializer), nog.n(serializer), nog.n(serializer), nog.n(serializer), nog.n(serializer), nog.n(serializer) };
    }
    
    @Override
    public final Object deserialize(final Decoder decoder) {
        final SerialDescriptor descriptor = ResourcesModelSerializer.descriptor;
        final nw1 composite = decoder.a(descriptor);
        // All 18 locals start null, so any element absent from the input reaches PlayableRef as
        // null.
        ImageEndpoint rbtv_display_art_banner = null;
        ImageEndpoint rbtv_channel_square = null;
        ImageEndpoint rbtv_display_art_landscape = null;
        ImageEndpoint rbtv_display_logo_widescreen = null;
        ImageEndpoint rbtv_display_logo_square = null;
        ImageEndpoint rbtv_display_logo_portrait = null;
        ImageEndpoint rbtv_display_art_portrait = null;
        ImageEndpoint rbtv_display_art_square = null;
        ImageEndpoint rbtv_cover_art_portrait = null;
        ImageEndpoint rbtv_title_treatment = null;
        ImageEndpoint rbtv_title_treatment_landscape = null;
        ImageEndpoint short_preview_mp4_high = null;
        ImageEndpoint short_preview_mp4_hd = null;
        ImageEndpoint rbtv_cover_art_square = null;
        ImageEndpoint rbtv_background_square = null;
        ImageEndpoint rbtv_background_landscape = null;
        ImageEndpoint rbtv_background_portrait = null;
        ImageEndpoint rbtv_background_banner = null;
        // bit mask of the element indices that were read
        int seen = 0;
        boolean running = true;
        // Loops until -1 arrives; indices can come in any order or repeat, so the order of the
        // switch cases carries no meaning.
        while (running) {
            // The index picks which local to fill; -1 ends the loop and anything outside -1..17
            // fails.
            final int index = composite.n(descriptor);
            switch (index) {
                case 17: {
                    // The local's current value is passed as the last argument, so a repeated
                    // index hands g the earlier result and the new return value replaces it.
                    rbtv_background_banner = (ImageEndpoint)composite.g(descriptor, 17, ImageEndpointSerializer.INSTANCE, rbtv_background_banner);
                    // Each case's constant is 1 shifted left by its index; here 1 << 17 is
                    // 0x20000, that is 131072, the top bit of the 18-bit mask.
                    seen |= 0x20000;
                    continue;
                }
                case 16: {
                    rbtv_background_portrait = (ImageEndpoint)composite.g(descriptor, 16, ImageEndpointSerializer.INSTANCE, rbtv_background_portrait);
                    seen |= 0x10000;
                    continue;
                }
                case 15: {
                    rbtv_background_landscape = (ImageEndpoint)composite.g(descriptor, 15, ImageEndpointSerializer.INSTANCE, rbtv_background_landscape);
                    seen |= 0x8000;
                    continue;
                }
                case 14: {
                    rbtv_background_square = (ImageEndpoint)composite.g(descriptor, 14, ImageEndpointSerializer.INSTANCE, rbtv_background_square);
                    seen |= 0x4000;
                    continue;
                }
                case 13: {
                    rbtv_cover_art_square = (ImageEndpoint)composite.g(descriptor, 13, ImageEndpointSerializer.INSTANCE, rbtv_cover_art_square);
                    seen |= 0x2000;
                    continue;
                }
                case 12: {
                    short_preview_mp4_hd = (ImageEndpoint)composite.g(descriptor, 12, ImageEndpointSerializer.INSTANCE, short_preview_mp4_hd);
                    seen |= 0x1000;
                    continue;
                }
                case 11: {
                    short_preview_mp4_high = (ImageEndpoint)composite.g(descriptor, 11, ImageEndpointSerializer.INSTANCE, short_preview_mp4_high);
                    // 0x800 is 1 << 11; reading only elements 0 and 11 leaves seen at 0x801, that
                    // is 2049.
                    seen |= 0x800;
                    continue;
                }
                case 10: {
                    rbtv_title_treatment_landscape = (ImageEndpoint)composite.g(descriptor, 10, ImageEndpointSerializer.INSTANCE, rbtv_title_treatment_landscape);
                    seen |= 0x400;
                    continue;
                }
                case 9: {
                    rbtv_title_treatment = (ImageEndpoint)composite.g(descriptor, 9, ImageEndpointSerializer.INSTANCE, rbtv_title_treatment);
                    seen |= 0x200;
                    continue;
                }
                case 8: {
                    rbtv_cover_art_portrait = (ImageEndpoint)composite.g(descriptor, 8, ImageEndpointSerializer.INSTANCE, rbtv_cover_art_portrait);
                    seen |= 0x100;
                    continue;
                }
                case 7: {
                    rbtv_display_art_square = (ImageEndpoint)composite.g(descriptor, 7, ImageEndpointSerializer.INSTANCE, rbtv_display_art_square);
                    seen |= 0x80;
                    continue;
                }
                case 6: {
                    rbtv_display_art_portrait = (ImageEndpoint)composite.g(descriptor, 6, ImageEndpointSerializer.INSTANCE, rbtv_display_art_portrait);
                    seen |= 0x40;
                    continue;
                }
                case 5: {
                    rbtv_display_logo_portrait = (ImageEndpoint)composite.g(descriptor, 5, ImageEndpointSerializer.INSTANCE, rbtv_display_logo_portrait);
                    seen |= 0x20;
                    continue;
                }
                case 4: {
                    rbtv_display_logo_square = (ImageEndpoint)composite.g(descriptor, 4, ImageEndpointSerializer.INSTANCE, rbtv_display_logo_square);
                    seen |= 0x10;
                    continue;
                }
                case 3: {
                    rbtv_display_logo_widescreen = (ImageEndpoint)composite.g(descriptor, 3, ImageEndpointSerializer.INSTANCE, rbtv_display_logo_widescreen);
                    seen |= 0x8;
                    continue;
                }
                case 2: {
                    rbtv_display_art_landscape = (ImageEndpoint)composite.g(descriptor, 2, ImageEndpointSerializer.INSTANCE, rbtv_display_art_landscape);
                    seen |= 0x4;
                    continue;
                }
                case 1: {
                    rbtv_channel_square = (ImageEndpoint)composite.g(descriptor, 1, ImageEndpointSerializer.INSTANCE, rbtv_channel_square);
                    seen |= 0x2;
                    continue;
                }
                case 0: {
                    rbtv_display_art_banner = (ImageEndpoint)composite.g(descriptor, 0, ImageEndpointSerializer.INSTANCE, rbtv_display_art_banner);
                    seen |= 0x1;
                    continue;
                }
                // Setting running to false and continuing leaves the while loop, leading to
                // composite.b and the PlayableRef construction.
                case -1: {
                    running = false;
                    continue;
                }
                // An index outside -1..17 goes to Errors.throwUnknownIndex; the null return is
                // reached only if that call returns, and on that path composite.b is not called.
                default: {
                    Errors.throwUnknownIndex(index);
                    return null;
                }
            }
        }
        // Closing happens only after -1 is read, i.e. after every element the decoder offered has
        // been consumed.
        composite.b(descriptor);
        // The mask comes first, followed by the 18 values in descriptor order 0 to 17, which is
        // the reverse of the switch cases' order.
        return new PlayableRef(seen, rbtv_display_art_banner, rbtv_channel_square, rbtv_display_art_landscape, rbtv_display_logo_widescreen, rbtv_display_logo_square, rbtv_display_logo_portrait, rbtv_display_art_portrait, rbtv_display_art_square, rbtv_cover_art_portrait, rbtv_title_treatment, rbtv_title_treatment_landscape, short_preview_mp4_high, short_preview_mp4_hd, rbtv_cover_art_square, rbtv_background_square, rbtv_background_landscape, rbtv_background_portrait, rbtv_background_banner);
    }
    
    @Override
    public final SerialDescriptor getDescriptor() {
        // Returns the shared static descriptor, the same object deserialize and serialize pass to
        // every composite call.
        return ResourcesModelSerializer.descriptor;
    }
    
    @Override
    public final void serialize(final Encoder encoder, final Object o) {
        // o must be a PlayableRef; any other type throws ClassCastException here, before anything
        // is written.
        final PlayableRef playableRef = (PlayableRef)o;
        final ImageEndpoint rbtv_background_banner = playableRef.rbtv_background_banner;
        final ImageEndpoint rbtv_background_portrait = playableRef.rbtv_background_portrait;
        final ImageEndpoint rbtv_background_landscape = playableRef.rbtv_background_landscape;
        final ImageEndpoint rbtv_background_square = playableRef.rbtv_background_square;
        final ImageEndpoint rbtv_cover_art_square = playableRef.rbtv_cover_art_square;
        final ImageEndpoint short_preview_mp4_hd = playableRef.short_preview_mp4_hd;
        final ImageEndpoint short_preview_mp4_high = playableRef.short_preview_mp4_high;
        final ImageEndpoint rbtv_title_treatment_landscape = playableRef.rbtv_title_treatment_landscape;
        final ImageEndpoint rbtv_title_treatment = playableRef.rbtv_title_treatment;
        final ImageEndpoint rbtv_cover_art_portrait = playableRef.rbtv_cover_art_portrait;
        final ImageEndpoint rbtv_display_art_square = playableRef.rbtv_display_art_square;
        final ImageEndpoint rbtv_display_art_portrait = playableRef.rbtv_display_art_portrait;
        final ImageEndpoint rbtv_display_logo_portrait = playableRef.rbtv_display_logo_portrait;
        final ImageEndpoint rbtv_display_logo_square = playableRef.rbtv_display_logo_square;
        final ImageEndpoint rbtv_display_logo_widescreen = playableRef.rbtv_display_logo_widescreen;
        final ImageEndpoint rbtv_display_art_landscape = playableRef.rbtv_display_art_landscape;
        final ImageEndpoint rbtv_channel_square = playableRef.rbtv_channel_square;
        final ImageEndpoint rbtv_display_art_banner = playableRef.rbtv_display_art_banner;
        final SerialDescriptor descriptor = ResourcesModelSerializer.descriptor;
        // Every element write below goes through this composite, and b closes it at the end.
        final ow1 composite = encoder.a(descriptor);
        // An element is written when it is non-null or when m(descriptor) returns true; with m
        // false and only rbtv_channel_square set, only index 1 is written.
        if (composite.m(descriptor) || rbtv_display_art_banner != null) {
            composite.k(descriptor, 0, ImageEndpointSerializer.INSTANCE, rbtv_display_art_banner);
        }
        if (composite.m(descriptor) || rbtv_channel_square != null) {
            composite.k(descriptor, 1, ImageEndpointSerializer.INSTANCE, rbtv_channel_square);
        }
        if (composite.m(descriptor) || rbtv_display_art_landscape != null) {
            composite.k(descriptor, 2, ImageEndpointSerializer.INSTANCE, rbtv_display_art_landscape);
        }
        if (composite.m(descriptor) || rbtv_display_logo_widescreen != null) {
            composite.k(descriptor, 3, ImageEndpointSerializer.INSTANCE, rbtv_display_logo_widescreen);
        }
        if (composite.m(descriptor) || rbtv_display_logo_square != null) {
            composite.k(descriptor, 4, ImageEndpointSerializer.INSTANCE, rbtv_display_logo_square);
        }
        if (composite.m(descriptor) || rbtv_display_logo_portrait != null) {
            composite.k(descriptor, 5, ImageEndpointSerializer.INSTANCE, rbtv_display_logo_portrait);
        }
        if (composite.m(descriptor) || rbtv_display_art_portrait != null) {
            composite.k(descriptor, 6, ImageEndpointSerializer.INSTANCE, rbtv_display_art_portrait);
        }
        if (composite.m(descriptor) || rbtv_display_art_square != null) {
            composite.k(descriptor, 7, ImageEndpointSerializer.INSTANCE, rbtv_display_art_square);
        }
        if (composite.m(descriptor) || rbtv_cover_art_portrait != null) {
            composite.k(descriptor, 8, ImageEndpointSerializer.INSTANCE, rbtv_cover_art_portrait);
        }
        if (composite.m(descriptor) || rbtv_title_treatment != null) {
            composite.k(descriptor, 9, ImageEndpointSerializer.INSTANCE, rbtv_title_treatment);
        }
        if (composite.m(descriptor) || rbtv_title_treatment_landscape != null) {
            composite.k(descriptor, 10, ImageEndpointSerializer.INSTANCE, rbtv_title_treatment_landscape);
        }
        if (composite.m(descriptor) || short_preview_mp4_high != null) {
            composite.k(descriptor, 11, ImageEndpointSerializer.INSTANCE, short_preview_mp4_high);
        }
        if (composite.m(descriptor) || short_preview_mp4_hd != null) {
            composite.k(descriptor, 12, ImageEndpointSerializer.INSTANCE, short_preview_mp4_hd);
        }
        if (composite.m(descriptor) || rbtv_cover_art_square != null) {
            composite.k(descriptor, 13, ImageEndpointSerializer.INSTANCE, rbtv_cover_art_square);
        }
        if (composite.m(descriptor) || rbtv_background_square != null) {
            composite.k(descriptor, 14, ImageEndpointSerializer.INSTANCE, rbtv_background_square);
        }
        if (composite.m(descriptor) || rbtv_background_landscape != null) {
            composite.k(descriptor, 15, ImageEndpointSerializer.INSTANCE, rbtv_background_landscape);
        }
        if (composite.m(descriptor) || rbtv_background_portrait != null) {
            composite.k(descriptor, 16, ImageEndpointSerializer.INSTANCE, rbtv_background_portrait);
        }
        // The same rule holds for the last element: index 17 is written when
        // rbtv_background_banner is non-null or m(descriptor) is true.
        if (composite.m(descriptor) || rbtv_background_banner != null) {
            composite.k(descriptor, 17, ImageEndpointSerializer.INSTANCE, rbtv_background_banner);
        }
        // Closing after all 18 checks ends the structure opened by encoder.a.
        composite.b(descriptor);
    }
    
    static {
        // The descriptor takes the given name, declares 18 elements, and receives INSTANCE, which
        // is created in this same expression.
        final PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("rbak.dtv.api.android.models.common.ResourcesModel", (INSTANCE = new ResourcesModelSerializer()), 18);
        // Elements are added in order, so this call defines index 0 and each following j defines
        // the next index, up to 17; every one is added with true as its flag.
        pluginGeneratedSerialDescriptor.j("rbtv_display_art_banner", true);
        pluginGeneratedSerialDescriptor.j("rbtv_channel_square", true);
        pluginGeneratedSerialDescriptor.j("rbtv_display_art_landscape", true);
        pluginGeneratedSerialDescriptor.j("rbtv_display_logo_widescreen", true);
        pluginGeneratedSerialDescriptor.j("rbtv_display_logo_square", true);
        pluginGeneratedSerialDescriptor.j("rbtv_display_logo_portrait", true);
        pluginGeneratedSerialDescriptor.j("rbtv_display_art_portrait", true);
        pluginGeneratedSerialDescriptor.j("rbtv_display_art_square", true);
        pluginGeneratedSerialDescriptor.j("rbtv_cover_art_portrait", true);
        pluginGeneratedSerialDescriptor.j("rbtv_title_treatment", true);
        pluginGeneratedSerialDescriptor.j("rbtv_title_treatment_landscape", true);
        pluginGeneratedSerialDescriptor.j("short_preview_mp4_high", true);
        pluginGeneratedSerialDescriptor.j("short_preview_mp4_hd", true);
        pluginGeneratedSerialDescriptor.j("rbtv_cover_art_square", true);
        pluginGeneratedSerialDescriptor.j("rbtv_background_square", true);
        pluginGeneratedSerialDescriptor.j("rbtv_background_landscape", true);
        pluginGeneratedSerialDescriptor.j("rbtv_background_portrait", true);
        pluginGeneratedSerialDescriptor.j("rbtv_background_banner", true);
        // The descriptor reaches the static field only after all 18 names are added.
        descriptor = pluginGeneratedSerialDescriptor;
    }
}
