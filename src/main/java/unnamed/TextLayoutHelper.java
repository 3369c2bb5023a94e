/*
 * Reads TextView properties through ReflectionUtil.callMethod, giving FIRSTSTRONG_LTR and false as
 * the defaults, and applies the text direction to a StaticLayout builder.
 */
package unnamed;

import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

public class TextLayoutHelper {
    public void applyTextDirection(StaticLayout.Builder builder, TextView view) {
        // The returned value is cast to TextDirectionHeuristic, so the call must yield that type.
        builder.setTextDirection((TextDirectionHeuristic) ReflectionUtil.callMethod(view, "getTextDirectionHeuristic", TextDirectionHeuristics.FIRSTSTRONG_LTR));
    }

    public boolean isHorizontallyScrolling(TextView view) {
        return ((Boolean) ReflectionUtil.callMethod(view, "getHorizontallyScrolling", Boolean.FALSE)).booleanValue();
    }
}
