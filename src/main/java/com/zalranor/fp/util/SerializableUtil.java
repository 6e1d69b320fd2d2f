/*
 * Round-trips objects through Java serialization and Base64 text; str2Obj reverses obj2Str, and
 * null maps to "" and back to null.
 */
package com.zalranor.fp.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象与字符串互转（Java 序列化后 Base64），用于把对象存进 SharedPreferences。
 */
public class SerializableUtil {
    public static String obj2Str(Object obj) throws IOException {
        if (obj == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(obj);
        out.close();
        // Base64.DEFAULT breaks long output into lines, which str2Obj's decode with the same flag
        // accepts.
        return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
    }

    /**
     * 空字符串得到 null
     */
    public static Object str2Obj(String str) throws IOException {
        if (str == null || str.isEmpty()) {
            return null;
        }
        // Text that is not a serialized stream throws IOException; a class that can't be found is
        // rethrown as IOException too, and the stream is closed either way.
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.DEFAULT)));
        try {
            return in.readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        } finally {
            in.close();
        }
    }
}
