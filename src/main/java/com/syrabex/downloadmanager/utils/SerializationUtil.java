/*
 * Converts bitmaps to and from PNG byte arrays, and objects to and from Java serialization bytes.
 * The bitmap methods return null for null input; the object methods return null when the streams
 * throw.
 */
package com.syrabex.downloadmanager.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

public class SerializationUtil {

    public static byte[] getBitmapBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The initial buffer holds one byte per pixel, e.g. 65,536 for a 256x256 bitmap, and grows
        // if the PNG is larger.
        ByteArrayOutputStream stream = new ByteArrayOutputStream(bitmap.getWidth() * bitmap.getHeight());
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }

    public static Bitmap getBitmap(byte[] encodedByte) {
        if (encodedByte == null) {
            return null;
        }
        // Also gives null when the bytes are not a decodable image.
        Bitmap bitmap = BitmapFactory.decodeByteArray(encodedByte, 0, encodedByte.length);
        return bitmap;
    }

    /**
     * The object must be Serializable; otherwise writeObject throws NotSerializableException, an
     * IOException, and null is returned.
     */
    private static byte[] convertToBytes(Object object) {
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream();
             ObjectOutput out = new ObjectOutputStream(bos)) {
            out.writeObject(object);
            return bos.toByteArray();
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * The serialised class must be present to read it back; otherwise ClassNotFoundException leads
     * to null.
     */
    private static Object convertFromBytes(byte[] bytes) {
        try (ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
             ObjectInput in = new ObjectInputStream(bis)) {
            return in.readObject();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
