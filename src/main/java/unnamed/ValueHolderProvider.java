/*
 * Returns one field of the cha source picked by the selector: c as a View for 0, d for 1, b for 2,
 * and e for 3 or any other value; the first two pass through stb.E before being returned.
 */
package unnamed;

import android.view.View;

public final class ValueHolderProvider implements jfg{
    public final cha source;
    public final byte selector;
    
    public ValueHolderProvider(cha source, byte selector){
        this.selector = selector;
        this.source = source;
    } // constructor ValueHolderProvider
    @java.lang.Override
    public final java.lang.Object zzb() {
        switch (selector) {
            case 0: {
                View view;
                view = (View) this.source.c;
                stb.E(view);
                return view;
            }
            case 1: {
                slf holder;
                holder = (slf) this.source.d;
                stb.E(holder);
                return holder;
            }
            case 2:
                return (ewe) this.source.b;
            default:
                return (zqe) this.source.e;
        }  // switch (selector)
    } // zzb
} // class ValueHolderProvider
