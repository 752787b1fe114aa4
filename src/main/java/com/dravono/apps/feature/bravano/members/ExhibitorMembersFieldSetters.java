/*
 * Static setters through which injection writes a presenter listener and the shared
 * ExhibitorSection directly into ExhibitorMembersFragment fields.
 */
package com.dravono.apps.feature.bravano.members;

import com.dravono.apps.feature.bravano.ExhibitorSection;

/**
 * Hilt dependency injection
 */
public final class ExhibitorMembersFieldSetters {
  public static void setListener(ExhibitorMembersFragment instance,
      ExhibitorMembersPresenter.ExhibitorMembersPresenterListener listener) {
    instance.listener = listener;
  }

  public static void setSharedModel(ExhibitorMembersFragment instance,
      ExhibitorSection section) {
    instance.section = section;
  }
}
