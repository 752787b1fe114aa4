package app;

import com.dravono.apps.android.R;

/**
 * Layout ids that the screens read by name.
 */
public final class Layouts {
    public static int activityMain = R.layout.activity_main;
    public static int mainGraph = R.xml.main_graph;
}
