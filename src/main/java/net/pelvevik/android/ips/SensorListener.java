/*
 * Feeds game-rotation-vector and accelerometer readings into the owning StepDetector. Rotation
 * readings only replace the stored rotation. Once a rotation exists, each accelerometer reading is
 * queued for stepSource on the detector's single-thread executor together with that rotation. Each
 * kind also publishes its type on the bus.
 */
package net.pelvevik.android.ips;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class SensorListener implements SensorEventListener {

  final StepDetector owner;

  SensorListener(StepDetector detector) {
    owner = detector;
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
    return;
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    if (event == null || event.sensor == null) {
      return;
    }

    int type = event.sensor.getType();

    switch (type) {
      case Sensor.TYPE_GAME_ROTATION_VECTOR:
        // Replaced with a copy rather than written in place, so a rotation array captured by a
        // queued task stays unchanged.
        owner.lastRotation = event.values.clone();
        owner.callback.publish(u30.SensorType.ROTATION_VECTOR);
        break;
      case Sensor.TYPE_ACCELEROMETER:
        // Accelerometer readings that arrive before the first rotation reading are dropped.
        if (owner.lastRotation != null) {
          long timestamp = event.timestamp;
          float[] values = event.values.clone();
          float[] rotation = owner.lastRotation;
          owner.executor.submit(
              () -> processSensorEvent(timestamp, values, rotation));
          owner.callback.publish(u30.SensorType.ACCELEROMETER);
        }
        break;
    }
  }

  private void processSensorEvent(
      long timestamp, float[] values, float[] rotation) {
    owner.stepSource.process(
        timestamp,
        values,
        rotation);
  }
}
