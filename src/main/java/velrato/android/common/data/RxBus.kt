/*
 * Subscribes an action to a PublishSubject on the Android main thread and sends errors to
 * OnErrorLogException.
 */
package velrato.android.common.data

import velrato.android.common.data.rxjava.OnErrorLogException

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.subjects.PublishSubject

abstract class RxBus{

    /**
     * The action is cast unchecked, so it must accept every value the subject emits.
     */
    fun subscribe(observable: PublishSubject<*>, action: Action1<*>) : Subscription {
        return observable
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action as Action1<Any>?,
                        OnErrorLogException())
    }
}
