/*
 * Copies drawable resource ids from R into static fields; being non-final, they aren't constant
 * expressions, so switch labels can't use them.
 */
package com.dravono.apps.feature.videos;

public final class VideoDrawableIds {
  public static int icAdd = R.drawable.ic_add;

  public static int icFiletypeApplicationZip = R.drawable.ic_filetype_application_zip;

  public static int icPlayButton = R.drawable.ic_play_button;

  public static int icPlayCircle = R.drawable.ic_play_circle;

  public static int icRefresh = R.drawable.ic_refresh;

  public static int icSmileySad = R.drawable.ic_smiley_sad;
}
