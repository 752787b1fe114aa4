package app.di;

import app.pendingconnections.mapping.PendingConnectionMapper;
import com.apollographql.apollo.ApolloClient;
import com.dravono.apps.core.data.db.room.model.pendingconnections.PendingEventPersonConnectionRequestDao;
import com.dravono.apps.core.data.repository.ContactsRepository;
import com.dravono.apps.core.data.repository.ContactsRepositoryImpl;
import com.dravono.apps.feature.people.person.MaskRelay;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The people part's singletons: one mask relay, so the shell's badge, the Me tab and the person
 * page follow the same mask; the contacts' repository over the device's store.
 */
@Module
public abstract class PeopleModule {

    @Provides
    @Singleton
    static MaskRelay maskRelay() {
        return new MaskRelay();
    }

    @Provides
    static ContactsRepository contactsRepository(ApolloClient apolloClient, PendingEventPersonConnectionRequestDao pendingConnectionDao) {
        return new ContactsRepositoryImpl(apolloClient, pendingConnectionDao, new PendingConnectionMapper());
    }
}
