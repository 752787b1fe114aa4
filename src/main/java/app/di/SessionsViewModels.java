/*
 * Supplies the session screens' entries in Hilt's view model map, each keyed by its view model
 * class. Five entries are built by hand with @Provides, mixing graph objects with helpers created
 * inline. The three @Binds entries hand the concrete class to Dagger, which must then be able to
 * construct it. No entry is scoped, so each request through the map builds a new view model.
 */
package app.di;

import analytics.Analytics;
import app.presentation.ViewColorResolver;
import app.theme.AppColoringManager;
import com.dravono.apps.core.ui.myfavorite.MyVisitUseCase;
import com.dravono.apps.feature.sessions.list.ProgramFilterViewModel;
import app.content.api.PlanningActions;
import app.content.api.RoundTableFlowSource;
import app.content.api.SessionFlowSource;
import app.content.api.StreamActions;
import app.planning.tracking.PlanningTracker;
import app.planning.tracking.RtmRouter;
import app.sessions.details.SessionDetailsSectionsMapper;
import app.share.ShareUrlBuilder;
import appconfig.AppConfig;
import appstate.AppStateManager;
import button.SessionButtonResolver;
import com.dravono.apps.core.common.DateProvider;
import com.dravono.apps.core.data.PersonStatusRepository;
import com.dravono.apps.core.data.PreferencesManager;
import com.dravono.apps.core.data.RatedSessionSource;
import com.dravono.apps.core.data.SessionBookmarkStore;
import com.dravono.apps.core.data.model.session.SessionContextEditor;
import com.dravono.apps.core.data.repository.SessionRepository;
import com.dravono.apps.core.ui.adapter.program.bookmark.BookmarkProgramUseCase;
import com.dravono.apps.core.ui.adapter.vh.exhibitor.ExhibitorBookmarkUseCase;
import com.dravono.apps.core.ui.base.CoreDependencies;
import com.dravono.apps.feature.sessions.details.ProgramViewModel;
import dagger.Provides;

import androidx.lifecycle.ViewModel;

import com.dravono.apps.feature.sessions.linked.LinkedProgramListViewModel;
import com.dravono.apps.feature.sessions.rate.SessionRateViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The session screens' view models, for HiltViewModelFactory.
 */
@Module
public abstract class SessionsViewModels {
    // The session page; its constructor carries no @Inject.
    @Provides
    @IntoMap
    @ClassKey(ProgramViewModel.class)
    @HiltViewModelMap
    static ViewModel programViewModel(CoreDependencies baseDependencies, ExhibitorBookmarkUseCase exhibitorBookmarks,
            BookmarkProgramUseCase programBookmarks, AppStateManager appStateManager, PreferencesManager preferencesManager,
            DateProvider dateProvider, PlanningActions planningActions, StreamActions streamActions,
            SessionFlowSource sessionDates, RtmRouter streamDates, RoundTableFlowSource roundTableDates,
            SessionDetailsSectionsMapper sectionsMapper, SessionRepository sessionRepository, AppConfig appConfig,
            Analytics analytics, SessionBookmarkStore sessionBookmarks, RatedSessionSource ratedSessions,
            SessionContextEditor sessionContextEditor, PersonStatusRepository personStatuses) {
        // The button resolver gets the same injected DateProvider as the view model. Session and
        // round-table dates both resolve to the singleton dates repository in SessionsModule,
        // while the router is new. The share URL builder and planning tracker are created for each
        // view model.
        return new ProgramViewModel(baseDependencies, exhibitorBookmarks, programBookmarks, appStateManager, preferencesManager,
                dateProvider, planningActions, streamActions, sessionDates, streamDates, roundTableDates,
                new SessionButtonResolver(dateProvider), sectionsMapper, sessionRepository, new ShareUrlBuilder(appConfig),
                new PlanningTracker(analytics), sessionBookmarks, ratedSessions, sessionContextEditor, personStatuses);
    }

    /**
     * Dagger builds SessionRateViewModel from its own constructor binding; this only exposes it as
     * ViewModel under its class key.
     */
    @Binds
    @IntoMap
    @ClassKey(SessionRateViewModel.class)
    @HiltViewModelMap
    abstract ViewModel sessionRateViewModel(SessionRateViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(LinkedProgramListViewModel.class)
    @HiltViewModelMap
    abstract ViewModel linkedProgramListViewModel(LinkedProgramListViewModel viewModel);

    // The agenda's days; its constructor carries no @Inject.
    @Provides
    @IntoMap
    @ClassKey(ProgramFilterViewModel.class)
    @HiltViewModelMap
    static ViewModel programFilterViewModel(CoreDependencies baseDependencies, SessionRepository sessionRepository,
            Analytics analytics, AppColoringManager coloringManager, MyVisitUseCase myVisitUseCase) {
        // The tracker and colour resolver are new per view model, but the coloring manager behind
        // the resolver is the singleton from StartModule.
        return new ProgramFilterViewModel(baseDependencies, sessionRepository, new PlanningTracker(analytics),
                new ViewColorResolver(coloringManager), myVisitUseCase);
    }

    // The session's linked exhibitors; its constructor carries no @Inject.
    @Provides
    @IntoMap
    @ClassKey(com.dravono.apps.feature.sessions.details.ProgramLinkedBravanoViewModel.class)
    @HiltViewModelMap
    static ViewModel programLinkedBravanoViewModel(CoreDependencies baseDependencies,
            com.dravono.apps.core.ui.adapter.vh.exhibitor.ExhibitorBookmarkUseCase bookmarkUseCase,
            exhibitor.ExhibitorMapper mapper, SessionRepository sessionRepository) {
        // This view model takes its ExhibitorMapper from the graph, whereas the session page's
        // exhibitor section in SessionsModule builds one inline.
        return new com.dravono.apps.feature.sessions.details.ProgramLinkedBravanoViewModel(baseDependencies, bookmarkUseCase,
                mapper, sessionRepository);
    }

    // The session's speakers and attendees; their constructors carry no @Inject.
    @Provides
    @IntoMap
    @ClassKey(com.dravono.apps.feature.sessions.details.speakers.ProgramSpeakersViewModel.class)
    @HiltViewModelMap
    static ViewModel programSpeakersViewModel(CoreDependencies baseDependencies, SessionRepository sessionRepository) {
        // Each view model gets its own person converter; only the base dependencies and repository
        // come from the graph.
        return new com.dravono.apps.feature.sessions.details.speakers.ProgramSpeakersViewModel(baseDependencies, sessionRepository,
                new app.people.converter.BasicPersonInfoConverter());
    }

    @Provides
    @IntoMap
    @ClassKey(com.dravono.apps.feature.sessions.details.attendees.ProgramAttendeesViewModel.class)
    @HiltViewModelMap
    static ViewModel programAttendeesViewModel(CoreDependencies baseDependencies, SessionRepository sessionRepository) {
        // Same shape as the speakers entry, with a separate person converter.
        return new com.dravono.apps.feature.sessions.details.attendees.ProgramAttendeesViewModel(baseDependencies, sessionRepository,
                new app.people.converter.BasicPersonInfoConverter());
    }

    @Binds
    @IntoMap
    @ClassKey(com.dravono.apps.feature.sessions.playlist.ProgramPlaylistViewModel.class)
    @HiltViewModelMap
    abstract ViewModel programPlaylistViewModel(com.dravono.apps.feature.sessions.playlist.ProgramPlaylistViewModel viewModel);
}
