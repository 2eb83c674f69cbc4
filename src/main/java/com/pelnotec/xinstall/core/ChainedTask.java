package com.pelnotec.xinstall.core;

import com.pelnotec.xinstall.internal.util.DebugLog;
import com.pelnotec.xinstall.internal.util.ThreadPools;
import com.xinstall.model.XAppData;
import com.xinstall.model.XAppError;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Runs a task that yields parameters and then hands the outcome to a listener: the data (empty when
 * the task failed or ran out of time) and an error (null on success).
 */
public class ChainedTask implements Runnable {

    /** The second link of the chain. */
    public interface Listener {
        void onResult(XAppData data, XAppError error);
    }

    private final Callable<XAppData> task;
    private final Listener listener;
    /** Seconds to wait for the task; 0 = as long as it takes. */
    public long timeout;

    public ChainedTask(Callable<XAppData> task, Listener listener) {
        this.task = task;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Running through a FutureTask lets this thread wait with a timeout. run() blocks its
        // caller until the answer or the timeout.
        FutureTask<XAppData> future = new FutureTask<>(task);
        ThreadPools.getExecutor().execute(future);
        XAppData data = null;
        XAppError error = null;
        try {
            data = timeout > 0 ? future.get(timeout, TimeUnit.SECONDS) : future.get();
        } catch (TimeoutException e) {
            // Interrupts the worker thread. Any later result of the task is dropped.
            future.cancel(true);
            error = new XAppError(XAppError.TIMEOUT, "no answer within " + timeout + " s");
        } catch (ExecutionException e) {
            // Reports the task's own exception, e.g. the message of a refused request's
            // IOException.
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            error = new XAppError(XAppError.REQUEST_FAIL, String.valueOf(cause.getMessage()));
        } catch (InterruptedException e) {
            future.cancel(true);
            // Restores the interrupt flag for the caller of run().
            Thread.currentThread().interrupt();
            error = new XAppError(XAppError.REQUEST_FAIL, "interrupted");
        }
        if (error != null) {
            DebugLog.log("task failed: " + error);
        }
        // The listener is called exactly once, and never with null data.
        listener.onResult(data != null ? data : new XAppData(), error);
    }
}
