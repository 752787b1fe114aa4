package app.di;

import com.dravono.apps.feature.people.person.MaskRelay;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The people part's singletons: one mask relay, so the shell's badge, the Me tab and the person
 * page follow the same mask.
 */
@Module
public abstract class PeopleModule {

    @Provides
    @Singleton
    static MaskRelay maskRelay() {
        return new MaskRelay();
    }
}
