package app.di;

import com.dravono.apps.android.R;

/**
 * Resource IDs.
 */
public final class StyleIds {

    /**
     * The field name repeats its value. It is not final, so it is read at runtime.
     */
    public static int style2131886091 = 2131886091;
    // Read with getQuantityString, so a plurals resource
    public static int unseenRequests = R.plurals.unseen_requests;
}
