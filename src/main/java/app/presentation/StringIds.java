/*
 * Gathers string ids into mutable static int fields read by name. A literal-valued numbered block,
 * string1 to string153, sits among groups of named fields, and most groups are headed by a comment
 * naming where their texts appear. Every named field takes its id from the app's generated R
 * class, mostly from R.string. PARTICIPANTS_COUNT and OTHERS_COUNT come from R.plurals instead and
 * need the quantity lookup. Several names hold one resource, so repointing one alias leaves the
 * others unchanged, while editing the shared resource changes every alias. No field is final, so
 * none can label a switch case.
 */
package app.presentation;

import com.dravono.apps.android.R;

public final class StringIds {
    /**
     * string1 is the one literal before the named groups; the rest of the literal block starts at
     * string2, after the meeting-request names.
     */
    public static int string1 = 2132017426;
    // ExpandableTextLayout's button.
    public static int EXPAND_TEXT = R.string.expandable_text_expand;
    /**
     * COLLAPSE_TEXT and EXPAND_TEXT are separate resources, so each label can be changed without
     * touching the other.
     */
    public static int COLLAPSE_TEXT = R.string.expandable_text_collapse;
    // A person's or an exhibitor's meeting requests card (MeetingRequestSummaryMapper).
    public static int person_meetings_your_meeting_requests = R.string.person_meetings_your_meeting_requests;
    public static int person_meetings_meeting_just_limit = R.string.person_meetings_meeting_just_limit;
    /**
     * These three fields are named exactly like their resources, so a search for the resource name
     * also finds the field.
     */
    public static int person_meetings_meeting_number_of_x_participants = R.string.person_meetings_meeting_number_of_x_participants;
    /**
     * The literal block's values jump between distant numbers out of order, so nothing can be
     * inferred from a field's number or position.
     */
    public static int string2 = 2132018054;
    public static int string3 = 2132019266;
    public static int string4 = 2132017447;
    public static int string5 = 2132018059;
    public static int string6 = 2132019268;
    public static int string7 = 2132017448;
    public static int string8 = 2132018062;
    public static int string9 = 2132019269;
    public static int string10 = 2132017450;
    public static int string11 = 2132018065;
    public static int string12 = 2132019282;
    public static int string13 = 2132017474;
    public static int string14 = 2132018066;
    public static int string15 = 2132019300;
    public static int string16 = 2132017479;
    public static int string17 = 2132018067;
    public static int string18 = 2132019348;
    public static int string19 = 2132017482;
    public static int string20 = 2132018068;
    public static int string21 = 2132019377;
    public static int string22 = 2132017487;
    public static int string23 = 2132018083;
    public static int string24 = 2132019378;
    public static int string25 = 2132017499;
    public static int string26 = 2132018158;
    public static int string27 = 2132019379;
    public static int string28 = 2132017505;
    public static int string29 = 2132018167;
    public static int string30 = 2132019380;
    public static int string31 = 2132017506;
    public static int string32 = 2132018189;
    public static int string33 = 2132019381;
    public static int string34 = 2132017510;
    public static int string35 = 2132018190;
    public static int string36 = 2132019410;
    public static int string37 = 2132017511;
    public static int string38 = 2132018676;
    public static int string39 = 2132019411;
    public static int string40 = 2132017517;
    public static int string41 = 2132018732;
    public static int string42 = 2132019412;
    public static int string43 = 2132017523;
    public static int string44 = 2132018733;
    public static int string45 = 2132019413;
    public static int string46 = 2132017526;
    public static int string47 = 2132018737;
    public static int string48 = 2132019414;
    public static int string49 = 2132017531;
    public static int string50 = 2132018738;
    public static int string51 = 2132019449;
    public static int string52 = 2132017534;
    public static int string53 = 2132018766;
    public static int string54 = 2132019483;
    public static int string55 = 2132017535;
    public static int string56 = 2132018768;
    public static int string57 = 2132019485;
    public static int string58 = 2132017542;
    public static int string59 = 2132018775;
    public static int string60 = 2132019486;
    public static int string61 = 2132017544;
    public static int string62 = 2132018777;
    public static int string63 = 2132019487;
    public static int string64 = 2132017545;
    public static int string65 = 2132018784;
    public static int string66 = 2132019490;
    public static int string67 = 2132017546;
    public static int string68 = 2132018952;
    public static int string69 = 2132019498;
    public static int string70 = 2132017547;
    public static int string71 = 2132018953;
    public static int string72 = 2132017568;
    public static int string73 = 2132018954;
    public static int string74 = 2132017572;
    public static int string75 = 2132018957;
    /**
     * string76's value is lower than any before it. Such jumps recur through the rest of the block
     * and carry no meaning.
     */
    public static int string76 = 2132017153;
    public static int string77 = 2132017587;
    public static int string78 = 2132018958;
    public static int string79 = 2132017154;
    public static int string80 = 2132017589;
    public static int string81 = 2132018963;
    public static int string82 = 2132017173;
    public static int string83 = 2132017590;
    public static int string84 = 2132018964;
    public static int string85 = 2132017182;
    public static int string86 = 2132017592;
    public static int string87 = 2132018973;
    public static int string88 = 2132017186;
    public static int string89 = 2132017593;
    public static int string90 = 2132018974;
    public static int string91 = 2132017195;
    public static int string92 = 2132017594;
    public static int string93 = 2132018975;
    public static int string94 = 2132017212;
    public static int string95 = 2132017598;
    public static int string96 = 2132018977;
    public static int string97 = 2132017241;
    public static int string98 = 2132017600;
    public static int string99 = 2132018978;
    public static int string100 = 2132017247;
    public static int string101 = 2132017605;
    public static int string102 = 2132018992;
    public static int string103 = 2132017299;
    public static int string104 = 2132017610;
    public static int string105 = 2132018993;
    public static int string106 = 2132017315;
    public static int string107 = 2132017626;
    public static int string108 = 2132018994;
    public static int string109 = 2132017345;
    public static int string110 = 2132017637;
    public static int string111 = 2132018995;
    public static int string112 = 2132017348;
    public static int string113 = 2132017639;
    public static int string114 = 2132019000;
    public static int string115 = 2132017356;
    public static int string116 = 2132017640;
    public static int string117 = 2132019001;
    public static int string118 = 2132017364;
    public static int string119 = 2132017651;
    public static int string120 = 2132019004;
    public static int string121 = 2132017369;
    public static int string122 = 2132017654;
    public static int string123 = 2132019005;
    public static int string124 = 2132017377;
    public static int string125 = 2132017661;
    public static int string126 = 2132019116;
    public static int string127 = 2132017378;
    public static int string128 = 2132017672;
    public static int string129 = 2132019119;
    public static int string130 = 2132017387;
    public static int string131 = 2132017984;
    public static int string132 = 2132019126;
    public static int string133 = 2132017388;
    public static int string134 = 2132018022;
    public static int string135 = 2132019184;
    public static int string136 = 2132017397;
    public static int string137 = 2132018030;
    public static int string138 = 2132019199;
    public static int string139 = 2132017400;
    public static int string140 = 2132018031;
    public static int string141 = 2132019209;
    public static int string142 = 2132017408;
    public static int string143 = 2132018032;
    public static int string144 = 2132019235;
    public static int string145 = 2132017411;
    public static int string146 = 2132018045;
    public static int string147 = 2132019236;
    public static int string148 = 2132017413;
    public static int string149 = 2132018052;
    public static int string150 = 2132019237;
    public static int string151 = 2132017420;
    public static int string152 = 2132018053;
    public static int string153 = 2132019265;

    /**
     * Strings that the code reads by name.
     */
    public static int ERROR_GENERIC = com.dravono.apps.android.R.string.error_generic;
    /**
     * The ERROR_* fields only name the messages; picking one for a given failure happens in the
     * code that reads them.
     */
    public static int ERROR_SERVER = com.dravono.apps.android.R.string.error_server;
    public static int ERROR_UNAUTHORIZED = com.dravono.apps.android.R.string.error_unauthorized;
    public static int ERROR_NOT_FOUND = com.dravono.apps.android.R.string.error_not_found;
    public static int SIZE_IN_MB = com.dravono.apps.android.R.string.size_in_mb;
    public static int menuLabel = com.dravono.apps.android.R.string.menu_label;
    public static int webRegistrationFinished = com.dravono.apps.android.R.string.web_registration_finished;
    /**
     * The registration fields and the registerAsAdmin fields below are parallel sets, each with
     * its own dialog texts. Each text is a separate resource, so rewording one set leaves the
     * other as it is.
     */
    public static int registrationDialogTitle = com.dravono.apps.android.R.string.registration_dialog_title;
    public static int registrationDescription = com.dravono.apps.android.R.string.registration_description;
    public static int registrationButton = com.dravono.apps.android.R.string.registration_button;
    public static int registerAsAdminDescription = com.dravono.apps.android.R.string.register_as_admin_description;
    public static int registerAsAdminButton = com.dravono.apps.android.R.string.register_as_admin_button;
    public static int registerAsAdminDialogTitle = com.dravono.apps.android.R.string.register_as_admin_dialog_title;
    public static int registerAsAdminDialogDescription = com.dravono.apps.android.R.string.register_as_admin_dialog_description;
    public static int registerAsAdminDialogButton = com.dravono.apps.android.R.string.register_as_admin_dialog_button;
    /**
     * The tag fields hold string resource ids, so their text can differ by locale. Code that
     * matches a tag has to compare it with the same resource's value, not with a literal typed
     * elsewhere.
     */
    public static int primaryTextTag = com.dravono.apps.android.R.string.primary_text_tag;
    public static int primaryButtonTag = com.dravono.apps.android.R.string.primary_button_tag;
    public static int secondaryButtonTag = com.dravono.apps.android.R.string.secondary_button_tag;
    public static int editTextTag = com.dravono.apps.android.R.string.edit_text_tag;
    public static int imageTag = com.dravono.apps.android.R.string.image_tag;
    // In-app browser (core.ui.web.web)
    public static int SHARE_CHOOSER_TITLE = com.dravono.apps.android.R.string.web_share_chooser_title;
    /**
     * The browser texts all read web_* resources, so these are apart from any other share,
     * download or cancel strings in the app.
     */
    public static int DOWNLOAD_FILE_CHOOSER_SUCCESS_TOAST = com.dravono.apps.android.R.string.web_download_started;
    public static int DOWNLOADS_ERROR = com.dravono.apps.android.R.string.web_download_error;
    /**
     * SSL_ERROR_TITLE, SSL_ERROR_MESSAGE and SSL_ERROR_CONFIRM are three separate texts for the
     * SSL error. CANCEL is web_cancel, which belongs to the same browser group.
     */
    public static int SSL_ERROR_TITLE = com.dravono.apps.android.R.string.web_ssl_error_title;
    public static int SSL_ERROR_MESSAGE = com.dravono.apps.android.R.string.web_ssl_error_message;
    public static int SSL_ERROR_CONFIRM = com.dravono.apps.android.R.string.web_ssl_error_confirm;
    public static int CANCEL = com.dravono.apps.android.R.string.web_cancel;
    public static int WEB_BROWSERS_ERROR = com.dravono.apps.android.R.string.web_browsers_error;
    // A number as the user's locale writes it (ImageSpanUtils)
    public static int numberFormat = com.dravono.apps.android.R.string.number_format;

    /** The incoming video-call banner and the in-app notification sheet. */
    public static int incomingVideoCallMessage = R.string.incoming_video_call_message;
    public static int openAction = R.string.notification_open_action;
    /**
     * The field names here differ from their resources: AT_LABEL reads program_time_to, and
     * TIME_LABEL reads duration_label. Trace a text by its resource name.
     */
    public static int AT_LABEL = R.string.program_time_to;
    public static int TIME_LABEL = R.string.duration_label;
    /**
     * DURATION_MINUTES is a plain string, not a plural like RawIds.minutes, so its wording does
     * not change with the count.
     */
    public static int DURATION_MINUTES = R.string.duration_minutes_value;
    public static int cancelAction = R.string.notification_cancel_action;
    public static int iconContentDescription = R.string.icon_content_description;
    public static int viewTimeConflicts = R.string.view_time_conflicts;

    /** The country dial-code picker's search field. */
    public static int countrySearchPlaceholder = R.string.country_search_placeholder;
    /**
     * The search field's placeholder and its icon's description are separate resources.
     */
    public static int searchIconDescription = R.string.search_icon_description;

    /** The contacts' sort menu's check mark. */
    public static int close = R.string.sort_menu_close;

    /** The relative day labels of the date formatter. */
    public static int today = R.string.date_today;
    /**
     * today and yesterday are plain strings; choosing which day label applies is left to the date
     * formatter that reads them.
     */
    public static int yesterday = R.string.date_yesterday;
    // The lead qualification form's (qualifiers) resources.
    public static int select_an_event = R.string.select_an_event;
    public static int exhibitorSelectionTitle = R.string.exhibitor_selection_title;
    public static int eventSelectionHeader = R.string.event_selection_header;
    /**
     * CHANGE holds qualification_change, which is a different resource from survey_question_change
     * at the end of this class.
     */
    public static int CHANGE = R.string.qualification_change;
    public static int scoreLabel = R.string.qualification_score;
    public static int notesLabel = R.string.qualification_notes;
    public static int notesPlaceholder = R.string.qualification_notes_placeholder;
    public static int save = R.string.qualification_save;
    public static int errorTitle = R.string.qualification_error_title;
    public static int retry = R.string.qualification_retry;
    /**
     * DrawableIds has one icon for each of these four statuses, under matching names:
     * iconConfirmed, iconDeclined, iconPending and iconNoShow.
     */
    public static int meetingStatusConfirmed = R.string.meeting_status_confirmed;
    public static int meetingStatusDeclined = R.string.meeting_status_declined;
    public static int meetingStatusPending = R.string.meeting_status_pending;
    public static int meetingStatusNoShow = R.string.meeting_status_no_show;
    // Meeting card titles.
    public static int ONE_TO_ONE = R.string.one_to_one;
    /**
     * PARTICIPANTS_COUNT and OTHERS_COUNT are plurals. getQuantityString(PARTICIPANTS_COUNT, 3, 3)
     * lets the first 3 pick the locale's plural form and the second 3 fill the placeholder, if the
     * form has one. getString with either id throws Resources.NotFoundException.
     */
    public static int PARTICIPANTS_COUNT = R.plurals.participants_count;
    public static int OTHERS_COUNT = R.plurals.others_count;
    /**
     * This is a plain string, not one of the remainingDays, remainingHours and remainingMinutes
     * plurals in RawIds.
     */
    public static int remainingUnderOneMinute = R.string.meeting_remaining_under_one_minute;
    public static int dateTimeSeparator = R.string.date_time_separator;
    /**
     * The three explanation texts are separate resources, one for each kind of shared ground:
     * events, keywords and people.
     */
    public static int explanationEventsInCommon = R.string.meeting_explanation_events;
    public static int explanationKeywords = R.string.meeting_explanation_keywords;
    public static int explanationPeopleInCommon = R.string.meeting_explanation_people;
    public static int acceptMeeting = R.string.meeting_accept;
    public static int declineMeeting = R.string.meeting_decline;
    public static int joinButtonLabel = R.string.meeting_join;
    /**
     * AVAILABLE and NOT_AVAILABLE read slot resources, while MAKE_AVAILABLE, MAKE_UNAVAILABLE and
     * the two makeAll fields read action resources.
     */
    public static int AVAILABLE = R.string.my_meetings_slot_available;
    public static int NOT_AVAILABLE = R.string.my_meetings_slot_not_available;
    public static int MAKE_AVAILABLE = R.string.my_meetings_make_available;
    public static int MAKE_UNAVAILABLE = R.string.my_meetings_make_unavailable;
    public static int makeAllAvailable = R.string.my_meetings_make_all_available;
    public static int makeAllUnavailable = R.string.my_meetings_make_all_unavailable;
    public static int meetingAnswerSending = R.string.meeting_answer_sending;
    public static int timeConflictLoading = R.string.time_conflict_loading;
    public static int timeConflictTitle = R.string.time_conflict_title;
    public static int timeConflictDescription = R.string.time_conflict_description;
    public static int timeConflictOpenSchedule = R.string.time_conflict_open_schedule;
    public static int timeConflictAcceptAnyway = R.string.time_conflict_accept_anyway;
    /**
     * Each of the six meeting badges has its own resource, separate from the meetingStatus texts
     * above.
     */
    public static int meetingBadgeConfirmed = R.string.meeting_badge_confirmed;
    public static int meetingBadgePending = R.string.meeting_badge_pending;
    public static int meetingBadgeRescheduled = R.string.meeting_badge_rescheduled;
    public static int meetingBadgeCanceled = R.string.meeting_badge_canceled;
    public static int meetingBadgeNotHeld = R.string.meeting_badge_not_held;
    public static int meetingBadgeEnded = R.string.meeting_badge_ended;
    /**
     * These three plain strings split the none, one and many cases, so the reading code decides by
     * count. OTHERS_COUNT above leaves that choice to the locale's plural rules.
     */
    public static int noOtherParticipants = R.string.meeting_no_other_participants;
    public static int singleOtherParticipant = R.string.meeting_single_other_participant;
    public static int multipleOtherParticipants = R.string.meeting_multiple_other_participants;

    /** Why a change can't be saved offline (ErrorMessageMapper, settings). */
    public static int offlineMessage = R.string.offline_message;
    /**
     * seeAll here and SEE_ALL below hold the same see_all id, so changing that text changes both.
     */
    public static int seeAll = R.string.see_all;
    public static int noSeatsLeft = R.string.program_item_no_seats_left;
    /**
     * ERROR_PREFIX reads support_error_prefix, a resource separate from the ERROR_* messages
     * above.
     */
    public static int ERROR_PREFIX = R.string.support_error_prefix;
    // The cards' "see all" / "see more" labels (exhibitor, meeting and session cards).
    public static int SEE_ALL = R.string.see_all;
    // The snackbar that tells a meeting request was sent, with its button to the meeting.
    public static int actionSnackbarMessage = R.string.meeting_request_sent;
    /**
     * The snackbar's message and button are separate resources; its colours are the actionSnackbar
     * fields in ColorIds.
     */
    public static int actionSnackbarButton = R.string.meeting_request_sent_action;
    // The booked meetings card's call to book one more.
    public static int BOOK_ANOTHER_MEETING = R.string.book_another_meeting;
    /**
     * see_more is a different resource from seeMoreLabel, select_participants_see_more, further
     * down.
     */
    public static int see_more = R.string.see_more;

    // A meeting's rating, as its rows and cards show it.
    public static int feedbackGreat = R.string.meeting_feedback_great;
    /**
     * DrawableIds also has fields named feedbackGreat and feedbackNotGreat, which hold the rating
     * icons. If both classes are statically imported, qualify these names by class.
     */
    public static int feedbackNotGreat = R.string.meeting_feedback_not_great;
    // The notification permission dialog (PermissionRequestMapper, PermissionInfoDialogView).
    public static int notificationPermissionTitle = R.string.notification_permission_title;
    /**
     * The permission dialog's four texts are separate resources. next and maybe_later are generic
     * names, but they refer to resources the dialog shares with whatever else reads them.
     */
    public static int notificationPermissionMessage = R.string.notification_permission_message;
    public static int next = R.string.next;
    public static int maybe_later = R.string.maybe_later;

    // The person page's about-me card and past-meetings card.
    public static int sectionTitle = R.string.people_about_me_title;
    public static int aboutTextHeader = R.string.people_about_text_header;
    /**
     * meetingsTitleSingular and meetingsTitlePlural are two plain strings, not a plural resource,
     * so the reading code chooses between them, not the locale's plural rules.
     */
    public static int meetingsTitleSingular = R.string.people_meetings_title_singular;
    public static int meetingsTitlePlural = R.string.people_meetings_title_plural;
    // A meeting's rating, as its rows and cards show it.

    /** The people list's horizontal sections. */
    public static int people_recommended_list_title = R.string.people_recommended_list_title;
    /**
     * people_connected_list_tittle keeps its resource's spelling. Searches for it must use that
     * exact name.
     */
    public static int people_connected_list_tittle = R.string.people_connected_list_tittle;
    public static int seeMoreLabel = R.string.select_participants_see_more;
    public static int seeMoreErrorLabel = R.string.select_participants_see_more_error;
    /** NavigationState's time-zone switch and label. */
    public static int switchToEventTimezone = R.string.switch_to_event_timezone;
    /**
     * The switch labels and the timezone labels are four separate resources.
     */
    public static int switchToDeviceTimezone = R.string.switch_to_device_timezone;
    public static int deviceTimezone = R.string.device_timezone_label;
    public static int eventTimezone = R.string.event_timezone_label;
    /** MessageDialogHelper's dialog for a refused permission. */
    public static int permission_dialog_title = R.string.permission_dialog_title;
    /**
     * The refused-permission dialog's title and settings button are separate from the notification
     * permission texts above.
     */
    public static int go_to_settings = R.string.go_to_settings;

    /** The profile editor's custom-field rows. */
    public static int DiabledCustomFieldInfoText = R.string.fields_disabled_info;
    /**
     * Fields_limitLabel, characterCount, character_count and character_limit_counter all hold
     * fields_limit_label, so they can be used in place of each other; item_limit_counter and
     * selection_limit_format are different resources.
     */
    public static int Fields_limitLabel = R.string.fields_limit_label;
    public static int characterCount = R.string.fields_limit_label;
    public static int character_count = R.string.fields_limit_label;
    public static int character_limit_counter = R.string.fields_limit_label;
    public static int item_limit_counter = R.string.fields_item_limit;
    public static int selection_limit_format = R.string.fields_selection_limit;
    /**
     * addMediaField and media_field_button both hold fields_add_media, while deleteField holds its
     * own resource.
     */
    public static int addMediaField = R.string.fields_add_media;
    public static int deleteField = R.string.fields_delete_media;
    public static int media_field_button = R.string.fields_add_media;
    public static int allowed_file_types_label = R.string.fields_allowed_file_types;

    /** The offline scan page: its code's icon, its delete button and the close action of a gone scan. */
    public static int contentDescription = R.string.offline_scan_code_description;
    /**
     * DrawableIds also has a field named delete, which holds an icon; this one holds the text.
     */
    public static int delete = R.string.offline_scan_delete;
    public static int closeLabel = R.string.offline_scan_close;
    // The exhibitor a lead is qualified for, with the action that changes it.
    public static int survey_question_on_behalf_of = R.string.survey_question_on_behalf_of;
    /**
     * survey_question_change is separate from CHANGE, qualification_change, so the two change
     * actions can be worded differently.
     */
    public static int survey_question_change = R.string.survey_question_change;
}
