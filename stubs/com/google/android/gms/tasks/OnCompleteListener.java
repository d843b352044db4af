package com.google.android.gms.tasks;

/** Stand-in for Play services' completion listener (not served by any registry): told the finished task. */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
