// Part of the Firebase Auth stand-in: a Task (the real class from play-services-tasks) that is already finished
// with its result; complete-listeners are called on the main thread. The app adds no other listener.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

final class DoneTask<T> extends Task<T> {

    private final T result;

    DoneTask(T result) {
        this.result = result;
    }

    @Override
    public boolean isComplete() {
        return true;
    }

    @Override
    public boolean isSuccessful() {
        return true;
    }

    @Override
    public boolean isCanceled() {
        return false;
    }

    @Override
    public T getResult() {
        return result;
    }

    @Override
    public <X extends Throwable> T getResult(Class<X> type) {
        return result;
    }

    @Override
    public Exception getException() {
        return null;
    }

    @Override
    public Task<T> addOnCompleteListener(Activity activity, final OnCompleteListener<T> listener) {
        // The activity is ignored here, where a real Task drops this listener once that activity
        // stops.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(DoneTask.this);
            }
        });
        return this;
    }

    /**
     * Success and failure listeners throw in this stub, where a real Task calls them.
     */
    @Override
    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Task<T> addOnSuccessListener(Activity activity, OnSuccessListener<? super T> listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Task<T> addOnSuccessListener(Executor executor, OnSuccessListener<? super T> listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Task<T> addOnFailureListener(OnFailureListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Task<T> addOnFailureListener(Activity activity, OnFailureListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Task<T> addOnFailureListener(Executor executor, OnFailureListener listener) {
        throw new UnsupportedOperationException();
    }
}
