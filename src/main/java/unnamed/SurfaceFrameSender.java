/*
 * Carries a target, one argument and two ints, so that one object can serve two callbacks. Through
 * a, mode 0 sends a surface with both ints to the session, and any other mode converts a list of
 * items and sends them. accept ignores mode and hands a new surface record to a handler.
 */
package unnamed;

import android.os.RemoteException;
import android.view.Surface;

import java.util.List;
import java.util.Objects;

public final class SurfaceFrameSender implements pw6, b62{
    public final byte mode;
    public final Object target;
    public final Object argument;
    public final int first;
    public final int second;
    
    public SurfaceFrameSender(Object target, Object argument, int first, int second, byte mode){
        this.mode = mode;
        this.target = target;
        this.argument = argument;
        this.first = first;
        this.second = second;
    } // constructor SurfaceFrameSender

    @java.lang.Override
    public void a(fa5 session, int index) throws RemoteException {
        switch (mode) {
            case 0: {
                tw6 controller;
                controller = (tw6) target;
                Surface castedSurface;
                castedSurface = (Surface) argument;
                int height;
                height = second;
                session.x2(controller.c_3, index, castedSurface, first, height);
                return;
            }
            default: {
                tw6 controller;
                controller = (tw6) target;
                List list;
                list = (List) argument;
                wd5 builder;
                builder = ce5.o();
                for (int i = 0; i < list.size(); i++) {
                    // Each item is converted with the controller's Z0() value, which is read again
                    // for the version check below.
                    builder.c(((xx6) list.get(i)).c(controller.Z0(), true));
                }
                rj9 items;
                items = builder.g();
                fu0 wrapped;
                wrapped = new fu0(items);
                int version = controller.Z0();
                dx6 caller = controller.c_3;
                // Newer remote versions accept a single replace call.
                if (version >= 2) {
                    session.R3(caller, index, first, second, wrapped);
                } else {
                    session.n4(caller, index, second, wrapped);
                    // Older remote versions get two calls in this order: n4 with the items, then
                    // e1 with both ints.
                    session.e1(controller.c_3, index, first, second);
                }
                return;
            }
        }  // switch (mode)
    } // a
    
    @java.lang.Override
    public void accept(java.lang.Object obj) {
        v37 host;
        host = (v37) target;
        Surface surface;
        surface = (Surface) argument;
        wv8 handler;
        handler = (wv8) obj;
        // Throws NullPointerException when the object held by a_4 is null, before any surface
        // work.
        Objects.requireNonNull(host.a_4.get());
        // A null surface clears host.l and hands null to the handler instead of building a record.
        if (surface == null) {
            handler.x(null);
            host.l = null;
            return;
        }
        handler.x(host.l = new t37(surface, first, second));
    } // accept
    
} // class SurfaceFrameSender
