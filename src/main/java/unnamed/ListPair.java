/*
 * Pairs two empty lists made at construction; the final fields never point elsewhere.
 */
package unnamed;

import java.util.ArrayList;

public final class ListPair {
    public final ArrayList items;
    public final ArrayList callbacks;

    public ListPair() {
        this.items = new ArrayList();
        this.callbacks = new ArrayList();
    }
}
