/*
 * WorkManager factory that looks up a provider by the worker class name, takes a creator from it
 * and lets that creator build the worker.
 */
package app.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import java.util.Map;

import javax.inject.Provider;

public final class MapWorkerFactory extends WorkerFactory {

  /**
   * Keyed by the same class-name string WorkManager passes to createWorker.
   */
  private final Map<String, Provider<WorkerCreator<? extends ListenableWorker>>>
      creators;

  MapWorkerFactory(
      Map<String, Provider<WorkerCreator<? extends ListenableWorker>>>
          creators) {
    this.creators = creators;
  }

  @Override
  public ListenableWorker createWorker(
      Context context,
      String workerClassName,
      WorkerParameters workerParameters) {

    Provider<WorkerCreator<? extends ListenableWorker>> provider =
        creators.get(workerClassName);

    // No creator registered under this class name
    if (provider == null) {
      // Returning null makes WorkManager fall back to its default way of building the worker.
      return null;
    }

    return provider.get().createWorker(context, workerParameters);
  }
}
