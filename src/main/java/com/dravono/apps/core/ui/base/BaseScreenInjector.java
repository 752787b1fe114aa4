/*
 * Static setters that write collaborators directly into an MvvmActivity's fields: an
 * AuthRepository stored as accessRepository, the AppColoringManager, and an IntentFactory stored
 * as coreUINavigator. Each call overwrites its field outside any constructor, so the activity must
 * already exist.
 */
package com.dravono.apps.core.ui.base;

import app.presentation.IntentFactory;

import app.theme.AppColoringManager;

import com.dravono.apps.core.data.repository.AuthRepository;

public final class BaseScreenInjector<S, VM extends BaseViewModel<S>> {
    public static <S, VM extends BaseViewModel<S>> void setRepository(MvvmActivity<S, VM> mvvmActivity, AuthRepository authRepository) {
        mvvmActivity.accessRepository = authRepository;
    }

    public static <S, VM extends BaseViewModel<S>> void setDispatcher(MvvmActivity<S, VM> mvvmActivity, AppColoringManager appColoringManager) {
        mvvmActivity.appColoringManager = appColoringManager;
    }

    public static <S, VM extends BaseViewModel<S>> void setEventBus(MvvmActivity<S, VM> mvvmActivity, IntentFactory intentFactory) {
        mvvmActivity.coreUINavigator = intentFactory;
    }
}
