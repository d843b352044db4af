package com.google.android.play.core.review;

import android.content.Context;

/**
 * Stand-in for Play's review manager factory (not served by Maven Central); see ReviewManager.
 */
public final class ReviewManagerFactory {

    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}
