/*
 * Runnable that reads the clock and its optional timestamp, returning at once when timestamp is
 * null.
 */
package cn.belnolix.hublink.manager.debug.timing;

public class TimestampTask<T> implements Runnable {

    public Long timestamp;

    @Override
    public final void run() {
        long now = System.currentTimeMillis();
        Long value = this.timestamp;
        if (value == null) {
            return;
        }
        long time = value.longValue();
    }
}
