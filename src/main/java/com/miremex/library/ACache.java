/*
 * Each value lives in its own file, named by the key's hash code, inside an "ACache" folder of the
 * app cache directory. A value must be read with the getter that matches the put that wrote it.
 * I/O errors are printed and swallowed, so writers never throw and readers return null.
 */
package com.miremex.library;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Key/value cache: each value is one file under the app's cache directory. Strings are stored as
 * UTF-8 text, other values with Java serialization. Missing or unreadable entries read as null.
 */
public class ACache {

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        // Runs on every get(), so later writes find the folder; an existing folder is left
        // untouched.
        cacheDir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    private File file(String key) {
        // Keys with equal hashCode share one file, so a later put under either key replaces the
        // earlier entry.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        try {
            FileOutputStream out = new FileOutputStream(file(key));
            try {
                out.write(value.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                // The buffer is sized from the file length. The loop stops early at end of stream,
                // so a shorter file yields only the bytes actually read: for example, 10 of 12.
                byte[] data = new byte[(int) file.length()];
                int read = 0;
                while (read < data.length) {
                    int n = in.read(data, read, data.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                return new String(data, 0, read, "UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void put(String key, Serializable value) {
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)));
            try {
                out.writeObject(value);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                // Returns whatever object was written, uncast. Class or stream errors fall into
                // the catch below and give null.
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void remove(String key) {
        // Deleting a key that has no file does nothing; the delete result is ignored.
        file(key).delete();
    }
}
