package com.dravono.apps.android.ui.notification.request.connection;

/** The connection requests list's injector on the fragment component (requestlist.BaseListFragment calls it). */
public interface ConnectionRequestsFragmentInjector {
  void injectConnectionRequestsFragment(ConnectionRequestsFragment connectionRequestsFragment);
}
