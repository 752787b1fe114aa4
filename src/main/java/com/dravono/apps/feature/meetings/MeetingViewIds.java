/*
 * Gathers view identifiers for the meetings feature as public static int fields. Thirty-three are
 * numeric values, seven with upper-letter names and twenty-six with lower-letter names; the named
 * fields after them copy entries of the app module's R.id when the class initializes. None is
 * final, so every read happens at runtime.
 */
package com.dravono.apps.feature.meetings;

public final class MeetingViewIds {
  /**
   * The upper-letter group's values all exceed viewZ's, so the two groups do not interleave.
   */
  public static int viewUpperA = 2131363252;

  public static int viewUpperB = 2131363267;

  public static int viewUpperC = 2131363346;

  public static int viewUpperD = 2131363347;

  public static int viewUpperE = 2131363405;

  public static int viewUpperF = 2131363416;

  public static int viewUpperG = 2131363503;

  /**
   * viewA through viewZ ascend in value, one field per letter.
   */
  public static int viewA = 2131361853;

  public static int viewB = 2131361887;

  public static int viewC = 2131361888;

  public static int viewD = 2131361913;

  public static int viewE = 2131361922;

  public static int viewF = 2131361927;

  public static int viewG = 2131361976;

  public static int viewH = 2131362029;

  public static int viewI = 2131362108;

  public static int viewJ = 2131362230;

  public static int viewK = 2131362242;

  public static int viewL = 2131362307;

  public static int viewM = 2131362316;

  public static int viewN = 2131362452;

  public static int viewO = 2131362500;

  public static int viewP = 2131362533;

  public static int viewQ = 2131362756;

  public static int viewR = 2131362757;

  public static int viewS = 2131362873;

  public static int viewT = 2131362980;

  public static int viewU = 2131363027;

  public static int viewV = 2131363047;

  public static int viewW = 2131363148;

  public static int viewX = 2131363149;

  public static int viewY = 2131363150;

  public static int viewZ = 2131363241;

  // The meeting details page's views.
  public static int header = com.dravono.apps.android.R.id.header;
  /**
   * R.id fields are shared by name across every layout, so composeView here is the same int as any
   * other view with that id.
   */
  public static int composeView = com.dravono.apps.android.R.id.composeView;
  public static int errorView = com.dravono.apps.android.R.id.errorView;
  public static int maskOverlay = com.dravono.apps.android.R.id.maskOverlay;
  public static int summary = com.dravono.apps.android.R.id.summary;
  public static int recyclerView = com.dravono.apps.android.R.id.recyclerView;
  public static int swipeRefresh = com.dravono.apps.android.R.id.swipeRefresh;
  /**
   * Generic ids such as button, title, textView and icon can appear in several layouts, so lookups
   * should start from the right parent view.
   */
  public static int button = com.dravono.apps.android.R.id.button;
  public static int title = com.dravono.apps.android.R.id.title;
  public static int textView = com.dravono.apps.android.R.id.textView;
  public static int icon = com.dravono.apps.android.R.id.icon;

  // The error state's, the loading placeholder's and the person row's views.
  public static int composeContent = com.dravono.apps.android.R.id.composeContent;
  public static int startGuideline = com.dravono.apps.android.R.id.startGuideline;
  public static int endGuideline = com.dravono.apps.android.R.id.endGuideline;
  public static int firstPlaceholder = com.dravono.apps.android.R.id.firstPlaceholder;
  public static int secondPlaceholder = com.dravono.apps.android.R.id.secondPlaceholder;
  public static int thirdPlaceholder = com.dravono.apps.android.R.id.thirdPlaceholder;
  public static int fourthPlaceholder = com.dravono.apps.android.R.id.fourthPlaceholder;
  public static int barrier = com.dravono.apps.android.R.id.barrier;
  /**
   * actionButton is a different id from button above, so neither matches the other's views.
   */
  public static int actionButton = com.dravono.apps.android.R.id.actionButton;
  public static int loader = com.dravono.apps.android.R.id.loader;
  public static int avatar = com.dravono.apps.android.R.id.avatar;
  public static int infoView = com.dravono.apps.android.R.id.infoView;
}
