/*
 * Java-side front for CWrapper that turns configuration, step lengths and beacon samples into
 * native calls and reads results back as ReadingData. Beacon samples reach the native side only
 * when their identifier matches a profile loaded by loadBeaconList. readPosition numbers each
 * reading it returns with a counter.
 */
package net.pelvevik.android.ips;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.reading.ReadingData;
import app.reading.ServerClock;

import v30.StepEvent;

final class NativeEngine {

  private final CWrapper wrapper;
  private final ServerClock clock;
  private final Map beaconProfiles;
  private int counter = 0;

  public NativeEngine(
      ServerClock clock,
      Double threshold,
      Integer windowSize,
      Integer limit
  ) throws NativeInitException {
    beaconProfiles = new HashMap();
    this.clock = clock;

    // Null settings fall back to -40, 3 and 12.
    double gate = threshold != null ? threshold : -40;
    int window = windowSize != null ? windowSize : 3;
    int cap = limit != null ? limit : 12;

    wrapper = new CWrapper(gate, window, cap);
  }

  /**
   * Wraps from Integer.MAX_VALUE to 0 instead of overflowing to a negative value.
   */
  private void incrementCounter() {
    int c = counter;
    if (c == Integer.MAX_VALUE) {
      counter = 0;
      return;
    }
    c++;
    counter = c;
  }

  public void destroy() {
    wrapper.g(wrapper.getNativeHandle());
  }

  public ReadingData readPosition() {
    long timestamp = clock.now();
    long t0 = SystemClock.elapsedRealtime();

    // d is timed with elapsedRealtime, and the millisecond difference t1 - t0 goes into the
    // reading.
    wrapper.d(
        wrapper.getNativeHandle(),
        timestamp
    );
    long t1 = SystemClock.elapsedRealtime();

    String label = wrapper.h(wrapper.getNativeHandle());
    int kind = wrapper.i(wrapper.getNativeHandle());
    double vx = wrapper.j(wrapper.getNativeHandle());
    double vy = wrapper.k(wrapper.getNativeHandle());
    double ex = wrapper.l(wrapper.getNativeHandle());
    String src = wrapper.m(wrapper.getNativeHandle());
    int seq = wrapper.n(wrapper.getNativeHandle());

    // No reading is produced when the label matches the decoded constant, ignoring case, or when
    // kind is 0; the counter then stays unchanged.
    if (net.pelvevik.android.ips.ResultDispatcher.decodeString(
        ""
    ).equalsIgnoreCase(label) || kind == 0) {
      return null;
    }

    ReadingData data = new ReadingData(
        timestamp,
        wrapper.e(wrapper.getNativeHandle()),
        wrapper.f(wrapper.getNativeHandle()),
        label,
        kind,
        t1 - t0,
        counter,
        net.pelvevik.android.ips.ResultDispatcher.decodeString(
            ""
        ),
        vx, vy, ex, src, seq
    );
    // The counter is bumped after use, so the first reading carries 0.
    incrementCounter();
    return data;
  }

  public void loadBeaconList(List list) {
    // The map is rebuilt from scratch; of several profiles sharing an identifier, only the last is
    // kept.
    beaconProfiles.clear();
    for (Object item : list) {
      v30.BeaconProfile profile =
          (v30.BeaconProfile) item;
      beaconProfiles.put(
          profile.getIdentifier(),
          profile
      );
    }
  }

  public void addMeasurement(StepEvent event) {
    // Events without a length are not sent to the native side.
    if (event.getLength() != null) {
      wrapper.c(
          wrapper.getNativeHandle(),
          event.getTimestamp(),
          event.getLength()
      );
    }
  }

  public boolean processBeacon(v30.BeaconSample sample) {
    v30.BeaconProfile profile =
        (v30.BeaconProfile) beaconProfiles.get(
            sample.getIdentifier()
        );
    if (profile != null) {
      wrapper.b(
          wrapper.getNativeHandle(),
          profile.getTag(),
          profile.getSequence(),
          sample.getTimestamp(),
          sample.getRssi()
      );
      return true;
    }
    // Unknown identifiers return false, which stops ResultDispatcher from scheduling a position
    // read.
    return false;
  }
}
