package com.google.android.datatransport.runtime.scheduling

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore

/**
 * Stand-in for Google's data transport scheduler (not served by any registry): the work scheduler
 * ([a]) and the event store ([d]) it hands events to. Members keep the names the code calls.
 */
class DefaultScheduler(val a: WorkScheduler, val d: EventStore)
