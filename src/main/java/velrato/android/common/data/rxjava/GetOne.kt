/*
 * An Rx step for single-item loads; an empty list throws NoSuchElementException.
 */
package velrato.android.common.data.rxjava

import rx.functions.Func1

/**
 * Gives the first item of a loaded list; an empty list fails the stream.
 */
class GetOne<T> : Func1<List<T>, T> {

    override fun call(items: List<T>): T = items.first()
}
