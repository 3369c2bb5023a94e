/*
 * One class that plays several unrelated roles, chosen by the kind tag; owner, payload, limit and
 * omitEmptyStrings mean different things for each kind. As a string splitter (kind 4), owner is
 * the split strategy, payload the trim predicate and limit the maximum number of parts. For the
 * bottom and side sheets (kinds 0 and 3), owner is the behaviour, payload a posted runnable and
 * limit the pending position.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Splitter {
    public  byte kind;
    public final Object payload;
    public boolean omitEmptyStrings;
    public int limit;
    public Object owner;

    public Splitter(byte kind, int capacity) {
        this.kind = kind;
        switch (kind) {
            case 5:
                // Kind 5 pre-sizes an array of RingEntry, and any other kind given here gets an
                // array of PoolEntry; both use the requested capacity.
                payload = new RingEntry[capacity];
                omitEmptyStrings = false;
                return;
            default:
                payload = new PoolEntry[capacity];
                omitEmptyStrings = false;
                return;
        }
    }

    public static Splitter onChar(char separator) {
        CharMatcher  charMatcher = new CharMatcher(separator,(byte)(0));
        return new Splitter(new CharSplitStrategy((CharMatcher) charMatcher));
    }
    public static Splitter onString(String separator) {
        // An empty separator is rejected, and a one-character separator is routed to onChar so
        // that it uses a CharMatcher.
        Preconditions2.checkArgument(separator.length() != 0, "The separator may not be the empty string.");
        if (separator.length() == 1) {
            char  c = separator.charAt((int)(0));
            return Splitter.onChar(c);
        }
        return new Splitter(new StringSplitStrategy((String)separator,(byte)3));
    }

    public void scheduleUpdate(int y) {
        switch (this.kind) {
            case  (0): {
                BottomSheetBehavior  bottomSheetBehavior = (BottomSheetBehavior) this.owner;
                if (bottomSheetBehavior.Y == null || bottomSheetBehavior.Y.get() == null)
                    break ;
                // The latest position always replaces the stored one, but the runnable is posted
                // only while omitEmptyStrings is false, so repeated calls before it runs share one
                // animation-frame post.
                this.limit = y;
                if (!this.omitEmptyStrings) {
                    ((View)bottomSheetBehavior.Y.get()).postOnAnimation((MultiTaskRunnable) this.payload);
                    this.omitEmptyStrings = true;
                }
                break ;
            }
            default: {
                // Every kind other than 0 takes this branch, so owner must be a SideSheetBehavior;
                // if its view reference is unset, nothing is scheduled.
                SideSheetBehavior  sideSheetBehavior = (SideSheetBehavior) this.owner;
                if (sideSheetBehavior.p == null || sideSheetBehavior.p.get() == null)
                    break ;
                this.limit = y;
                if (!this.omitEmptyStrings) {
                    ((View)sideSheetBehavior.p.get()).postOnAnimation((SideSheetRunnable) this.payload);
                    this.omitEmptyStrings = true;
                }
                break ;
            }
        }

    }

    public List split(CharSequence c) {
        c.getClass();
        // Works only when owner is a SplitterStrategy; a null input fails at the getClass check,
        // and the strategy's pieces are collected into an unmodifiable list.
        StrategyIterator  strategyIterator = (StrategyIterator) ((SplitterStrategy) this.owner).iterate(this,c);
        ArrayList arrayList = new ArrayList();
        while (strategyIterator.hasNext()) {
            arrayList.add((String) strategyIterator.next());
        }
        return Collections.unmodifiableList((List<String>) arrayList);
    }


    public Splitter(SplitterStrategy splitterStrategy) {
        // The defaults mean empty strings are kept, nothing is trimmed and up to Integer.MAX_VALUE
        // parts are allowed, in effect no limit.
        this(splitterStrategy, false, Defaults.NO_TRIM, Integer.MAX_VALUE);
        this.kind = 4;
    }

    public Splitter(SplitterStrategy splitterStrategy, boolean omitEmpty, TrimPredicate trimPredicate, int maxParts) {
        this.kind = 4;
        this.owner = splitterStrategy;
        this.omitEmptyStrings = omitEmpty;
        this.payload = trimPredicate;
        this.limit = maxParts;
    }
    public Splitter(int code, Bundle bundle, String name, boolean flag) {
        this.kind = 2;
        this.omitEmptyStrings = flag;
        this.limit = code;
        this.payload = name;
        // A null bundle is replaced by Bundle.EMPTY, so owner is never null for kind 2.
        this.owner = bundle == null ? Bundle.EMPTY : bundle;
    }

    public Splitter(BottomSheetBehavior bottomSheetBehavior) {
        kind = 0;
        owner = bottomSheetBehavior;
        // The runnable gets this instance, so the posted update can read limit and the posting
        // flag.
        payload = new MultiTaskRunnable(this, (byte) 6);
    }

    public Splitter(SideSheetBehavior sideSheetBehavior) {
        kind = 3;
        owner = sideSheetBehavior;
        payload = new SideSheetRunnable(this, (byte) 23);
    }
}
