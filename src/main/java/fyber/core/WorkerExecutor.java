/*
 * Fixed-size thread pool with 2×processors+1 threads and an unbounded queue; its threads are named
 * and run at background priority.
 */
package fyber.core;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class WorkerExecutor extends ThreadPoolExecutor {
  /**
   * e.g. 4 cores give 9 threads. Core and maximum sizes are equal and the queue is unbounded, so
   * the pool never grows past this and extra tasks wait.
   */
  public static final int POOL_SIZE = Runtime.getRuntime().availableProcessors() * 2 + 1;
  
  public WorkerExecutor() { super(POOL_SIZE, POOL_SIZE, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory()); }
  
  public static final class NamedThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) { return new WorkerExecutor.NamedThread(runnable); }
  }
  
  public static final class NamedThread extends Thread {
    public NamedThread(Runnable runnable) {
      super(runnable);
      setName("FyberExecutorThread");
    }
    
    @Override
    public final void run() {
      // The priority is set inside the new thread, since setThreadPriority without a thread id
      // applies to the calling thread.
      android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
      super.run();
    }
  }
}
