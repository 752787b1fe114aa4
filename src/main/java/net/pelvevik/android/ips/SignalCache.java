/*
 * Keeps the largest value recorded for each string key. Keys are passed in directly or come from
 * parseBeaconUuid applied to raw advertisement bytes. Concurrent maps let snapshots be taken while
 * entries are recorded, and both list getters return new lists.
 */
package net.pelvevik.android.ips;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.reading.ServerClock;

final class SignalCache {

  private final ServerClock clock;
  private long timestamp;
  private final Map beacons =
      new ConcurrentHashMap();
  private final Map maxValues =
      new ConcurrentHashMap();

  public SignalCache(ServerClock clock) {
    this.clock = clock;
  }

  private void updateMax(String key, long value) {
    Long current = (Long) maxValues.get(key);
    // A missing key counts as 0, so values of 0 or below are never stored: recording -5 for a new
    // key leaves it absent.
    long prev = current != null ? current : 0;
    if (value > prev) {
      maxValues.put(key, value);
    }
  }

  public List getSnapshot() {
    List result = new ArrayList();
    for (Map.Entry entry : (Set<Map.Entry>) maxValues.entrySet()) {
      result.add(
          new v30.StringLookup(
              (String) entry.getKey(),
              ((Long) entry.getValue()).longValue()
          )
      );
    }
    return result;
  }

  public void recordEntry(String key, long value) {
    if (key != null) {
      updateMax(key, value);
    }
  }

  public long getTimestamp() {
    return timestamp;
  }

  public List getBeacons() {
    return new ArrayList(beacons.values());
  }

  public void setTimestamp(long ts) {
    timestamp = ts;
  }

  public void recordParsedBeacon(byte[] data, long value) {
    String key = net.pelvevik.android.ips.BeaconUtils.parseBeaconUuid(
        data
    );
    // Advertisements that don't parse give a null key and are ignored.
    if (key != null) {
      updateMax(key, value);
    }
  }
}
