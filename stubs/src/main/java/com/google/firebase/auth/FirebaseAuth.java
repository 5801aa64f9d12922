// Stand-in for Firebase Auth's FirebaseAuth: one signed-in user at a time, set by signInWithCredential and
// cleared by signOut; auth-state listeners hear of the state when added and on each change, on the main thread.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static FirebaseAuth instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<AuthStateListener> listeners = new ArrayList<>();
    /**
     * The user is held only in memory, where Firebase keeps it across restarts.
     */
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        boolean changed;
        synchronized (this) {
            changed = currentUser != null;
            currentUser = null;
        }
        if (changed) {
            notifyListeners();
        }
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        synchronized (this) {
            // The uid is a name-based UUID of the token, so one token always maps to one user.
            // Firebase assigns uids on its servers instead.
            currentUser = new FirebaseUser(UUID.nameUUIDFromBytes(credential.token.getBytes()).toString());
        }
        notifyListeners();
        return new DoneTask<AuthResult>(new AuthResult() {
        });
    }

    public void addAuthStateListener(final AuthStateListener listener) {
        synchronized (this) {
            listeners.add(listener);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onAuthStateChanged(FirebaseAuth.this);
            }
        });
    }

    public synchronized void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners() {
        main.post(new Runnable() {
            @Override
            public void run() {
                List<AuthStateListener> now;
                synchronized (FirebaseAuth.this) {
                    now = new ArrayList<>(listeners);
                }
                for (AuthStateListener listener : now) {
                    listener.onAuthStateChanged(FirebaseAuth.this);
                }
            }
        });
    }
}
