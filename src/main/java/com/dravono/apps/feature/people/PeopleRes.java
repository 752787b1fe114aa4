/*
 * Holds Android resource ids for the people screens as public static int fields: string ids for
 * labels, page titles and statuses, drawable ids for the three sort icons, and R.id values for
 * navigation actions. Because the fields are not final, javac does not inline them into callers.
 * Each read takes the value the field got from R when the class was initialised.
 */
package com.dravono.apps.feature.people;

/**
 * Resource ids of the people screens: texts, sort icons and the people graph's actions.
 */
public final class PeopleRes {
  public static int commonConnectionsTitle = R.string.people_common_connections_title;

  public static int SORT_BY_LAST_NAME_ICON = R.drawable.ic_people_sort_last_name;

  public static int SORT_BY_CREATED_AT_ICON = R.drawable.ic_people_sort_created_at;

  public static int SORT_BY_DEFAULT_ICON = R.drawable.ic_people_sort_default;

  public static int edit = R.string.people_edit;

  public static int add = R.string.people_add;

  public static int timeZoneSuffix = R.string.people_time_zone_suffix;

  public static int eventContext = R.string.people_context_event;

  public static int communityContext = R.string.people_context_community;

  public static int deleteContact = R.string.people_delete_contact;

  public static int connect = R.string.people_connect;

  public static int meeting = R.string.people_meeting;

  public static int message = R.string.people_message;

  public static int bravano = R.string.people_bravano;

  /**
   * connected, connectedUser, requestReceived and requestSent here are string ids. PeopleStrings
   * has fields of the same names that hold drawable ids, so the class named in a reference decides
   * which resource type it gets.
   */
  public static int connected = R.string.people_connected;

  public static int connectedUser = R.string.people_connected_user;

  public static int requestReceived = R.string.people_request_received;

  public static int requestSent = R.string.people_request_sent;

  public static int single_event_title = R.string.people_single_event_title;

  public static int galleryOption = R.string.people_gallery_option;

  public static int cameraOption = R.string.people_camera_option;

  public static int removePhotoOption = R.string.people_remove_photo_option;

  public static int custom_fields_event_title = R.string.people_custom_fields_event_title;

  public static int generalInfoPageTitle = R.string.people_general_info_page_title;

  public static int bioPageTitle = R.string.people_bio_page_title;

  public static int socialMediaPageTitle = R.string.people_social_media_page_title;

  public static int contactDetailsPageTitle = R.string.people_contact_details_page_title;

  public static int myVisibilityShown = R.string.people_my_visibility_shown;

  public static int myVisibilityHidden = R.string.people_my_visibility_hidden;

  /**
   * These three are R.id values rather than strings, so they go to navigation calls, not to
   * getString.
   */
  public static int actionCommonConnections = R.id.actionCommonConnections;

  public static int actionMaskedProfile = R.id.actionMaskedProfile;

  public static int actionEmpty = R.id.actionEmpty;

  public static int meetingUnavailable = R.string.people_meeting_unavailable;

  public static int noSlotsAvailable = R.string.people_no_slots_available;
}
