package com.dravono.apps.feature.chat.chatroom.live;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.DefaultMvvmActivity;

/**
 * Base for the live discussion chat room activity. Injection runs once, through the listener
 * registered in the constructor.
 */
public abstract class LiveDiscussionChatRoomHiltActivity extends DefaultMvvmActivity
        implements yx.b_2 {
    private volatile wx.a_2 activityComponentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend it.
     */
    LiveDiscussionChatRoomHiltActivity() {
        // Context-available listeners fire at the start of super.onCreate, so fields are injected
        // before any subclass onCreate code runs.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(
                new c.b_2() {
                    @Override
                    public void a(Context context) {
                        injectActivity();
                    }
                });
    }

    private wx.g_2 savedStateHandleHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeSavedStateHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only set when the application implements yx.b_2, so it can be null here.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a();
        }
    }

    private void initializeSavedStateHandle() {
        if (getApplication() instanceof yx.b_2) {
            savedStateHandleHolder = getComponentManager().b();

            if (savedStateHandleHolder.b()) {
                savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final wx.a_2 getComponentManager() {
        // The field is volatile, so the unlocked read sees a fully built object. The lock keeps
        // concurrent first callers from creating two.
        if (activityComponentManager == null) {
            synchronized (componentLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = createComponentManager();
                }
            }
        }
        return activityComponentManager;
    }

    protected wx.a_2 createComponentManager() {
        return new wx.a_2(this);
    }

    protected void injectActivity() {
        // The flag stops injection from running again if the listener fires more than once.
        if (!injected) {
            injected = true;
            // The cast throws unless the object from c1 implements the injector interface.
            LiveDiscussionChatRoomFragmentInjector injector = ((LiveDiscussionChatRoomFragmentInjector) c1());
            injector.injectLiveDiscussionChatRoomActivity((LiveDiscussionChatRoomActivity) yx.d_2.a(this));
        }
    }

    @Override
    public final Object c1() {
        return getComponentManager().c1();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory rather than replacing it.
        return vx.a_2.a(
                this,
                super.getDefaultViewModelProviderFactory());
    }
}
