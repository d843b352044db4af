package velrato.android.common.extensions

import rx.Observable
import rx.Single
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import velrato.android.common.data.rxjava.OnErrorLogException

object RxJavaExtensionsUtils {

    /**
     * Runs the Single and drops its value; an error is only logged.
     */
    @JvmStatic
    fun <T> subscribeAndIgnore(single: Single<T>) {
        single.subscribe({ }, OnErrorLogException())
    }

    /**
     * One Single with the values of all the given ones, in their order; the first error ends it.
     */
    @JvmStatic
    fun <T> combineSingles(singles: List<Single<T>>): Single<List<T>> {
        if (singles.isEmpty()) {
            return Single.just(emptyList())
        }
        return Single.zip(singles) { values -> values.map { @Suppress("UNCHECKED_CAST") (it as T) } }
    }

    /**
     * Runs the action on the main thread after the delay, unless the returned subscription is
     * cleared first.
     */
    @JvmStatic
    fun runAfterDelay(action: () -> Unit, delayMillis: Long): Subscription {
        return Observable.timer(delayMillis, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe({ action() }, OnErrorLogException())
    }
}
