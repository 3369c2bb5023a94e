/*
 * Holds an embedded-picture frame with the id "APIC": a MIME type, a description, a numeric
 * picture type and the raw image bytes. populate passes only the picture type and the bytes to a
 * FrameWriter. equals and hashCode both use all four fields, and both treat the image array by
 * content, so they stay consistent with each other.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class AttachedPictureFrame extends Frame2 {
    public final String mimeType;
    public final String description;
    public final int pictureType;
    public final byte[] imageData;


    public AttachedPictureFrame(String mimeType, String description, int pictureType, byte[] imageData) {
        super("APIC");
        this.mimeType = mimeType;
        this.description = description;
        this.pictureType = pictureType;
        this.imageData = imageData;
    }

    @Override
    public final void populate(FrameWriter frameWriter) {
        frameWriter.setPicture(this.pictureType, this.imageData);
    }

    @Override
    public final boolean equals(Object other) {
        // The same instance is equal at once; otherwise the runtime class must match exactly
        // before any field is compared.
        if (this != other) {
            if (other == null || AttachedPictureFrame.class != other.getClass()) {
                return false;
            }

            AttachedPictureFrame frame = (AttachedPictureFrame) other;
            // The description may be null on both sides and still match, because Objects.equals is
            // used; the image arrays match element by element.
            if (this.pictureType != frame.pictureType
                    || !this.mimeType.equals(frame.mimeType)
                    || !Objects.equals(this.description, frame.description)
                    || !Arrays.equals(this.imageData, frame.imageData)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // The hash folds in pictureType, mimeType, description (0 when null) and imageData in that
        // order, multiplying by 31 before each step. For example, pictureType 3 starts the result
        // at 17*31+3 = 530.
        int result = 17 * 31 + this.pictureType;
        result = result * 31 + this.mimeType.hashCode();
        result = result * 31 + (this.description != null ? this.description.hashCode() : 0);
        result = result * 31 + Arrays.hashCode(this.imageData);
        return result;
    }

    @Override
    public final String toString() {
        return id + ": mimeType=" + this.mimeType + ", description=" + this.description;
    }
}
