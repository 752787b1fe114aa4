package app.chat.core;

import com.dravono.apps.android.R;

/** The chat screens' layouts that the code names. */
public final class FormLayouts {
    // The session forms tab's option rows.
    public static int formCheckboxItem = R.layout.form_checkbox_item;
    public static int radioButton = R.layout.form_radio_button;
    // A video call's participants in a grid or list.
    public static int videoGrid = R.layout.video_grid;
}
