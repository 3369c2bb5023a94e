/*
 * Single-method interface; each implementer decides what reset() restores.
 */
package unnamed;

public interface Resettable
{
    public abstract void reset();
}
