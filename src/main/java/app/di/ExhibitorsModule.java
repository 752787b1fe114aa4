/*
 * Dagger module that wires the exhibitor data layer and the section generators for the exhibitor
 * page. One ExhibitorBookmarkCommunicator singleton is handed out both as itself and as
 * SessionStateSource. The bookmark use case pairs that communicator with a ChatState wrapped
 * around the singleton ExhibitorRepositoryImpl. ExhibitorSectionGenerator is assembled anew on
 * each injection from one set of section generators, which its event-bound and standalone branches
 * share.
 */
package app.di;

import com.apollographql.apollo.ApolloClient;
import com.dravono.apps.core.data.SessionStateSource;
import com.dravono.apps.core.data.repository.ChatState;
import com.dravono.apps.core.data.repository.ExhibitorBookmarkRepository;
import com.dravono.apps.core.data.repository.ExhibitorRepository;
import com.dravono.apps.core.data.repository.ExhibitorRepositoryImpl;
import com.dravono.apps.core.data.repository.MeetingRepository;
import com.dravono.apps.core.ui.adapter.vh.exhibitor.ExhibitorBookmarkCommunicator;
import com.dravono.apps.core.ui.adapter.vh.exhibitor.ExhibitorBookmarkUseCase;

import javax.inject.Singleton;

import app.customfields.CustomFieldsSectionGenerator;
import app.customfields.CustomFieldsWithoutSectionGenerator;
import app.people.converter.BasicPersonInfoConverter;
import app.product.list.ProductMapper;
import app.program.list.SessionDomainToUiDataConverter;
import com.dravono.apps.core.common.StringResourceProvider;
import com.dravono.apps.core.data.SessionStore;
import com.dravono.apps.core.data.model.AddressFormatter;
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingRequestSummaryMapper;
import com.dravono.apps.core.ui.adapter.vh.meeting.converters.BookedMeetingFacade;
import com.dravono.apps.core.ui.adapter.vh.meeting.converters.InternalParticipantBookedMeetingCreator;
import com.dravono.apps.core.ui.utils.DurationFormatter;
import com.dravono.apps.core.ui.utils.IntentCreator;
import com.dravono.apps.feature.bravano.details.sections.AdvertisementSectionGenerator;
import com.dravono.apps.feature.bravano.details.sections.ChatAvailabilityChecker;
import com.dravono.apps.feature.bravano.details.sections.ContactDetailsGenerator;
import com.dravono.apps.feature.bravano.details.sections.DetailsGenerator;
import com.dravono.apps.feature.bravano.details.sections.DocumentGenerator;
import com.dravono.apps.feature.bravano.details.sections.ExhibitorFieldsGenerator;
import com.dravono.apps.feature.bravano.details.sections.ExhibitorMembersGenerator;
import com.dravono.apps.feature.bravano.details.sections.ExhibitorSectionGenerator;
import com.dravono.apps.feature.bravano.details.sections.ExhibitorWithEventSectionGenerator;
import com.dravono.apps.feature.bravano.details.sections.InfoSectionGenerator;
import com.dravono.apps.feature.bravano.details.sections.LinkedBravanoGenerator;
import com.dravono.apps.feature.bravano.details.sections.LocationsStateGenerator;
import com.dravono.apps.feature.bravano.details.sections.MeetingGenerator;
import com.dravono.apps.feature.bravano.details.sections.ProductSectionGenerator;
import com.dravono.apps.feature.bravano.details.sections.ProgramSectionGenerator;
import com.dravono.apps.feature.bravano.details.sections.ProgramsSectionConverter;
import com.dravono.apps.feature.bravano.details.sections.SharedDetailSectionGenerator;
import com.dravono.apps.feature.bravano.details.sections.SocialNetworkConverter;
import com.dravono.apps.feature.bravano.details.sections.SocialNetworksSectionConverter;
import com.dravono.apps.feature.bravano.details.sections.VideoBannerConverter;
import com.dravono.apps.feature.briledor.meet.OpenMeetingsUiMapper;
import app.briledor.slots.SlotFormatter;
import exhibitor.ExhibitorMapper;
import fields.convert.FieldDisplayConverter;
import fields.convert.MediaValueConverter;
import fields.convert.NullableFieldConverter;
import ui.date.format.CachedDateFormatter;
import video.VideoTypeResolver;

import app.event.ExhibitorConverter;
import app.exhibitor.LinkedBravanoMapper;
import app.mapper.PaginationDataConverter;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import exhibitor.BookmarkUpdater;
import session.SessionDetailsConverter;

/**
 * The exhibitors' data layer: the exhibitor repository, the bookmark repository on it (ChatState),
 * the bookmark use case and the one communicator that every screen follows.
 */
@Module
public abstract class ExhibitorsModule {

    /**
     * No new object: SessionStateSource requests get the singleton communicator, the same object
     * that the bookmark use case receives.
     */
    @Binds
    abstract SessionStateSource sessionStateSource(ExhibitorBookmarkCommunicator communicator);

    @Provides
    @Singleton
    static ExhibitorBookmarkCommunicator exhibitorBookmarkCommunicator() {
        return new ExhibitorBookmarkCommunicator();
    }

    /**
     * Singleton built from positional arguments. One ExhibitorConverter and one
     * PaginationDataConverter are created here and handed both to the repository and to the
     * LinkedBravanoMapper it receives.
     */
    @Provides
    @Singleton
    static ExhibitorRepository exhibitorRepository(ApolloClient apolloClient, SessionDetailsConverter sessionDetailsConverter,
            MeetingRepository meetingRepository) {
        ExhibitorConverter converter = new ExhibitorConverter();
        PaginationDataConverter paginationDataConverter = new PaginationDataConverter();
        return new ExhibitorRepositoryImpl(apolloClient, converter,
                new LinkedBravanoMapper(converter, paginationDataConverter), paginationDataConverter, sessionDetailsConverter,
                meetingRepository);
    }

    /**
     * Unscoped: each injection creates a new ChatState, but every one of them wraps the same
     * singleton ExhibitorRepository.
     */
    @Provides
    static ExhibitorBookmarkRepository exhibitorBookmarkRepository(ExhibitorRepository repository) {
        return new ChatState(repository);
    }

    /**
     * Also unscoped: each use case gets its own ChatState and BookmarkUpdater, while the
     * repository underneath and the communicator are the shared singletons.
     */
    @Provides
    static ExhibitorBookmarkUseCase exhibitorBookmarkUseCase(ExhibitorBookmarkRepository repository,
            ExhibitorBookmarkCommunicator communicator) {
        return new ExhibitorBookmarkUseCase(repository, communicator, new BookmarkUpdater());
    }

    /** The exhibitor page's cards, from the exhibitor in its event or on its own. */
    @Provides
    static ExhibitorSectionGenerator exhibitorSectionGenerator(SessionStore sessionStore, StringResourceProvider strings,
            InternalParticipantBookedMeetingCreator meetingCreator, CachedDateFormatter dateFormatter,
            SessionDomainToUiDataConverter sessionConverter) {
        // One field converter feeds both custom-field generators below, the one with sections and
        // the one without.
        NullableFieldConverter fieldConverter = new NullableFieldConverter(new FieldDisplayConverter(new MediaValueConverter()));
        // Each generator built from here through the info section is created once per call. Every
        // one of them is handed to both ExhibitorWithEventSectionGenerator and
        // SharedDetailSectionGenerator, so the two branches use the same instances.
        ContactDetailsGenerator contactDetails = new ContactDetailsGenerator(new IntentCreator(), new AddressFormatter());
        DetailsGenerator details = new DetailsGenerator(new CustomFieldsWithoutSectionGenerator(fieldConverter));
        DocumentGenerator documents = new DocumentGenerator();
        ExhibitorFieldsGenerator fields = new ExhibitorFieldsGenerator(new CustomFieldsSectionGenerator(fieldConverter));
        ExhibitorMembersGenerator members = new ExhibitorMembersGenerator(new BasicPersonInfoConverter());
        // onDemandPrograms and programs are separate generators over the same injected session
        // converter.
        ProgramSectionGenerator onDemandPrograms = new ProgramSectionGenerator(sessionConverter);
        ProductSectionGenerator products = new ProductSectionGenerator(new ProductMapper());
        ProgramsSectionConverter programs = new ProgramsSectionConverter(sessionConverter);
        SocialNetworksSectionConverter socialNetworks = new SocialNetworksSectionConverter(new SocialNetworkConverter());
        // The info section combines the video banner, the locations state and the
        // chat-availability check built on the injected SessionStore.
        InfoSectionGenerator info = new InfoSectionGenerator(new VideoBannerConverter(new VideoTypeResolver()),
                new LocationsStateGenerator(), new ChatAvailabilityChecker(sessionStore));
        // Only the event-bound branch gets the advertisement, linked-exhibitor and meeting
        // generators, built inline here. AdvertisementSectionGenerator gets its own ProductMapper,
        // not the one inside products. The shared branch takes the same ten generators in a
        // different order, so check positions against each constructor when adding one.
        return new ExhibitorSectionGenerator(
                new ExhibitorWithEventSectionGenerator(new AdvertisementSectionGenerator(new ProductMapper()), contactDetails,
                        details, documents, fields, new LinkedBravanoGenerator(new ExhibitorMapper(), strings),
                        new MeetingGenerator(new BookedMeetingFacade(meetingCreator),
                                new OpenMeetingsUiMapper(dateFormatter, new SlotFormatter(dateFormatter, new DurationFormatter(strings))),
                                new MeetingRequestSummaryMapper(strings)),
                        members, onDemandPrograms, products, programs, socialNetworks, info),
                new SharedDetailSectionGenerator(contactDetails, details, socialNetworks, info, documents, fields, products,
                        members, programs, onDemandPrograms));
    }
}
