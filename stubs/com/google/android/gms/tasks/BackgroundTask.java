// Stand-in for Play services' task implementation (not served): background work, main-thread listeners.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import app.tasks.OnCompleteListener;
import app.tasks.OnFailureListener;
import app.tasks.OnSuccessListener;
import app.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundTask<T> extends Task<T> {
    private static final ExecutorService WORKERS = Executors.newSingleThreadExecutor();
    private static final Executor MAIN = r -> new Handler(Looper.getMainLooper()).post(r);
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public BackgroundTask(Callable<T> work) {
        // Work starts at construction on one shared worker thread, so tasks run one at a time;
        // Play services' Tasks.call takes its executor from the caller.
        WORKERS.execute(() -> {
            T value = null;
            Exception error = null;
            try {
                value = work.call();
            } catch (Exception e) {
                error = e;
            }
            List<Runnable> listeners;
            synchronized (this) {
                result = value;
                exception = error;
                complete = true;
                listeners = new ArrayList<>(waiting);
            }
            listeners.forEach(Runnable::run);
        });
    }

    // Runs the listener through the executor once the work is done (at once if it is done already).
    private Task<T> listen(Executor executor, Runnable listener) {
        synchronized (this) {
            if (!complete) {
                waiting.add(() -> executor.execute(listener));
                return this;
            }
        }
        executor.execute(listener);
        return this;
    }

    @Override
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        return listen(MAIN, () -> listener.onComplete(this));
    }

    @Override
    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        return addOnSuccessListener(MAIN, listener);
    }

    @Override
    public Task<T> addOnSuccessListener(Executor executor, OnSuccessListener<? super T> listener) {
        return listen(executor, () -> {
            if (exception == null) listener.onSuccess(result);
        });
    }

    @Override
    public Task<T> addOnFailureListener(OnFailureListener listener) {
        return addOnFailureListener(MAIN, listener);
    }

    @Override
    public Task<T> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return listen(executor, () -> {
            if (exception != null) listener.onFailure(exception);
        });
    }

    @Override
    public synchronized T getResult() {
        // Null until complete or on failure; Play services throws IllegalStateException or
        // RuntimeExecutionException instead.
        return result;
    }

    @Override
    public synchronized Exception getException() {
        return exception;
    }

    @Override
    public synchronized boolean isComplete() {
        return complete;
    }

    @Override
    public boolean isCanceled() {
        return false;
    }
}
