package com.google.android.datatransport.runtime.scheduling.jobscheduling

import com.google.android.datatransport.runtime.TransportContext

/**
 * Stand-in for Google's data transport work scheduler (not served by any registry). [a] is the name
 * the code calls to schedule sending a context's events, with the attempt number.
 */
interface WorkScheduler {
    fun a(transportContext: TransportContext, attemptNumber: Int)
}
