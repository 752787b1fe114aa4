/*
 * Static provider method that builds a MapWorkerFactory through WorkerFactories and passes it
 * through Preconditions.checkNotNull before returning it.
 */
package app.work;

import androidx.work.ListenableWorker;

import javax.inject.Provider;

import java.util.Map;

import factory.Factory;
import factory.Preconditions;

public final class WorkerFactoryModule implements Factory {

  public static MapWorkerFactory provideWorkerFactory(Map<String, Provider<WorkerCreator<? extends ListenableWorker>>> creators) {
    return Preconditions.checkNotNull(WorkerFactories.create(creators));
  }

}
