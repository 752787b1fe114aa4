package com.dravono.apps.feature.contacts;

public final class ContactsResourceIdsG {
    /**
     * Non-final static int, read at run time rather than inlined.
     */
    public static int idOne = 2131820548;

    // The activity's nav graph, under xml/ as Debian's aapt has no navigation type.
    public static int navHostId = R.xml.contacts_graph;
}
