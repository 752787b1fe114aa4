/*
 * Static setters through which injection writes a MeetingParticipant2 and the shared
 * ExhibitorSection directly into ExhibitorProductsFragment fields, which must be visible from this
 * package.
 */
package com.dravono.apps.feature.bravano.products;

import com.dravono.apps.feature.bravano.ExhibitorSection;

import shared.MeetingParticipant2;

/**
 * Hilt dependency injection
 */
public final class ExhibitorProductsFieldSetters {
  public static void setRouter(ExhibitorProductsFragment instance,
      MeetingParticipant2 participant) {
    instance.participant = participant;
  }

  public static void setSharedModel(ExhibitorProductsFragment instance,
      ExhibitorSection section) {
    instance.section = section;
  }
}
