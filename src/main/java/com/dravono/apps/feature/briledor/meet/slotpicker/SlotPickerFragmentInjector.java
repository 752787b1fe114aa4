/*
 * Injection entry point the fragment component exposes for SelectSlotFragment.
 */
package com.dravono.apps.feature.briledor.meet.slotpicker;

public interface SlotPickerFragmentInjector {
  public void injectSlotPicker(SelectSlotFragment selectSlotFragment);
}
