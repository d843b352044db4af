package com.google.android.play.core.review;

import android.app.Activity;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Play's in-app review manager (not served by Maven Central). There is no store here,
 * so a review flow is never granted: requestReviewFlow fails, and launching does nothing.
 */
public final class ReviewManager {

    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return Task.forException(new IllegalStateException("In-app review needs the Play Store"));
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return Task.forResult(null);
    }
}
