/*
 * Predicate that returns true when the String key is not in the provider's key set. Both mode
 * branches do the same lookup, k.getClass() throws NullPointerException for a null key, and a
 * non-String key fails the cast.
 */
package unnamed;

public final class NotInSetFunction implements Function1
{
    public final byte mode;
    public final KeySetProvider source;

    public NotInSetFunction(KeySetProvider source, byte mode)
    {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public Object invoke(Object key)
    {
        byte mode = this.mode;
        KeySetProvider provider = source;
        String k = (String)key;
        boolean exclude;
        switch (mode)
        {
        case 0:
            k.getClass();
            exclude = provider.getKeys().contains(k);
            break;
        default:
            k.getClass();
            exclude = provider.getKeys().contains(k);
            break;
        }
        return !exclude;
    }
}
