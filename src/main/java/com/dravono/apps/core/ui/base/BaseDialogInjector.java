/*
 * A single static setter that places an AppColoringManager directly into a BaseBottomSheetDialog's
 * appColoringManager field, overwriting any earlier value.
 */
package com.dravono.apps.core.ui.base;

import app.theme.AppColoringManager;

public final class BaseDialogInjector<S extends ErrorState, VM extends BaseViewModel<S>> {
    public static <S extends ErrorState, VM extends BaseViewModel<S>> void setDispatcher(BaseBottomSheetDialog<S, VM> baseBottomSheetDialog, AppColoringManager appColoringManager) {
        baseBottomSheetDialog.appColoringManager = appColoringManager;
    }
}
