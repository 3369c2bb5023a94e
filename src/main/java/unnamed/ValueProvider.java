/*
 * Provider interface whose shared DEFAULT is a RealSizeResolver built with ImageSize.ORIGINAL.
 */
package unnamed;

public interface ValueProvider {
    Object provide(Continuation continuation);

    RealSizeResolver DEFAULT = ValueProvider.createDefault();

    public static RealSizeResolver createDefault() {
        ImageSize size = ImageSize.ORIGINAL;
        return new RealSizeResolver(size);
    }
}
