/*
 * Injection contract that SessionRateBaseFragment casts its component object to.
 */
package com.dravono.apps.feature.sessions.rate;

public interface SessionRateComponent {
  void injectFragment(SessionRateFragment sessionRateFragment);
}
