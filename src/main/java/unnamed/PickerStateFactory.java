/*
 * Implements mo4's invoke to build Material3 picker state from a list, using the stored
 * SelectableDates and Locale. A kind of 0 builds a DatePickerStateImpl, and any other value builds
 * a DateRangePickerStateImpl.
 */
package unnamed;

import androidx.compose.material3.DatePickerStateImpl;
import androidx.compose.material3.DateRangePickerStateImpl;
import androidx.compose.material3.SelectableDates;

import java.util.List;
import java.util.Locale;

public final class PickerStateFactory implements mo4 {
    public final byte kind;
    public final Locale locale;
    public final SelectableDates selectableDates;

    public PickerStateFactory(SelectableDates selectableDates, Locale locale, byte kind) {
        this.kind = kind;
        this.selectableDates = selectableDates;
        this.locale = locale;
    }

    @Override
    public final Object invoke(final Object list) {
        byte kind = this.kind;
        final SelectableDates dates = this.selectableDates;
        Locale locale = this.locale;
        switch (kind) {
            case 0:
                return DatePickerStateImpl.Companion.b(dates, locale, (List) list);
            default:
                return DateRangePickerStateImpl.Companion.b(dates, locale, (List) list);
        }
    }
}
