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
        owner.lastRotation = event.values;
        owner.callback.publish(u30.SensorType.ROTATION_VECTOR);
        break;
      case Sensor.TYPE_ACCELEROMETER:
        if (owner.lastRotation != null) {
          owner.executor.submit(
              () -> processSensorEvent(event));
          owner.callback.publish(u30.SensorType.ACCELEROMETER);
        }
        break;
    }
  }

  private void processSensorEvent(SensorEvent event) {
    owner.stepSource.process(
        event.timestamp,
        event.values,
        owner.lastRotation);
  }
}
