// Stand-in for Realm's io.realm.DynamicRealmObject (the library is not usable on a plain JVM): one stored
// object read and written by field name during a migration.
package io.realm;

public class DynamicRealmObject {
    private final RealmObject object;
    private final RealmObjectSchema schema;

    DynamicRealmObject(RealmObject object, RealmObjectSchema schema) {
        this.object = object;
        this.schema = schema;
    }

    public Object get(String fieldName) {
        if (schema.addedFields(object).containsKey(fieldName)) {
            return schema.addedFields(object).get(fieldName);
        }
        return RealmObject.getField(object, fieldName);
    }

    public void set(String fieldName, Object value) {
        if (schema.addedFields(object).containsKey(fieldName) || !RealmObject.setField(object, fieldName, value)) {
            schema.addedFields(object).put(fieldName, value);
        }
    }
}
