package com.google.android.datatransport.runtime

/**
 * Stand-in for Google's data transport event (not served by any registry): one event to send. The
 * code reads none of its members.
 */
class EventInternal
