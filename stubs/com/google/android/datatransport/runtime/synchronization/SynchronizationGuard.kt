package com.google.android.datatransport.runtime.synchronization

/**
 * Stand-in for Google's data transport synchronization guard (not served by any registry): only
 * the work it runs guarded, which the code implements.
 */
interface SynchronizationGuard {

    fun interface CriticalSection<T> {
        fun execute(): T
    }
}
