/*
 * Holds string IDs, plus two layout IDs, as mutable public static ints. The first block keeps 181
 * literals whose values repeat the digits in their names; every later field takes its value from R
 * when StringIds initializes. None is final, so none is a compile-time constant usable as a switch
 * case label. Several fields share one ID, among them appName and app_name, logout and me_logout,
 * and each web-page title field with its Me menu label. Nothing in the int type tells a string ID
 * from a layout ID.
 */
package app.di;

import com.dravono.apps.android.R;

/**
 * Resource IDs.
 */
public final class StringIds {

    /**
     * These 181 literals are listed out of numeric order, so look one up by name. Because they
     * never refer to R, they keep these exact values whatever R.string holds.
     */
    public static int string2132017153 = 2132017153;
    public static int string2132017220 = 2132017220;
    public static int string2132017598 = 2132017598;
    public static int string2132018699 = 2132018699;
    public static int string2132018936 = 2132018936;
    public static int string2132019277 = 2132019277;
    public static int string2132019341 = 2132019341;
    public static int string2132017188 = 2132017188;
    public static int string2132017221 = 2132017221;
    public static int string2132017599 = 2132017599;
    public static int string2132018700 = 2132018700;
    public static int string2132018940 = 2132018940;
    public static int string2132019315 = 2132019315;
    public static int string2132019387 = 2132019387;
    public static int string2132017189 = 2132017189;
    public static int string2132017222 = 2132017222;
    public static int string2132017605 = 2132017605;
    public static int string2132018705 = 2132018705;
    public static int string2132018941 = 2132018941;
    public static int string2132019316 = 2132019316;
    public static int string2132019451 = 2132019451;
    public static int string2132017190 = 2132017190;
    public static int string2132017225 = 2132017225;
    public static int string2132017652 = 2132017652;
    public static int string2132018706 = 2132018706;
    public static int string2132018944 = 2132018944;
    public static int string2132019317 = 2132019317;
    public static int string2132019452 = 2132019452;
    public static int string2132017191 = 2132017191;
    public static int string2132017234 = 2132017234;
    public static int string2132017710 = 2132017710;
    public static int string2132018707 = 2132018707;
    public static int string2132019128 = 2132019128;
    public static int string2132019318 = 2132019318;
    public static int string2132019453 = 2132019453;
    public static int string2132017192 = 2132017192;
    public static int string2132017292 = 2132017292;
    public static int string2132017961 = 2132017961;
    public static int string2132018710 = 2132018710;
    public static int string2132019129 = 2132019129;
    public static int string2132019320 = 2132019320;
    public static int string2132019454 = 2132019454;
    public static int string2132017196 = 2132017196;
    public static int string2132017293 = 2132017293;
    public static int string2132017962 = 2132017962;
    public static int string2132018712 = 2132018712;
    public static int string2132019130 = 2132019130;
    public static int string2132019321 = 2132019321;
    public static int string2132019455 = 2132019455;
    public static int string2132017197 = 2132017197;
    public static int string2132017311 = 2132017311;
    public static int string2132017963 = 2132017963;
    public static int string2132018713 = 2132018713;
    public static int string2132019131 = 2132019131;
    public static int string2132019322 = 2132019322;
    public static int string2132019456 = 2132019456;
    public static int string2132017198 = 2132017198;
    public static int string2132017319 = 2132017319;
    public static int string2132017964 = 2132017964;
    public static int string2132018714 = 2132018714;
    public static int string2132019132 = 2132019132;
    public static int string2132019323 = 2132019323;
    public static int string2132019457 = 2132019457;
    public static int string2132017199 = 2132017199;
    public static int string2132017368 = 2132017368;
    public static int string2132017965 = 2132017965;
    public static int string2132018715 = 2132018715;
    public static int string2132019133 = 2132019133;
    public static int string2132019324 = 2132019324;
    public static int string2132019458 = 2132019458;
    public static int string2132017200 = 2132017200;
    public static int string2132017377 = 2132017377;
    public static int string2132017967 = 2132017967;
    public static int string2132018716 = 2132018716;
    public static int string2132019134 = 2132019134;
    public static int string2132019325 = 2132019325;
    public static int string2132019461 = 2132019461;
    public static int string2132017201 = 2132017201;
    public static int string2132017382 = 2132017382;
    public static int string2132017971 = 2132017971;
    public static int string2132018717 = 2132018717;
    public static int string2132019135 = 2132019135;
    public static int string2132019326 = 2132019326;
    public static int string2132019462 = 2132019462;
    public static int string2132017202 = 2132017202;
    public static int string2132017414 = 2132017414;
    public static int string2132018009 = 2132018009;
    public static int string2132018718 = 2132018718;
    public static int string2132019136 = 2132019136;
    public static int string2132019327 = 2132019327;
    public static int string2132019463 = 2132019463;
    public static int string2132017203 = 2132017203;
    public static int string2132017416 = 2132017416;
    public static int string2132018031 = 2132018031;
    public static int string2132018720 = 2132018720;
    public static int string2132019139 = 2132019139;
    public static int string2132019328 = 2132019328;
    public static int string2132019464 = 2132019464;
    public static int string2132017205 = 2132017205;
    public static int string2132017498 = 2132017498;
    public static int string2132018034 = 2132018034;
    public static int string2132018728 = 2132018728;
    public static int string2132019140 = 2132019140;
    public static int string2132019329 = 2132019329;
    public static int string2132019465 = 2132019465;
    public static int string2132017206 = 2132017206;
    public static int string2132017499 = 2132017499;
    public static int string2132018035 = 2132018035;
    public static int string2132018729 = 2132018729;
    public static int string2132019142 = 2132019142;
    public static int string2132019330 = 2132019330;
    public static int string2132019466 = 2132019466;
    public static int string2132017207 = 2132017207;
    public static int string2132017503 = 2132017503;
    public static int string2132018045 = 2132018045;
    public static int string2132018745 = 2132018745;
    public static int string2132019144 = 2132019144;
    public static int string2132019331 = 2132019331;
    public static int string2132019467 = 2132019467;
    public static int string2132017209 = 2132017209;
    public static int string2132017508 = 2132017508;
    public static int string2132018077 = 2132018077;
    public static int string2132018749 = 2132018749;
    public static int string2132019145 = 2132019145;
    public static int string2132019332 = 2132019332;
    public static int string2132019469 = 2132019469;
    public static int string2132017210 = 2132017210;
    public static int string2132017513 = 2132017513;
    public static int string2132018686 = 2132018686;
    public static int string2132018750 = 2132018750;
    public static int string2132019146 = 2132019146;
    public static int string2132019333 = 2132019333;
    public static int string2132019470 = 2132019470;
    public static int string2132017213 = 2132017213;
    public static int string2132017519 = 2132017519;
    public static int string2132018688 = 2132018688;
    public static int string2132018751 = 2132018751;
    public static int string2132019190 = 2132019190;
    public static int string2132019334 = 2132019334;
    public static int string2132019471 = 2132019471;
    public static int string2132017214 = 2132017214;
    public static int string2132017532 = 2132017532;
    public static int string2132018689 = 2132018689;
    public static int string2132018752 = 2132018752;
    public static int string2132019191 = 2132019191;
    public static int string2132019335 = 2132019335;
    public static int string2132019473 = 2132019473;
    public static int string2132017215 = 2132017215;
    public static int string2132017562 = 2132017562;
    public static int string2132018690 = 2132018690;
    public static int string2132018753 = 2132018753;
    public static int string2132019194 = 2132019194;
    public static int string2132019336 = 2132019336;
    public static int string2132019474 = 2132019474;
    public static int string2132017216 = 2132017216;
    public static int string2132017577 = 2132017577;
    public static int string2132018692 = 2132018692;
    public static int string2132018770 = 2132018770;
    public static int string2132019195 = 2132019195;
    public static int string2132019337 = 2132019337;
    public static int string2132019476 = 2132019476;
    public static int string2132017217 = 2132017217;
    public static int string2132017588 = 2132017588;
    public static int string2132018695 = 2132018695;
    public static int string2132018780 = 2132018780;
    public static int string2132019205 = 2132019205;
    public static int string2132019338 = 2132019338;
    public static int string2132019478 = 2132019478;
    public static int string2132017218 = 2132017218;
    public static int string2132017589 = 2132017589;
    public static int string2132018696 = 2132018696;
    public static int string2132018781 = 2132018781;
    public static int string2132019208 = 2132019208;
    public static int string2132019339 = 2132019339;
    public static int string2132019480 = 2132019480;
    public static int string2132017219 = 2132017219;
    public static int string2132017591 = 2132017591;
    public static int string2132018698 = 2132018698;
    public static int string2132018864 = 2132018864;
    public static int string2132019276 = 2132019276;
    /**
     * Last literal; every field below reads R instead, so those follow R.string and R.layout while
     * the block above stays as written.
     */
    public static int string2132019340 = 2132019340;

    /** The side menu's (android.ui.main.menu). */
    public static int expand_arrow_content_description = R.string.expand_arrow_content_description;
    /**
     * goToCommunity and seeAllEvents turn go_to_community and see_all_events into camelCase, while
     * expand_arrow_content_description above keeps its resource name; either way the field holds
     * only the ID, and the text appears only when the ID is resolved through Android's Resources.
     */
    public static int goToCommunity = R.string.go_to_community;
    public static int seeAllEvents = R.string.see_all_events;

    /** The terms and conditions gate (android.ui.main.termsandconditions): the welcome screen's pages. */
    public static int termsOfUseTitle = R.string.welcome_terms_of_use_title;
    /**
     * termsOfUseUrl and privacyPolicyUrl hold IDs of string resources, not URLs; the address text
     * comes from resolving the ID. They read welcome_terms_of_use_url and
     * welcome_privacy_policy_url, which are different resources from the me_terms_of_use_url and
     * me_privacy_policy_url behind TERMS_OF_USE_URL and PRIVACY_POLICY_URL further down, so the
     * two pairs can resolve to different text.
     */
    public static int termsOfUseUrl = R.string.welcome_terms_of_use_url;
    /**
     * privacyPolicyTitle reads welcome_privacy_policy, with no _title suffix, unlike
     * termsOfUseTitle above.
     */
    public static int privacyPolicyTitle = R.string.welcome_privacy_policy;
    public static int privacyPolicyUrl = R.string.welcome_privacy_policy_url;

    /** Push notifications (android.notification). */
    public static int defaultNotificationTitle = R.string.default_notification_title;
    /**
     * Both defaults are plain IDs; resolving them yields whatever text the current locale's
     * resources hold.
     */
    public static int defaultNotificationMessage = R.string.default_notification_message;

    /** Notifications tab's activities (android.ui.notification). */
    public static int invitationExpirationTitle = R.string.notif_invitation_expiration_title;
    public static int invitationExpiresInFormat = R.string.notif_invitation_expires_in_format;
    /**
     * These fields drop the resource's notif_ prefix, for example meetingAcceptedTitle reads
     * notif_meeting_accepted_title, so a search by field name won't find the resource. Accepted
     * and declined meetings each have separate received and sent messages, four IDs in all, and
     * cancellation by the organizer has its own title and message, apart from meetingCanceledTitle
     * and meetingCanceledByOtherMessage.
     */
    public static int meetingAcceptedTitle = R.string.notif_meeting_accepted_title;
    public static int meetingDeclinedTitle = R.string.notif_meeting_declined_title;
    public static int meetingCanceledTitle = R.string.notif_meeting_canceled_title;
    public static int meetingReminderTitle = R.string.notif_meeting_reminder_title;
    public static int meetingReceivedAcceptedMessage = R.string.notif_meeting_received_accepted_message;
    public static int meetingReceivedDeclinedMessage = R.string.notif_meeting_received_declined_message;
    public static int meetingSentAcceptedMessage = R.string.notif_meeting_sent_accepted_message;
    public static int meetingSentDeclinedMessage = R.string.notif_meeting_sent_declined_message;
    public static int meetingCanceledByOtherMessage = R.string.notif_meeting_canceled_by_other_message;
    public static int meetingReminderMessage = R.string.notif_meeting_reminder_message;
    public static int meetingConfirmedByOrganizerTitle = R.string.notif_meeting_confirmed_by_organizer_title;
    public static int meetingConfirmedByOrganizerMessage = R.string.notif_meeting_confirmed_by_organizer_message;
    public static int meetingCanceledByOrganizerTitle = R.string.notif_meeting_canceled_by_organizer_title;
    public static int meetingCanceledByOrganizerMessage = R.string.notif_meeting_canceled_by_organizer_message;
    /**
     * Accepted-connection details exist for both the sent and the received side, but declined
     * details only for the received side; scans again have one ID per side.
     */
    public static int newConnectionTitle = R.string.notif_new_connection_title;
    public static int connectionSentAcceptedDetails = R.string.notif_connection_sent_accepted_details;
    public static int connectionReceivedAcceptedDetails = R.string.notif_connection_received_accepted_details;
    public static int connectionDeclinedTitle = R.string.notif_connection_declined_title;
    public static int connectionReceivedDeclinedDetails = R.string.notif_connection_received_declined_details;
    public static int scanSentDetails = R.string.notif_scan_sent_details;
    public static int scanReceivedDetails = R.string.notif_scan_received_details;

    /** Settings (ui.me.settings, settings.view). */
    public static int settingsTitle = R.string.settings_title;
    /**
     * settingsTitle and settingsUnavailable use camelCase, while the rest of this group copies the
     * resource name exactly, so language_title reads R.string.language_title. The three theme_
     * fields are separate IDs, one per theme choice.
     */
    public static int settingsUnavailable = R.string.settings_unavailable;
    public static int language_title = R.string.language_title;
    public static int display_my_status_title = R.string.display_my_status_title;
    public static int display_my_status_label = R.string.display_my_status_label;
    public static int email_notifications_title = R.string.email_notifications_title;
    public static int email_notifications_button = R.string.email_notifications_button;
    public static int appearance_title = R.string.appearance_title;
    public static int theme_automatic = R.string.theme_automatic;
    public static int theme_dark = R.string.theme_dark;
    public static int theme_light = R.string.theme_light;
    /**
     * The delete-account text is three IDs, title, description and button, each field named
     * exactly as its resource.
     */
    public static int delete_account_title = R.string.delete_account_title;
    public static int delete_account_description = R.string.delete_account_description;
    public static int delete_account_button = R.string.delete_account_button;

    /** Languages the app offers (language.SupportedLanguage). */
    public static int arabic = R.string.language_arabic;
    /**
     * Each language field drops the language_ prefix, so english reads language_english. Regional
     * variants are separate IDs from their base language, frenchCanada beside french and
     * portugueseBrazil beside portuguese, so removing one leaves the other. Only display-name IDs
     * live here; no locale code is stored in this class.
     */
    public static int english = R.string.language_english;
    public static int french = R.string.language_french;
    public static int frenchCanada = R.string.language_french_canada;
    public static int italian = R.string.language_italian;
    public static int portugueseBrazil = R.string.language_portuguese_brazil;
    public static int spanish = R.string.language_spanish;
    public static int japanese = R.string.language_japanese;
    public static int german = R.string.language_german;
    public static int indonesian = R.string.language_indonesian;
    public static int dutch = R.string.language_dutch;
    public static int chinese = R.string.language_chinese;
    public static int catalan = R.string.language_catalan;
    public static int vietnamese = R.string.language_vietnamese;
    public static int estonian = R.string.language_estonian;
    public static int korean = R.string.language_korean;
    public static int polish = R.string.language_polish;
    public static int thai = R.string.language_thai;
    public static int russian = R.string.language_russian;
    public static int bulgarian = R.string.language_bulgarian;
    public static int czech = R.string.language_czech;
    public static int croatian = R.string.language_croatian;
    public static int danish = R.string.language_danish;
    public static int greek = R.string.language_greek;
    public static int finnish = R.string.language_finnish;
    public static int irish = R.string.language_irish;
    public static int hungarian = R.string.language_hungarian;
    public static int lithuanian = R.string.language_lithuanian;
    public static int latvian = R.string.language_latvian;
    public static int maltese = R.string.language_maltese;
    public static int portuguese = R.string.language_portuguese;
    public static int romanian = R.string.language_romanian;
    public static int slovak = R.string.language_slovak;
    public static int slovenian = R.string.language_slovenian;
    public static int swedish = R.string.language_swedish;
    public static int welsh = R.string.language_welsh;
    public static int turkish = R.string.language_turkish;

    /** Me tab menu (ui.me). */
    public static int me_settings = R.string.me_settings;
    /**
     * reseource_center matches its resource name letter for letter, and RESOURCE_CENTER_TITLE
     * below reads the same R.string.reseource_center, so renaming the resource means changing both
     * lines.
     */
    public static int rate_the_app = R.string.rate_the_app;
    public static int reseource_center = R.string.reseource_center;
    public static int send_feedback_app_support = R.string.send_feedback_app_support;
    public static int me_legal_notice = R.string.me_legal_notice;
    public static int me_terms_and_conditions = R.string.me_terms_and_conditions;
    public static int me_privacy_policy = R.string.me_privacy_policy;
    public static int me_cookies_policy = R.string.me_cookies_policy;
    public static int me_developer_license = R.string.me_developer_license;
    public static int me_contacts = R.string.me_contacts;
    public static int me_exhibitor = R.string.me_exhibitor;
    public static int me_event_studio = R.string.me_event_studio;
    /**
     * me_logout shares R.string.me_logout with logout in the group below; each field is its own
     * copy of the ID taken when the class loads, not a link to the other.
     */
    public static int me_logout = R.string.me_logout;

    /** The Me tab's web pages when the server's config names none (ui.me). */
    public static int LEGAL_NOTICE_URL = R.string.me_legal_notice_url;
    /**
     * Each title field here reuses a Me menu label instead of a resource of its own:
     * LEGAL_NOTICE_TITLE holds the same ID as me_legal_notice, COOKIE_POLICY_TITLE as
     * me_cookies_policy, PRIVACY_POLICY_TITLE as me_privacy_policy, TERMS_OF_USE_TITLE as
     * me_terms_and_conditions and RESOURCE_CENTER_TITLE as reseource_center. Editing one of those
     * strings changes the menu label and the title together. The URL fields have resources of
     * their own, and COOKIE_POLICY_URL reads me_cookie_policy_url, singular, while its title reads
     * me_cookies_policy.
     */
    public static int LEGAL_NOTICE_TITLE = R.string.me_legal_notice;
    public static int COOKIE_POLICY_URL = R.string.me_cookie_policy_url;
    public static int COOKIE_POLICY_TITLE = R.string.me_cookies_policy;
    public static int PRIVACY_POLICY_URL = R.string.me_privacy_policy_url;
    public static int PRIVACY_POLICY_TITLE = R.string.me_privacy_policy;
    public static int TERMS_OF_USE_URL = R.string.me_terms_of_use_url;
    public static int TERMS_OF_USE_TITLE = R.string.me_terms_and_conditions;
    public static int RESOURCE_CENTER_URL = R.string.me_resource_center_url;
    public static int RESOURCE_CENTER_TITLE = R.string.reseource_center;
    /**
     * CONTACT_US_TITLE has no URL partner in this group and reads me_contact_us_title, a resource
     * no other field here uses.
     */
    public static int CONTACT_US_TITLE = R.string.me_contact_us_title;

    /** The rate-the-app dialog (rating). */
    public static int rating_first_step_message = R.string.rating_first_step_message;
    /**
     * Each of the four buttons, feedback, nice going, twitter and play store, has a label ID and a
     * separate _description ID, and each step has its own message ID. Every field keeps the
     * rating_ prefix, matching its R.string name exactly.
     */
    public static int rating_second_step_message = R.string.rating_second_step_message;
    public static int rating_feedback_button = R.string.rating_feedback_button;
    public static int rating_feedback_button_description = R.string.rating_feedback_button_description;
    public static int rating_nice_going_button = R.string.rating_nice_going_button;
    public static int rating_nice_going_button_description = R.string.rating_nice_going_button_description;
    public static int rating_twitter_button = R.string.rating_twitter_button;
    public static int rating_twitter_button_description = R.string.rating_twitter_button_description;
    public static int rating_play_store_button = R.string.rating_play_store_button;
    public static int rating_play_store_button_description = R.string.rating_play_store_button_description;
    // Notifications tab (NotificationsFragment, its rows and request carousels)
    public static int notificationsTitle = R.string.notifications_title;
    /**
     * notificationsErrorMessage and notificationsLoadErrorMessage read different resources,
     * notifications_error_message and notifications_load_error_message, so the two error texts can
     * differ.
     */
    public static int notificationsErrorTitle = R.string.notifications_error_title;
    public static int notificationsErrorMessage = R.string.notifications_error_message;
    public static int notificationsLoadErrorMessage = R.string.notifications_load_error_message;
    public static int retry = R.string.retry;
    public static int seeAll = R.string.see_all;
    public static int notifSendMessage = R.string.notif_send_message;
    public static int notifViewDetails = R.string.notif_view_details;
    public static int notifViewTimeConflicts = R.string.notif_view_time_conflicts;
    public static int notifRequestAccepted = R.string.notif_request_accepted;
    public static int notifRequestDeclined = R.string.notif_request_declined;
    /**
     * meetingAccept and meetingDecline read meeting_accept and meeting_decline, without the notif_
     * prefix of the neighbouring fields.
     */
    public static int meetingAccept = R.string.meeting_accept;
    public static int meetingDecline = R.string.meeting_decline;
    // Me tab (MeFragment, MeScreen and its menu)
    public static int me_title = R.string.me_title;
    public static int itemDetails = R.string.item_details;
    public static int logout = R.string.me_logout;
    public static int logoutMessage = R.string.logout_message;
    public static int dismiss = R.string.dismiss;
    /**
     * twitterHandle is only a string ID, so the handle text lives in resources;
     * twitter_button_color in ColorIds and the rating_twitter strings are separate resources.
     */
    public static int twitterHandle = R.string.twitter_handle;
    public static int shareAppTitle = R.string.share_app_title;
    public static int shareAppMessage = R.string.share_app_message;
    /**
     * appName and app_name both read R.string.app_name: two fields, one ID. Each is its own static
     * int, so reassigning one would not update the other.
     */
    public static int appName = R.string.app_name;
    public static int app_name = R.string.app_name;
    /**
     * languageDialogTitle and languageDialogMessage are separate resources from language_title in
     * the Settings group.
     */
    public static int languageDialogTitle = R.string.language_dialog_title;
    public static int languageDialogMessage = R.string.language_dialog_message;
    // The notifications' "see all" request lists (the layout id is read from here)
    public static int connectionRequestsLayoutId = R.layout.fragment_requests;
    /**
     * connectionRequestsLayoutId just above and meetingRequestsLayoutId below both read
     * R.layout.fragment_requests, so the two request lists get the same layout ID and differ only
     * in their title IDs, connection_requests_title and meeting_requests_title. The layout IDs sit
     * in StringIds as plain ints, and the type does not stop one from being passed where a string
     * ID is expected.
     */
    public static int connectionRequestsTitleId = R.string.connection_requests_title;
    public static int meetingRequestsLayoutId = R.layout.fragment_requests;
    public static int meetingRequestsTitleId = R.string.meeting_requests_title;
}
