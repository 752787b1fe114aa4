/*
 * Injects the dependencies of an OCRFragment into it.
 */
package com.dravono.apps.feature.scan.card.edit;

public interface OcrFragmentInjector {
    public void injectOcrFragment(OCRFragment fragment);
}
