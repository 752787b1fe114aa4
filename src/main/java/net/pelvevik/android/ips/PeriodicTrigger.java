/*
 * Runs coreService.flushDispatch on the provider's executor at most once per 60 seconds, driven by
 * whatever bus events arrive. lastTriggerTime starts at 0, so the first event arriving with a core
 * service present triggers the flush.
 */
package net.pelvevik.android.ips;

final class PeriodicTrigger implements u30.EventListener {

  private long lastTriggerTime;
  final IpsProvider owner;

  PeriodicTrigger(IpsProvider provider) {
    owner = provider;
  }

  private void refreshSession() {
    owner.coreService.flushDispatch();
  }

  @Override
  public void onEvent(u30.SensorType type) {
    long elapsed = System.currentTimeMillis() - lastTriggerTime;
    if (elapsed > 60000L
        && owner.coreService != null) {
      owner.executor.execute(this::refreshSession);
      lastTriggerTime = System.currentTimeMillis();
    }
  }
}
