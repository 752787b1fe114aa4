/*
 * Copies view id resources from R into public static int fields so other code can refer to views
 * through this class. The values are read from R when the class initializes. Because the fields
 * are not final, they are not constant expressions, so they can't be switch case labels or
 * annotation arguments.
 */
package com.dravono.apps.feature.videos;

public final class VideoViewIds {
  /**
   * Field names are the R id names in camelCase, for example choose_file_button becomes
   * chooseFileButton, so renaming an id in the layout means renaming here too.
   */
  public static int chooseFileButton = R.id.choose_file_button;

  public static int chooseFileLabel = R.id.choose_file_label;

  public static int chooseFileText = R.id.choose_file_text;

  public static int emptyListMessage = R.id.empty_list_message;

  public static int fileInfoHelp = R.id.file_info_help;

  public static int fileInfoInputFilenameHint = R.id.file_info_input_filename_hint;

  public static int fileInfoInputFilenameInput = R.id.file_info_input_filename_input;

  public static int headerCover = R.id.header_cover;

  public static int headerIcon = R.id.header_icon;

  public static int iconHolder = R.id.icon_holder;

  public static int infoHolder = R.id.info_holder;

  public static int infoHolderWithProgress = R.id.info_holder_with_progress;

  public static int infoSubtitle = R.id.info_subtitle;

  public static int infoTitle = R.id.info_title;

  public static int progressBarDownload = R.id.progress_bar_download;

  public static int refreshButton = R.id.refresh_button;

  public static int settingsHelpAutoplayBlock = R.id.settings_help_autoplay_block;

  public static int settingsHelpAutoplaySettingLabel = R.id.settings_help_autoplay_setting_label;

  public static int settingsHelpAutoplaySettingText = R.id.settings_help_autoplay_setting_text;

  public static int settingsHelpAutoplaySettingToggle = R.id.settings_help_autoplay_setting_toggle;

  public static int settingsHelpBlock = R.id.settings_help_block;

  public static int themeSharedPreferenceUpdater = R.id.theme_shared_preference_updater;

  public static int videosEmptyState = R.id.videos_empty_state;

  public static int videosHelpButton = R.id.videos_help_button;

  public static int videosRecyclerview = R.id.videos_recyclerview;
}
