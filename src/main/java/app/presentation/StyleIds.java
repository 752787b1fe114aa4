package app.presentation;

/**
 * Style ids ascend with the field number. They are public and non-final, so a reassignment can
 * break that order.
 */
public final class StyleIds {
    public static int style1 = 2132082981;
    public static int style2 = 2132083010;
    public static int style3 = 2132083060;
    public static int style4 = 2132083061;
    public static int style5 = 2132083065;
    public static int style6 = 2132083069;
    public static int style7 = 2132083073;
    public static int style8 = 2132083145;
    public static int style9 = 2132083147;
    public static int style10 = 2132083242;
    public static int style11 = 2132083368;
    public static int style12 = 2132083376;
    public static int style13 = 2132083379;
    public static int style14 = 2132083607;

    /**
     * Styles that the code reads by name.
     */
    public static int searchText = com.dravono.apps.android.R.style.SearchText;
    // In-app browser (core.ui.web.web)
    public static int POPUPTHEME_OVERLAY = com.dravono.apps.android.R.style.WebPopupOverlay;
    public static int toolbarTitle = com.dravono.apps.android.R.style.ToolbarTitle;
    public static int toolbarSubtitle = com.dravono.apps.android.R.style.ToolbarSubtitle;
    // StyledAlertDialog's text
    public static int titleStyle = com.dravono.apps.android.R.style.DialogTitle;
    public static int messageStyle = com.dravono.apps.android.R.style.DialogMessage;
    // A meeting card's struck-through old time or place
    public static int outdatedInfoTextAppearance = com.dravono.apps.android.R.style.MeetingOutdatedInfo;
    // CheckableTag's text, checked and not.
    public static int TAG_CHECKED_TEXT = com.dravono.apps.android.R.style.TagCheckedText;
    public static int TAG_UNCHECKED_TEXT = com.dravono.apps.android.R.style.TagUncheckedText;
    // The date field's picker: the platform's own dialog theme.
    public static int datePickerDialog = android.R.style.Theme_DeviceDefault_Light_Dialog;
    public static int groupTitle = android.R.style.TextAppearance_Material_Subhead;
    public static int leafTitle = android.R.style.TextAppearance_Material_Body1;
    // The people list's sort sheet: Material's bottom-sheet dialog theme.
    public static int bottomSheetTheme = com.google.android.material.R.style.Theme_Material3_Light_BottomSheetDialog;
}
