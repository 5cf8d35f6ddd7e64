/*
 * Stand-in for the Realm database (io.realm), which is Android-only native code and needs a
 * Gradle bytecode transformer, so it can't run in this Maven build. It keeps the rows in memory,
 * one store for the whole process, and has only the members that the app and its tests call.
 * Every read and transaction holds the store's lock, so callbacks on several threads don't
 * interleave. Rows handed out by queries are the stored objects themselves, so a setter called
 * on one inside a transaction changes the stored row, as with Realm's managed objects.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm implements Closeable {

    static final Object LOCK = new Object();
    private static final Map<Class<?>, List<RealmObject>> STORE = new HashMap<>();
    private static volatile boolean initialised;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm() {
    }

    public static void init(Context context) {
        initialised = true;
    }

    public static Realm getDefaultInstance() {
        if (!initialised) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm();
    }

    @Override
    public void close() {
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(rows(clazz));
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (LOCK) {
            transaction.execute(this);
        }
    }

    public void insertOrUpdate(RealmObject object) {
        synchronized (LOCK) {
            List<RealmObject> rows = rows(object.getClass());
            Field key = primaryKey(object.getClass());
            for (int i = 0; key != null && i < rows.size(); i++) {
                if (Objects.equals(RealmQuery.value(key, rows.get(i)), RealmQuery.value(key, object))) {
                    rows.set(i, object);
                    return;
                }
            }
            rows.add(object);
        }
    }

    public void deleteAll() {
        synchronized (LOCK) {
            STORE.clear();
        }
    }

    private static List<RealmObject> rows(Class<?> clazz) {
        synchronized (LOCK) {
            return STORE.computeIfAbsent(clazz, c -> new ArrayList<>());
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }
}
