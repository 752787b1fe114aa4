/*
 * Dagger creates one IntentNavigator for the singleton component and hands it out under many
 * navigator and intent-factory interfaces through @Binds. Any class that asks for one of those
 * interfaces gets that same object. ActivityIntentFactory is the one exception: it resolves to
 * HomeActivityIntentFactory. UrlOpener is built on demand from the presentation IntentFactory,
 * which is the shared IntentNavigator, together with the SupportedLinksMatcher.
 */
package app.di;

import com.dravono.apps.core.ui.utils.UrlOpener;
import com.dravono.apps.feature.bravano.ExhibitorFragmentNavigator;
import com.dravono.apps.feature.briledor.BrileDorNavigator;
import com.dravono.apps.feature.login.LoginNavigator;
import com.dravono.apps.feature.meetings.MeetingIntentFactory;
import com.dravono.apps.feature.people.PeopleNavigator;
import com.dravono.apps.legacy.phone.OnboardingNavigator;
import com.dravono.apps.maps.MapNavigator;

import javax.inject.Singleton;

import app.exhibitor.navigation.ExhibitorNavigator;
import app.navigation2.ActivityIntentFactory;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import deeplink.SupportedLinksMatcher;

/** The app's navigator: IntentNavigator builds the intents of every screen, under each of its interfaces. */
@Module
public abstract class NavigationModule {

    @Provides
    @Singleton
    static IntentNavigator intentNavigator() {
        return new IntentNavigator();
    }

    /**
     * Three interfaces share the simple name IntentFactory, so each is written fully qualified;
     * each still resolves to the one IntentNavigator.
     */
    @Binds abstract app.presentation.IntentFactory intentFactory(IntentNavigator navigator);
    @Binds abstract app.navigation.IntentFactory navigationIntentFactory(IntentNavigator navigator);
    @Binds abstract app.chat.core.IntentFactory chatIntentFactory(IntentNavigator navigator);
    /**
     * This binding goes to HomeActivityIntentFactory, not to the IntentNavigator instance that the
     * other bindings share.
     */
    @Binds abstract ActivityIntentFactory activityIntentFactory(HomeActivityIntentFactory navigator);
    @Binds abstract nortatra.ExhibitorIntents exhibitorIntents(IntentNavigator navigator);
    @Binds abstract LoginNavigator loginNavigator(IntentNavigator navigator);
    @Binds abstract ExhibitorNavigator exhibitorNavigator(IntentNavigator navigator);
    @Binds abstract ExhibitorFragmentNavigator exhibitorFragmentNavigator(IntentNavigator navigator);
    @Binds abstract PeopleNavigator peopleNavigator(IntentNavigator navigator);
    @Binds abstract BrileDorNavigator brileDorNavigator(IntentNavigator navigator);
    @Binds abstract MeetingIntentFactory meetingIntentFactory(IntentNavigator navigator);
    @Binds abstract OnboardingNavigator onboardingNavigator(IntentNavigator navigator);
    @Binds abstract MapNavigator mapNavigator(IntentNavigator navigator);
    @Binds abstract nt.Navigator scanNavigator(IntentNavigator navigator);
    @Binds abstract com.dravono.apps.maps.lannelio.ExhibitorIntentFactory exhibitorIntentFactory(IntentNavigator navigator);

    /**
     * Unscoped, so each injection makes a new UrlOpener, though its intent factory is always the
     * shared IntentNavigator.
     */
    @Provides
    static UrlOpener urlOpener(app.presentation.IntentFactory intentFactory, SupportedLinksMatcher linkValidator) {
        return new UrlOpener(intentFactory, linkValidator);
    }
}
