package com.dravono.apps.feature.bravano.list;

final public class BravanoListScreenKeys {

  /**
   * Same string as BravanoListTagKeys.tagName; not final, so it can be reassigned.
   */
  static public String screenName = "com.dravono.apps.feature.bravano.list.a0";

}
