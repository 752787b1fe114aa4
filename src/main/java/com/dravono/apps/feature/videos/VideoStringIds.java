/*
 * Copies two string resource ids from R into static fields.
 */
package com.dravono.apps.feature.videos;

public final class VideoStringIds {
  public static int videosToolbarTitle = R.string.videos_toolbar_title;

  public static int videosHelpText = R.string.videos_help_text;
}
