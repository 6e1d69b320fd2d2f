/*
 * Stand-in for the Hawk 1.x key-value store, whose 1.x builder API can't be had here (only 2.x is
 * served, without it). Written from the app's calls: init(...).setEncryptionMethod(...)
 * .setStorage(...).setLogLevel(...).build(), put, get, contains. Values are kept in the storage
 * given to the builder, Java-serialized.
 */
package com.orhanobut.hawk;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class Hawk {
    static Storage storage;

    private Hawk() {
    }

    public static HawkBuilder init(Context context) {
        return new HawkBuilder(context);
    }

    public static <T> boolean put(String key, T value) {
        if (value == null) {
            return storage.remove(key);
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            return storage.put(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (IOException e) {
            throw new IllegalArgumentException("Hawk keeps Serializable values only: " + key, e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key) {
        String text = storage.get(key);
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            try {
                return (T) in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public static boolean contains(String key) {
        return storage.contains(key);
    }
}
