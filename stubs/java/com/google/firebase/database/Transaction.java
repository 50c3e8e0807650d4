// Stand-in for Firebase Realtime Database's com.google.firebase.database.Transaction (firebase-database is
// not served): the handler of DatabaseReference.runTransaction and its result.
package com.google.firebase.database;

public class Transaction {

    public interface Handler {
        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }

    public static class Result {
        final MutableData data;

        private Result(MutableData data) {
            this.data = data;
        }
    }

    // Commits the data the handler set
    public static Result success(MutableData resultData) {
        return new Result(resultData);
    }
}
