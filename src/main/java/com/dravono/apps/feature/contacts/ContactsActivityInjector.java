/*
 * The activity's generated component is cast to this interface to inject a ContactsActivity.
 */
package com.dravono.apps.feature.contacts;

public interface ContactsActivityInjector {
    void inject(ContactsActivity contactsActivity);
}
