/*
 * Feature switch whose isEnabled check returns true unconditionally.
 */
package com.dravono.apps.feature.bravano.list;

final public class BravanoListFlags {

  static public boolean isEnabled() {
    return true;
  }

}
