// Stand-in for Realm's io.realm.RealmObjectSchema (the library is not usable on a plain JVM): changes the
// fields of the stored objects of one class during a migration. A field the Java model does not declare
// (one added by the migration) is kept beside the object until it is renamed to a declared field.
package io.realm;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class RealmObjectSchema {
    private final List<RealmObject> objects;
    // Values of the fields added by the migration, per object
    final Map<RealmObject, Map<String, Object>> added = new IdentityHashMap<>();

    RealmObjectSchema(List<RealmObject> objects) {
        this.objects = objects;
    }

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        for (RealmObject object : objects) {
            if (RealmObject.findField(object, fieldName) == null) {
                addedFields(object).put(fieldName, null);
            }
        }
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (RealmObject object : objects) {
            function.apply(new DynamicRealmObject(object, this));
        }
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        for (RealmObject object : objects) {
            if (addedFields(object).remove(fieldName) == null) {
                RealmObject.setField(object, fieldName, null);
            }
        }
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        for (RealmObject object : objects) {
            DynamicRealmObject dynamic = new DynamicRealmObject(object, this);
            Object value = dynamic.get(currentFieldName);
            if (addedFields(object).remove(currentFieldName) == null) {
                RealmObject.setField(object, currentFieldName, null);
            }
            dynamic.set(newFieldName, value);
        }
        return this;
    }

    Map<String, Object> addedFields(RealmObject object) {
        Map<String, Object> fields = added.get(object);
        if (fields == null) {
            fields = new HashMap<>();
            added.put(object, fields);
        }
        return fields;
    }
}
