/*
 * Turns a Serializable object into a string and back, so it can be stored where only strings fit,
 * such as SharedPreferences. serialize runs Java serialization and then encodeBytes, which writes
 * each byte as two letters; deserialize reverses both steps. Errors are logged and reported as
 * null rather than thrown.
 */
package com.ellevan.util;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Object Serializer
 *
 */
public class ObjectSerializer {

    public static final String TAG = ObjectSerializer.class.getSimpleName();

    /**
     * Deserialize; returns null for an empty string or on error.
     */

    public static Object deserialize(String str) {
        // An odd-length string makes decodeBytes read past its end; that exception is caught below
        // and null is returned.
        if (str != null && str.length() != 0) {
            try {
                ByteArrayInputStream b = new ByteArrayInputStream(decodeBytes(str));
                ObjectInputStream o = new ObjectInputStream(b);
                return o.readObject();
            } catch (Exception e) {
                Log.i(TAG, "Deserialize error: " + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Serialize; returns "" for null and null on error.
     */

    public static String serialize(Serializable obj) {
        if (obj == null) {
            return "";
        }
        try {
            ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
            ObjectOutputStream objectOutput = new ObjectOutputStream(byteArray);
            objectOutput.writeObject(obj);
            objectOutput.close();
            return encodeBytes(byteArray.toByteArray());
        } catch (Exception e) {
            Log.i(TAG, "Serialization error: " + e.getMessage());
        }
        return null;
    }

    /**
     * Encode each byte as two letters 'a'..'p', high nibble first.
     */

    public static String encodeBytes(byte[] bytes) {

        StringBuffer buff = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // The >> sign-extends the byte, so & 0xF keeps only the high nibble: 0x3C gives 'd'
            // then 'm', and -1 (0xFF) gives 'p' then 'p'.
            buff.append((char) (((bytes[i] >> 4) & 0xF) + 'a'));
            buff.append((char) ((bytes[i] & 0xF) + 'a'));
        }
        return buff.toString();
    }

    /**
     * Decode a string made by encodeBytes back to a byte array.
     */
    public static byte[] decodeBytes(String str) {
        byte[] bytes = new byte[str.length() / 2];

        for (int i = 0; i < str.length(); i += 2) {
            char c = str.charAt(i);
            // The shifted high nibble can exceed 127 and wraps on the byte cast; adding the low
            // nibble then restores the value, so 'p','p' gives -16 + 15 = -1.
            bytes[i / 2] = (byte) ((c - 'a') << 4);

            c = str.charAt(i + 1);
            bytes[i / 2] += (c - 'a');
        }

        return bytes;
    }
}
