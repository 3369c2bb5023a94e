/*
 * Presents a zg as a tp2: a, d and h forward to the delegate directly, while b, e and n act only
 * when the delegate is also an hj2, and otherwise do nothing, return ar3.a or return false. h
 * wraps the delegate's h() result in a yp2 after checking it is not null.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

public final class SpanContextAdapter implements tp2 {

    public final zg delegate;

    public SpanContextAdapter(
        zg delegate
    ) {
        super();

        // A null delegate throws NullPointerException here instead of at a later call.
        delegate.getClass();

        this.delegate = delegate;
    }

    @Override
    public final int a() {
        return delegate.t();
    }

    @Override
    public final void b(double agentPsrRate) {
        zg span = delegate;
        hj2 h = null;
        if (span instanceof hj2) {
            h = (hj2) span;
        }
        if (h != null) {
            // Stores the rate as a numeric tag under "_dd.agent_psr"; non-hj2 delegates drop it
            // silently.
            h.r0(
                "_dd.agent_psr",
                agentPsrRate
            );
        }
    }

    @Override
    public final long d() {
        return delegate.d();
    }

    @Override
    public final Map e() {
        zg span = delegate;
        hj2 h = null;
        if (span instanceof hj2) {
            h = (hj2) span;
        }

        Map result = null;
        if (h != null) {
            result = h.R();
        }
        // Never returns null: a non-hj2 delegate or a null R() both give ar3.a.
        if (result == null) {
            return ar3.a;
        }
        return result;
    }

    @Override
    public final xp2 h() {
        // A null h() result from the delegate throws NullPointerException instead of wrapping
        // null.
        return new yp2(
            Objects.requireNonNull(
                delegate.h()
            )
        );
    }

    @Override
    public final boolean n(int flag) {
        zg span = delegate;
        hj2 h = null;
        if (span instanceof hj2) {
            h = (hj2) span;
        }

        boolean z = false;
        if (h != null) {
            // Passes the flag with 0 as the second argument; a non-hj2 delegate always yields
            // false.
            z = h.u0(
                flag,
                0
            );
        }
        return z;
    }
}
