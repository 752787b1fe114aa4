/*
 * Runs queued jobs one at a time on the wrapped ExecutorService by chaining each job onto the Task
 * in tail. The lock makes each append atomic, so jobs start in enqueue order. execute bypasses the
 * chain.
 */
package tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SerialExecutor implements Executor {

    private final Object lock = new Object();
    private final ExecutorService executorService;

    private Task<?> tail;

    SerialExecutor(ExecutorService executorService) {
        this.executorService = executorService;
        // Starts as an already completed task, so the first enqueued job runs at once.
        tail = Tasks.forResult(null);
    }

    /**
     * Ignores toAwait, so a job still runs after an earlier job has failed or been cancelled.
     */
    private static Task runInChain(Runnable runnable, Task toAwait) throws Exception {
        runnable.run();
        return Tasks.forResult(null);
    }

    /**
     * The task the callable returns becomes the new tail, so the next job waits until it finishes.
     */
    private static Task callInChain(Callable callable, Task toAwait) throws Exception {
        return (Task) callable.call();
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    @Override
    public void execute(Runnable runnable) {
        executorService.execute(runnable);
    }

    public Task<Void> enqueue(Runnable runnable) {
        synchronized (lock) {
            tail = tail.continueWithTask(executorService, toAwait -> runInChain(runnable, toAwait));
            return (Task<Void>) tail;
        }
    }

    public <T> Task<T> enqueueTask(Callable<Task<T>> callable) {
        synchronized (lock) {
            tail = tail.continueWithTask(executorService, toAwait -> (callInChain(callable, toAwait)));
            return (Task<T>) tail;
        }
    }
}
