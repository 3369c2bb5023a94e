/*
 * Walks the entries of l and passes each l57 value to a method on that value's own a field: f when
 * g is called, j when h is called. Both loops go through every entry in iterator order, so each
 * value receives exactly one call per pass.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class m57 extends qo7
{
    public x4a l;
    
    @Override
    public final void g() {
        final Iterator iterator = this.l.iterator();
        while (((t4a)iterator).hasNext()) {
            final l57 source = (l57)((Map.Entry)((t4a)iterator).next()).getValue();
            source.a.f(source);
        }
    }
    
    @Override
    public final void h() {
        final Iterator iterator = this.l.iterator();
        while (((t4a)iterator).hasNext()) {
            final l57 source = (l57)((Map.Entry)((t4a)iterator).next()).getValue();
            source.a.j(source);
        }
    }
}
