/*
 * Holds settings for retrying sends: an on/off switch, a logging switch, a timeout of 2000 ms by
 * default, retry counts, and the executors to run tasks on.
 */
package cn.belnolix.hublink.transport.retry;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class RetryConfig {
    public boolean enabled;
    public boolean logEnabled = false;
    public long timeoutMs = 2000;
    public int maxRetries = 3;
    public int retryLimit = 10;
    public ScheduledThreadPoolExecutor scheduler = null;
    public ExecutorService executor = null;
}
