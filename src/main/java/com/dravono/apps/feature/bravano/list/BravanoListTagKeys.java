package com.dravono.apps.feature.bravano.list;

final public class BravanoListTagKeys {

  /**
   * Same string as BravanoListScreenKeys.screenName; also reassignable.
   */
  static public String tagName = "com.dravono.apps.feature.bravano.list.a0";

}
