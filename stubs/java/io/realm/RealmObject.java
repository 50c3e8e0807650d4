// Stand-in for Realm's io.realm.RealmObject (the library is not usable on a plain JVM): the base class of
// the models. Realm's field names are the models' Java field names; these helpers read and write them.
package io.realm;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

public abstract class RealmObject {

    // Returns the model's field of that name, or null when it has none
    static Field findField(Object object, String name) {
        try {
            Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    static Object getField(Object object, String name) {
        Field field = findField(object, name);
        if (field == null) {
            throw new IllegalArgumentException("Field not found: " + name);
        }
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    // Sets the field (numbers converted to its type, null to its default); false when there is no such field
    static boolean setField(Object object, String name, Object value) {
        Field field = findField(object, name);
        if (field == null) {
            return false;
        }
        Class<?> type = field.getType();
        if (value == null && type.isPrimitive()) {
            value = Array.get(Array.newInstance(type, 1), 0);
        } else if (value instanceof Number && (type == int.class || type == Integer.class)) {
            value = ((Number) value).intValue();
        } else if (value instanceof Number && (type == long.class || type == Long.class)) {
            value = ((Number) value).longValue();
        }
        try {
            field.set(object, value);
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
