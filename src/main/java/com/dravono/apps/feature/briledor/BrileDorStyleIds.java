/*
 * Holds style resource ids as literal ints, followed by string resource ids read from R.string,
 * all in mutable public static fields. The literals form three groups: styleIdA to styleIdZ,
 * styleIdSmall fields A to O each paired with an Alt field, and unpaired styleIdSmall fields P to
 * Z. The string fields come last, grouped under comments that name the screen each group belongs
 * to.
 */
package com.dravono.apps.feature.briledor;

public final class BrileDorStyleIds {
  /**
   * Not final, so a reassignment anywhere changes what every later reader sees; as literals they
   * do not change when R does.
   */
  public static int styleIdA = 0x7f140703;

  public static int styleIdB = 0x7f140704;

  public static int styleIdC = 0x7f140705;

  public static int styleIdD = 0x7f140707;

  public static int styleIdE = 0x7f140710;

  public static int styleIdF = 0x7f140716;

  public static int styleIdG = 0x7f140717;

  public static int styleIdH = 0x7f140718;

  public static int styleIdI = 0x7f14072f;

  public static int styleIdJ = 0x7f140734;

  public static int styleIdK = 0x7f140735;

  public static int styleIdL = 0x7f14073a;

  public static int styleIdM = 0x7f14078a;

  public static int styleIdN = 0x7f14078b;

  public static int styleIdO = 0x7f14078e;

  public static int styleIdP = 0x7f14078f;

  public static int styleIdQ = 0x7f140791;

  public static int styleIdR = 0x7f140792;

  public static int styleIdS = 0x7f140794;

  public static int styleIdT = 0x7f140796;

  public static int styleIdU = 0x7f140797;

  public static int styleIdV = 0x7f14079b;

  public static int styleIdW = 0x7f14079c;

  public static int styleIdX = 0x7f14079e;

  public static int styleIdY = 0x7f14079f;

  public static int styleIdZ = 0x7f1407a1;

  /**
   * In declaration order the plain Small values ascend from A to Z, and the Alt values ascend too,
   * starting just above styleIdZ; in each pair the plain field holds the lower number, for example
   * styleIdSmallA 0x7f140001 against its Alt 0x7f1407a2.
   */
  public static int styleIdSmallA = 0x7f140001;

  public static int styleIdSmallAAlt = 0x7f1407a2;

  public static int styleIdSmallB = 0x7f140048;

  public static int styleIdSmallBAlt = 0x7f1407a3;

  public static int styleIdSmallC = 0x7f14004b;

  public static int styleIdSmallCAlt = 0x7f1407ae;

  public static int styleIdSmallD = 0x7f1400c6;

  public static int styleIdSmallDAlt = 0x7f1407b6;

  public static int styleIdSmallE = 0x7f1400c8;

  public static int styleIdSmallEAlt = 0x7f140850;

  public static int styleIdSmallF = 0x7f1400ec;

  public static int styleIdSmallFAlt = 0x7f140858;

  public static int styleIdSmallG = 0x7f140105;

  public static int styleIdSmallGAlt = 0x7f14086d;

  public static int styleIdSmallH = 0x7f140109;

  public static int styleIdSmallHAlt = 0x7f1408d9;

  public static int styleIdSmallI = 0x7f140110;

  public static int styleIdSmallIAlt = 0x7f1408db;

  public static int styleIdSmallJ = 0x7f140127;

  public static int styleIdSmallJAlt = 0x7f1408dc;

  public static int styleIdSmallK = 0x7f140173;

  public static int styleIdSmallKAlt = 0x7f1408df;

  public static int styleIdSmallL = 0x7f140176;

  public static int styleIdSmallLAlt = 0x7f1408e4;

  public static int styleIdSmallM = 0x7f140184;

  public static int styleIdSmallMAlt = 0x7f1408e5;

  public static int styleIdSmallN = 0x7f140187;

  public static int styleIdSmallNAlt = 0x7f1408ec;

  public static int styleIdSmallO = 0x7f1401b5;

  public static int styleIdSmallOAlt = 0x7f14092f;

  /**
   * From P onward the Small fields have no Alt partner.
   */
  public static int styleIdSmallP = 0x7f1401bb;

  public static int styleIdSmallQ = 0x7f1401fa;

  public static int styleIdSmallR = 0x7f14020a;

  public static int styleIdSmallS = 0x7f14033c;

  public static int styleIdSmallT = 0x7f14036f;

  public static int styleIdSmallU = 0x7f14037d;

  public static int styleIdSmallV = 0x7f14065a;

  public static int styleIdSmallW = 0x7f140660;

  public static int styleIdSmallX = 0x7f140662;

  public static int styleIdSmallY = 0x7f140663;

  public static int styleIdSmallZ = 0x7f140664;

  // The named strings that the my-visits screens read.
  public static int orchextra_renew_twitter_social_codes_description_title_android = R.string.orchextra_renew_twitter_social_codes_description_title_android;

  public static int stream_list_join_the_conversation_hint_android = R.string.stream_list_join_the_conversation_hint_android;

  /**
   * The only my_schedule key here; the fields after it read my_videos keys.
   */
  public static int emptyTabsError = R.string.my_schedule_tabs_error;

  /**
   * The five my-videos fields each read the my_videos key whose suffix matches the field name.
   */
  public static int myVideosLoading = R.string.my_videos_loading;

  public static int myVideosTitle = R.string.my_videos_title;

  public static int myVideosRetry = R.string.my_videos_retry;

  public static int myVideosError = R.string.my_videos_error;

  public static int myVideosEmpty = R.string.my_videos_empty;
  // The host's meetings page (my meetings).
  public static int displayEmptySlots = R.string.my_meetings_display_empty_slots;
  // The booking's place step.
  public static int selectPlaceTitle = R.string.select_place_title;
  /**
   * Sits under the place-step comment but reads meetings_booking_data_title.
   */
  public static int meetingTimeSummary = R.string.meetings_booking_data_title;
  // My products: the header of the products that have no category.
  public static int noCategoryHeader = R.string.my_visits_products_no_category;
  // The participants' header of a meeting's details.
  public static int participantHeaderTitle = R.string.meeting_participants_title;
  /**
   * Paired with the title above; both read meeting_participants keys.
   */
  public static int participantHeaderAction = R.string.meeting_participants_add;
  // The booking's place step.
  // The meeting participants picker.
  public static int selectParticipantsTitle = R.string.select_participants_title;
  /**
   * The two section headers read select_participants keys, one for contacts and one for the rest.
   */
  public static int contactsHeader = R.string.select_participants_contacts_header;
  public static int restHeader = R.string.select_participants_rest_header;
}
