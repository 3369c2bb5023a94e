/*
 * Routes a no-argument callback to one of seventeen key-press or focus handlers for the TV header,
 * each given the same focus state machine. Selectors pick among description-view, talent-header,
 * carousel-button and header-card handlers. Any selector above 15 falls to the talent header
 * card's up-from-buttons handler.
 */
package unnamed;

import rbak.dtv.foundation.android.cards.tv.TvHeaderCardKt;
import rbak.dtv.foundation.android.cards.tv.TvHeaderFocusStateMachine;
import rbak.dtv.foundation.android.cards.tv.TvTalentHeaderCardKt;
import rbak.dtv.foundation.android.extensions.DescriptionViewExtensionsKt;
import rbak.dtv.foundation.android.views.shared.TalentHeaderDescriptionViewKt;
import rbak.dtv.foundation.android.views.tv.TvCarouselButtonsViewKt;

public final class TvHeaderInvoker implements NodeFactory {
    public final TvHeaderFocusStateMachine machine;
    public final byte selector;

    public TvHeaderInvoker(TvHeaderFocusStateMachine machine, byte selector) {
        this.selector = selector;
        this.machine = machine;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                // Selectors 0 to 5 use description-view extensions: 0 and 3 handle down, 1 and 4
                // handle left, and 2 and 5 handle up, with 0, 1 and 5 being the variants pressed
                // from the description.
                return DescriptionViewExtensionsKt.handleDownPressedFromDescription(machine);
            case 1:
                return DescriptionViewExtensionsKt.handleLeftPressedFromDescription(machine);
            case 2:
                return DescriptionViewExtensionsKt.handleUpPressed(machine);
            case 3:
                return DescriptionViewExtensionsKt.handleDownPressed(machine);
            case 4:
                return DescriptionViewExtensionsKt.handleLeftPressed(machine);
            case 5:
                return DescriptionViewExtensionsKt.handleUpPressedFromDescription(machine);
            case 6:
                // Selectors 6 to 8 use the talent header description view for up, left and down.
                return TalentHeaderDescriptionViewKt.onUpPressed(machine);
            case 7:
                return TalentHeaderDescriptionViewKt.onLeftPressed(machine);
            case 8:
                return TalentHeaderDescriptionViewKt.onDownPressed(machine);
            case 9:
                // Carousel buttons: selector 9 sends down and selector 10 sends up.
                return TvCarouselButtonsViewKt.sendDownPressedFromButtons(machine);
            case 10:
                return TvCarouselButtonsViewKt.sendUpPressedFromButtons(machine);
            case 11:
                // Selectors 11 and 12 box a boolean focus decision, while the other selectors
                // return whatever their handler returns.
                return Boolean.valueOf(TvCarouselButtonsViewKt.shouldRequestProductFocus(machine));
            case 12:
                return Boolean.valueOf(TvHeaderCardKt.shouldProductButtonsRequestFocus(machine));
            case 13:
                // Selectors 13 and 14 handle down and up from the header card's buttons, and 15
                // and the default do the same for the talent header card.
                return TvHeaderCardKt.onDownPressedFromButtons(machine);
            case 14:
                return TvHeaderCardKt.onUpPressedFromButtons(machine);
            case 15:
                return TvTalentHeaderCardKt.onDownPressedFromButtons(machine);
            default:
                return TvTalentHeaderCardKt.onUpPressedFromButtons(machine);
        }
    }
}
