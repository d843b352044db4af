/*
 * Formats the current time as a local timestamp with millisecond precision, keeping one
 * SimpleDateFormat per thread because that class is not thread-safe.
 */
package cn.belnolix.hublink.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static ThreadLocal<SimpleDateFormat> formatterHolder = new ThreadLocal<>();

    public static String currentTimestamp() {
        Date date = new Date();
        String format = "yyyy-MM-dd HH:mm:ss.SSS";
        SimpleDateFormat formatter = formatterHolder.get();
        // The formatter is rebuilt when this thread has none yet, or when the public holder was
        // given one with a different pattern.
        if (formatter == null || !formatter.toPattern().equals(format)) {
            formatter = new SimpleDateFormat(format);
            formatterHolder.set(formatter);
        }
        return formatter.format(date);
    }
}
