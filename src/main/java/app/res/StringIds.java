/*
 * Maps names to fixed int string ids in the same way as the drawable table: every value shares the
 * upper half 0x7f0e, and ids rise in sorted-name order. Most fields are compile-time constants
 * copied into the classes that read them, while four mr_ fields are blank finals set in the static
 * block at the end.
 */
package app.res;

public final class StringIds {
    /**
     * The 39 abc_ fields form one unbroken run from 0x7f0e0066 to 0x7f0e008c, so the n-th field
     * counted from zero holds 0x7f0e0066 + n. For example, abc_capital_off is n = 6 and holds
     * 0x7f0e006c.
     */
    public static final int abc_action_bar_home_description = 0x7f0e0066;


    public static final int abc_action_bar_up_description = 0x7f0e0067;


    public static final int abc_action_menu_overflow_description = 0x7f0e0068;

    public static final int abc_action_mode_done = 0x7f0e0069;

    public static final int abc_activity_chooser_view_see_all = 0x7f0e006a;

    public static final int abc_activitychooserview_choose_application = 0x7f0e006b;

    public static final int abc_capital_off = 0x7f0e006c;

    public static final int abc_capital_on = 0x7f0e006d;

    public static final int abc_font_family_body_1_material = 0x7f0e006e;

    public static final int abc_font_family_body_2_material = 0x7f0e006f;

    public static final int abc_font_family_button_material = 0x7f0e0070;

    public static final int abc_font_family_caption_material = 0x7f0e0071;

    public static final int abc_font_family_display_1_material = 0x7f0e0072;

    public static final int abc_font_family_display_2_material = 0x7f0e0073;

    public static final int abc_font_family_display_3_material = 0x7f0e0074;

    public static final int abc_font_family_display_4_material = 0x7f0e0075;

    public static final int abc_font_family_headline_material = 0x7f0e0076;

    public static final int abc_font_family_menu_material = 0x7f0e0077;

    public static final int abc_font_family_subhead_material = 0x7f0e0078;

    public static final int abc_font_family_title_material = 0x7f0e0079;

    public static final int abc_menu_alt_shortcut_label = 0x7f0e007a;

    public static final int abc_menu_ctrl_shortcut_label = 0x7f0e007b;

    public static final int abc_menu_delete_shortcut_label = 0x7f0e007c;

    public static final int abc_menu_enter_shortcut_label = 0x7f0e007d;

    public static final int abc_menu_function_shortcut_label = 0x7f0e007e;

    public static final int abc_menu_meta_shortcut_label = 0x7f0e007f;

    public static final int abc_menu_shift_shortcut_label = 0x7f0e0080;

    public static final int abc_menu_space_shortcut_label = 0x7f0e0081;

    public static final int abc_menu_sym_shortcut_label = 0x7f0e0082;

    public static final int abc_prepend_shortcut_label = 0x7f0e0083;

    public static final int abc_search_hint = 0x7f0e0084;

    public static final int abc_searchview_description_clear = 0x7f0e0085;

    public static final int abc_searchview_description_query = 0x7f0e0086;

    public static final int abc_searchview_description_search = 0x7f0e0087;

    public static final int abc_searchview_description_submit = 0x7f0e0088;

    public static final int abc_searchview_description_voice = 0x7f0e0089;

    public static final int abc_shareactionprovider_share_with = 0x7f0e008a;

    public static final int abc_shareactionprovider_share_with_application = 0x7f0e008b;

    public static final int abc_toolbar_collapse_description = 0x7f0e008c;

    /**
     * After a gap from 0x08d to 0x17c, the 24 mr_ fields run from 0x7f0e017d to 0x7f0e0194 with no
     * gap, and four of their values come from the static block.
     */
    public static final int mr_button_content_description = 0x7f0e017d;

    public static final int mr_cast_button_connected = 0x7f0e017e;

    public static final int mr_cast_button_connecting = 0x7f0e017f;

    public static final int mr_cast_button_disconnected = 0x7f0e0180;

    public static final int mr_cast_dialog_title_view_placeholder = 0x7f0e0181;

    public static final int mr_chooser_searching = 0x7f0e0182;

    public static final int mr_chooser_title = 0x7f0e0183;

    public static final int mr_controller_album_art = 0x7f0e0184;

    public static final int mr_controller_casting_screen = 0x7f0e0185;

    public static final int mr_controller_close_description = 0x7f0e0186;

    /**
     * Blank final, set to 0x7f0e0187 in the static block. Like the other three, it is not a
     * constant expression, so it cannot be a switch case label, and reading it from elsewhere goes
     * through this class at run time.
     */
    public static final int mr_controller_collapse_group;

    public static final int mr_controller_disconnect = 0x7f0e0188;

    /**
     * Set to 0x7f0e0189, which keeps the run unbroken between mr_controller_disconnect at 0x188
     * and mr_controller_no_info_available at 0x18a.
     */
    public static final int mr_controller_expand_group;

    public static final int mr_controller_no_info_available = 0x7f0e018a;

    public static final int mr_controller_no_media_selected = 0x7f0e018b;

    public static final int mr_controller_pause = 0x7f0e018c;

    public static final int mr_controller_play = 0x7f0e018d;

    public static final int mr_controller_stop = 0x7f0e018e;

    public static final int mr_controller_stop_casting = 0x7f0e018f;

    public static final int mr_controller_volume_slider = 0x7f0e0190;

    public static final int mr_dialog_device_header = 0x7f0e0191;

    public static final int mr_dialog_route_header = 0x7f0e0192;

    /**
     * These two close the mr_ run at 0x7f0e0193 and 0x7f0e0194, just after mr_dialog_route_header
     * at 0x192.
     */
    public static final int mr_system_route_name;

    public static final int mr_user_route_category_name;

    /**
     * The last two ids sit apart from the rest and from each other, at 0x7f0e01da and 0x7f0e01ee.
     */
    public static final int search_menu_title = 0x7f0e01da;

    public static final int status_bar_notification_info_overflow = 0x7f0e01ee;

    static {
        // Each of the four blank finals must be assigned exactly once here for the class to
        // compile, and the block runs once when the class is initialized.
        mr_controller_collapse_group = 0x7f0e0187;
        mr_controller_expand_group = 0x7f0e0189;
        mr_system_route_name = 0x7f0e0193;
        mr_user_route_category_name = 0x7f0e0194;
    }

}
