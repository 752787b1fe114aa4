package app.chat.core;

import com.dravono.apps.android.R;

/** The chat screens' layouts that the code names. */
public final class FormLayouts {
    // A video call's participants in a grid or list.
    public static int videoGrid = R.layout.video_grid;
}
