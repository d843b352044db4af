package velrato.android.common.data

import rx.Single
import rx.SingleSubscriber
import rx.functions.FuncN
import rx.schedulers.Schedulers

/**
 * This class allows you to zip a list of [Single].
 *
 * @param <T> The type of the [Single] elements.
 * @param <S> The type of the [Single].
 */
class ZipSinglesAction<T : Number, S : Single<T>>(private val singles: List<S>) : Single.OnSubscribe<T> {

    override fun call(singleSubscriber: SingleSubscriber<in T>) {
        if (singles.isEmpty()) {
            // With no singles, the result is zero at once without any scheduler hop.
            singleSubscriber.onSuccess(0 as T)
        } else {
            Single.zip(singles, FuncN<T> { args -> aggregate(*args.requireNoNulls()) as T })
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(singleSubscriber)
        }
    }

    /**
     * This aggregates the elements of the array by summing up the numbers among them.
     *
     * @param objects The array of objects to aggregate
     * @return Returns the aggregation result.
     */
    private fun aggregate(vararg objects: Any): T? {
        // Non-Number results are skipped, so they add nothing to the total.
        var aggregationResult: Number = 0

        objects
                .filterIsInstance<Number>()
                .forEach { aggregationResult = sum(aggregationResult, it) }

        // The runtime type of the sum comes from sum(), not from T, so the cast is unchecked.
        return aggregationResult as T?
    }

    /**
     * Adds two numbers, keeping Int while both are Int and Long while neither has a fraction.
     */
    private fun sum(a: Number, b: Number): Number = when {
        a is Int && b is Int -> a + b
        a is Double || b is Double || a is Float || b is Float -> a.toDouble() + b.toDouble()
        else -> a.toLong() + b.toLong()
    }
}
