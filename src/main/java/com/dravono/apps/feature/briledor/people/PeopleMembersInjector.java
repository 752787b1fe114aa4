/*
 * Assigns the given BrileDorNavigator to MyConnectionsFragment's navigator field, which must be
 * package-visible.
 */
package com.dravono.apps.feature.briledor.people;

import com.dravono.apps.feature.briledor.BrileDorNavigator;

public final class PeopleMembersInjector {
  public static void setVisit(MyConnectionsFragment instance, BrileDorNavigator visit) {
    instance.navigator = visit;
  }
}
