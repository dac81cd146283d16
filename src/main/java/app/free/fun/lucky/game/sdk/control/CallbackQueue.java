/*
 * Holds pending RetryCallback objects in arrival order so they can all be cancelled at once. add,
 * remove and cancelAll each lock on the same queue object, so registration and cancellation from
 * different threads do not interleave.
 */
package app.free.fun.lucky.game.sdk.control;

import android.util.Log;

import java.util.LinkedList;
import java.util.Queue;

public class CallbackQueue {
    private static final String className = CallbackQueue.class.getName();

    private Queue<RetryCallback> pending;

    public CallbackQueue() {
        this.pending = new LinkedList<>();
    }

    public void add(RetryCallback task) {
        synchronized (pending) {
            pending.offer(task);
        }
    }

    public void remove(RetryCallback task) {
        synchronized (pending) {
            pending.remove(task);
        }
    }

    public void cancelAll() {
        Log.d(className, String.valueOf(pending.size()));
        synchronized (pending) {
            // Drains the whole queue; a callback that is already finished is dropped without
            // touching its call.
            while (pending.isEmpty() == false) {
                RetryCallback task = pending.poll();
                if (!task.isFinished()) task.cancelRequest();
            }
        }
    }
}
