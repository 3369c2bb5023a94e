/*
 * Holds two static adapters, one built on the year property getter and one on the list property
 * getter.
 */
package unnamed;

public abstract class TypeAdapterConstants {
    public static final NullTypeAdapter nullAdapter = new NullTypeAdapter(new NotNullGetter(YearPropertyReference.YEAR_PROPERTY), null, 14);
    public static final ListTypeAdapter listAdapter = new ListTypeAdapter(new NotNullGetter(ListPropertyReference.LIST_PROPERTY), 1, 12, null, 56);
}
