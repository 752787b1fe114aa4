package app.chat.core;

import com.dravono.apps.android.R;

/** The chat bubbles' colours. */
public final class FormColorRes {
    public static int reactionBackground = R.color.chat_reaction_background;
    public static int inactiveVote = R.color.chat_inactive_vote;
}
