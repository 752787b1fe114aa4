package presentation;

import com.dravono.apps.core.ui.base.LocaleContextProvider;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Hands activities the wrapper that puts the app language on their base context, read in
 * attachBaseContext before any injection has run.
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface ContextWrapperEntryPoint {
    LocaleContextProvider getContextWrapper();
}
