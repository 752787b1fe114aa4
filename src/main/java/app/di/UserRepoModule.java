package app.di;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.apollographql.apollo.ApolloClient;
import com.dravono.apps.core.data.ContactInfoScheduler;
import com.dravono.apps.core.data.MyBookmarksViewDataConverter;
import com.dravono.apps.core.data.PersonStatusRepository;
import com.dravono.apps.core.data.SessionManager;
import com.dravono.apps.core.data.SocialNetworkMapper;
import com.dravono.apps.core.data.UserRepositoryImpl;
import com.dravono.apps.core.data.db.DatabaseFacade;
import com.dravono.apps.core.data.graphql.CoreApolloClient;
import com.dravono.apps.core.data.graphql.S3UploadClient;
import com.dravono.apps.core.data.graphql.core.CoreUserApiClient;
import com.dravono.apps.core.data.model.SocialMediaDataConverter;
import com.dravono.apps.core.data.repository.ContentRepository2;

import javax.inject.Singleton;

import app.event.BasicEventDataConverter;
import app.eventperson.domain.ConnectionContactMapper;
import app.eventperson.domain.ConnectionConverter;
import app.eventperson.domain.ConnectionInfoConverter;
import app.eventperson.domain.ConnectionUserConverter;
import app.eventperson.domain.PersonDataConverter;
import app.eventperson.domain.PersonDetailsDataConverter;
import app.eventperson.domain.PublicUserMapper;
import app.eventperson.domain.SelfCustomFieldsMapper;
import app.eventperson.domain.SelfUserConverter;
import app.eventperson.domain.UserInfoConverter;
import app.eventperson.domain.UserQueryConverter;
import app.field.FieldDomainConverter;
import app.mapper.PaginationDataConverter;
import app.pendingconnections.mapping.ConnectionDataConverter;
import app.request.BaseRequestDataConverter;
import app.scancode.ScanCodeErrorConverter;
import app.scancode.ScanCodeFailureConverter;
import app.scancode.ScanCodeResultConverter;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.qualifiers.ApplicationContext;
import kotlinx.coroutines.Dispatchers;
import okhttp3.OkHttpClient;
import people.PeopleConverter;
import scheduler.SchedulerProvider;

/**
 * The user repository (UserRepositoryImpl, the one ContentRepository2): users' profiles, connections,
 * scans, custom-field answers and bookmark counts, with the converters of the person fragments.
 */
@Module
public abstract class UserRepoModule {

    @Binds
    abstract ContentRepository2 contentRepository(UserRepositoryImpl userRepository);

    @Provides
    @Singleton
    static UserRepositoryImpl userRepository(DatabaseFacade db, SessionManager sessionManager, CoreApolloClient coreClient,
            ApolloClient apolloClient, SchedulerProvider schedulerProvider, BasicEventDataConverter basicEventDataConverter,
            ContactInfoScheduler contactInfoScheduler, PersonStatusRepository personStatusRepository) {
        PersonDataConverter personDataConverter = new PersonDataConverter(new UserInfoConverter());
        PersonDetailsDataConverter personDetailsDataConverter = new PersonDetailsDataConverter();
        ConnectionConverter connectionConverter = new ConnectionConverter(new ConnectionInfoConverter(), basicEventDataConverter);
        PublicUserMapper publicUserMapper = new PublicUserMapper(new BaseRequestDataConverter(), personDataConverter,
                new PaginationDataConverter(), new SocialMediaDataConverter(new SocialNetworkMapper()));
        ConnectionUserConverter connectionUserConverter = new ConnectionUserConverter(publicUserMapper, personDetailsDataConverter, connectionConverter);
        ConnectionContactMapper connectionContactMapper = new ConnectionContactMapper(personDataConverter, personDetailsDataConverter, connectionConverter);
        SelfUserConverter selfUserConverter = new SelfUserConverter(publicUserMapper, personDetailsDataConverter);
        return new UserRepositoryImpl(db, sessionManager, coreClient, new S3UploadClient(new OkHttpClient()), schedulerProvider,
                new SelfCustomFieldsMapper(new FieldDomainConverter()),
                new ScanCodeResultConverter(new PeopleConverter(), selfUserConverter, publicUserMapper, connectionContactMapper,
                        new ScanCodeFailureConverter(new ScanCodeErrorConverter())),
                new ConnectionDataConverter(connectionUserConverter, connectionContactMapper),
                new UserQueryConverter(publicUserMapper, connectionUserConverter, selfUserConverter),
                contactInfoScheduler, new CoreUserApiClient(apolloClient), personDataConverter, personStatusRepository,
                new MyBookmarksViewDataConverter(), Dispatchers.getIO());
    }

    // WorkManager starts here with its default factory: ContactInfoWorker reaches the repository itself.
    @Provides
    @Singleton
    static ContactInfoScheduler contactInfoScheduler(@ApplicationContext Context context) {
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(context, new Configuration.Builder().build());
        }
        return new ContactInfoScheduler(WorkManager.getInstance(context));
    }
}
