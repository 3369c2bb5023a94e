/*
 * Keeps string and JSON text under names, wraps them on request, and holds a float value that
 * starts as NaN and is reset to NaN by e. The constructor hands the source to the parent and then
 * calls f.
 */
package unnamed;

import android.util.Log;

import androidx.constraintlayout.core.parser.CLParsingException;

import java.util.HashMap;

/**
 * Holds named JSON strings of a parsed document; the float value is NaN when cleared.
 */
public final class CmlElement extends jp3 implements nl7 {
  public final HashMap stringValues = new HashMap();
  public final HashMap jsonValues = new HashMap();
  public float floatValue = Float.NaN;

  public CmlElement(String cml) {
        super(cml);

        this.f();
  }

  @Override
  public final float c() {
    return this.floatValue;
  }

  @Override
  public final void e() {
    this.floatValue = Float.NaN;
  }

  @Override
  public final void g(String name) {
    super.g(name);

    try {
        // Any exception from vq0.C is swallowed, so g does not fail once the parent call has run.
        vq0.C(this, name);
    } catch (Exception e) {
        // Ignored
    }
  }

  /**
   * Returns null when nothing is stored under the name; otherwise wraps the text in an op5 with 6
   * as its first argument.
   */
  public final op5 getTypedValue(String str) {
        String str2 = (String) this.stringValues.get(str);
        if (str2 != null) {
            return new op5(6, str2, null);
        }
        return null;
  }

  public final kwb getJsonObject(String str) {
        String str2 = (String) this.jsonValues.get(str);
        yy0 c = null;
        if (str2 != null) {
            try {
                // A CLParsingException is logged under the tag CML and leaves c null, so the
                // method returns null instead of throwing.
                c = o14.c(str2);
            } catch (CLParsingException e) {
                Log.e("CML", "Error parsing JSON " + e);
            }

            if (c != null) {
                return new kwb(c);
            }
        }
        return null;
  }
}
