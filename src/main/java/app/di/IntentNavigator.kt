/*
 * Implements many navigation interfaces in one class, where each override builds an Intent, or in
 * one case a Bundle, by calling a factory on the target Activity or its LAUNCHER. The class has no
 * fields, so calls share no state and can come in any order. Some overrides call other overrides
 * here instead of an Activity. Examples are guest mode to openDefault, linkIntent to openDeepLink,
 * the MapData map overload to the MapParameters one, and createMessagingIntent to
 * createChatIntent. Several interface methods reach the same screen, so changing one factory call
 * can affect many callers.
 */
package app.di

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.call.vonage.VonageVideoConfig
import app.community.CommunityTab
import exhibitor.Exhibitor
import app.exhibitor.ExhibitorContext
import app.exhibitor.navigation.ExhibitorNavigator
import app.maps.data.MapData
import app.maps.parameters.CommonParameters
import app.maps.parameters.MapParameters
import app.maps.parameters.MapParametersBuilder
import app.navigation2.ActivityIntentFactory
import app.navigation2.ExhibitorActivityBundleArgs
import app.navigation2.ProductActivityParams
import app.people.User
import app.web.WebViewLoadingCacheMode
import app.people.toContentInfo
import app.product.list.Product
import app.program.list.Program
import com.dravono.apps.android.ui.conversation.list.ConversationsActivity
import com.dravono.apps.android.ui.main.MainActivity
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.core.common.toUri
import com.dravono.apps.core.data.db.room.model.event.MyVisitTabType
import com.dravono.apps.core.data.db.room.model.event.BrileDorConfig
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.data.model.person.Person
import com.dravono.apps.core.data.model.session.SessionContext
import com.dravono.apps.core.ui.adapter.person.PersonRowEvent
import com.dravono.apps.core.ui.web.web.WebViewActivity
import com.dravono.apps.core.ui.web.web.WebViewContext
import com.dravono.apps.data.model.PersonContext
import com.dravono.apps.feature.chat.chatroom.ChatRoomActivity
import com.dravono.apps.feature.chat.video.VonageVideoActivity
import com.dravono.apps.feature.community.event.details.EventAccessDeniedActivity
import com.dravono.apps.feature.contacts.ContactsActivity
import com.dravono.apps.feature.bravano.ExhibitorFragmentFactory
import com.dravono.apps.feature.bravano.ExhibitorFragmentNavigator
import com.dravono.apps.feature.bravano.ExhibitorCarouselContextMapper
import com.dravono.apps.feature.bravano.BravanoActivity
import com.dravono.apps.feature.items.details.ProductCarouselActivity
import com.dravono.apps.feature.items.list.ProductsActivity
import com.dravono.apps.feature.sessions.list.ProgramListActivity
import com.dravono.apps.feature.login.LoginNavigator
import com.dravono.apps.feature.login.LoginWebViewActivity
import com.dravono.apps.feature.login.RegistrationWebViewActivity
import com.dravono.apps.feature.login.welcome.WelcomeActivity
import com.dravono.apps.feature.meetings.MeetingIntentFactory
import com.dravono.apps.feature.meetings.MeetingActivity
import com.dravono.apps.feature.meetings.upcomingmeetings.UpcomingMeetingsActivity
import com.dravono.apps.feature.briledor.MyCommunityVisitsActivity
import com.dravono.apps.feature.briledor.BrileDorActivity
import com.dravono.apps.feature.briledor.BrileDorNavigator
import com.dravono.apps.feature.briledor.bookmarked.MyBookmarksActivity
import com.dravono.apps.feature.briledor.schedule.community.MyCommunityScheduleActivity
import com.dravono.apps.feature.briledor.schedule.event.MyEventScheduleActivity
import com.dravono.apps.feature.people.PeopleCarouselActivity
import com.dravono.apps.feature.people.PeopleNavigator
import com.dravono.apps.feature.people.list.PeopleListActivity
import com.dravono.apps.feature.people.connection.ConnectionRequestActivity
import com.dravono.apps.feature.qualifiers.QualificationFormActivity
import com.dravono.apps.feature.sessions.details.ProgramCarouselActivity
import com.dravono.apps.legacy.phone.OnboardingNavigator
import com.dravono.apps.legacy.phone.SignupOnboardingActivity
import com.dravono.apps.maps.MapNavigator
import com.dravono.apps.maps.lannelio.ExhibitorIntentFactory

/**
 * Implémentation des différentes interfaces de navigation.
 *
 * Pour chaque écran, une fonction construit l'Intent
 * en déléguant sa création à la classe de l'écran en question.
 */
class IntentNavigator : 
    app.presentation.IntentFactory,
    app.chat.core.IntentFactory,
    LoginNavigator,
    ExhibitorNavigator,
    PeopleNavigator,
    BrileDorNavigator,
    app.navigation.IntentFactory,
    ExhibitorFragmentNavigator,
    MeetingIntentFactory,
    OnboardingNavigator,
    MapNavigator,
    ExhibitorIntentFactory,
    ActivityIntentFactory,
    nt.Navigator {
    /**
     * Hands the whole program list and the start index to ProgramCarouselActivity;
     * createProgramIntent makes the same call, so both entry points open the same carousel.
     */
    override fun createSessionIntent(
        context: Context,
        allProgram: List<Program>,
        index: Int,
    ): Intent =
        ProgramCarouselActivity
            .createIntentForPrograms(context, allProgram, index)

    /**
     * Index selects which of bravano is shown first.
     */
    override fun createBravanoIntent(
        context: Context,
        bravano: List<Exhibitor>,
        index: Int,
    ): Intent =
        BravanoActivity
            .intentForBravano(context, bravano, index)

    /**
     * Returns WelcomeActivity's intent, so callers of this settings method reach the welcome
     * screen; changing the target here changes it for every caller of this interface method.
     */
    override fun createSettingsIntent(context: Context): Intent =
        WelcomeActivity
            .createIntent(context)

    /**
     * Passes the Vonage config and event id straight to VonageVideoActivity without checking them.
     */
    override fun createEventIntent(
        context: Context,
        config: VonageVideoConfig,
        eventId: String,
    ): Intent =
        VonageVideoActivity
            .createIntent(context, config, eventId)

    /**
     * The return type is inferred from the factory, and the arguments are reordered so that
     * exhibitorId comes before eventId, unlike this method's parameters.
     */
    override fun openUpcomingMeetings(
        context: Context,
        eventId: String,
        exhibitorId: String,
    ) = UpcomingMeetingsActivity
        .createIntentForExhibitor(context, exhibitorId, eventId)

    /**
     * Requests for licenses are mapped to SessionExpiredActivity's intent.
     */
    override fun createLicensesIntent(context: Context): Intent =
        SessionExpiredActivity
            .createIntent(context)

    /**
     * Reorders the arguments for the factory: userId first, then eventId and eventPersonId.
     */
    override fun createEventPersonIntent(
        context: Context,
        eventId: String,
        eventPersonId: String,
        userId: String,
    ): Intent =
        UpcomingMeetingsActivity
            .createIntentForPerson(context, userId, eventId, eventPersonId)

    /**
     * Forwards all six arguments unchanged, so a null title, cache mode or web view context
     * reaches WebViewActivity as null.
     */
    override fun createWebViewIntent(
        context: Context,
        url: String,
        title: String?,
        displayToolbar: Boolean,
        webViewLoadingCacheMode: WebViewLoadingCacheMode?,
        webViewContext: WebViewContext?,
    ): Intent =
        WebViewActivity
            .createIntent(context, url, title, displayToolbar, webViewLoadingCacheMode, webViewContext)

    /**
     * eventId may be null and is handed to LoginWebViewActivity as is, together with the login
     * flag.
     */
    override fun createEventIntentWithLogin(
        context: Context,
        eventId: String?,
        shouldPerformLogin: Boolean,
    ): Intent =
        LoginWebViewActivity
            .createIntent(context, eventId, shouldPerformLogin)

    /**
     * Calls LAUNCHER.userIntent with initVideo, whereas createChatIntent leaves that argument out;
     * createVideoCallIntent2 makes the same call, with userName in the title slot.
     */
    override fun createVideoCallIntent(
        context: Context,
        userId: String,
        eventId: String?,
        title: String?,
        initVideo: Boolean,
    ): Intent =
        ChatRoomActivity.LAUNCHER
            .userIntent(context, userId, eventId, title, initVideo)

    /**
     * Opens MyBookmarksActivity for the given content context.
     */
    override fun createContentIntent(
        context: Context,
        contentContext: ContentContext,
    ) = MyBookmarksActivity
        .createIntent(context, contentContext)

    /**
     * Routes to the registration web view, keyed by both the event id and the slug.
     */
    override fun createEventIntentWithSlug(
        context: Context,
        eventId: String,
        eventSlug: String,
    ) = RegistrationWebViewActivity
        .createIntent(context, eventId, eventSlug)

    /**
     * Support requests land on EventAccessDeniedActivity.
     */
    override fun createSupportIntent(context: Context): Intent =
        EventAccessDeniedActivity
            .createIntent(context)

    /**
     * Builds the people carousel from a bare user id, unlike the User-based overloads further
     * down.
     */
    override fun createUserIntent(
        context: Context,
        userId: String,
    ) = PeopleCarouselActivity
        .createIntent(context, userId)

    /**
     * The when has no else branch and covers only Event and Community, so adding another
     * ContentContext case stops this from compiling until it is handled here. For example, an
     * Event carrying eventId opens MyEventScheduleActivity for that id.
     */
    override fun createContentDetailIntent(
        context: Context,
        contentContext: ContentContext,
    ): Intent =
        when (contentContext) {
            is ContentContext.Event ->
                MyEventScheduleActivity
                    .createIntent(context, contentContext.eventId)

            is ContentContext.Community ->
                MyCommunityScheduleActivity
                    .createIntent(context, contentContext.communityId)
        }

    /**
     * Makes the same createIntentForUser call as createProfileIntent and createUserProfileIntent,
     * and profileIntent also delegates here.
     */
    override fun openPersonProfile(context: Context, user: User)
        : Intent = PeopleCarouselActivity
        .createIntentForUser(context, user)

    /**
     * The fourth argument is fixed to true for every intent built here, and both tokens are
     * forwarded exactly as given.
     */
    override fun openSignupOnboarding(
        context: Context,
        refreshToken: String,
        accessToken: String,
    ): Intent = SignupOnboardingActivity
        .createIntent(context, refreshToken, accessToken, true)

    /**
     * Opens a channel by id, passing null and three false values as fixed arguments to
     * channelIntent.
     */
    override fun createChatRoomIntent(context: Context, chatRoomId: String): Intent =
        ChatRoomActivity
            .LAUNCHER.channelIntent(context, chatRoomId, null, false, false, false)

    /**
     * Watch the argument order: tabs comes before viewName in the factory call.
     * createCommunityIntent reaches the same factory without a selected tab.
     */
    override fun createCommunityTabsIntent(
        context: Context,
        communityId: String,
        viewName: String,
        tabs: List<CommunityTab>,
        selectedTab: CommunityTab,
        color: Int,
    ): Intent =
        MyCommunityVisitsActivity
            .createIntent(
                context,
                communityId,
                tabs,
                viewName,
                selectedTab,
                color,
            )

    /**
     * manageMeetingUrl may be null and is passed through unchanged.
     */
    override fun createManageMeetingIntent(
        context: Context,
        eventId: String,
        meetingId: String,
        manageMeetingUrl: String?,
    ): Intent =
        MeetingActivity
            .createIntent(context, eventId, meetingId, manageMeetingUrl)

    /**
     * Turns the map data and common parameters into MapParameters through MapParametersBuilder,
     * then calls the MapParameters overload, so both paths share one intent builder.
     */
    override fun createMapIntent(
        context: Context,
        mapData: MapData,
        commonParameters: CommonParameters,
    ): Intent = createMapIntent(
        context,
        MapParametersBuilder.build(mapData, commonParameters),
    )

    /**
     * Carousel over a list of users, starting at position, in the same pattern as
     * createProductsIntent.
     */
    override fun createUsersIntent(
        context: Context,
        users: List<User>,
        position: Int,
    ): Intent =
        PeopleCarouselActivity
            .createIntentForUsers(context, users, position)

    /**
     * Same factory call as the list-based createSessionIntent.
     */
    override fun createProgramIntent(
        context: Context,
        program: List<Program>,
        position: Int,
    ): Intent =
        ProgramCarouselActivity
            .createIntentForPrograms(context, program, position)

    /**
     * Converts the content context with toContentInfo before handing it on, whereas
     * createBravanoActivityIntent passes an ExhibitorContext to the same-named factory.
     */
    override fun createExhibitorIntent(
        context: Context,
        exhibitorId: String,
        contentContext: ContentContext,
    ): Intent =
        BravanoActivity
            .intentForExhibitor(
                context,
                exhibitorId,
                contentContext.toContentInfo(),
            )

    /**
     * Delegates to app.maps.MapIntents.create, and the return type is inferred from it.
     */
    override fun createMapIntent(context: Context, mapParameters: MapParameters) =
        app.maps.MapIntents.create(context, mapParameters)

    /**
     * Guest mode reaches MainActivity through this method, and createUniversalLinkIntent starts
     * from the same newIntent call.
     */
    override fun openDefault(context: Context): Intent {
        return MainActivity.newIntent(context)
    }

    // A guest lands where a signed-in user does
    override fun createGuestModeIntent(context: Context): Intent = openDefault(context)

    /**
     * Puts the Uri into MainActivity's intent through createIntentWithUri; linkIntent delegates
     * here too.
     */
    override fun openDeepLink(context: Context, uri: Uri): Intent {
        return MainActivity.createIntentWithUri(
            context,
            uri,
        )
    }

    /**
     * Builds the exhibitor carousel from ids rather than from loaded Exhibitor objects. The
     * context is mapped for the carousel and wrapped in a fragment factory with the ids and index.
     * That factory is turned into a bundle and launched with the color.
     */
    override fun createBravanoIntent(
        context: Context,
        exhibitorContext: ExhibitorContext,
        ids: List<String>,
        index: Int,
        color: Int,
    ): Intent {
        val factory = ExhibitorFragmentFactory.ofIds(
            ExhibitorCarouselContextMapper.map(exhibitorContext),
            ids,
            index,
        )
        // intentWithBundle takes a Bundle, so the factory has to be converted first;
        // createNavGraphIntent uses the same entry point with a bundle from the caller.
        val bundle = BravanoActivity.bundleFromFactory(factory)
        return BravanoActivity
            .intentWithBundle(context, bundle, color)
    }

    /**
     * Same call as openPersonProfile and createUserProfileIntent.
     */
    override fun createProfileIntent(
        context: Context,
        profile: User,
    ): Intent = PeopleCarouselActivity
        .createIntentForUser(context, profile)

    /**
     * person is nullable and is passed on as is, along with userId, userName and the person
     * context.
     */
    override fun createPersonIntent(
        context: Context,
        userId: String,
        userName: String,
        personContext: PersonContext,
        person: Person?,
    ) = ConnectionRequestActivity
        .createIntent(context, userId, userName, personContext, person)

    /**
     * Calls userIntent without initVideo, unlike createVideoCallIntent; createMessagingIntent
     * delegates here.
     */
    override fun createChatIntent(
        context: Context,
        chatParticipantId: String,
        eventId: String?,
        title: String?,
    ): Intent =
        ChatRoomActivity
            .LAUNCHER.userIntent(context, chatParticipantId, eventId, title)

    /**
     * Passes the color through; the four-argument overload further down leaves it out.
     */
    override fun createBrileDorIntent(
        context: Context,
        eventId: String,
        tabs: BrileDorConfig,
        defaultTab: MyVisitTabType,
        color: Int,
    ): Intent =
        BrileDorActivity
            .createIntent(
                context,
                eventId,
                tabs,
                defaultTab,
                color,
            )

    /**
     * mode can be any PersonRowEvent; personPickerIntent narrows it to SingleEvent before
     * delegating here.
     */
    override fun createConnectionIntent(
        context: Context,
        mode: PersonRowEvent,
        connectionId: String,
    ): Intent =
        QualificationFormActivity
            .createIntent(context, mode, connectionId)

    /**
     * Forwards the auto-bookmark flag and the optional redirection source unchanged.
     */
    override fun createBravanoActivityIntent(
        context: Context,
        exhibitorId: String,
        exhibitorContext: ExhibitorContext,
        autoBookmarkAfterLoadingExhibitor: Boolean,
        redirectionSource: String?,
    ): Intent =
        BravanoActivity
            .intentForExhibitor(
                context,
                exhibitorId,
                exhibitorContext,
                autoBookmarkAfterLoadingExhibitor,
                redirectionSource,
            )

    /**
     * createProductIntent delegates here, so both open the product carousel for a single id.
     */
    override fun openProductCarousel(
        context: Context,
        productId: String,
        contentContext: ContentContext,
    ): Intent =
        ProductCarouselActivity
            .createIntentForProduct(context, productId, contentContext)

    /**
     * Carousel over a list of products, starting at position.
     */
    override fun createProductsIntent(
        context: Context,
        products: List<Product>,
        position: Int,
    ) = ProductCarouselActivity
        .createIntentForProducts(context, products, position)

    /**
     * userName fills the title slot of userIntent, so for the same arguments this builds the same
     * intent as createVideoCallIntent.
     */
    override fun createVideoCallIntent2(
        context: Context,
        userId: String,
        eventId: String?,
        userName: String?,
        initVideo: Boolean,
    ): Intent {
        return ChatRoomActivity
            .LAUNCHER.userIntent(context, userId, eventId, userName, initVideo)
    }

    /**
     * Starts from the plain MainActivity intent and sets its data to the parsed link, whereas
     * openDeepLink uses createIntentWithUri instead.
     */
    override fun createUniversalLinkIntent(
        context: Context,
        universalLink: String,
    ): Intent {
        return MainActivity.newIntent(context)
            .apply { data = universalLink.toUri() }
    }

    /**
     * Single-program variant, with no list or index passed.
     */
    override fun createProgramDetailIntent(
        context: Context,
        program: Program,
    ): Intent =
        ProgramCarouselActivity.createIntentForProgram(
            context,
            program,
        )

    override fun createUserProfileIntent(
        context: Context,
        user: User,
    ) = PeopleCarouselActivity
        .createIntentForUser(context, user)

    /**
     * Home requests open ContactsActivity through its LAUNCHER.
     */
    override fun createHomeIntent(context: Context): Intent =
        ContactsActivity.LAUNCHER.createIntent(context)

    /**
     * The color argument is left out, so whatever BrileDorActivity.createIntent does without it
     * applies.
     */
    override fun createBrileDorIntent(
        context: Context,
        eventId: String,
        tabs: BrileDorConfig,
        defaultTab: MyVisitTabType,
    ): Intent =
        BrileDorActivity
            .createIntent(context, eventId, tabs, defaultTab)

    /**
     * with exposes the fields of the params, so viewId, categoryId, activityContext, label and
     * color reach ProductsActivity in that order.
     */
    override fun createProductActivityIntent(context: Context, productActivityParams: ProductActivityParams): Intent =
        with(productActivityParams) {
            ProductsActivity.createIntent(context, viewId, categoryId, activityContext, label, color)
        }

    /**
     * Content views open ProgramListActivity.
     */
    override fun openContentView(context: Context, viewId: String, contentContext: ContentContext, label: String, color: Int): Intent =
        ProgramListActivity.createIntent(context, viewId, contentContext, label, color)

    /**
     * Planning views open PeopleListActivity.
     */
    override fun openPlanningView(context: Context, viewId: String, contentContext: ContentContext, label: String, color: Int): Intent =
        PeopleListActivity.createIntent(context, viewId, contentContext, label, color)

    /**
     * Feed views go to ProgramCarouselActivity.startForPlaylist with the same five arguments.
     */
    override fun openFeedView(context: Context, viewId: String, contentContext: ContentContext, label: String, color: Int): Intent =
        ProgramCarouselActivity.startForPlaylist(context, viewId, contentContext, label, color)

    override fun createProductIntent(context: Context, productId: String, contentContext: ContentContext): Intent =
        openProductCarousel(context, productId, contentContext)

    /**
     * Returns what BravanoActivity.bundleFromArgs builds; no Intent is created here.
     */
    override fun createExhibitorArgsBundle(exhibitorActivityBundleArgs: ExhibitorActivityBundleArgs) =
        BravanoActivity.bundleFromArgs(exhibitorActivityBundleArgs)

    /**
     * Launches BravanoActivity with a bundle supplied by the caller.
     */
    override fun createNavGraphIntent(context: Context, startDestArgs: Bundle, color: Int): Intent =
        BravanoActivity.intentWithBundle(context, startDestArgs, color)

    /**
     * Opens a single program by id, keyed by a SessionContext.
     */
    override fun createSessionIntent(context: Context, programId: String, sessionContext: SessionContext): Intent =
        ProgramCarouselActivity.createIntent(context, programId, sessionContext)

    /**
     * Passes color as a named argument, and no selected tab is given, unlike
     * createCommunityTabsIntent.
     */
    override fun createCommunityIntent(context: Context, communityId: String, viewName: String, tabs: List<CommunityTab>, color: Int): Intent =
        MyCommunityVisitsActivity.createIntent(context, communityId, tabs, viewName, color = color)

    /**
     * Event page requests open ConversationsActivity, and viewId may be null.
     */
    override fun createEventPageIntent(context: Context, eventName: String, title: String, color: Int, viewId: String?): Intent =
        ConversationsActivity.createIntent(context, eventName, title, color, viewId)

    // The QR scan's: a scanned universal link opens in the app, as a deep link does.
    override fun linkIntent(context: Context, uri: Uri): Intent = openDeepLink(context, uri)

    /**
     * Delegates to createConnectionIntent, which accepts the SingleEvent as a PersonRowEvent.
     */
    override fun personPickerIntent(context: Context, event: PersonRowEvent.SingleEvent, personId: String): Intent =
        createConnectionIntent(context, event, personId)

    /**
     * Gives the same intent as openPersonProfile.
     */
    override fun profileIntent(context: Context, user: User): Intent = openPersonProfile(context, user)

    /**
     * Delegates to createChatIntent with userName as the chat title.
     */
    override fun createMessagingIntent(context: Context, userId: String, eventId: String?, userName: String?, isUserImportant: Boolean): Intent =
        createChatIntent(context, userId, eventId, userName)
}
