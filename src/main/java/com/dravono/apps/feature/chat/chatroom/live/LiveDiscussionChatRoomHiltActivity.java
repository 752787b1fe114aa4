/*
 * Connects the live discussion activity to Dagger Hilt. A context-available listener added in the
 * constructor injects the concrete LiveDiscussionChatRoomActivity once through the activity
 * component. The lazily built component manager also supplies a SavedStateHandleHolder. onCreate
 * fills that holder with the default view-model creation extras when it is invalid, and onDestroy
 * clears it. View models come from a Hilt-wrapped version of the default factory.
 */
package com.dravono.apps.feature.chat.chatroom.live;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.DefaultMvvmActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class LiveDiscussionChatRoomHiltActivity extends DefaultMvvmActivity
        implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager activityComponentManager;

    private final Object componentLock = new Object();

    /**
     * Makes injectActivity do nothing after its first run if the listener fires again.
     */
    private boolean injected = false;

    /**
     * Package-private, so only subclasses in this package can extend it; registering here puts the
     * listener in place before the activity reports its context as available.
     */
    LiveDiscussionChatRoomHiltActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        injectActivity();
                    }
                });
    }

    private SavedStateHandleHolder savedStateHandleHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate.
        initializeSavedStateHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The holder stays null when the Application is not a GeneratedComponentManager, because
        // initializeSavedStateHandle then assigns nothing.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    private void initializeSavedStateHandle() {
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();

            // Only an invalid holder receives extras; a holder that is already valid is left as it
            // is.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking on componentLock with a volatile field, so the manager is created
        // once and every thread sees it fully built.
        if (activityComponentManager == null) {
            synchronized (componentLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = createComponentManager();
                }
            }
        }
        return activityComponentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectActivity() {
        if (!injected) {
            // Set before the casts, so a failing cast or injection is not retried; a
            // ClassCastException follows unless the component implements
            // LiveDiscussionChatRoomFragmentInjector and this object is a
            // LiveDiscussionChatRoomActivity.
            injected = true;
            LiveDiscussionChatRoomFragmentInjector injector = ((LiveDiscussionChatRoomFragmentInjector) generatedComponent());
            injector.injectLiveDiscussionChatRoomActivity((LiveDiscussionChatRoomActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory serves as the delegate that Hilt wraps.
        return DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }
}
