package app.chat.core;

import com.dravono.apps.android.R;

/**
 * The chat list's texts.
 */
public final class FormStrings {
    public static int personalAccount = R.string.chat_personal_account;
    public static int videoCallInProgress = R.string.chat_video_call_in_progress;
    public static int videoCallEnded = R.string.chat_video_call_ended;
    // A call message's title, with its caller's name.
    public static int call_message_title = R.string.chat_call_message_title;
    // The group chat's details page.
    public static int groupDetailsTitle = R.string.chat_group_details_title;
    public static int leaveGroupUnavailable = R.string.chat_leave_group_unavailable;
    public static int leaveGroupTitle = R.string.chat_leave_group_title;
    public static int leaveGroupMessage = R.string.chat_leave_group_message;
    public static int cancel = R.string.cancel;
    public static int leave = R.string.channel_leave_chat_confirm_btn;
    // The session forms tab's cards.
    public static int formOpenInfo = R.string.form_open_info;
    public static int formResponseCount = R.string.form_response_count;
    public static int formClosed = R.string.form_closed;
    // A live chat room's tabs.
    public static int chatTabTitle = R.string.chat_tab_chat;
    public static int questionsTabTitle = R.string.chat_tab_questions;
    public static int formTabTitle = R.string.chat_tab_forms;
    // A video call's tile or row for someone who joined without a stream.
    public static int anonymousName = R.string.video_anonymous;
}
