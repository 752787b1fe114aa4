/*
 * Sits between the event sources and the native engine. onSampleReceived takes beacon samples and
 * onBeaconReceived takes step events; each may be forwarded to the core, is dropped if it runs
 * backwards in time, and otherwise goes to NativeEngine. Both paths share lastUpdateTime, so
 * position reads are scheduled about once a second at most across them. A read runs on
 * sensorExecutor, and dispatchResult adjusts it with any BeaconConfig matching its source before
 * handing it to the core.
 */
package net.pelvevik.android.ips;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.reading.ReadingData;

import v30.StepEvent;

public final class ResultDispatcher {

  private final net.pelvevik.android.core.CoreEngine coreCallback;
  private final NativeEngine engine;

  private final ExecutorService sensorExecutor =
      Executors.newSingleThreadExecutor();
  private final ExecutorService executor =
      Executors.newSingleThreadExecutor();

  private Map beaconMap = new HashMap<>();
  private boolean forwardEnabled = true;

  private long lastBeaconTime;
  private long lastSensorTime;
  private long lastUpdateTime = 0;

  public ResultDispatcher(
      net.pelvevik.android.core.CoreEngine callback,
      NativeEngine engine,
      List configs
  ) {
    this.coreCallback = callback;
    this.engine = engine;
    setConfigs(configs);
  }

  private void dispatchPendingResult() {
    ReadingData result = engine.readPosition();
    dispatchResult(result);
  }

  // XOR-decodes a string, alternating keys from the last character backwards.
  public static String decodeString(Object encoded) {
    String str = (String) encoded;
    char[] out = new char[str.length()];
    // Keys alternate from the end: for a three-character string, index 2 uses 0x24, index 1 uses
    // 0x63 and index 0 uses 0x24 again.
    for (int i = out.length - 1; i >= 0; i--) {
      out[i] = (char) (str.charAt(i) ^ 0x24);
      if (--i < 0) {
        break;
      }
      out[i] = (char) (str.charAt(i) ^ 0x63);
    }
    return new String(out);
  }

  private void dispatchPendingResultAsync() {
    ReadingData result = engine.readPosition();
    dispatchResult(result);
  }

  private void dispatchResult(ReadingData result) {
    // readPosition returns null when the engine produced no reading, and nothing is sent.
    if (result == null) {
      return;
    }
    v30.BeaconConfig cfg = (v30.BeaconConfig)
        beaconMap.get(result.getSource());
    // Readings whose source has no config are passed on unchanged.
    if (cfg == null) {
      coreCallback.onLocation(result);
      return;
    }
    if (cfg.getSequence() != null) {
      result.setSequence(cfg.getSequence());
    }
    if (cfg.isTransformEnabled()) {
      double[] pos = computeCorrectedCoords(result, cfg);
      result.setVelocityX(pos[0]);
      result.setVelocityY(pos[1]);
    }
    coreCallback.onLocation(result);
  }

  private boolean isThrottleElapsed() {
    return SystemClock.elapsedRealtime() - lastUpdateTime >= 1000L;
  }

  private double[] computeCorrectedCoords(
      ReadingData result,
      v30.BeaconConfig cfg
  ) {
    // X and Y are swapped on input: positionY 10, scaleX 2, factorX 5 and offsetX 1 give 10 / 2 /
    // 5 + 1 = 2 for x.
    double x = result.getPositionY() / cfg.getScaleX() / cfg.getFactorX()
        + cfg.getOffsetX();
    double y = result.getPositionX() / cfg.getScaleY() / cfg.getFactorY()
        + cfg.getOffsetY();
    return new double[]{x, y};
  }

  public void setConfigs(List list) {
    // A null list keeps the existing map; otherwise a fresh map replaces it, and a later config
    // overwrites an earlier one with the same source.
    if (list == null) {
      return;
    }
    beaconMap = new HashMap<>();
    for (Object item : list) {
      v30.BeaconConfig cfg = (v30.BeaconConfig) item;
      beaconMap.put(cfg.getSource(), cfg);
    }
  }

  public void onSampleReceived(v30.BeaconSample sample) {
    if (forwardEnabled) {
      coreCallback.enqueueEvent(sample);
    }
    // Samples more than 10 older than the previous one are logged and not processed: with a
    // previous time of 1000, a new time of 985 gives 15 and is dropped, while 995 gives 5 and is
    // accepted. lastBeaconTime is updated in both cases.
    if (lastBeaconTime - sample.getTimestamp() > 10) {
      Log.w(
          x30.StringTable.decode(""),
          new StringBuilder(x30.StringTable.decode(""))
              .append(lastBeaconTime - sample.getTimestamp())
              .append(x30.StringTable.decode("")).toString()
      );
    } else if (engine.processBeacon(sample) && isThrottleElapsed()) {
      lastUpdateTime = SystemClock.elapsedRealtime();
      sensorExecutor.submit(() -> dispatchPendingResultAsync());
    }
    lastBeaconTime = sample.getTimestamp();
  }

  public void onConfigChanged(v30.Header hdr) {
    // A missing flag counts as enabled.
    forwardEnabled = hdr.getForwardEnabled() == null || hdr.getForwardEnabled();
  }

  public void onBeaconReceived(StepEvent event) {
    if (forwardEnabled) {
      coreCallback.enqueueRecord(event);
    }
    // Same ordering rule as for beacons, except that lastSensorTime only advances when the event
    // is accepted.
    if (lastSensorTime - event.getTimestamp() > 10L) {
      Log.w(
          x30.StringTable.decode(""),
          x30.StringTable.decode("")
              + (lastSensorTime - event.getTimestamp())
              + x30.StringTable.decode("")
      );
    } else {
      lastSensorTime = event.getTimestamp();
      engine.addMeasurement(event);
      if (isThrottleElapsed()) {
        lastUpdateTime = SystemClock.elapsedRealtime();
        sensorExecutor.submit(() -> dispatchPendingResult());
      }
    }
  }

}
