package tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import rc.b_2;
import rc.c_2;
import rc.l_2;
import rc.m_2;
import rc.o_2;

public final class TaskCombiner {

    /**
     * Runs each continuation on the thread that completes the input task, with no hop to another
     * thread.
     */
    private static final Executor DIRECT_EXECUTOR = Runnable::run;

    public static <T> l_2<T> race(l_2<T> task1, l_2<T> task2) {
        b_2 cancelSource = new b_2();
        m_2<T> completionSource = new m_2<>(cancelSource.b());
        // Flipped only by a cancelled input: the first sees false and sets it, the second sees
        // true. A failed or successful input never counts.
        AtomicBoolean isCompleted = new AtomicBoolean(false);
        c_2<T, l_2<Void>> continuation = task -> completeFromTask(completionSource, isCompleted, cancelSource, task);
        task1.continueWithTask(DIRECT_EXECUTOR, continuation);
        task2.continueWithTask(DIRECT_EXECUTOR, continuation);
        return completionSource.a();
    }

    private static <T> l_2<Void> completeFromTask(m_2<T> completionSource,
                                                    AtomicBoolean isCompleted,
                                                    b_2 cancelSource,
                                                    l_2<T> task) throws Exception {
        if (task.isSuccessful()) {
            completionSource.e(task.getResult());
        } else if (task.getException() != null) {
            completionSource.d(task.getException());
        } else if (isCompleted.getAndSet(true)) {
            // Cancel only once both tasks have been cancelled
            cancelSource.a();
        }

        return o_2.f(null);
    }
}
