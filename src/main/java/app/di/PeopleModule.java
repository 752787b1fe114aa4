/*
 * Three bindings are @Singleton scoped: the block list, the mask relay and the WellaLix
 * repository. Every other provider builds a new object on each injection. The contacts repository
 * sits over the Apollo client and the Room contact and pending-connection DAOs. The list and fetch
 * use cases combine it with the selected community and event. Coroutine-based pieces receive
 * Kotlin's Dispatchers.IO, seen from Java as Dispatchers.getIO(), so their work runs off the main
 * thread.
 */
package app.di;

import com.dravono.apps.core.common.StringResourceProvider;
import app.pendingconnections.mapping.PendingConnectionMapper;
import com.apollographql.apollo.ApolloClient;
import com.dravono.apps.core.data.db.room.model.contacts.communitycontact.CommunityLevelContactDao;
import com.dravono.apps.core.data.db.room.model.contacts.eventcontact.EventLevelContactDao;
import com.dravono.apps.core.data.db.room.model.contacts.regularcontact.RegularContactDao;
import com.dravono.apps.core.data.db.room.model.pendingconnections.PendingEventPersonConnectionRequestDao;
import com.dravono.apps.core.data.CommunitySelectionStore;
import com.dravono.apps.core.data.SelectedEventRepository;
import com.dravono.apps.core.data.repository.ContactsRepository;
import com.dravono.apps.core.data.repository.ContactsRepositoryImpl;
import com.dravono.apps.core.data.repository.PreCreatedMessagesRepository;
import com.dravono.apps.core.data.repository.PreCreatedMessagesRepositoryImpl;
import com.dravono.apps.feature.contacts.ContactItemMapper;
import com.dravono.apps.feature.contacts.ContactListFilter;
import com.dravono.apps.feature.contacts.usecase.ContactSectionsUseCase;
import com.dravono.apps.feature.contacts.usecase.FetchContactsUseCase;
import com.dravono.apps.feature.contacts.usecase.ListContactsUseCase;
import com.dravono.apps.feature.people.person.MaskRelay;
import com.dravono.apps.feature.people.person.block.ProfileBlockRepository;
import com.google.gson.Gson;
import app.event.BasicEventDataConverter;
import app.eventperson.domain.ConnectionInfoConverter;
import app.eventperson.domain.PersonDataConverter;
import app.eventperson.domain.UserInfoConverter;
import com.dravono.apps.core.data.graphql.core.CoreConnectionApiClient;
import com.dravono.apps.core.data.repository.WellaLixRepository;
import com.dravono.apps.core.data.repository.WellaLixRepositoryImpl;
import qualification.ConnectionQualificationConverter;
import qualification.ExhibitorMemberConverter;
import qualification.QualificationConnectionConverter;
import qualification.QualifierFormsWithConnectionConverter;

import android.content.Context;
import dagger.hilt.android.qualifiers.ApplicationContext;

import kotlinx.coroutines.Dispatchers;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The people screens' singletons: one mask relay, so the shell's badge, the Me tab and the person
 * page follow the same mask; the contacts' repository over the device's store and the contacts
 * list's use cases; the server's ready-made request messages.
 */
@Module
public abstract class PeopleModule {

    /** The profiles the user blocked, kept in the device's preferences. */
    @Provides
    @Singleton
    static ProfileBlockRepository profileBlockRepository(@ApplicationContext Context context) {
        // Blocks are stored with Gson in the private "profile_blocks" preferences file. Renaming
        // that file would leave earlier blocks unread. @Singleton keeps a single repository over
        // that file.
        return new ProfileBlockRepository(context.getSharedPreferences("profile_blocks", Context.MODE_PRIVATE), new Gson());
    }

    @Provides
    @Singleton
    static MaskRelay maskRelay() {
        return new MaskRelay();
    }

    /**
     * Unscoped, so each injection gets a new ContactsRepositoryImpl with its own
     * PendingConnectionMapper, over the same DAOs.
     */
    @Provides
    static ContactsRepository contactsRepository(ApolloClient apolloClient, PendingEventPersonConnectionRequestDao pendingConnectionDao,
            RegularContactDao regularContactDao, EventLevelContactDao eventContactDao, CommunityLevelContactDao communityContactDao) {
        return new ContactsRepositoryImpl(apolloClient, pendingConnectionDao, new PendingConnectionMapper(),
                regularContactDao, eventContactDao, communityContactDao);
    }

    /**
     * Takes the selected community and event along with the contacts repository.
     */
    @Provides
    static ListContactsUseCase listContactsUseCase(CommunitySelectionStore communities, SelectedEventRepository selectedEvent,
            ContactsRepository contactsRepository) {
        return new ListContactsUseCase(communities, selectedEvent, contactsRepository);
    }

    /**
     * Same inputs as the list use case, plus the I/O dispatcher for its fetch.
     */
    @Provides
    static FetchContactsUseCase fetchContactsUseCase(CommunitySelectionStore communities, SelectedEventRepository selectedEvent,
            ContactsRepository contactsRepository) {
        return new FetchContactsUseCase(communities, selectedEvent, contactsRepository, Dispatchers.getIO());
    }

    /**
     * Takes no injected dependencies; its item mapper and list filter are new on each injection.
     */
    @Provides
    static ContactSectionsUseCase contactSectionsUseCase() {
        return new ContactSectionsUseCase(new ContactItemMapper(), new ContactListFilter());
    }

    @Provides
    static PreCreatedMessagesRepository preCreatedMessagesRepository(ApolloClient apolloClient) {
        return new PreCreatedMessagesRepositoryImpl(apolloClient);
    }

    /** The date ranges of the person page's past meetings, in the app's cached formats. */
    @Provides
    static datetime.DateRangeFormatter dateRangeFormatter(ui.date.format.CachedDateFormatter dateFormatter, StringResourceProvider strings) {
        // Builds from the same two inputs as the formatter that NotificationsViewModels makes
        // inline for the notifications feed.
        return new datetime.DateRangeFormatter(dateFormatter, strings);
    }

    // Pending connections as the pending page's rows.
    @Provides
    static com.dravono.apps.feature.contacts.pendingconnections.PendingConnectionMapper pendingConnectionRowMapper() {
        // Written fully qualified because the imported PendingConnectionMapper from
        // app.pendingconnections.mapping has the same simple name.
        return new com.dravono.apps.feature.contacts.pendingconnections.PendingConnectionMapper();
    }

    /** Lead qualification (WellaLix): the user's exhibitors' forms for a connection and the replies. */
    @Provides
    @Singleton
    static WellaLixRepository wellaLixRepository(ApolloClient apolloClient, BasicEventDataConverter basicEventDataConverter) {
        // One connection converter is used twice: inside the forms-with-connection converter, and
        // passed directly to the repository.
        QualificationConnectionConverter connectionConverter = new QualificationConnectionConverter(
                new PersonDataConverter(new UserInfoConverter()), new ConnectionInfoConverter());
        // The API client wraps the shared ApolloClient, and the I/O dispatcher runs its calls off
        // the main thread.
        return new WellaLixRepositoryImpl(new CoreConnectionApiClient(apolloClient), new ExhibitorMemberConverter(),
                new QualifierFormsWithConnectionConverter(connectionConverter),
                new ConnectionQualificationConverter(basicEventDataConverter), connectionConverter, Dispatchers.getIO());
    }

    /** The profile editor: picked files and their upload, custom-field answers as inputs, the picker's types. */
    @Provides
    static fileupload.FileUploadInfoResolver fileUploadInfoResolver(@ApplicationContext Context context) {
        // Reads information about picked files through the application context's ContentResolver.
        return new fileupload.FileUploadInfoResolver(context.getContentResolver());
    }

    @Provides
    static com.dravono.apps.core.data.repository.UploadRepository uploadRepository(fileupload.FileUploadInfoResolver resolver,
            com.dravono.apps.core.data.graphql.CoreApolloClient coreClient, scheduler.SchedulerProvider schedulerProvider) {
        // Each UploadRepository gets its own S3UploadClient and OkHttpClient, since this provider
        // is unscoped.
        return new com.dravono.apps.core.data.repository.FileUploadRepositoryImpl(resolver, coreClient,
                new com.dravono.apps.core.data.graphql.S3UploadClient(new okhttp3.OkHttpClient()), schedulerProvider);
    }

    @Provides
    static app.customfields.CustomFieldMapper customFieldMapper() {
        // Custom field values go through one converter per field kind: date, number and text.
        return new app.customfields.CustomFieldMapper(new app.customfields.DateFieldConverter(),
                new app.customfields.NumberFieldConverter(), new app.customfields.TextFieldConverter());
    }

    /**
     * Stateless providers below: each injection makes a new instance.
     */
    @Provides
    static fields.convert.MediaValueConverter mediaValueConverter() {
        return new fields.convert.MediaValueConverter();
    }

    @Provides
    static com.dravono.apps.core.data.SocialNetworkMapper socialNetworkMapper() {
        return new com.dravono.apps.core.data.SocialNetworkMapper();
    }

    @Provides
    static com.dravono.apps.feature.people.edit.fragment.MediaFieldMimeTypesProvider mediaFieldMimeTypesProvider() {
        return new com.dravono.apps.feature.people.edit.fragment.MediaFieldMimeTypesProvider();
    }

    /** The person page's exhibitors card (the exhibitors the person is a member of). */
    @Provides
    static com.dravono.apps.feature.people.person.generators.BravanoCardSectionGenerator bravanoCardSectionGenerator(
            exhibitor.ExhibitorMapper mapper, android.content.res.Resources resources) {
        // Both inputs are injected; the generator does not build them itself.
        return new com.dravono.apps.feature.people.person.generators.BravanoCardSectionGenerator(mapper, resources);
    }
}
