/*
 * Static setters that write collaborators directly into a BaseFragment's fields: the
 * AppColoringManager, an IntentFactory stored as coreUINavigator, and a UrlOpener stored as
 * linkHandler. Each call overwrites its field, so the last value wins, and the fragment must
 * already exist.
 */
package com.dravono.apps.core.ui.base;

import app.presentation.IntentFactory;

import app.theme.AppColoringManager;

import com.dravono.apps.core.ui.utils.UrlOpener;

public final class BaseFragmentInjector<S, VM extends BaseViewModel<S>> {
    public static <S, VM extends BaseViewModel<S>> void setDispatcher(BaseFragment<S, VM> baseFragment, AppColoringManager appColoringManager) {
        baseFragment.appColoringManager = appColoringManager;
    }

    public static <S, VM extends BaseViewModel<S>> void setEventBus(BaseFragment<S, VM> baseFragment, IntentFactory intentFactory) {
        baseFragment.coreUINavigator = intentFactory;
    }

    public static <S, VM extends BaseViewModel<S>> void setErrorHandler(BaseFragment<S, VM> baseFragment, UrlOpener urlOpener) {
        baseFragment.linkHandler = urlOpener;
    }
}
