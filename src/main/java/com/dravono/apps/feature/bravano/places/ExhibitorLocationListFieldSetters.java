/*
 * Static setters through which injection writes the locations callback and shared ExhibitorSection
 * directly into ExhibitorLocationListFragment fields.
 */
package com.dravono.apps.feature.bravano.places;

import com.dravono.apps.feature.bravano.ExhibitorSection;

/**
 * Hilt dependency injection
 */
public final class ExhibitorLocationListFieldSetters {
  public static void setCallback(ExhibitorLocationListFragment instance,
      ExhibitorLocations.ExhibitorLocationsCallback callback) {
    instance.callback = callback;
  }

  public static void setSharedModel(ExhibitorLocationListFragment instance,
      ExhibitorSection section) {
    instance.section = section;
  }
}
