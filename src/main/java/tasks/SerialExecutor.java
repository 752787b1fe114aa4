package tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import rc.l_2;
import rc.o_2;

public class SerialExecutor implements Executor {

    private final Object lock = new Object();
    private final ExecutorService executorService;

    /**
     * Replaced under lock on every enqueue call, so work is chained in call order.
     */
    private l_2<?> tail;

    SerialExecutor(ExecutorService executorService) {
        this.executorService = executorService;
        tail = o_2.f(null);
    }

    private static l_2 runInChain(Runnable runnable, l_2 toAwait) throws Exception {
        runnable.run();
        return o_2.f(null);
    }

    private static l_2 callInChain(Callable callable, l_2 toAwait) throws Exception {
        return (l_2) callable.call();
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    /**
     * Goes straight to executorService and skips tail, so it is not ordered with enqueued work.
     */
    @Override
    public void execute(Runnable runnable) {
        executorService.execute(runnable);
    }

    public l_2<Void> enqueue(Runnable runnable) {
        synchronized (lock) {
            tail = tail.continueWithTask(executorService, toAwait -> runInChain(runnable, toAwait));
            // The returned value is the new tail, read while the lock is still held.
            return (l_2<Void>) tail;
        }
    }

    public <T> l_2<T> enqueueTask(Callable<l_2<T>> callable) {
        synchronized (lock) {
            tail = tail.continueWithTask(executorService, toAwait -> (callInChain(callable, toAwait)));
            return (l_2<T>) tail;
        }
    }
}
