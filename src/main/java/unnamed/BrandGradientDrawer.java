/*
 * A one-argument function object that holds a BrandGradientsInterface and runs one of three
 * drawing routines chosen by classId. Case 0 draws the loading background on a DrawScope. Case 1
 * builds a cached loading background on a CacheDrawScope. Any other value draws a promo card
 * gradient on a CacheDrawScope.
 */
package unnamed;

import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import rbak.dtv.foundation.android.cards.tv.TvPromoCardKt;
import rbak.dtv.foundation.android.interfaces.BrandGradientsInterface;
import rbak.dtv.foundation.android.screens.loading.LoadingBackgroundKt;

public final class BrandGradientDrawer implements Function1 {
    
    public final byte classId;
    public final BrandGradientsInterface $brandGradients;
    
    public BrandGradientDrawer(BrandGradientsInterface brandGradients, byte classId) {
        this.classId = classId;
        this.$brandGradients = brandGradients;
    }
    
    @Override
    public final Object invoke(Object p0) {
        switch (classId) {
            case 0: {
                DrawScope drawScope = (DrawScope) p0;
                return LoadingBackgroundKt.drawBackgroundLayer(this.$brandGradients, drawScope);
            }
            case 1: {
                CacheDrawScope cacheDrawScope = (CacheDrawScope) p0;
                return LoadingBackgroundKt.cacheBackgroundDraw(this.$brandGradients, cacheDrawScope);
            }
            // Every classId other than 0 and 1 reaches this branch, so p0 must be a CacheDrawScope
            // or the cast throws ClassCastException.
            default: {
                CacheDrawScope cacheDrawScope = (CacheDrawScope) p0;
                return TvPromoCardKt.drawPromoCardGradient(this.$brandGradients, cacheDrawScope);
            }
        }
    }
}
