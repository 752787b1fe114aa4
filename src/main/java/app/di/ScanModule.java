package app.di;

import app.permissions.PermissionRationaleChecker;
import dagger.Module;
import dagger.Provides;

/**
 * The scan part's plain helpers: the card scanner's permission check.
 */
@Module
public abstract class ScanModule {
    @Provides
    static PermissionRationaleChecker permissionRationaleChecker() {
        return new PermissionRationaleChecker();
    }
}
