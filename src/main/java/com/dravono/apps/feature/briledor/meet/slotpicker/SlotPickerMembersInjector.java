/*
 * Stores the given SelectSlotViewModel.Factory in SelectSlotFragment's viewModelFactory field,
 * which must be package-visible.
 */
package com.dravono.apps.feature.briledor.meet.slotpicker;

public final class SlotPickerMembersInjector {
  public static void setPresenter(SelectSlotFragment instance,
      SelectSlotViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
