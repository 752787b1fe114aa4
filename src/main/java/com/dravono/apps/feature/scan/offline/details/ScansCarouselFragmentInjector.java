/*
 * ScansCarouselFragmentBase.inject casts its component to this interface to fill the fragment's
 * fields.
 */
package com.dravono.apps.feature.scan.offline.details;

public interface ScansCarouselFragmentInjector {
  void inject(ScansCarouselFragment scansCarouselFragment);
}
