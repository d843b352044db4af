package com.google.android.play.core.review;

/**
 * Stand-in for Play's in-app review (not served by Maven Central): the permission to show one
 * review flow. The stand-in manager never grants one.
 */
public final class ReviewInfo {
}
