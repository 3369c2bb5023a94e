/*
 * Stateless singleton that describes one brand type by a fixed lower-case brand-name string and
 * returns a shared brand singleton.
 */
package unnamed;

import rbak.dtv.foundation.android.interfaces.BrandInterface;
import rbak.dtv.foundation.android.interfaces.BrandTypeInterface;

public final class RallyTvBrandType implements BrandTypeInterface {
    
    public static final RallyTvBrandType INSTANCE = new RallyTvBrandType();

    @Override // BrandTypeInterface
    public final String getBrandName() {
        return "rallytv";
    }

    @Override // BrandTypeInterface
    public final BrandInterface getBrand() {
        return RallyBrand.INSTANCE;
    }


}
