// Stand-in for Firebase Realtime Database's com.google.firebase.database.DatabaseReference (firebase-database
// is not served): a path in the in-memory database; transactions run on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path + "/" + pathString);
    }

    // Runs the handler against the current value, stores what it returns, and always calls onComplete
    public void runTransaction(final Transaction.Handler handler) {
        new Handler(Looper.getMainLooper()).post(() -> {
            DatabaseError error = null;
            boolean committed = false;
            try {
                MutableData data = new MutableData(database.values.get(path));
                Transaction.Result result = handler.doTransaction(data);
                if (result.data.value == null) {
                    database.values.remove(path);
                } else {
                    database.values.put(path, result.data.value);
                }
                committed = true;
            } catch (RuntimeException e) {
                error = new DatabaseError("User code called from the Firebase Database runloop threw an exception: " + e);
            }
            handler.onComplete(error, committed, new DataSnapshot());
        });
    }
}
