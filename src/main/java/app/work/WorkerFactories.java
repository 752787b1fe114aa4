/*
 * Wraps a creator map in a MapWorkerFactory, which keeps that map itself, not a copy.
 */
package app.work;

import androidx.work.ListenableWorker;

import java.util.Map;

import javax.inject.Provider;

abstract class WorkerFactories {

  static MapWorkerFactory create(
      Map<String,Provider<WorkerCreator<? extends ListenableWorker>>>
          mapWorkerFactory) {
    return new MapWorkerFactory(mapWorkerFactory);
  }
}
