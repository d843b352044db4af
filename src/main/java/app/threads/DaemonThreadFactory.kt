/*
 * Every thread this factory creates gets the same fixed name and the daemon flag from the
 * constructor.
 */
package app.threads

import java.util.concurrent.ThreadFactory

class DaemonThreadFactory(val threadName: String,
    val daemon: Boolean) : ThreadFactory {

  override fun newThread(runnable: Runnable): Thread {
    return Thread(runnable, threadName).apply { isDaemon = this@DaemonThreadFactory.daemon }
  }
}
