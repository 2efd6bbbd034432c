/*
 * Stores a string-keyed map of values as one Java-serialized file at the app's data directory plus
 * "/mytv/<name>.z". The constructor loads that file if it exists, or else writes an empty map to
 * create it. Every put, remove and removeAll rewrites the whole file right after changing the map.
 */
package com.rp.app2p.apps;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public class MyPreference {

    /**
     * Values must be Serializable: otherwise writeObject throws NotSerializableException, an
     * IOException, and save returns false while the map keeps the value.
     */
    public Map<String, Object> values;
    public ObjectOutputStream oos;
    public ObjectInputStream ois;
    public String name, path;

    public MyPreference(Context context, String preferenceName) {
        values = new HashMap<>();
        name = preferenceName;

        //Creating Path
        path = context.getApplicationInfo().dataDir + "/mytv";

        File saveFolder = new File(path);
        // mkdir creates only the last level, which is enough because the app data directory
        // already exists.
        if (!saveFolder.exists())
            saveFolder.mkdir();

        File file = new File(path + "/" + preferenceName + ".z");

        if (file.exists()) {
            load();
        } else {
            save();
        }
    }

    public boolean containsKey(String key) {
        if (values == null) {
            return false;
        }
        return values.containsKey(key);
    }

    public Object get(String key) {
        if (values == null) {
            return null;
        }
        return values.get(key);
    }

    @SuppressWarnings("unchecked")
    public void load() {
        try {
            ois = new ObjectInputStream(new FileInputStream(new File(path + "/" + name + ".z")));
            // A missing, unreadable or incompatible file leaves an empty map in memory. The file
            // itself is untouched until the next save overwrites it.
            values = (Map<String, Object>) ois.readObject();
        } catch (IOException | ClassNotFoundException ioException) {
            values = new HashMap<>();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException ioException) {/* ignore*/}
            }
        }
    }

    /**
     * Returns the save result; false means the map was updated but the file was not.
     */
    public boolean put(String key, Object value) {
        if (values == null) {
            values = new HashMap<>();
        }
        if (values.containsKey(key)) {
            values.remove(key);
        }
        values.put(key, value);
        return save();
    }

    public void remove(String key) {
       if (values != null){
           values.remove(key);
           save();
       }
    }

    public void removeAll() {
        values.clear();
        save();
    }

    /**
     * FileOutputStream truncates the existing file when it opens, so the old contents are gone
     * before the new map is written.
     */
    public boolean save() {
        boolean result;
        try {
            oos = new ObjectOutputStream(new FileOutputStream(new File(path + "/" + name + ".z")));
            oos.writeObject(values);
            result = true;
        } catch (IOException e) {
            result = false;
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException ioException) { /* ignore */ }
            }
        }
        return result;
    }
}
