// Stand-in for Firebase Realtime Database's com.google.firebase.database.MutableData (firebase-database is
// not served): the value a transaction reads and changes.
package com.google.firebase.database;

public class MutableData {
    Object value;

    MutableData(Object value) {
        this.value = value;
    }

    // The value as the given type, or null when there is none
    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(value);
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
