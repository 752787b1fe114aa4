package app.di;

import android.content.Context;

import com.dravono.apps.core.data.CommunitySelectionStore;
import com.dravono.apps.core.data.PreferencesManager;
import com.dravono.apps.core.data.graphql.CoreApolloClient;
import com.dravono.apps.core.data.repository.CommunityRepository;
import com.dravono.apps.core.data.repository.CommunityRepositoryImpl;

import javax.inject.Singleton;

import app.event.BasicEventDataConverter;
import app.event.EventTypeMapper;
import appconfig.AppConfig;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.qualifiers.ApplicationContext;

/**
 * Communities and events: the community repository, the selection of a community or event, and
 * the event converters.
 */
@Module
public abstract class CommunityModule {

    @Provides
    @Singleton
    static CommunityRepository communityRepository(CoreApolloClient coreClient,
            BasicEventDataConverter basicEventDataConverter) {
        return new CommunityRepositoryImpl(coreClient, basicEventDataConverter);
    }

    @Provides
    static BasicEventDataConverter basicEventDataConverter() {
        return new BasicEventDataConverter(new EventTypeMapper());
    }

    @Provides
    @Singleton
    static CommunitySelectionStore communitySelectionStore(PreferencesManager preferencesManager) {
        return new CommunitySelectionStore(preferencesManager);
    }

    @Provides
    static AppConfig appConfig(@ApplicationContext Context context) {
        return new AppConfig(context);
    }
}
