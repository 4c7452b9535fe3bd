// Stand-in for Firebase Auth (a sign-in service that can't be had here): accounts kept in memory.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final Map<String, FirebaseUser> users = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final List<AuthStateListener> listeners = new ArrayList<>();
    private final List<String> passwordResetEmails = new ArrayList<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        post(() -> {
            if (!users.containsKey(email)) {
                // Plain FirebaseAuthException here; the SDK reports an unknown e-mail as
                // FirebaseAuthInvalidUserException.
                source.setException(new FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user with this e-mail."));
            } else if (!passwords.get(email).equals(password)) {
                // The SDK throws FirebaseAuthInvalidCredentialsException for a wrong password;
                // this stub throws the base type.
                source.setException(new FirebaseAuthException("ERROR_WRONG_PASSWORD", "The password is invalid."));
            } else {
                signIn(users.get(email), source);
            }
        });
        return source.getTask();
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        post(() -> {
            // No e-mail format check, unlike the SDK, which rejects a malformed address before
            // creating the account.
            if (password.length() < 6) {
                source.setException(new FirebaseAuthWeakPasswordException("ERROR_WEAK_PASSWORD", "The password must be 6 characters long or more."));
            } else if (users.containsKey(email)) {
                source.setException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE", "The e-mail address is already in use."));
            } else {
                users.put(email, new FirebaseUser(email, UUID.randomUUID().toString()));
                passwords.put(email, password);
                signIn(users.get(email), source);
            }
        });
        return source.getTask();
    }

    public void signOut() {
        if (currentUser != null) setUser(null);
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        post(() -> {
            passwordResetEmails.add(email);
            source.setResult(null);
        });
        return source.getTask();
    }

    /** Addresses that password-reset mails were sent to, oldest first. */
    public List<String> getPasswordResetEmails() {
        return passwordResetEmails;
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        notify(listener);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    private void signIn(FirebaseUser user, TaskCompletionSource<AuthResult> source) {
        setUser(user);
        source.setResult(new AuthResult() {
        });
    }

    private void setUser(FirebaseUser user) {
        currentUser = user;
        for (AuthStateListener listener : listeners) notify(listener);
    }

    private void notify(AuthStateListener listener) {
        post(() -> {
            if (listeners.contains(listener)) listener.onAuthStateChanged(this);
        });
    }

    private static void post(Runnable work) {
        new Handler(Looper.getMainLooper()).post(work);
    }
}
