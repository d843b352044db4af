package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' task failure listener (not served by any registry).
 */
public interface OnFailureListener {
    void onFailure(Exception e);
}
