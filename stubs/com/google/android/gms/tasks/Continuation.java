package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' task continuation (not served by any registry): the work run on a
 * task's outcome, giving the next result.
 */
public interface Continuation<T, R> {
    R then(Task<T> task) throws Exception;
}
