package com.ixralor.aesopfables2018;

import static org.junit.Assert.fail;

import java.util.function.BooleanSupplier;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;

import org.robolectric.shadows.ShadowLooper;

/**
 * Reads and clears the rows that the refresh stores, and waits for its callbacks.
 */
public final class Stored {

    private Stored() {
    }

    /** The first stored row whose fields equal the values given after them, or null. */
    public static <E extends RealmObject> E find(Class<E> clazz, String... fieldsAndValues) {
        try (Realm realm = Realm.getDefaultInstance()) {
            RealmQuery<E> query = realm.where(clazz);
            for (int i = 0; i < fieldsAndValues.length; i += 2) {
                query.equalTo(fieldsAndValues[i], fieldsAndValues[i + 1]);
            }
            return query.findFirst();
        }
    }

    public static void clear() {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(Realm::deleteAll);
        }
    }

    /** Idles the main looper, where WorkManager starts its workers, until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30_000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
