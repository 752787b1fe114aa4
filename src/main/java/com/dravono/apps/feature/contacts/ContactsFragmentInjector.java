/*
 * The fragment's generated component is cast to this interface to inject a ContactsFragment.
 */
package com.dravono.apps.feature.contacts;

public interface ContactsFragmentInjector {
    void inject(ContactsFragment contactsFragment);
}
