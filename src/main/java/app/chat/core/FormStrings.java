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
}
