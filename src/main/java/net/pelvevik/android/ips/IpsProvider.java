/*
 * Wires the positioning pipeline for the core engine. start builds a NativeEngine,
 * ResultDispatcher, SignalCache and scanner, plus, when an accelerometer exists, a StepDetector
 * with its event-bus subscriptions. applySettings may arrive before or after start: it stores the
 * beacon list, header and config list in fields so start can apply them, and pushes them to any
 * live components at once. stop tears down the scanner, step detector and engine, and start calls
 * it first so a restart does not leave the old scanner running.
 */
package net.pelvevik.android.ips;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.Log;

import java.util.List;

import app.reading.ReadingBundle;
import app.reading.ServerClock;

import v30.DiagnosticInfo;

public final class IpsProvider implements v30.Attribute {

  private NativeEngine engine;
  private SignalCache signalCache;
  private MeetingRequestParticipants scanner;
  StepDetector stepDetector;
  private ResultDispatcher dispatcher;

  private v30.Header providerConfig;
  private List pendingList;
  private List configList;
  net.pelvevik.android.core.CoreEngine coreService;

  /**
   * Single worker thread on which PeriodicTrigger runs coreService.flushDispatch.
   */
  final java.util.concurrent.ExecutorService executor =
      java.util.concurrent.Executors.newSingleThreadExecutor();

  private u30.EventListener createTriggerCallback() {
    return new PeriodicTrigger(this);
  }

  private u30.EventListener createMotionCallback() {
    return new MotionListener(this);
  }

  /**
   * Called only from start right after stepDetector is created, so the check passes there; the
   * trigger subscription is added unconditionally.
   */
  private void registerCallbacks() {
    if (stepDetector != null) {
      coreService.getBuffer().subscribe(
          new u30.Subscription(
              x30.StringTable.decode(""),
              u30.SensorType.all(),
              createMotionCallback()
          )
      );
    }
    coreService.getBuffer().subscribe(
        new u30.Subscription(
            x30.StringTable.decode(""),
            u30.SensorType.all(),
            createTriggerCallback()
        )
    );
  }

  @Override
  public void onForeground() { }

  @Override
  public void saveState() {
    // Does nothing until start has set coreService and signalCache.
    if (coreService == null || signalCache == null) {
      return;
    }
    coreService.saveBeaconList(signalCache.getBeacons());
    coreService.saveTagList(signalCache.getSnapshot());
  }

  @Override
  public void onBackground() { }

  @Override
  public void applySettings(ReadingBundle data, boolean reconnected) {
    pendingList = data.getItems();
    if (engine != null) {
      engine.loadBeaconList(pendingList);
    }

    providerConfig = data.getHeader();
    if (scanner != null) {
      scanner.applyConfig(providerConfig);
      // The running scanner is stopped and started again only on reconnect; otherwise the config
      // is applied in place.
      if (reconnected) {
        scanner.stop();
        scanner.start();
      }
    }

    if (dispatcher != null) {
      dispatcher.onConfigChanged(providerConfig);
    }

    configList = data.getExtras();
    if (dispatcher != null) {
      dispatcher.setConfigs(configList);
    }
  }

  @Override
  public DiagnosticInfo getDiagnostics() {
    // Before start, an empty DiagnosticInfo is returned.
    DiagnosticInfo diag = new DiagnosticInfo();
    if (signalCache != null) {
      diag.setBeacons(signalCache.getBeacons());
      diag.setSnapshot(signalCache.getSnapshot());
      diag.setTimestamp(signalCache.getTimestamp());
    }
    return diag;
  }

  @Override
  public String start(
      Context ctx,
      ServerClock clock,
      net.pelvevik.android.core.CoreEngine core
  ) {
    coreService = core;
    // Tears down any previous scanner, step detector and engine; the dispatcher and signalCache
    // are replaced below rather than cleared.
    stop();

    try {
      // Null config values are passed through, and NativeEngine substitutes its defaults.
      engine = new NativeEngine(clock,
          providerConfig != null ? providerConfig.getThreshold() : null,
          providerConfig != null ? providerConfig.getWindowSize() : null,
          providerConfig != null ? providerConfig.getLimit() : null
      );
    } catch (NativeInitException e) {
      Log.e(x30.StringTable.decode(""),
          x30.StringTable.decode(""));
      // A non-null return reports failure; the successful path returns null.
      return x30.StringTable.decode("");
    }

    dispatcher = new ResultDispatcher(core, engine, configList);
    if (providerConfig != null) {
      dispatcher.onConfigChanged(providerConfig);
    }

    signalCache = new SignalCache(clock);

    // The beacon list from an earlier applySettings call is loaded now that the engine exists.
    if (pendingList != null) {
      engine.loadBeaconList(pendingList);
    }

    scanner = new MeetingRequestParticipants(ctx, clock, signalCache,
        core.getBuffer(), dispatcher);
    if (providerConfig != null) {
      scanner.applyConfig(providerConfig);
    }
    scanner.start();

    SensorManager sm = (SensorManager) ctx.getSystemService(
        x30.StringTable.decode("")
    );
    // Without an accelerometer, no StepDetector is built and registerCallbacks is skipped, so
    // neither the motion subscription nor the periodic subscription is made.
    if (sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
      stepDetector = new StepDetector(sm, clock,
          core.getBuffer(), dispatcher);
      stepDetector.register();
      registerCallbacks();
    }

    return null;
  }

  @Override
  public void refresh() {
    if (scanner != null) {
      scanner.refresh();
    }
  }

  @Override
  public String getName() {
    return x30.StringTable.decode("");
  }

  @Override
  public void stop() {
    if (scanner != null) {
      scanner.stop();
      scanner = null;
    }
    if (stepDetector != null) {
      stepDetector.unregister();
      stepDetector = null;
    }
    if (engine != null) {
      engine.destroy();
      engine = null;
    }
  }
}
