/*
 * Converts Java arrays to and from a token stream. read collects each element of a token array
 * through the element adapter's delegate into an ArrayList, then copies that list into a new array
 * of componentType. write walks any array reflectively and sends each element through
 * elementAdapter. A null token reads as null, and a null array writes a null token.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;

public final class ArrayTypeAdapter extends ValueAdapter
{
    public static final ArrayAdapterFactory FACTORY = new ArrayAdapterFactory();
    public final Class componentType;
    public final RuntimeTypeAdapterWrapper elementAdapter;

    public ArrayTypeAdapter(SerializationContext context, ValueAdapter adapter, Class type)
    {
        elementAdapter = new RuntimeTypeAdapterWrapper(context, adapter, type, (byte) 2);
        componentType = type;
    }

    @Override
    public final Object read(TokenReader reader)
    {
        if (reader.peek() == TokenKind.NULL)
        {
            reader.nextNull();
            return null;
        }
        ArrayList arraylist = new ArrayList();
        reader.beginArray();
        while (reader.hasNext()) 
        {
            // Elements are read by the wrapped delegate directly, while write goes through the
            // wrapper. The list size fixes the final array length, so an empty token array yields
            // a zero-length array.
            arraylist.add(elementAdapter.delegate.read(reader));
        }
        reader.endArray();
        int i = arraylist.size();
        Class class1 = componentType;
        if (class1.isPrimitive())
        {
            // Primitive arrays cannot be filled through toArray, so each element is set one by one.
            Object obj = Array.newInstance(class1, i);
            for (int j = 0; j < i; j++)
            {
                Array.set(obj, j, arraylist.get(j));
            }

            return obj;
        } else
        {
            return arraylist.toArray((Object[])Array.newInstance(class1, i));
        }
    }

    @Override
    public final void write(TokenWriter writer, Object obj) throws IOException
    {
        if (obj == null)
        {
            writer.nullValue();
            return;
        }
        writer.beginArray();
        // Array.getLength and Array.get handle primitive and object arrays alike, and they box
        // primitive elements before those reach the adapter.
        int i = Array.getLength(obj);
        for (int j = 0; j < i; j++)
        {
            Object obj1 = Array.get(obj, j);
            elementAdapter.write(writer, obj1);
        }

        writer.endArray();
    }
}
