package com.dravono.apps.feature.contacts;

/**
 * Sizes and colours of the contacts list's rows and headers.
 */
public final class ContactsResourceIds {
    public static int avatarSmallSize = R.dimen.contacts_avatar_small_size;
    public static int itemHeight = R.dimen.contacts_item_height;
    public static int separatorHeight = R.dimen.contacts_separator_height;
    public static int separatorStartPadding = R.dimen.contacts_separator_start_padding;
    public static int backgroundColor = R.color.contacts_header_background;
}
