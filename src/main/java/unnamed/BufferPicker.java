/*
 * Flow step whose process returns ResultFailure.NONE for every kind; kind only changes toString,
 * which gives either text built from the simple class name (kind 0) or a fixed label.
 */
package unnamed;

public final class BufferPicker extends FlowUtils {

    public final byte kind;

    public BufferPicker(final byte kind) {
        super((byte) 11);
        this.kind = kind;
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 0: {
                return new a30(BufferPicker.class.getSimpleName()).toString();
            }
            default: {
                return "BUFFER_PICKER";
            }
        }
    }

    @Override
    public final ResultFailure process(final RequestContext requestContext) {
        switch (kind) {
            case 0: {
                return ResultFailure.NONE;
            }
            default: {
                return ResultFailure.NONE;
            }
        }
    }
}
