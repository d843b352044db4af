package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

/**
 * Stand-in for Play services' Task (not served by any registry): the outcome of a call that the
 * stand-ins run at once, holding its result or the exception it failed with.
 */
public final class Task<T> {

    private final T result;
    private final Exception exception;

    private Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception exception) {
        return new Task<>(null, exception);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        // A failed task gives null here, where Play services throws a RuntimeExecutionException
        // holding the failure.
        return result;
    }

    /** The result, or the failure when it is of the given type (any other failure is wrapped). */
    public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
        if (exception != null) {
            if (exceptionType.isInstance(exception)) {
                throw exceptionType.cast(exception);
            }
            // A plain RuntimeException here, where Play services throws its
            // RuntimeExecutionException subclass.
            throw new RuntimeException(exception);
        }
        return result;
    }

    public Exception getException() {
        return exception;
    }

    /** The stand-ins' tasks are complete when made, so the listener is called at once. */
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    /** isSuccessful under the name the code calls. */
    public boolean p() {
        return isSuccessful();
    }

    /** getResult under the name the code calls. */
    public T l() {
        return getResult();
    }

    /**
     * Chains the task the continuation gives on this one's outcome. This task is already complete,
     * so the continuation runs at once on the calling thread rather than on the executor; its
     * failure becomes the failed task.
     */
    public <R> Task<R> i(Executor executor, Continuation<T, Task<R>> continuation) {
        try {
            return continuation.then(this);
        } catch (Exception e) {
            return forException(e);
        }
    }

    /** addOnCompleteListener under the name the code calls. */
    public Task<T> f(OnCompleteListener<T> listener) {
        return addOnCompleteListener(listener);
    }
}
