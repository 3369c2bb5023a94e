/*
 * Design-system typography: implementers supply a font set and thirteen named text styles. The
 * default methods derive font and spacing values from them, along with Material 3 typographies for
 * phone, tablet and TV.
 */
package unnamed;

import androidx.compose.material3.Typography;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.unit.TextUnitKt;

public interface Typography2 {

    FontSet getFonts();

    TextStyle getBody1();

    TextStyle getBody2();

    TextStyle getBody3();

    TextStyle getButton();

    TextStyle getH1();

    TextStyle getH2();

    TextStyle getH3();

    TextStyle getH4();

    TextStyle getH5();

    TextStyle getH6();

    TextStyle getLabel();

    TextStyle getTabBar();

    TextStyle getTitle();

    default FontFamily getFontFamily() {
        return this.getFonts().getFontFamily();
    }

    /**
     * Converts the font set's small letter spacing into an sp TextUnit, which Compose packs into a
     * long.
     */
    default long getLetterSpacingSmallSp_XSAIIZE() {
        return TextUnitKt.getSp(this.getFonts().getLetterSpacingSmall());
    }

    default long getLetterSpacingZeroSp_XSAIIZE() {
        return TextUnitKt.getSp(this.getFonts().getLetterSpacingZero());
    }

    default double getLineSpacingMediumMultiplier() {
        return this.getFonts().getLineSpacingMediumMultiplier();
    }

    default double getLineSpacingSmallMultiplier() {
        return this.getFonts().getLineSpacingSmallMultiplier();
    }

    default Typography getMaterialMobile() {
        // H1 to H6 fill the display and headline slots, Title fills the two slots after the empty
        // seventh one, then Body1 to Body3 fill the body slots and Label fills all three label
        // slots.
        return new Typography(this.getH1(), this.getH2(), this.getH3(), this.getH4(), this.getH5(), this.getH6(), null, this.getTitle(), this.getTitle(), this.getBody1(), this.getBody2(), this.getBody3(), this.getLabel(), this.getLabel(), this.getLabel(), 64, null);
    }

    default Typography getMaterialTablet() {
        // Same mapping as the phone version, so the two differ only if an implementer overrides
        // one of them.
        return new Typography(this.getH1(), this.getH2(), this.getH3(), this.getH4(), this.getH5(), this.getH6(), null, this.getTitle(), this.getTitle(), this.getBody1(), this.getBody2(), this.getBody3(), this.getLabel(), this.getLabel(), this.getLabel(), 64, null);
    }

    default TvTypography getMaterialTv() {
        // The TV version takes the same styles, without the empty seventh slot.
        return new TvTypography(this.getH1(), this.getH2(), this.getH3(), this.getH4(), this.getH5(), this.getH6(), this.getTitle(), this.getTitle(), this.getBody1(), this.getBody2(), this.getBody3(), this.getLabel(), this.getLabel(), this.getLabel(), 64);
    }
}
