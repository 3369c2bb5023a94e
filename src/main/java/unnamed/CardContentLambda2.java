/*
 * Compose lambda object that uses a kind byte to choose one of three card-rendering functions.
 * Kinds 0 and 1 render an event series card, for mobile and tablet, from a product, a title and a
 * rounded shape. Kind 2, which the second constructor always sets, renders a tablet card from a
 * rect, a no-argument function and a three-argument function. The payload, title and shape fields
 * hold different types depending on kind, so the casts in invoke work only when kind matches the
 * constructor that was used.
 */
package unnamed;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.geometry.Rect;

import kotlin.jvm.functions.Function3;
import rbak.dtv.foundation.android.cards.mobile.MobileEventSeriesCardKt;
import rbak.dtv.foundation.android.cards.tablet.TabletEventSeriesCardKt;
import rbak.dtv.foundation.android.screens.epg.common.v2.EpgProgramPreviewSheetKt;

/**
 * Field types depend on kind. Kinds 0 and 1 hold a ProductModel, String title and
 * RoundedCornerShape. Kind 2 holds a Rect, Function0 and Function3.
 */
public final class CardContentLambda2 implements Function2 {
    public final byte kind;
    public final float width;
    public final float height;
    public final Object payload;
    public final Object shape;
    public final Object title;

    /**
     * The kind is taken from the caller unchecked; passing 2 here would make invoke cast the
     * product to a Rect.
     */
    public CardContentLambda2(ProductModel productModel, String title, float width, float height, RoundedCornerShape shape, byte kind) {
        this.kind = kind;
        this.payload = productModel;
        this.title = title;
        this.width = width;
        this.height = height;
        this.shape = shape;
    }

    @Override // unnamed.Function2
    public final Object invoke(Object composer, Object changed) {
        byte kind = this.kind;
        Object shape = this.shape;
        Object title = this.title;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                return MobileEventSeriesCardKt.renderEventSeriesCardContentLambda((ProductModel) payload, (String) title, this.width, this.height, (RoundedCornerShape) shape, (Composer) composer, ((Integer) changed).intValue());
            case 1:
                return TabletEventSeriesCardKt.renderEventSeriesCardContentLambda((ProductModel) payload, (String) title, this.width, this.height, (RoundedCornerShape) shape, (Composer) composer, ((Integer) changed).intValue());
            // Any kind other than 0 or 1 takes this branch.
            default:
                return EpgProgramPreviewSheetKt.renderTabletCard(this.width, this.height, (Rect) payload, (Function0) title, (Function3) shape, (Composer) composer, ((Integer) changed).intValue());
        }
    }

    public CardContentLambda2(float width, float height, Rect rect, Function0 onClick, Function3 content) {
        this.kind = (byte) 2;
        this.width = width;
        this.height = height;
        this.payload = rect;
        this.title = onClick;
        this.shape = content;
    }
}
