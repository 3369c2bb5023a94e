/*
 * Computes four border widths (none, thin, medium, thick) once, in the constructor, from a variant
 * code, and exposes them through the Borders getters. Variants 5 and 4 size each width through
 * DimensionsHolder.SIZE.forDevice with the supplied Composer. Every other variant, including 0,
 * sets all four widths to the one value returned by size.zero. Because the fields are final and
 * set only here, the getters just read stored values.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import rbak.theme.android.extensions.Size$Companion;

public final class BorderWidths implements Borders {
    /**
     * This code only chooses the constructor branch. Each getter returns its stored field whatever
     * the variant is.
     */
    public final byte variant;
	public final float none;
    public final float thin;
    public final float medium;
    public final float thick;

    /**
     * Every branch calls into SIZE with this Composer, so a Composer is needed at construction
     * time.
     */
    public BorderWidths(Composer $composer, byte variant) {
        // Passed unchanged to each zero call.
        int m = 6;
        this.variant = variant;
        // Read once for the zero-only branches; branches 5 and 4 each read the same holder into
        // their own local.
        Size$Companion size = DimensionsHolder.SIZE;
        switch (this.variant) {
            case 5: {
                Size$Companion deviceSizes = DimensionsHolder.SIZE;
                // Variant 5 passes forDevice a first argument of 0, 2, 4 or 8, with the next four
                // arguments 0. It calls forDevice even for none instead of using zero.
                none = deviceSizes.forDevice(0, 0, 0, 0, 0, $composer, 196614, 30).value;
                thin = deviceSizes.forDevice(2, 0, 0, 0, 0, $composer, 196614, 30).value;
                medium = deviceSizes.forDevice(4, 0, 0, 0, 0, $composer, 196614, 30).value;
                thick = deviceSizes.forDevice(8, 0, 0, 0, 0, $composer, 196614, 30).value;
                break;
            }
            case 4: {
                Size$Companion deviceSizes2 = DimensionsHolder.SIZE;
                // Variant 4 takes none from zero and repeats each base value in the first three
                // arguments; for example, thin passes 2, 2, 2, 0, 0.
                none = deviceSizes2.zero($composer, m).value;
                thin = deviceSizes2.forDevice(2, 2, 2, 0, 0, $composer, 197046, 24).value;
                medium = deviceSizes2.forDevice(4, 4, 4, 0, 0, $composer, 197046, 24).value;
                thick = deviceSizes2.forDevice(8, 8, 8, 0, 0, $composer, 197046, 24).value;
                break;
            }
            case 2: {
                // Variants 1, 2, 3 and the default branch behave the same: one zero call supplies
                // all four fields.
                float zero = size.zero($composer, m).value;
                none = zero;
                thin = zero;
                medium = zero;
                thick = zero;
                break;
            }
			case 1: {
                float zero = size.zero($composer, m).value;
                none = zero;
                thin = zero;
                medium = zero;
                thick = zero;
                break;
            }
            case 3: {
                float zero = size.zero($composer, m).value;
                none = zero;
                thin = zero;
                medium = zero;
                thick = zero;
                break;
            }
            default: {
                float zero = size.zero($composer, m).value;
                none = zero;
                thin = zero;
                medium = zero;
                thick = zero;
                break;
            }
        }
    }

    @Override
    public float getMedium_D9Ej5fM() {
        // Every branch returns medium, so the switch does not change the result.
        switch (variant) {
            case 0:
				float a = this.medium;
				return a;
            case 4:
				float b = this.medium;
				return b;
            case 2:
				float c = this.medium;
				return c;
            case 1:
				float d = this.medium;
				return d;
            case 3:
				float e = this.medium;
				return e;
            case 5:
				float f = this.medium;
				return f;
            default:
				float g = this.medium;
				return g;
        }
    }

    @Override
    public float getNone_D9Ej5fM() {
        // As with medium, every case returns the same none field.
        switch (variant) {
            case 0:
				float a = this.none;
				return a;
            case 2:
				float c = this.none;
				return c;
            case 5:
				float f = this.none;
				return f;
            case 1:
				float d = this.none;
				return d;
            case 3:
				float e = this.none;
				return e;
            case 4:
				float b = this.none;
				return b;
            default:
				float g = this.none;
				return g;
        }
    }

    @Override
    public float getThick_D9Ej5fM() {
        switch (variant) {
            case 5:
				float f = this.thick;
				return f;
            case 0:
				float a = this.thick;
				return a;
            case 2:
				float c = this.thick;
				return c;
            case 3:
				float e = this.thick;
				return e;
            case 1:
				float d = this.thick;
				return d;
            case 4:
				float b = this.thick;
				return b;
            default:
				float g = this.thick;
				return g;
        }
    }

    @Override
    public float getThin_D9Ej5fM() {
        switch (variant) {
            case 0:
				float a = this.thin;
				return a;
            case 1:
				float d = this.thin;
				return d;
            case 5:
				float f = this.thin;
				return f;
            case 2:
				float c = this.thin;
				return c;
            case 3:
				float e = this.thin;
				return e;
            case 4:
				float b = this.thin;
				return b;
            default:
				float g = this.thin;
				return g;
        }
    }
}
