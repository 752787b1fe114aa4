/*
 * Records when accelerometer and rotation events last arrived, and asks the step detector to
 * re-register when either stream has been silent for over a second. Both times start at 0, so the
 * first event passes the check; restartIfStale applies its own 10-second limit.
 */
package net.pelvevik.android.ips;

final class MotionListener implements u30.EventListener {

  final IpsProvider owner;
  private long lastAccelTime;
  private long lastRotationTime;

  MotionListener(IpsProvider provider) {
    owner = provider;
  }

  @Override
  public void onEvent(u30.SensorType type) {
    if (type.equals(u30.SensorType.ACCELEROMETER)) {
      lastAccelTime = System.currentTimeMillis();
    }

    if (type.equals(u30.SensorType.ROTATION_VECTOR)) {
      lastRotationTime = System.currentTimeMillis();
    }

    // With an accelerometer event now and a rotation event last seen 1500 ms ago, 1500 > 1000
    // triggers the request.
    if (System.currentTimeMillis() - lastAccelTime > 1000
        || System.currentTimeMillis() - lastRotationTime > 1000) {
      if (owner.stepDetector != null) {
        owner.stepDetector.restartIfStale();
      }
    }
  }
}
