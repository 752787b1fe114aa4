package app.chat.core;

import com.dravono.apps.android.R;

/** The chat bubbles' colours. */
public final class FormColorRes {
    public static int reactionBackground = R.color.chat_reaction_background;
    public static int inactiveVote = R.color.chat_inactive_vote;
    // The Q&A tab's text, icons and page.
    public static int TEXT = R.color.chat_form_text;
    public static int ICON = R.color.chat_form_icon;
    public static int BACKGROUND = R.color.chat_form_background;
    // The session forms tab: its page (a theme attribute), check boxes and radio buttons.
    public static int background = android.R.attr.colorBackground;
    public static int formCheckboxUnchecked = R.color.form_checkbox_unchecked;
    public static int formCheckboxBackground = R.color.form_checkbox_background;
    public static int colorUnchecked = R.color.form_color_unchecked;
    public static int colorAccent = R.color.form_color_accent;
    // The muted mark on a video tile's name.
    public static int iconColor = R.color.video_icon;
}
