// Stand-in for Firebase Realtime Database's com.google.firebase.database.DataSnapshot (firebase-database is
// not served): passed to Transaction.Handler.onComplete, whose callers read nothing from it.
package com.google.firebase.database;

public class DataSnapshot {

    DataSnapshot() {
    }
}
