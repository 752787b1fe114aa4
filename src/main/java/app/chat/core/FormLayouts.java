package app.chat.core;

import com.dravono.apps.android.R;

/** The session forms tab's option rows. */
public final class FormLayouts {
    public static int formCheckboxItem = R.layout.form_checkbox_item;
    public static int radioButton = R.layout.form_radio_button;
}
