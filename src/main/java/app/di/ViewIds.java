/*
 * Holds IDs as mutable public static ints: 103 literals that repeat the digits of their names,
 * then fields read from R.id. Several later fields are aliases that hold the same ID under two
 * names, so a lookup by either name gives the same value. None is final, so none is a compile-time
 * constant or can serve as a switch case label.
 */
package app.di;

import com.dravono.apps.android.R;

/**
 * Resource IDs.
 */
public final class ViewIds {

    /**
     * These literals are listed out of numeric order, so look one up by name. They don't reference
     * R.id, so their values stay fixed as written, unlike the fields at the end of the class.
     */
    public static int view2131362211 = 2131362211;
    public static int view2131363145 = 2131363145;
    public static int view2131362212 = 2131362212;
    public static int view2131363147 = 2131363147;
    public static int view2131362228 = 2131362228;
    public static int view2131363148 = 2131363148;
    public static int view2131362230 = 2131362230;
    public static int view2131363154 = 2131363154;
    public static int view2131362237 = 2131362237;
    public static int view2131363156 = 2131363156;
    public static int view2131362307 = 2131362307;
    public static int view2131363157 = 2131363157;
    public static int view2131362315 = 2131362315;
    public static int view2131363172 = 2131363172;
    public static int view2131362316 = 2131362316;
    public static int view2131363179 = 2131363179;
    public static int view2131362319 = 2131362319;
    public static int view2131363185 = 2131363185;
    public static int view2131362327 = 2131362327;
    public static int view2131363221 = 2131363221;
    public static int view2131362335 = 2131362335;
    public static int view2131363241 = 2131363241;
    public static int view2131362338 = 2131362338;
    public static int view2131363267 = 2131363267;
    public static int view2131362519 = 2131362519;
    public static int view2131363291 = 2131363291;
    public static int view2131362607 = 2131362607;
    public static int view2131363292 = 2131363292;
    public static int view2131362611 = 2131362611;
    public static int view2131363340 = 2131363340;
    public static int view2131362630 = 2131362630;
    public static int view2131363347 = 2131363347;
    public static int view2131362631 = 2131362631;
    public static int view2131363352 = 2131363352;
    public static int view2131362642 = 2131362642;
    public static int view2131363355 = 2131363355;
    public static int view2131362689 = 2131362689;
    public static int view2131363363 = 2131363363;
    public static int view2131362690 = 2131362690;
    public static int view2131363403 = 2131363403;
    public static int view2131362700 = 2131362700;
    public static int view2131363415 = 2131363415;
    public static int view2131362703 = 2131362703;
    public static int view2131363428 = 2131363428;
    public static int view2131362709 = 2131362709;
    public static int view2131363441 = 2131363441;
    public static int view2131362749 = 2131362749;
    public static int view2131363452 = 2131363452;
    public static int view2131362750 = 2131362750;
    public static int view2131363463 = 2131363463;
    public static int view2131362751 = 2131362751;
    public static int view2131361811 = 2131361811;
    public static int view2131362755 = 2131362755;
    public static int view2131361813 = 2131361813;
    public static int view2131362758 = 2131362758;
    public static int view2131361853 = 2131361853;
    public static int view2131362759 = 2131362759;
    public static int view2131361856 = 2131361856;
    public static int view2131362771 = 2131362771;
    public static int view2131361872 = 2131361872;
    public static int view2131362776 = 2131362776;
    public static int view2131361878 = 2131361878;
    public static int view2131362828 = 2131362828;
    public static int view2131361880 = 2131361880;
    public static int view2131362832 = 2131362832;
    public static int view2131361881 = 2131361881;
    public static int view2131362834 = 2131362834;
    public static int view2131361890 = 2131361890;
    public static int view2131362843 = 2131362843;
    public static int view2131361906 = 2131361906;
    public static int view2131362850 = 2131362850;
    public static int view2131361945 = 2131361945;
    public static int view2131362851 = 2131362851;
    public static int view2131361948 = 2131361948;
    public static int view2131362897 = 2131362897;
    public static int view2131361959 = 2131361959;
    public static int view2131362952 = 2131362952;
    public static int view2131361960 = 2131361960;
    public static int view2131362976 = 2131362976;
    public static int view2131361976 = 2131361976;
    public static int view2131362978 = 2131362978;
    public static int view2131361977 = 2131361977;
    public static int view2131362988 = 2131362988;
    public static int view2131362013 = 2131362013;
    public static int view2131363003 = 2131363003;
    public static int view2131362051 = 2131362051;
    public static int view2131363017 = 2131363017;
    public static int view2131362110 = 2131362110;
    public static int view2131363018 = 2131363018;
    public static int view2131362112 = 2131362112;
    public static int view2131363039 = 2131363039;
    public static int view2131362151 = 2131362151;
    public static int view2131363047 = 2131363047;
    public static int view2131362152 = 2131362152;
    public static int view2131363057 = 2131363057;
    public static int view2131362163 = 2131362163;
    public static int view2131363058 = 2131363058;
    public static int view2131362165 = 2131362165;
    public static int view2131363062 = 2131363062;
    public static int view2131362166 = 2131362166;
    public static int view2131363070 = 2131363070;
    public static int view2131362175 = 2131362175;
    public static int view2131363086 = 2131363086;

    /**
     * The main shell's bottom bar, its tab graphs and their destinations (android.ui.main.BottomBars).
     * The three tabs after home are notifications, chat and Me.
     */
    public static int homeTabItem = R.id.homeTabItem;
    /**
     * sessionRate, homeTabGraph and the destination fields each match their resource name exactly,
     * unlike the positional tab fields below.
     */
    public static int sessionRate = R.id.sessionRate;
    public static int homeTabGraph = R.id.homeTabGraph;
    public static int homeDestination = R.id.homeDestination;
    public static int eventsDestination = R.id.eventsDestination;
    public static int chatDestination = R.id.chatDestination;
    /**
     * notification, chat and profile hold the item IDs under their resource names; firstTabItem,
     * secondTabItem and thirdTabItem further down hold the same three IDs under positional names,
     * so code using either spelling gets the same value.
     */
    public static int notification = R.id.notification;
    public static int chat = R.id.chat;
    public static int profile = R.id.profile;
    /**
     * scan has no positional alias here, unlike notification, chat and profile.
     */
    public static int scan = R.id.scan;
    /**
     * Each tab is described by three IDs: the item, the destination and the graph. A tab's item
     * and destination IDs differ, since firstTabItem is R.id.notification while
     * firstTabDestination is R.id.notificationFragment, so a lookup must use the right one of the
     * two.
     */
    public static int firstTabItem = R.id.notification;
    public static int firstTabDestination = R.id.notificationFragment;
    public static int firstTabGraph = R.id.firstTabGraph;
    /**
     * secondTabDestination is R.id.chatListFragment, a different ID from chatDestination above and
     * from the chat item ID.
     */
    public static int secondTabItem = R.id.chat;
    public static int secondTabDestination = R.id.chatListFragment;
    public static int secondTabGraph = R.id.secondTabGraph;
    public static int thirdTabItem = R.id.profile;
    /**
     * thirdTabDestination and meFragment both read R.id.meFragment, so the third tab's destination
     * has two names, while thirdTabItem is R.id.profile.
     */
    public static int thirdTabDestination = R.id.meFragment;
    public static int thirdTabGraph = R.id.thirdTabGraph;
    public static int meFragment = R.id.meFragment;
    public static int community = R.id.community;
    public static int eventChat = R.id.eventChat;
    public static int actionSettingsNavigateAway = R.id.actionSettingsNavigateAway;
}
