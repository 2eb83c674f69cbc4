package com.pelnotec.xinstall.internal.util;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The install client's background threads. The pool grows on demand (no queue), because a
 * ChainedTask waits in one pool thread for its task running in another.
 */
public final class ThreadPools {

    private static ThreadPoolExecutor sExecutor;

    private ThreadPools() {
    }

    public static synchronized ThreadPoolExecutor getExecutor() {
        if (sExecutor == null) {
            final AtomicInteger count = new AtomicInteger();
            // Core size 0 lets every thread die after 30 s idle. The SynchronousQueue hands each
            // task straight to a thread, so a new thread starts whenever none is idle. With 32
            // busy, the next task is rejected with RejectedExecutionException under the default
            // policy.
            sExecutor = new ThreadPoolExecutor(0, 32, 30, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
                    new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            Thread thread = new Thread(r, "xinstall-" + count.incrementAndGet());
                            // Daemon threads do not keep the JVM alive on exit.
                            thread.setDaemon(true);
                            return thread;
                        }
                    });
        }
        return sExecutor;
    }
}
