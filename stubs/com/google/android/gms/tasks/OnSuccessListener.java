package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' task success listener (not served by any registry).
 */
public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
