/*
 * Most fields here are drawable ids, whatever the class name says: the error image, the action
 * icons, the contact-detail icons and the connection status icons. Only the three sort labels and
 * peopleTitle are string ids.
 */
package com.dravono.apps.feature.people;

/**
 * Resource ids of the people screens: sort labels, detail titles and the action and status icons.
 */
public final class PeopleStrings {
  public static int LAST_NAME = R.string.people_sort_last_name;

  public static int RECENTLY_ADDED = R.string.people_sort_recently_added;

  public static int DEFAULT = R.string.people_sort_default;

  public static int errorImage = R.drawable.ic_people_error;

  public static int deleteContactIcon = R.drawable.ic_people_delete_contact;

  public static int primaryActionIcon = R.drawable.ic_people_primary_action;

  public static int messageIcon = R.drawable.ic_people_message;

  public static int connectIcon = R.drawable.ic_people_connect;

  public static int videoCallIcon = R.drawable.ic_people_video_call;

  public static int email = R.drawable.ic_people_email;

  public static int phone = R.drawable.ic_people_phone;

  public static int website = R.drawable.ic_people_website;

  public static int address = R.drawable.ic_people_address;

  /**
   * These four drawable ids share their names with string fields in PeopleRes, so qualify them by
   * class to get the icon rather than the label.
   */
  public static int connected = R.drawable.ic_people_connected;

  public static int connectedUser = R.drawable.ic_people_connected_user;

  public static int requestReceived = R.drawable.ic_people_request_received;

  public static int requestSent = R.drawable.ic_people_request_sent;

  public static int peopleTitle = R.string.people_title;
}
