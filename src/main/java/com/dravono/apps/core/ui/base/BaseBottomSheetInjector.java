/*
 * Static setters that place an AppColoringManager and a UrlOpener directly into a
 * BaseViewModelFragment's fields, with the UrlOpener stored as linkHandler. Each call overwrites
 * the field, so the last value set wins.
 */
package com.dravono.apps.core.ui.base;

import app.theme.AppColoringManager;

import com.dravono.apps.core.ui.utils.UrlOpener;

public final class BaseBottomSheetInjector<S extends ErrorState, VM extends BaseViewModel<S>> {
    public static <S extends ErrorState, VM extends BaseViewModel<S>> void setDispatcher(BaseViewModelFragment<S, VM> baseViewModelFragment, AppColoringManager appColoringManager) {
        baseViewModelFragment.appColoringManager = appColoringManager;
    }

    public static <S extends ErrorState, VM extends BaseViewModel<S>> void setErrorHandler(BaseViewModelFragment<S, VM> baseViewModelFragment, UrlOpener urlOpener) {
        baseViewModelFragment.linkHandler = urlOpener;
    }
}
