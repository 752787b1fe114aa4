/*
 * Type that NotificationsBaseFragment.inject() casts the generated component to.
 */
package com.dravono.apps.android.ui.notification;

public interface NotificationsFragmentInjector {
  void injectNotificationsFragment(NotificationsFragment notificationsFragment);
}
