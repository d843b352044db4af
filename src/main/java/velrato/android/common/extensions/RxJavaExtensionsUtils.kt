/*
 * RxJava 1 helpers for threading, subscriptions without an error handler and combining Singles.
 * They exist as extensions for Kotlin and as @JvmStatic members of RxJavaExtensionsUtils for Java.
 * observeOn affects only what follows it, so operators added after applySchedulers run on the main
 * thread. The subscribe helpers send errors to OnErrorLogException, so the caller's callback only
 * ever sees values.
 */
package velrato.android.common.extensions

import rx.Observable
import rx.Single
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import java.util.concurrent.TimeUnit
import velrato.android.common.data.rxjava.OnErrorLogException
import velrato.android.logging.Logger

/** Runs the Single's work on the io thread and hands its result to the main thread. */
fun <T> Single<T>.applySchedulers(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/** Runs the Observable's work on the io thread and hands its items to the main thread. */
fun <T> Observable<T>.applySchedulers(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/** Subscribes with a success callback only; an error is logged. */
fun <T> Single<T>.subscribeOnSuccess(onSuccess: (T) -> Unit): Subscription =
    subscribe({ onSuccess(it) }, OnErrorLogException())

/** Subscribes with an item callback only; an error is logged. */
fun <T> Observable<T>.subscribeOnNext(onNext: (T) -> Unit): Subscription =
    subscribe({ onNext(it) }, OnErrorLogException())

/** Subscribes to the Single and keeps the subscription in this composite, so it ends with it. */
fun <T> CompositeSubscription.addSubscription(single: Single<T>, onSuccess: (T) -> Unit) {
    // Unsubscribing or clearing the composite also unsubscribes this Single, so its callback does
    // not run after that.
    add(single.subscribeOnSuccess(onSuccess))
}

/** Logs the Single's error where it passes; the error still reaches the subscriber. */
fun <T> Single<T>.handleErrors(): Single<T> = doOnError { Logger.logException(it) }

/** The Single as an RxJava 1 Single; it already is one, so it comes back unchanged. */
fun <T> Single<T>.toV1Single(): Single<T> = this

/**
 * Each member forwards to the extension of the same name; subscribeAndIgnore is the only one
 * without an extension twin.
 */
object RxJavaExtensionsUtils {

    /**
     * Runs the Single and drops its value; an error is only logged.
     */
    @JvmStatic
    fun <T> subscribeAndIgnore(single: Single<T>): Subscription = single.subscribe({ }, OnErrorLogException())

    @JvmStatic
    fun <T> applySchedulers(single: Single<T>): Single<T> = single.applySchedulers()

    @JvmStatic
    fun <T> applySchedulers(observable: Observable<T>): Observable<T> = observable.applySchedulers()

    @JvmStatic
    fun <T> subscribeOnSuccess(single: Single<T>, onSuccess: (T) -> Unit): Subscription = single.subscribeOnSuccess(onSuccess)

    @JvmStatic
    fun <T> subscribeOnNext(observable: Observable<T>, onNext: (T) -> Unit): Subscription = observable.subscribeOnNext(onNext)

    /**
     * One Single with the values of all the given ones, in their order; the first error ends it.
     */
    @JvmStatic
    fun <T> combineSingles(singles: List<Single<T>>): Single<List<T>> {
        // An empty list gets an empty result at once instead of going through zip.
        if (singles.isEmpty()) {
            return Single.just(emptyList())
        }
        // zip subscribes to every Single and gives their values in list order, so Singles of 1, 2
        // and 3 give [1, 2, 3]. zip hands the values over as Objects, which is why the unchecked
        // cast is needed.
        return Single.zip(singles) { values -> values.map { @Suppress("UNCHECKED_CAST") (it as T) } }
    }

    /**
     * Runs the action on the main thread after the delay, unless the returned subscription is
     * cleared first.
     */
    @JvmStatic
    fun runAfterDelay(action: () -> Unit, delayMillis: Long): Subscription {
        // The timer fires once on the main thread, so a delay of 500 runs the action about 500 ms
        // after the call. Unsubscribing before then means the action never runs.
        return Observable.timer(delayMillis, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe({ action() }, OnErrorLogException())
    }
}
