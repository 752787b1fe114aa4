/*
 * Declares the single call that hands an ExhibitorProgramFragment over for injection.
 */
package com.dravono.apps.feature.bravano.program;

public interface ExhibitorProgramFragmentInjector {
  void inject(ExhibitorProgramFragment fragment);
}
