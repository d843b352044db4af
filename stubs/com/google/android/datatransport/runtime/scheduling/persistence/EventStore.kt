package com.google.android.datatransport.runtime.scheduling.persistence

import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext

/**
 * Stand-in for Google's data transport event store (not served by any registry). [Q1] is the name
 * the code calls to persist an event for its context.
 */
interface EventStore {
    fun Q1(transportContext: TransportContext, event: EventInternal)
}
