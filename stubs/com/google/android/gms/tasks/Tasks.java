package com.google.android.gms.tasks;

import java.util.concurrent.ExecutionException;

/**
 * Stand-in for Play services' Tasks (not served by any registry): waits for a task, here one that
 * is already done, and gives its result or throws its failure; {@code f} gives a finished task.
 */
public final class Tasks {

    private Tasks() {
    }

    /** A task already finished with the result. */
    public static <T> Task<T> f(T result) {
        return Task.forResult(result);
    }

    public static <T> T await(Task<T> task) throws ExecutionException {
        // There is no main-thread check here, where Play services' await throws
        // IllegalStateException on the main thread.
        if (!task.isSuccessful()) {
            throw new ExecutionException(task.getException());
        }
        return task.getResult();
    }
}
