/*
 * Packs five unrelated one-argument functions into one class: the kind byte fixed at construction
 * picks the branch apply runs, and target holds the object that branch casts and reads. Kinds 0
 * and 2 pass a track format through or drop it based on a flag bit and its MIME type. Kind 1 hands
 * a throwable to a service and yields false. Kind 3 and every other kind resize bitmaps. Each kind
 * must be paired with a target and an input of the types its branch casts to, or apply fails with
 * a ClassCastException.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.media3.session.MediaSessionService;

public final class BitmapTransform implements ValueFunction {
    public final byte kind;
    public final Object target;

    public BitmapTransform(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object input) {
        byte kind = this.kind;
        TrackFormat none = null;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    FormatFilter filter = (FormatFilter) target;
                    TrackFormat format = (TrackFormat) input;
                    // Null input yields null; with bit 0x800 clear every non-null format passes,
                    // and with it set a format whose MIME type isFilteredType accepts becomes
                    // null.
                    return format != null && ((filter.flags & 0x800) == 0 || !MimeTypeHelper.isFilteredType(format.mimeType)) ? format : none;
                }
            case 1:
                {
                    MediaSessionService service = (MediaSessionService) target;
                    Throwable error = (Throwable) input;
                    int unused = MediaSessionService.j;
                    service.f(error);
                    return Boolean.FALSE;
                }
            case 2:
                {
                    TrackFilter filter = (TrackFilter) target;
                    TrackFormat format = (TrackFormat) input;
                    // Same rule as kind 0, but tested against bit 0x400 of a different filter
                    // type.
                    return format != null && ((filter.flags & 0x400) == 0 || !MimeTypeHelper.isFilteredType(format.mimeType)) ? format : none;
                }
            case 3:
                {
                    ImageProcessor processor = (ImageProcessor) target;
                    Bitmap bitmap = (Bitmap) input;
                    int height = bitmap.getHeight();
                    int width = bitmap.getWidth();
                    SizeCheck check = (SizeCheck) processor.sizeCheck;
                    // Only when the test holds for the longer side is a new bitmap made, and each
                    // side the test holds for shrinks by one pixel: if it holds for width 1081 but
                    // not height 720, the result is 1080x720.
                    if (check.test(Math.max(height, width))) {
                        int scaledHeight = check.test(height) ? height - 1 : height;
                        bitmap = BitmapUtils.normalize(Bitmap.createScaledBitmap(bitmap, check.test(width) ? width - 1 : width, scaledHeight, true));
                    }
                    return bitmap;
                }
            default:
                {
                    BitmapSizeLimit limit = (BitmapSizeLimit) target;
                    Bitmap bitmap = (Bitmap) input;
                    int width = bitmap.getWidth();
                    int maxSize = limit.maxSize;
                    // One factor scales both sides, so the aspect ratio is kept and the longer
                    // side lands on maxSize: maxSize 1024 and 2048x1536 give min(0.5, 0.667) =
                    // 0.5, so 1024x768; the int casts drop fractions.
                    if (width > maxSize || bitmap.getHeight() > maxSize) {
                        int currentWidth = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        float maxSide = maxSize;
                        float floatWidth = currentWidth;
                        float floatHeight = height;
                        float scale = Math.min(maxSide / floatWidth, maxSide / floatHeight);
                        bitmap = Bitmap.createScaledBitmap(bitmap, (int) (floatWidth * scale), (int) (floatHeight * scale), true);
                    }
                    // Every bitmap is normalized here, resized or not, unlike kind 3, which
                    // normalizes only bitmaps it rescaled.
                    return BitmapUtils.normalize(bitmap);
                }
        }
    }
}
