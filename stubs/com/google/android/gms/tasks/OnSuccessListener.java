package com.google.android.gms.tasks;

/** Stand-in for Play services' success listener (not served by any registry): told a task's result. */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
