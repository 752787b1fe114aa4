/*
 * Contract that FormHiltFragment casts its component to, to inject a FormFragment2 once.
 */
package com.dravono.apps.feature.chat.form;

public interface FormFragmentInjector {
    void injectForm(FormFragment2 fragment);
}
