package app.work;

import androidx.work.ListenableWorker;

import provider.Provider;

import java.util.Map;

abstract class WorkerFactories {

  static MapWorkerFactory create(
      Map<String,Provider<WorkerCreator<? extends ListenableWorker>>>
          mapWorkerFactory) {
    return new MapWorkerFactory(mapWorkerFactory);
  }
}
