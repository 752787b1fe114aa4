/*
 * Merges two Tasks into one that settles with whichever first succeeds or fails, and is cancelled
 * only when both are cancelled.
 */
package tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

public final class TaskCombiner {

    /**
     * Runs each continuation on the thread that completes the task, with no thread switch.
     */
    private static final Executor DIRECT_EXECUTOR = Runnable::run;

    public static <T> Task<T> race(Task<T> task1, Task<T> task2) {
        CancellationTokenSource cancelSource = new CancellationTokenSource();
        TaskCompletionSource<T> completionSource = new TaskCompletionSource<>(cancelSource.getToken());
        // Counts cancellations only: the first cancelled task sets it to true, and the second
        // finds it already true.
        AtomicBoolean isCompleted = new AtomicBoolean(false);
        Continuation<T, Task<Void>> continuation = task -> completeFromTask(completionSource, isCompleted, cancelSource, task);
        task1.continueWithTask(DIRECT_EXECUTOR, continuation);
        task2.continueWithTask(DIRECT_EXECUTOR, continuation);
        return completionSource.getTask();
    }

    private static <T> Task<Void> completeFromTask(TaskCompletionSource<T> completionSource,
                                                    AtomicBoolean isCompleted,
                                                    CancellationTokenSource cancelSource,
                                                    Task<T> task) throws Exception {
        // Example: task1 is cancelled, which only sets the flag; task2 then succeeds, so the
        // combined result is task2's value.
        if (task.isSuccessful()) {
            // trySetResult and trySetException ignore every call after the first outcome, so the
            // slower task's outcome is dropped.
            completionSource.trySetResult(task.getResult());
        } else if (task.getException() != null) {
            completionSource.trySetException(task.getException());
        } else if (isCompleted.getAndSet(true)) {
            // Cancel only once both tasks have been cancelled
            cancelSource.cancel();
        }

        return Tasks.forResult(null);
    }
}
