// Stand-in for Firebase Auth's com.google.firebase.auth.FirebaseAuth (firebase-auth is not served): keeps the
// users in memory (by provider and account), signs them in and tells the listeners on the main looper.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private final Map<String, FirebaseUser> users = new HashMap<>();
    private final List<AuthStateListener> listeners = new ArrayList<>();
    private FirebaseUser currentUser;

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth firebaseAuth);
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        setCurrentUser(null);
    }

    // The listener hears the current state now and every later sign-in or sign-out
    public void addAuthStateListener(final AuthStateListener listener) {
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(() -> listener.onAuthStateChanged(this));
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    // Creates an email account and signs it in
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return new Task<>(null, new IllegalArgumentException("The email address is badly formatted."));
        }
        if (password == null || password.length() < 6) {
            return new Task<>(null, new IllegalArgumentException("The given password is invalid. [ Password should be at least 6 characters ]"));
        }
        String key = "password:" + email.toLowerCase();
        if (users.containsKey(key)) {
            return new Task<>(null, new IllegalStateException("The email address is already in use by another account."));
        }
        users.put(key, new FirebaseUser(email));
        return signIn(users.get(key));
    }

    // Signs in the provider's account, creating its user on first sign-in
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.subject == null) {
            return new Task<>(null, new IllegalArgumentException("The supplied auth credential is malformed or has expired."));
        }
        String key = credential.provider + ":" + credential.subject;
        if (!users.containsKey(key)) {
            users.put(key, new FirebaseUser(credential.email));
        }
        return signIn(users.get(key));
    }

    private Task<AuthResult> signIn(final FirebaseUser user) {
        setCurrentUser(user);
        return new Task<AuthResult>(() -> user, null);
    }

    private void setCurrentUser(FirebaseUser user) {
        currentUser = user;
        for (final AuthStateListener listener : new ArrayList<>(listeners)) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAuthStateChanged(this));
        }
    }
}
