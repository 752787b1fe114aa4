/*
 * Holds a flat table of named integer ids as public static fields, with no methods and no logic,
 * so other code reads a value by field name; for example DrawableIds.abc_vector_test gives
 * 2131230854. Each value is set once by its field initializer when the class is first initialized,
 * and nothing here computes, checks or groups them.
 */
package app.resources;

/**
 * The class is final, so it cannot be subclassed, but it declares no constructor, so Java supplies
 * a public no-argument one; an instance would carry no state, because every field in the class is
 * static.
 */
public final class DrawableIds {

	/**
	 * Fields are static but not final, so they are not compile-time constants: none can be used as
	 * a switch case label, and any code may overwrite one, after which every later reader sees the
	 * new value. Declaration order is not numeric order either: this field holds 2131230856 while
	 * the next one holds 2131230776, 80 lower, so code that walks the fields must not assume they
	 * are sorted.
	 */
	public static int avd_hide_password = 2131230856;

	/**
	 * Sits one above avd_hide_password, 2131230857 against 2131230856; together the two land just
	 * past abc_vector_test's 2131230854, leaving 2131230855 with no field in this table.
	 */
	public static int avd_show_password = 2131230857;

	/**
	 * From here through abc_vector_test the values rise by exactly one per field, 2131230776 up to
	 * 2131230854, which is 79 values for 79 fields, so within this run a field's value minus
	 * 2131230776 equals its position in the run.
	 */
	public static int abc_ab_share_pack_mtrl_alpha = 2131230776;

	public static int abc_action_bar_item_background_material = 2131230777;

	public static int abc_btn_borderless_material = 2131230778;

	public static int abc_btn_check_material = 2131230779;

	public static int abc_btn_check_material_anim = 2131230780;

	public static int abc_btn_check_to_on_mtrl_000 = 2131230781;

	public static int abc_btn_check_to_on_mtrl_015 = 2131230782;

	public static int abc_btn_colored_material = 2131230783;

	public static int abc_btn_default_mtrl_shape = 2131230784;

	public static int abc_btn_radio_material = 2131230785;

	public static int abc_btn_radio_material_anim = 2131230786;

	public static int abc_btn_radio_to_on_mtrl_000 = 2131230787;

	public static int abc_btn_radio_to_on_mtrl_015 = 2131230788;

	public static int abc_btn_switch_to_on_mtrl_00001 = 2131230789;

	public static int abc_btn_switch_to_on_mtrl_00012 = 2131230790;

	public static int abc_cab_background_internal_bg = 2131230791;

	public static int abc_cab_background_top_material = 2131230792;

	public static int abc_cab_background_top_mtrl_alpha = 2131230793;

	public static int abc_control_background_material = 2131230794;

	public static int abc_dialog_material_background = 2131230795;

	public static int abc_edit_text_material = 2131230796;

	public static int abc_ic_ab_back_material = 2131230797;

	public static int abc_ic_arrow_drop_right_black_24dp = 2131230798;

	public static int abc_ic_clear_material = 2131230799;

	public static int abc_ic_commit_search_api_mtrl_alpha = 2131230800;

	public static int abc_ic_go_search_api_material = 2131230801;

	public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230802;

	public static int abc_ic_menu_cut_mtrl_alpha = 2131230803;

	public static int abc_ic_menu_overflow_material = 2131230804;

	public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230805;

	public static int abc_ic_menu_selectall_mtrl_alpha = 2131230806;

	public static int abc_ic_menu_share_mtrl_alpha = 2131230807;

	public static int abc_ic_search_api_material = 2131230808;

	public static int abc_ic_voice_search_api_material = 2131230809;

	public static int abc_item_background_holo_dark = 2131230810;

	public static int abc_item_background_holo_light = 2131230811;

	public static int abc_list_divider_material = 2131230812;

	public static int abc_list_divider_mtrl_alpha = 2131230813;

	public static int abc_list_focused_holo = 2131230814;

	public static int abc_list_longpressed_holo = 2131230815;

	public static int abc_list_pressed_holo_dark = 2131230816;

	public static int abc_list_pressed_holo_light = 2131230817;

	public static int abc_list_selector_background_transition_holo_dark = 2131230818;

	public static int abc_list_selector_background_transition_holo_light = 2131230819;

	public static int abc_list_selector_disabled_holo_dark = 2131230820;

	public static int abc_list_selector_disabled_holo_light = 2131230821;

	public static int abc_list_selector_holo_dark = 2131230822;

	public static int abc_list_selector_holo_light = 2131230823;

	public static int abc_menu_hardkey_panel_mtrl_mult = 2131230824;

	public static int abc_popup_background_mtrl_mult = 2131230825;

	public static int abc_ratingbar_indicator_material = 2131230826;

	public static int abc_ratingbar_material = 2131230827;

	public static int abc_ratingbar_small_material = 2131230828;

	public static int abc_scrubber_control_off_mtrl_alpha = 2131230829;

	public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230830;

	public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230831;

	public static int abc_scrubber_primary_mtrl_alpha = 2131230832;

	public static int abc_scrubber_track_mtrl_alpha = 2131230833;

	public static int abc_seekbar_thumb_material = 2131230834;

	public static int abc_seekbar_tick_mark_material = 2131230835;

	public static int abc_seekbar_track_material = 2131230836;

	public static int abc_spinner_mtrl_am_alpha = 2131230837;

	public static int abc_spinner_textfield_background_material = 2131230838;

	public static int abc_star_black_48dp = 2131230839;

	public static int abc_star_half_black_48dp = 2131230840;

	public static int abc_switch_thumb_material = 2131230841;

	public static int abc_switch_track_mtrl_alpha = 2131230842;

	public static int abc_tab_indicator_material = 2131230843;

	public static int abc_tab_indicator_mtrl_alpha = 2131230844;

	public static int abc_text_cursor_material = 2131230845;

	public static int abc_text_select_handle_left_mtrl = 2131230846;

	public static int abc_text_select_handle_middle_mtrl = 2131230847;

	public static int abc_text_select_handle_right_mtrl = 2131230848;

	public static int abc_textfield_activated_mtrl_alpha = 2131230849;

	public static int abc_textfield_default_mtrl_alpha = 2131230850;

	public static int abc_textfield_search_activated_mtrl_alpha = 2131230851;

	public static int abc_textfield_search_default_mtrl_alpha = 2131230852;

	public static int abc_textfield_search_material = 2131230853;

	public static int abc_vector_test = 2131230854;

	/**
	 * The values jump from 2131230854 to 2131230900 here; apart from the two avd fields at
	 * 2131230856 and 2131230857, no field holds a number in that span, so a lookup by value there
	 * finds no name.
	 */
	public static int btn_checkbox_checked_mtrl = 2131230900;

	public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230901;

	public static int btn_checkbox_unchecked_mtrl = 2131230902;

	public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230903;

	public static int btn_radio_off_mtrl = 2131230904;

	public static int btn_radio_off_to_on_mtrl_animation = 2131230905;

	public static int btn_radio_on_mtrl = 2131230906;

	public static int btn_radio_on_to_off_mtrl_animation = 2131230907;

	/**
	 * The previous field ends at 2131230907 and this one takes 2131230909, so 2131230908 has no
	 * field.
	 */
	public static int common_full_open_on_phone = 2131230909;

	/**
	 * From here through the last text_light_normal_background field the values again rise by one
	 * per field, 2131230910 up to 2131230927, 18 values for 18 fields.
	 */
	public static int common_google_signin_btn_icon_dark = 2131230910;

	public static int common_google_signin_btn_icon_dark_focused = 2131230911;

	public static int common_google_signin_btn_icon_dark_normal = 2131230912;

	public static int common_google_signin_btn_icon_dark_normal_background = 2131230913;

	public static int common_google_signin_btn_icon_disabled = 2131230914;

	public static int common_google_signin_btn_icon_light = 2131230915;

	public static int common_google_signin_btn_icon_light_focused = 2131230916;

	public static int common_google_signin_btn_icon_light_normal = 2131230917;

	public static int common_google_signin_btn_icon_light_normal_background = 2131230918;

	public static int common_google_signin_btn_text_dark = 2131230919;

	public static int common_google_signin_btn_text_dark_focused = 2131230920;

	public static int common_google_signin_btn_text_dark_normal = 2131230921;

	public static int common_google_signin_btn_text_dark_normal_background = 2131230922;

	public static int common_google_signin_btn_text_disabled = 2131230923;

	public static int common_google_signin_btn_text_light = 2131230924;

	public static int common_google_signin_btn_text_light_focused = 2131230925;

	public static int common_google_signin_btn_text_light_normal = 2131230926;

	public static int common_google_signin_btn_text_light_normal_background = 2131230927;

	/**
	 * Skips 2131230928: the run above ends at 2131230927 and this field starts at 2131230929, then
	 * the next four continue one by one to 2131230933.
	 */
	public static int design_fab_background = 2131230929;

	public static int design_ic_visibility = 2131230930;

	public static int design_ic_visibility_off = 2131230931;

	public static int design_password_eye = 2131230932;

	public static int design_snackbar_background = 2131230933;

	/**
	 * A wide gap comes before this field, from 2131230933 up to 2131231017; the two fields here
	 * are consecutive.
	 */
	public static int googleg_disabled_color_18 = 2131231017;

	public static int googleg_standard_color_18 = 2131231018;

	/**
	 * Starts after another gap, 2131231018 to 2131231055, and the six fields from here run one by
	 * one to 2131231060.
	 */
	public static int ic_call_answer = 2131231055;

	public static int ic_call_answer_low = 2131231056;

	public static int ic_call_answer_video = 2131231057;

	public static int ic_call_answer_video_low = 2131231058;

	public static int ic_call_decline = 2131231059;

	public static int ic_call_decline_low = 2131231060;

	/**
	 * Jumps from 2131231060 to 2131231077, then to 2131231199 at the next field.
	 */
	public static int ic_clear_black_24dp = 2131231077;

	public static int ic_mtrl_checked_circle = 2131231199;

	public static int ic_mtrl_chip_checked_black = 2131231200;

	public static int ic_mtrl_chip_checked_circle = 2131231201;

	public static int ic_mtrl_chip_close_circle = 2131231202;

	/**
	 * The four fields above end at 2131231202, and this group of three runs 2131231290 to
	 * 2131231292.
	 */
	public static int ic_stat_cloud_done = 2131231290;

	public static int ic_stat_cloud_download = 2131231291;

	public static int ic_stat_error = 2131231292;

	/**
	 * A gap of more than two hundred follows, from 2131231292 to 2131231513; the next four fields
	 * continue one by one to 2131231517.
	 */
	public static int mtrl_dialog_background = 2131231513;

	public static int mtrl_dropdown_arrow = 2131231514;

	public static int mtrl_ic_arrow_drop_down = 2131231515;

	public static int mtrl_ic_arrow_drop_up = 2131231516;

	public static int mtrl_ic_cancel = 2131231517;

	/**
	 * Skips from 2131231517 to 2131231521, so 2131231518 through 2131231520 have no field here;
	 * the next field skips again to 2131231524.
	 */
	public static int mtrl_ic_error = 2131231521;

	public static int mtrl_popupmenu_background = 2131231524;

	public static int mtrl_tabs_default_indicator = 2131231538;

	/**
	 * The field above holds 2131231538 and this one 2131231539, but the next skips to 2131231541,
	 * after which the values rise by one per field through 2131231553, 13 fields in all.
	 */
	public static int navigation_empty_icon = 2131231539;

	public static int notification_action_background = 2131231541;

	public static int notification_bg = 2131231542;

	public static int notification_bg_low = 2131231543;

	public static int notification_bg_low_normal = 2131231544;

	public static int notification_bg_low_pressed = 2131231545;

	public static int notification_bg_normal = 2131231546;

	public static int notification_bg_normal_pressed = 2131231547;

	public static int notification_icon_background = 2131231548;

	public static int notification_oversize_large_icon_bg = 2131231549;

	public static int notification_template_icon_bg = 2131231550;

	public static int notification_template_icon_low_bg = 2131231551;

	public static int notification_tile_bg = 2131231552;

	public static int notify_panel_notification_icon_bg = 2131231553;

	/**
	 * Follows 2131231553 with a gap up to 2131231581, and the two fields after it skip 2131231582
	 * and resume at 2131231583.
	 */
	public static int test_level_drawable = 2131231581;

	public static int tooltip_frame_dark = 2131231583;

	public static int tooltip_frame_light = 2131231584;

	/**
	 * Declared last yet numerically out of place: 2131231557 and 2131231558 fall between
	 * 2131231553 and 2131231581 above, which is one more reason a scan by value must not rely on
	 * declaration order.
	 */
	public static int quantum_ic_pause_white_24 = 2131231557;

	public static int quantum_ic_play_arrow_white_24 = 2131231558;
}
