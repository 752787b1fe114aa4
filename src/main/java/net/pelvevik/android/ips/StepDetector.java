/*
 * Registers the sensor listener with Android and turns values from stepSource's listener into
 * StepEvent objects for the ResultDispatcher. SensorListener writes lastRotation and queues
 * accelerometer work on executor. stepSource then calls onStepDetected, which stamps the event
 * with server time, sends it on, increments stepCount and publishes STEP on the bus.
 */
package net.pelvevik.android.ips;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.reading.ServerClock;

import v30.StepEvent;

final class StepDetector {

  private final SensorManager sensorManager;

  final u30.EventBus callback;
  private final SensorEventListener listener;
  private long lastRegisterTime;
  float[] lastRotation;
  private int stepCount = 0;

  final ExecutorService executor =
      Executors.newSingleThreadExecutor();
  final y30.StepProcessor stepSource;

  public StepDetector(
      SensorManager manager,
      ServerClock clock,
      u30.EventBus bus,
      ResultDispatcher dispatcher
  ) {
    listener = createSensorListener();
    sensorManager = manager;
    callback = bus;
    stepSource = new y30.StepProcessor();
    stepSource.setListener((ts, val) ->
        onStepDetected(clock, dispatcher, bus, ts, val));
  }

  private void incrementStepCount() {
    int c = stepCount;
    if (c == Integer.MAX_VALUE) {
      stepCount = 0;
      return;
    }
    c++;
    stepCount = c;
  }

  private SensorEventListener createSensorListener() {
    return new SensorListener(this);
  }

  private void onStepDetected(
      ServerClock clock,
      ResultDispatcher dispatcher,
      u30.EventBus bus,
      long timestamp,
      double value
  ) {
    // The listener's timestamp is converted with timeAtNanos, while the arrival time is the
    // clock's current time.
    long eventTime = clock.timeAtNanos(timestamp);
    long arrivalTime = clock.now();
    // The event takes the count before it is incremented, so the first event carries 0; the count
    // wraps from Integer.MAX_VALUE to 0.
    StepEvent event = new StepEvent(
        eventTime, arrivalTime, value, stepCount);
    dispatcher.onBeaconReceived(event);
    incrementStepCount();
    bus.publish(u30.SensorType.STEP);
  }

  public void restartIfStale() {
    // Re-registers only when the last registration is over 10 seconds old, which limits
    // MotionListener's per-event calls to one re-registration per 10 seconds.
    if (System.currentTimeMillis() - lastRegisterTime
        > 10000L) {
      unregister();
      register();
    }
  }

  public void unregister() {
    sensorManager.unregisterListener(listener);
  }

  public void register() {
    lastRegisterTime = System.currentTimeMillis();
    // The last argument is a sampling period in microseconds: 10000 asks for about 100 readings a
    // second.
    sensorManager.registerListener(listener,
        sensorManager.getDefaultSensor(
            Sensor.TYPE_GAME_ROTATION_VECTOR),
        10000);
    sensorManager.registerListener(listener,
        sensorManager.getDefaultSensor(
            Sensor.TYPE_ACCELEROMETER),
        10000);
  }

}
