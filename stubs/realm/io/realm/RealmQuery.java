/*
 * Stand-in for Realm's io.realm.RealmQuery (see Realm.java): conditions on the stored rows'
 * field values, read when findFirst runs.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {

    private final List<RealmObject> rows;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private final List<String> fields = new ArrayList<>();

    RealmQuery(List<RealmObject> rows) {
        this.rows = rows;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return where(field, fieldValue -> Objects.equals(fieldValue, value));
    }

    public RealmQuery<E> beginsWith(String field, String prefix) {
        // Any field type matches through toString here; Realm's beginsWith accepts only string
        // fields.
        return where(field, fieldValue -> fieldValue != null
                && fieldValue.toString().startsWith(prefix));
    }

    @SuppressWarnings("unchecked")
    public E findFirst() {
        synchronized (Realm.LOCK) {
            for (RealmObject row : rows) {
                if (matches(row)) {
                    return (E) row;
                }
            }
            return null;
        }
    }

    private RealmQuery<E> where(String field, Predicate<Object> condition) {
        fields.add(field);
        conditions.add(condition);
        return this;
    }

    private boolean matches(RealmObject row) {
        for (int i = 0; i < fields.size(); i++) {
            try {
                // Unknown field names fail only at findFirst here; Realm throws when equalTo or
                // beginsWith is called.
                Field field = row.getClass().getDeclaredField(fields.get(i));
                if (!conditions.get(i).test(value(field, row))) {
                    return false;
                }
            } catch (NoSuchFieldException e) {
                throw new IllegalArgumentException("Invalid field name: " + fields.get(i), e);
            }
        }
        return true;
    }

    static Object value(Field field, RealmObject row) {
        try {
            field.setAccessible(true);
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
