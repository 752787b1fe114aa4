package app.presentation

import android.content.Context
import android.content.Intent
import nortatra.EventIntents
import app.people.User
import app.web.WebViewLoadingCacheMode
import app.program.list.Program
import com.dravono.apps.core.data.db.room.model.event.MyVisitTabType
import com.dravono.apps.core.data.db.room.model.event.BrileDorConfig
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.data.model.person.Person
import com.dravono.apps.core.ui.web.web.WebViewContext
import com.dravono.apps.data.model.PersonContext

/**
 * Factory of the app's intents.
 */
interface IntentFactory : EventIntents {

    // ------------------------------------------------------------------------------------
    // region USER INTERFACE INTENTS
    // ------------------------------------------------------------------------------------

    /**
     * Create an intent to application settings.
     *
     * @param context Context.
     * @return A Intent to go to the application settings screen.
     */
    fun createSettingsIntent(context: Context): Intent

    /**
     * Create an intent to library credits screen.
     *
     * @param context Context.
     * @return A Intent to go to the license screen.
     */
    fun createLicensesIntent(context: Context): Intent

    /**
     * Create an intent to open a web page.
     *
     * @param context        Context.
     * @param url            Targeted url to open.
     * @param title          Title to display on web page's toolbar.
     * @param displayToolbar Set to true if app toolbar should be shown.
     * @param webViewLoadingCacheMode The [WebViewLoadingCacheMode] to use to load the page.
     * @param webViewContext Context of the web view.
     * @return an intent to open a web page.
     */
    fun createWebViewIntent(
        context: Context,
        url: String,
        title: String?,
        displayToolbar: Boolean,
        webViewLoadingCacheMode: WebViewLoadingCacheMode?,
        webViewContext: WebViewContext?
    ): Intent

    /**
     * Create an intent to open a web content page.
     *
     * @param context        Context
     * @param contentContext Content context.
     * @return an intent to open a content page.
     */
    fun createContentIntent(context: Context, contentContext: ContentContext): Intent

    /**
     * Create an intent to open the support page.
     *
     * @param context Context
     * @return an intent to open the support page.
     */
    fun createSupportIntent(context: Context): Intent

    /**
     * Create an intent to open the details of a content.
     *
     * @param context        Context.
     * @param contentContext Content context.
     * @return an intent to open the content details page.
     */
    fun createContentDetailIntent(context: Context, contentContext: ContentContext): Intent

    /**
     * Create an intent to manage a meeting.
     *
     * @param context          Context.
     * @param eventId          Event id.
     * @param meetingId        Meeting id.
     * @param manageMeetingUrl Url to manage the meeting.
     * @return an intent to manage a meeting.
     */
    fun createManageMeetingIntent(
        context: Context,
        eventId: String,
        meetingId: String,
        manageMeetingUrl: String?
    ): Intent

    /**
     * Create an intent to open a list of users.
     *
     * @param context  Context.
     * @param users    List of the users.
     * @param position Starting position in the list.
     * @return an intent to open the list of users.
     */
    fun createUsersIntent(
        context: Context,
        users: List<User>,
        position: Int
    ): Intent

    /**
     * Create an intent to open a list of program.
     *
     * @param context  Context.
     * @param program  List of the program.
     * @param position Starting position in the list.
     * @return an intent to open the list of program.
     */
    fun createProgramIntent(
        context: Context,
        program: List<Program>,
        position: Int
    ): Intent

    /**
     * Create an intent to open a user profile page.
     *
     * @param context       Context.
     * @param userId        Id of the user.
     * @param userName      User name.
     * @param personContext Person context.
     * @return an intent to open the person page.
     */
    fun createPersonIntent(
        context: Context, userId: String, userName: String, personContext: PersonContext,
        person: Person?
    ): Intent

    /**
     * Creates an Intent to open the My Visits page.
     *
     * @param context
     * @param eventId
     * @param tabs Configuration for the My visits tabs
     * @param defaultTab Default tab to display
     * @param color Color to use
     *
     * @return an intent to open My Visits page.
     */
    fun createBrileDorIntent(
        context: Context, eventId: String, tabs: BrileDorConfig, defaultTab: MyVisitTabType, color: Int
    ): Intent

    /**
     * Create an intent to go to video call.
     *
     * @param context   Context.
     * @param userId    Id of the user.
     * @param eventId   Event id.
     * @param userName  User name.
     * @param initVideo Whether the video is initialized.
     * @return An Intent to open the video call.
     */
    fun createVideoCallIntent2(
        context: Context,
        userId: String,
        eventId: String?,
        userName: String?,
        initVideo: Boolean
    ): Intent

    /**
     * Create an intent open from a universal link.
     *
     * @param context
     * @param universalLink
     * @return an intent
     */
    fun createUniversalLinkIntent(context: Context, universalLink: String): Intent

    /**
     * Creates an Intent to go to the Home screen
     *
     * @param context
     * @return an intent to open the home
     */
    fun createHomeIntent(context: Context): Intent

    // ------------------------------------------------------------------------------------
    // endregion
    // ------------------------------------------------------------------------------------

    /** A one-to-one chat with a user, in an event when one is given (the contacts' message button). */
    fun createMessagingIntent(context: Context, userId: String, eventId: String?, userName: String?, isUserImportant: Boolean): Intent
}
