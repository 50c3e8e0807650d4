// Stand-in for Realm's io.realm.Realm (the library is not usable on a plain JVM: it needs its Gradle
// plugin and native code): keeps the objects of each configuration (by file name) in memory, runs the
// configuration's migration when its schemaVersion is higher than the stored one, and answers
// where(...) queries by reading the models' fields.
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    // The in-memory "files", by configuration name
    private static final Map<String, Store> stores = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    // One file: its schema version and a table of objects per model class
    static class Store {
        long version;
        final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();

        List<RealmObject> table(Class<?> clazz) {
            List<RealmObject> table = tables.get(clazz);
            if (table == null) {
                table = new ArrayList<>();
                tables.put(clazz, table);
            }
            return table;
        }
    }

    final Store store;
    private boolean inTransaction;
    private boolean closed;
    // The tables' contents when the transaction began, for cancelTransaction
    private final Map<Class<?>, List<RealmObject>> snapshot = new HashMap<>();

    private Realm(Store store) {
        this.store = store;
    }

    // Readies Realm and sets the default configuration ("default.realm", schema version 0)
    public static synchronized void init(Context context) {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    // Opens the default configuration's file, migrating it first when its version is older
    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        RealmConfiguration config = defaultConfiguration;
        Store store = stores.get(config.name);
        if (store == null) {
            store = new Store();
            store.version = config.schemaVersion;
            stores.put(config.name, store);
        } else if (store.version < config.schemaVersion) {
            if (config.migration != null) {
                config.migration.migrate(new DynamicRealm(store), store.version, config.schemaVersion);
            }
            store.version = config.schemaVersion;
        }
        return new Realm(store);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        inTransaction = true;
        snapshot.clear();
        for (Map.Entry<Class<?>, List<RealmObject>> table : store.tables.entrySet()) {
            snapshot.put(table.getKey(), new ArrayList<>(table.getValue()));
        }
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    // Puts back the objects each table held when the transaction began
    public void cancelTransaction() {
        checkInTransaction();
        for (Map.Entry<Class<?>, List<RealmObject>> table : store.tables.entrySet()) {
            table.getValue().clear();
            if (snapshot.containsKey(table.getKey())) {
                table.getValue().addAll(snapshot.get(table.getKey()));
            }
        }
        inTransaction = false;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    // Makes a new object of the class, stores it and sets its primary key (the model's first field)
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            Field key = clazz.getDeclaredFields()[0];
            RealmObject.setField(object, key.getName(), primaryKeyValue);
            store.table(clazz).add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create an object of " + clazz.getName(), e);
        }
    }

    // Stores the object unless it is stored already
    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        List<RealmObject> table = store.table(object.getClass());
        for (RealmObject stored : table) {
            if (stored == object) {
                return object;
            }
        }
        table.add(object);
        return object;
    }

    // Returns the objects as a plain list, detached from the query results
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(object);
        }
        return copies;
    }

    // Nothing to release: the data stays in memory for the configuration
    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }
}
