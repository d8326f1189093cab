// Stand-in for Realm's Realm (Realm's Android build is not served): one default store, its
// objects kept per class in memory and written to a file named by the configuration in the
// app's files folder on each commit, read back when the store is opened.
package io.realm;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import io.realm.annotations.PrimaryKey;

public class Realm implements Closeable {
    private static Context context;
    private static RealmConfiguration configuration;
    private static HashMap<String, ArrayList<RealmObject>> tables;

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void init(Context context) {
        Realm.context = context.getApplicationContext();
    }

    // Sets the configuration; the store is read again from its file when next opened.
    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        Realm.configuration = configuration;
        tables = null;
    }

    @SuppressWarnings("unchecked")
    public static synchronized Realm getDefaultInstance() {
        Realm realm = new Realm();
        if (tables == null) {
            tables = new HashMap<>();
            long version = configuration.schemaVersion;
            File file = file();
            if (file.exists()) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                    version = in.readLong();
                    tables = (HashMap<String, ArrayList<RealmObject>>) in.readObject();
                } catch (IOException | ClassNotFoundException e) {
                    throw new IllegalStateException("Cannot read " + file, e);
                }
            }
            // With an older stored version and no migration, the old data loads as is; Realm
            // throws RealmMigrationNeededException.
            if (version < configuration.schemaVersion && configuration.migration != null) {
                configuration.migration.migrate(realm, version, configuration.schemaVersion);
                realm.commitTransaction();
            }
        }
        return realm;
    }

    private static File file() {
        return new File(context.getFilesDir(), configuration.name);
    }

    static synchronized ArrayList<RealmObject> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz.getName(), name -> new ArrayList<>());
    }

    static synchronized void remove(RealmObject object) {
        table(object.getClass()).removeIf(stored -> stored == object);
    }

    static Object valueOf(Object object, String path) {
        for (String name : path.split("\\.")) {
            if (object == null) {
                return null;
            }
            try {
                object = field(object.getClass(), name).get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return object;
    }

    private static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(name)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        throw new IllegalArgumentException("No field " + name + " in " + clazz.getName());
    }

    private static String primaryKey(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field.getName();
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <E extends Serializable> E copy(E object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(object);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return (E) in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Does nothing, and commitTransaction writes without one; Realm requires an open write
     * transaction for changes.
     */
    public void beginTransaction() {
    }

    // Writes the store to its file.
    public void commitTransaction() {
        synchronized (Realm.class) {
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file()))) {
                out.writeLong(configuration.schemaVersion);
                out.writeObject(tables);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot write " + file(), e);
            }
        }
    }

    @Override
    public void close() {
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        // If the transaction throws, commit is skipped but its in-memory changes stay; Realm
        // cancels the transaction instead.
        transaction.execute(this);
        commitTransaction();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    // Stores a copy, replacing the stored object with the same primary key.
    public void insertOrUpdate(RealmObject object) {
        // Works outside a transaction; Realm throws IllegalStateException there.
        RealmObject stored = copy(object);
        String key = primaryKey(object.getClass());
        synchronized (Realm.class) {
            ArrayList<RealmObject> table = table(object.getClass());
            for (int i = 0; key != null && i < table.size(); i++) {
                if (Objects.equals(valueOf(table.get(i), key), valueOf(stored, key))) {
                    table.set(i, stored);
                    return;
                }
            }
            table.add(stored);
        }
    }

    /**
     * Returns nothing and accepts classes without a primary key; Realm returns the managed object
     * and throws IllegalArgumentException for such classes.
     */
    public void copyToRealmOrUpdate(RealmObject object) {
        insertOrUpdate(object);
    }

    // A detached copy.
    public <E extends RealmObject> E copyFromRealm(E object) {
        // Copies any object, stored or not; Realm throws IllegalArgumentException for an unmanaged
        // one.
        return copy(object);
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        ArrayList<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copy(object));
        }
        return copies;
    }
}
