package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' task completion listener (not served by any registry).
 */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
