/*
 * Wraps an incoming Integer in an RxJava ScalarSynchronousSingle, a single that emits that one
 * value synchronously to its subscriber.
 */
package velrato.android.activity_core.domain.sync.activity;

import rx.functions.Func1;
import rx.internal.util.ScalarSynchronousSingle;

/**
* A simple func1 that maps integers to ScalarSynchronousSingles
*/
public final class ScalarSingleMapper implements Func1 {
    /**
     * Four shared presets with kinds 0 to 3; because call acts alike for every kind, any of them
     * can be used interchangeably.
     */
    public static final ScalarSingleMapper FIRST = new ScalarSingleMapper(0);
    public static final ScalarSingleMapper SECOND = new ScalarSingleMapper(1);
    public static final ScalarSingleMapper THIRD = new ScalarSingleMapper(2);
    public static final ScalarSingleMapper FOURTH = new ScalarSingleMapper(3);

    public final int kind;

    public ScalarSingleMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object call(Object t) {
        // Every branch, default included, casts the argument to Integer and wraps it, so a kind
        // outside 0 to 3 still works; a non-Integer argument fails the cast with
        // ClassCastException.
        switch (kind) {
            case 0: return ScalarSynchronousSingle.create((Integer) t);
            case 1: return ScalarSynchronousSingle.create((Integer) t);
            case 2: return ScalarSynchronousSingle.create((Integer) t);
            default: return ScalarSynchronousSingle.create((Integer) t);
        }
    }
}
