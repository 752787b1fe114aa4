/*
 * Copies layout resource ids from R into static int fields, one per layout, read when this class
 * first loads.
 */
package com.dravono.apps.feature.videos;

public final class VideoLayoutIds {
  public static int activityVideos = R.layout.activity_videos;

  public static int dialogVideoHelp = R.layout.dialog_video_help;

  public static int emptyList = R.layout.empty_list;

  public static int itemVideo = R.layout.item_video;

  public static int videosToolbar = R.layout.videos_toolbar;
}
