/*
 * Captures every argument for a carousel render call and replays them when invoked with a Composer
 * and an int. The $id passed last to the constructor picks the target: 0 calls
 * TvCarouselViewKt.renderCarouselView, and any other value calls renderCarouselViewRecomposed.
 * Both receive the captured values in constructor order, followed by the composer and the int. The
 * fields never change after construction, so repeated invocations pass identical captured
 * arguments.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import rbak.dtv.foundation.android.views.tv.CarouselState;
import rbak.dtv.foundation.android.views.tv.TvCarouselViewKt;

public final class CarouselContentLambda implements BinaryFunction
{
    public final byte $id;
    public final CarouselState state;
    public final ProductModel config;
    public final CarouselItemList layout;
    public final int pageIndex;
    public final BinaryFunction itemContent;
    public final BinaryFunction indicator;
    public final NodeFactory header;
    public final int spacing;
    public final UnaryFunction footer;
    public final NodeFactory overlay;
    public final BinaryFunction placeholder;
    public final int itemCount;
    public final int visibleCount;
    public final int flags;

    /**
     * Parameter order matches the argument order of the render calls. The three trailing ints k, l
     * and i1 become itemCount, visibleCount and flags, and id comes last.
     */
    public CarouselContentLambda(CarouselState carouselstate, ProductModel productmodel, CarouselItemList itemlist, int i, BinaryFunction itemcontent, BinaryFunction indicatorcontent, NodeFactory headerfactory, int j, UnaryFunction footercontent,
            NodeFactory overlayfactory, BinaryFunction placeholdercontent, int k, int l, 
            int i1, byte id)
    {
        $id = id;
        state = carouselstate;
        config = productmodel;
        layout = itemlist;
        pageIndex = i;
        itemContent = itemcontent;
        indicator = indicatorcontent;
        header = headerfactory;
        spacing = j;
        footer = footercontent;
        overlay = overlayfactory;
        placeholder = placeholdercontent;
        itemCount = k;
        visibleCount = l;
        flags = i1;
    }

    @Override
    public final Object invoke(Object obj, Object obj1)
    {
        switch ($id)
        {
        case 0:
        {
            Composer composer = (Composer)obj;
            // obj must be a Composer and obj1 an Integer, or the casts throw ClassCastException; a
            // null obj1 fails on intValue.
            int j = ((Integer)obj1).intValue();
            return TvCarouselViewKt.renderCarouselView(state, config, layout, pageIndex, itemContent, indicator, header, spacing, footer, overlay, placeholder, itemCount, visibleCount, flags, composer, j);
        }
        default:
        {
            Composer composer = (Composer)obj;
            int k = ((Integer)obj1).intValue();
            return TvCarouselViewKt.renderCarouselViewRecomposed(state, config, layout, pageIndex, itemContent, indicator, header, spacing, footer, overlay, placeholder, itemCount, visibleCount, flags, composer, k);
        }
        }
    }
}
