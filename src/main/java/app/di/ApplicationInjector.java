/*
 * Member-injection entry point that InjectableApplication.injectMembers calls once for DravonoApp.
 */
package app.di;

import com.dravono.apps.android.DravonoApp;

public interface ApplicationInjector {

    void inject(DravonoApp dravonoApp);
}
