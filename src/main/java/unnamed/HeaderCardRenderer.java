package unnamed;

import kotlin.jvm.functions.Function3;
import rbak.dtv.foundation.android.cards.mobile.MobileHeaderCardKt;
import rbak.dtv.foundation.android.cards.tablet.TabletHeaderCardKt;
import rbak.dtv.foundation.android.cards.tv.TvHeaderCardKt;

/**
 * A one-argument function object that takes a String label and forwards it, with the captured
 * Function3 theme and HeaderCardData, to a mobile, tablet or TV header card handler chosen by
 * classId.
 */
public final class HeaderCardRenderer implements Function1 {
    
    public final byte classId;
    public final Function3 $theme;
    public final HeaderCardData $actions;
    
    public HeaderCardRenderer(Function3 theme, HeaderCardData actions, byte classId) {
        this.classId = classId;
        this.$theme = theme;
        this.$actions = actions;
    }
    
    @Override
    public final Object invoke(Object p0) {
        // The cast runs before the switch, so a non-String argument throws for every classId.
        String label = (String) p0;
        switch (classId) {
            case 0: {
                return MobileHeaderCardKt.handleButtonClick(this.$theme, this.$actions, label);
            }
            case 1: {
                return TabletHeaderCardKt.invokeHeaderAction(this.$theme, this.$actions, label);
            }
            // Every classId other than 0 and 1 selects the TV handler.
            default: {
                return TvHeaderCardKt.onCardAction(this.$theme, this.$actions, label);
            }
        }
    }
}
