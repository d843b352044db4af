/*
 * Bridges coroutines with collections and with RxJava 1 Singles.
 */
package velrato.android.common.extensions

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import rx.Single
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Runs the action for every item at once and returns when all are done.
 */
suspend fun <T> Iterable<T>.forEachAsync(action: suspend (T) -> Unit) {
    coroutineScope {
        // Every action starts before any is awaited. If one throws, coroutineScope cancels the
        // others and rethrows that error.
        map { async { action(it) } }.awaitAll()
    }
}

suspend fun <T> Iterable<T>.forEachParallel(action: suspend (T) -> Unit) = forEachAsync(action)

/**
 * Runs the suspending action for each item in turn, blocking the calling thread until all are done.
 */
fun <T> Iterable<T>.forEachSuspend(action: suspend (T) -> Unit) {
    // The actions run one by one, and runBlocking ties up the calling thread for the whole loop.
    runBlocking {
        forEach { action(it) }
    }
}

/**
 * Waits for the Single's value without blocking the thread; its error is thrown here.
 */
suspend fun <T> Single<T>.await(): T = suspendCancellableCoroutine { continuation ->
    val subscription = subscribe({ continuation.resume(it) }, { continuation.resumeWithException(it) })
    // Cancelling the waiting coroutine unsubscribes from the Single, so the Single's work does not
    // keep running after the wait is cancelled.
    continuation.invokeOnCancellation { subscription.unsubscribe() }
}
