/*
 * Builds one worker type from a context and WorkManager parameters. MapWorkerFactory calls it.
 */
package app.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public interface WorkerCreator<T extends ListenableWorker> {
    T createWorker(Context context, WorkerParameters params);
}
