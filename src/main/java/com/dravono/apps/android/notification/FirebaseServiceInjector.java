package com.dravono.apps.android.notification;

/**
 * The service component's injector for the push service (HiltMessagingService calls it).
 */
public interface FirebaseServiceInjector {
    void inject(FirebaseService firebaseService);
}
