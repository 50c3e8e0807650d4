/*
 * Maps names to fixed int ids. Each public static final field carries one id, and the class has no
 * methods, no instance state and nothing that changes after class initialization. Every value here
 * shares the upper half 0x7f08. The lower half grows with each declaration while the names run in
 * sorted order, so no id repeats. Gaps between groups, such as 0x5a to 0xed, leave values unused.
 * Nearly all fields are constant expressions that the compiler copies into any class reading them;
 * mr_group_collapse and mr_group_expand are blank finals set by the static block at the end, so
 * their values are read through this class at run time.
 */
package app.res;

/**
 * Being final, the class cannot be subclassed, and callers only read its static fields, so they
 * never need an instance of it.
 */
public final class DrawableIds {

    /**
     * Like every field here that has an initializer, this is a compile-time constant. A class that
     * reads it gets the number copied into its own bytecode, so changing the value here has no
     * effect on that class until it is recompiled too.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080006;

    public static final int abc_action_bar_item_background_material = 0x7f080007;

    public static final int abc_btn_borderless_material = 0x7f080008;

    public static final int abc_btn_check_material = 0x7f080009;

    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000a;

    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000b;

    public static final int abc_btn_colored_material = 0x7f08000c;

    /**
     * The abc_ block runs from 0x7f080006 to 0x7f080059 with no gap, one step per field, so the
     * n-th abc_ field counted from zero holds 0x7f080006 + n. This one is n = 7, which gives
     * 0x7f08000d.
     */
    public static final int abc_btn_default_mtrl_shape = 0x7f08000d;

    public static final int abc_btn_radio_material = 0x7f08000e;

    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08000f;

    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080010;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080011;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080012;

    public static final int abc_cab_background_internal_bg = 0x7f080013;

    public static final int abc_cab_background_top_material = 0x7f080014;

    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080015;

    public static final int abc_control_background_material = 0x7f080016;

    public static final int abc_dialog_material_background = 0x7f080017;

    public static final int abc_edit_text_material = 0x7f080018;

    public static final int abc_ic_ab_back_material = 0x7f080019;

    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001a;

    public static final int abc_ic_clear_material = 0x7f08001b;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001c;

    public static final int abc_ic_go_search_api_material = 0x7f08001d;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001e;

    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08001f;

    public static final int abc_ic_menu_overflow_material = 0x7f080020;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080021;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080022;

    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080023;

    public static final int abc_ic_search_api_material = 0x7f080024;

    public static final int abc_ic_star_black_16dp = 0x7f080025;

    public static final int abc_ic_star_black_36dp = 0x7f080026;

    public static final int abc_ic_star_black_48dp = 0x7f080027;

    public static final int abc_ic_star_half_black_16dp = 0x7f080028;

    public static final int abc_ic_star_half_black_36dp = 0x7f080029;

    public static final int abc_ic_star_half_black_48dp = 0x7f08002a;

    public static final int abc_ic_voice_search_api_material = 0x7f08002b;

    public static final int abc_item_background_holo_dark = 0x7f08002c;

    public static final int abc_item_background_holo_light = 0x7f08002d;

    public static final int abc_list_divider_material = 0x7f08002e;

    public static final int abc_list_divider_mtrl_alpha = 0x7f08002f;

    public static final int abc_list_focused_holo = 0x7f080030;

    public static final int abc_list_longpressed_holo = 0x7f080031;

    public static final int abc_list_pressed_holo_dark = 0x7f080032;

    public static final int abc_list_pressed_holo_light = 0x7f080033;

    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080034;

    public static final int abc_list_selector_background_transition_holo_light = 0x7f080035;

    public static final int abc_list_selector_disabled_holo_dark = 0x7f080036;

    public static final int abc_list_selector_disabled_holo_light = 0x7f080037;

    public static final int abc_list_selector_holo_dark = 0x7f080038;

    public static final int abc_list_selector_holo_light = 0x7f080039;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003a;

    public static final int abc_popup_background_mtrl_mult = 0x7f08003b;

    public static final int abc_ratingbar_indicator_material = 0x7f08003c;

    public static final int abc_ratingbar_material = 0x7f08003d;

    public static final int abc_ratingbar_small_material = 0x7f08003e;

    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003f;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080040;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080041;

    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080042;

    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080043;

    public static final int abc_seekbar_thumb_material = 0x7f080044;

    public static final int abc_seekbar_tick_mark_material = 0x7f080045;

    public static final int abc_seekbar_track_material = 0x7f080046;

    public static final int abc_spinner_mtrl_am_alpha = 0x7f080047;

    public static final int abc_spinner_textfield_background_material = 0x7f080048;

    public static final int abc_switch_thumb_material = 0x7f080049;

    public static final int abc_switch_track_mtrl_alpha = 0x7f08004a;

    public static final int abc_tab_indicator_material = 0x7f08004b;

    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004c;

    public static final int abc_text_cursor_material = 0x7f08004d;

    /**
     * The three text_select_handle pairs take 0x4e through 0x53 in turn, and in each pair the
     * _dark name sorts first and so gets the lower id.
     */
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08004e;

    public static final int abc_text_select_handle_left_mtrl_light = 0x7f08004f;

    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080050;

    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080051;

    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080052;

    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080053;

    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080054;

    public static final int abc_textfield_default_mtrl_alpha = 0x7f080055;

    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080056;

    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080057;

    public static final int abc_textfield_search_material = 0x7f080058;

    /**
     * abc_vector_test closes the abc_ block at 0x7f080059 as its 84th field. The next declared id,
     * 0x7f0800ee, skips 0x5a through 0xed, so none of those values belongs to any field in this
     * class.
     */
    public static final int abc_vector_test = 0x7f080059;

    /**
     * The ic_ fields come in _dark/_light pairs wherever both names exist, and within each pair
     * the _dark id is the lower one, because _dark sorts before _light and ids follow the sorted
     * order.
     */
    public static final int ic_audiotrack_dark = 0x7f0800ee;

    public static final int ic_audiotrack_light = 0x7f0800ef;

    /**
     * Between the audiotrack pair and this one, 0xf0 through 0xf6 are skipped; the next gap, 0xf9
     * to 0xfc, follows this pair.
     */
    public static final int ic_dialog_close_dark = 0x7f0800f7;

    public static final int ic_dialog_close_light = 0x7f0800f8;

    /**
     * Sixteen ic_group_collapse_ frames, numbered 00 to 15, take 0x7f0800fd to 0x7f08010c in a
     * row, so frame k holds 0x7f0800fd + k. Frame 10 is 0xfd + 10 = 0x107, and the run crosses
     * from 0x7f0800ff into 0x7f080100 at frame 03.
     */
    public static final int ic_group_collapse_00 = 0x7f0800fd;

    public static final int ic_group_collapse_01 = 0x7f0800fe;

    public static final int ic_group_collapse_02 = 0x7f0800ff;

    public static final int ic_group_collapse_03 = 0x7f080100;

    public static final int ic_group_collapse_04 = 0x7f080101;

    public static final int ic_group_collapse_05 = 0x7f080102;

    public static final int ic_group_collapse_06 = 0x7f080103;

    public static final int ic_group_collapse_07 = 0x7f080104;

    public static final int ic_group_collapse_08 = 0x7f080105;

    public static final int ic_group_collapse_09 = 0x7f080106;

    public static final int ic_group_collapse_10 = 0x7f080107;

    public static final int ic_group_collapse_11 = 0x7f080108;

    public static final int ic_group_collapse_12 = 0x7f080109;

    public static final int ic_group_collapse_13 = 0x7f08010a;

    public static final int ic_group_collapse_14 = 0x7f08010b;

    public static final int ic_group_collapse_15 = 0x7f08010c;

    /**
     * The sixteen ic_group_expand_ frames follow straight on from the collapse frames at
     * 0x7f08010d, so frame k holds 0x7f08010d + k, and frame 15 ends at 0x7f08011c.
     */
    public static final int ic_group_expand_00 = 0x7f08010d;

    public static final int ic_group_expand_01 = 0x7f08010e;

    public static final int ic_group_expand_02 = 0x7f08010f;

    public static final int ic_group_expand_03 = 0x7f080110;

    public static final int ic_group_expand_04 = 0x7f080111;

    public static final int ic_group_expand_05 = 0x7f080112;

    public static final int ic_group_expand_06 = 0x7f080113;

    public static final int ic_group_expand_07 = 0x7f080114;

    public static final int ic_group_expand_08 = 0x7f080115;

    public static final int ic_group_expand_09 = 0x7f080116;

    public static final int ic_group_expand_10 = 0x7f080117;

    public static final int ic_group_expand_11 = 0x7f080118;

    public static final int ic_group_expand_12 = 0x7f080119;

    public static final int ic_group_expand_13 = 0x7f08011a;

    public static final int ic_group_expand_14 = 0x7f08011b;

    public static final int ic_group_expand_15 = 0x7f08011c;

    /**
     * After a gap of 0x11d to 0x120, the three media names take two ids each, dark then light,
     * from 0x7f080121 to 0x7f080126.
     */
    public static final int ic_media_pause_dark = 0x7f080121;

    public static final int ic_media_pause_light = 0x7f080122;

    public static final int ic_media_play_dark = 0x7f080123;

    public static final int ic_media_play_light = 0x7f080124;

    public static final int ic_media_stop_dark = 0x7f080125;

    public static final int ic_media_stop_light = 0x7f080126;

    /**
     * ic_mr_button_connected_ runs from frame 00 to frame 30, 31 frames of two ids each, packed
     * from 0x7f080127 to 0x7f080164. Frame k has its _dark id at 0x7f080127 + 2k and its _light id
     * one above, so frame 10 gives 0x127 + 20 = 0x13b for dark and 0x13c for light.
     */
    public static final int ic_mr_button_connected_00_dark = 0x7f080127;

    public static final int ic_mr_button_connected_00_light = 0x7f080128;

    public static final int ic_mr_button_connected_01_dark = 0x7f080129;

    public static final int ic_mr_button_connected_01_light = 0x7f08012a;

    public static final int ic_mr_button_connected_02_dark = 0x7f08012b;

    public static final int ic_mr_button_connected_02_light = 0x7f08012c;

    public static final int ic_mr_button_connected_03_dark = 0x7f08012d;

    public static final int ic_mr_button_connected_03_light = 0x7f08012e;

    public static final int ic_mr_button_connected_04_dark = 0x7f08012f;

    public static final int ic_mr_button_connected_04_light = 0x7f080130;

    public static final int ic_mr_button_connected_05_dark = 0x7f080131;

    public static final int ic_mr_button_connected_05_light = 0x7f080132;

    public static final int ic_mr_button_connected_06_dark = 0x7f080133;

    public static final int ic_mr_button_connected_06_light = 0x7f080134;

    public static final int ic_mr_button_connected_07_dark = 0x7f080135;

    public static final int ic_mr_button_connected_07_light = 0x7f080136;

    public static final int ic_mr_button_connected_08_dark = 0x7f080137;

    public static final int ic_mr_button_connected_08_light = 0x7f080138;

    public static final int ic_mr_button_connected_09_dark = 0x7f080139;

    public static final int ic_mr_button_connected_09_light = 0x7f08013a;

    public static final int ic_mr_button_connected_10_dark = 0x7f08013b;

    public static final int ic_mr_button_connected_10_light = 0x7f08013c;

    public static final int ic_mr_button_connected_11_dark = 0x7f08013d;

    public static final int ic_mr_button_connected_11_light = 0x7f08013e;

    public static final int ic_mr_button_connected_12_dark = 0x7f08013f;

    public static final int ic_mr_button_connected_12_light = 0x7f080140;

    public static final int ic_mr_button_connected_13_dark = 0x7f080141;

    public static final int ic_mr_button_connected_13_light = 0x7f080142;

    public static final int ic_mr_button_connected_14_dark = 0x7f080143;

    public static final int ic_mr_button_connected_14_light = 0x7f080144;

    public static final int ic_mr_button_connected_15_dark = 0x7f080145;

    public static final int ic_mr_button_connected_15_light = 0x7f080146;

    public static final int ic_mr_button_connected_16_dark = 0x7f080147;

    public static final int ic_mr_button_connected_16_light = 0x7f080148;

    public static final int ic_mr_button_connected_17_dark = 0x7f080149;

    public static final int ic_mr_button_connected_17_light = 0x7f08014a;

    public static final int ic_mr_button_connected_18_dark = 0x7f08014b;

    public static final int ic_mr_button_connected_18_light = 0x7f08014c;

    public static final int ic_mr_button_connected_19_dark = 0x7f08014d;

    public static final int ic_mr_button_connected_19_light = 0x7f08014e;

    public static final int ic_mr_button_connected_20_dark = 0x7f08014f;

    public static final int ic_mr_button_connected_20_light = 0x7f080150;

    public static final int ic_mr_button_connected_21_dark = 0x7f080151;

    public static final int ic_mr_button_connected_21_light = 0x7f080152;

    public static final int ic_mr_button_connected_22_dark = 0x7f080153;

    public static final int ic_mr_button_connected_22_light = 0x7f080154;

    public static final int ic_mr_button_connected_23_dark = 0x7f080155;

    public static final int ic_mr_button_connected_23_light = 0x7f080156;

    public static final int ic_mr_button_connected_24_dark = 0x7f080157;

    public static final int ic_mr_button_connected_24_light = 0x7f080158;

    public static final int ic_mr_button_connected_25_dark = 0x7f080159;

    public static final int ic_mr_button_connected_25_light = 0x7f08015a;

    public static final int ic_mr_button_connected_26_dark = 0x7f08015b;

    public static final int ic_mr_button_connected_26_light = 0x7f08015c;

    public static final int ic_mr_button_connected_27_dark = 0x7f08015d;

    public static final int ic_mr_button_connected_27_light = 0x7f08015e;

    public static final int ic_mr_button_connected_28_dark = 0x7f08015f;

    public static final int ic_mr_button_connected_28_light = 0x7f080160;

    public static final int ic_mr_button_connected_29_dark = 0x7f080161;

    public static final int ic_mr_button_connected_29_light = 0x7f080162;

    public static final int ic_mr_button_connected_30_dark = 0x7f080163;

    /**
     * The light id of frame 30, 0x7f080164, ends the connected series, and the connecting series
     * begins at the very next value.
     */
    public static final int ic_mr_button_connected_30_light = 0x7f080164;

    /**
     * The connecting series repeats the same layout with 31 frames from 0x7f080165 to 0x7f0801a2:
     * dark at 0x7f080165 + 2k and light one above. Frame 15 is therefore 0x165 + 30 = 0x183 for
     * dark and 0x184 for light.
     */
    public static final int ic_mr_button_connecting_00_dark = 0x7f080165;

    public static final int ic_mr_button_connecting_00_light = 0x7f080166;

    public static final int ic_mr_button_connecting_01_dark = 0x7f080167;

    public static final int ic_mr_button_connecting_01_light = 0x7f080168;

    public static final int ic_mr_button_connecting_02_dark = 0x7f080169;

    public static final int ic_mr_button_connecting_02_light = 0x7f08016a;

    public static final int ic_mr_button_connecting_03_dark = 0x7f08016b;

    public static final int ic_mr_button_connecting_03_light = 0x7f08016c;

    public static final int ic_mr_button_connecting_04_dark = 0x7f08016d;

    public static final int ic_mr_button_connecting_04_light = 0x7f08016e;

    public static final int ic_mr_button_connecting_05_dark = 0x7f08016f;

    public static final int ic_mr_button_connecting_05_light = 0x7f080170;

    public static final int ic_mr_button_connecting_06_dark = 0x7f080171;

    public static final int ic_mr_button_connecting_06_light = 0x7f080172;

    public static final int ic_mr_button_connecting_07_dark = 0x7f080173;

    public static final int ic_mr_button_connecting_07_light = 0x7f080174;

    public static final int ic_mr_button_connecting_08_dark = 0x7f080175;

    public static final int ic_mr_button_connecting_08_light = 0x7f080176;

    public static final int ic_mr_button_connecting_09_dark = 0x7f080177;

    public static final int ic_mr_button_connecting_09_light = 0x7f080178;

    public static final int ic_mr_button_connecting_10_dark = 0x7f080179;

    public static final int ic_mr_button_connecting_10_light = 0x7f08017a;

    public static final int ic_mr_button_connecting_11_dark = 0x7f08017b;

    public static final int ic_mr_button_connecting_11_light = 0x7f08017c;

    public static final int ic_mr_button_connecting_12_dark = 0x7f08017d;

    public static final int ic_mr_button_connecting_12_light = 0x7f08017e;

    public static final int ic_mr_button_connecting_13_dark = 0x7f08017f;

    public static final int ic_mr_button_connecting_13_light = 0x7f080180;

    public static final int ic_mr_button_connecting_14_dark = 0x7f080181;

    public static final int ic_mr_button_connecting_14_light = 0x7f080182;

    public static final int ic_mr_button_connecting_15_dark = 0x7f080183;

    public static final int ic_mr_button_connecting_15_light = 0x7f080184;

    public static final int ic_mr_button_connecting_16_dark = 0x7f080185;

    public static final int ic_mr_button_connecting_16_light = 0x7f080186;

    public static final int ic_mr_button_connecting_17_dark = 0x7f080187;

    public static final int ic_mr_button_connecting_17_light = 0x7f080188;

    public static final int ic_mr_button_connecting_18_dark = 0x7f080189;

    public static final int ic_mr_button_connecting_18_light = 0x7f08018a;

    public static final int ic_mr_button_connecting_19_dark = 0x7f08018b;

    public static final int ic_mr_button_connecting_19_light = 0x7f08018c;

    public static final int ic_mr_button_connecting_20_dark = 0x7f08018d;

    public static final int ic_mr_button_connecting_20_light = 0x7f08018e;

    public static final int ic_mr_button_connecting_21_dark = 0x7f08018f;

    public static final int ic_mr_button_connecting_21_light = 0x7f080190;

    public static final int ic_mr_button_connecting_22_dark = 0x7f080191;

    public static final int ic_mr_button_connecting_22_light = 0x7f080192;

    public static final int ic_mr_button_connecting_23_dark = 0x7f080193;

    public static final int ic_mr_button_connecting_23_light = 0x7f080194;

    public static final int ic_mr_button_connecting_24_dark = 0x7f080195;

    public static final int ic_mr_button_connecting_24_light = 0x7f080196;

    public static final int ic_mr_button_connecting_25_dark = 0x7f080197;

    public static final int ic_mr_button_connecting_25_light = 0x7f080198;

    public static final int ic_mr_button_connecting_26_dark = 0x7f080199;

    public static final int ic_mr_button_connecting_26_light = 0x7f08019a;

    public static final int ic_mr_button_connecting_27_dark = 0x7f08019b;

    public static final int ic_mr_button_connecting_27_light = 0x7f08019c;

    public static final int ic_mr_button_connecting_28_dark = 0x7f08019d;

    public static final int ic_mr_button_connecting_28_light = 0x7f08019e;

    public static final int ic_mr_button_connecting_29_dark = 0x7f08019f;

    public static final int ic_mr_button_connecting_29_light = 0x7f0801a0;

    public static final int ic_mr_button_connecting_30_dark = 0x7f0801a1;

    /**
     * The light id of frame 30, 0x165 + 60 + 1 = 0x1a2, is the last id of the connecting series.
     */
    public static final int ic_mr_button_connecting_30_light = 0x7f0801a2;

    /**
     * The disabled and disconnected pairs and ic_mr_button_grey continue the run with no gap, from
     * 0x7f0801a3 through 0x7f0801a7. Grey has no _dark or _light partner.
     */
    public static final int ic_mr_button_disabled_dark = 0x7f0801a3;

    public static final int ic_mr_button_disabled_light = 0x7f0801a4;

    public static final int ic_mr_button_disconnected_dark = 0x7f0801a5;

    public static final int ic_mr_button_disconnected_light = 0x7f0801a6;

    public static final int ic_mr_button_grey = 0x7f0801a7;

    /**
     * After a gap of 0x1a8 to 0x1b7, the ic_vol_type_ ids follow name order rather than pairing:
     * speaker_dark 0x1b8, speaker_group_dark 0x1b9, speaker_group_light 0x1ba, then speaker_light
     * 0x1bb. This happens because speaker_group sorts between speaker_dark and speaker_light.
     */
    public static final int ic_vol_type_speaker_dark = 0x7f0801b8;

    public static final int ic_vol_type_speaker_group_dark = 0x7f0801b9;

    public static final int ic_vol_type_speaker_group_light = 0x7f0801ba;

    public static final int ic_vol_type_speaker_light = 0x7f0801bb;

    public static final int ic_vol_type_tv_dark = 0x7f0801bc;

    public static final int ic_vol_type_tv_light = 0x7f0801bd;

    /**
     * The mr_ block starts at 0x7f0801e0, after a gap from 0x1be to 0x1df, and stays contiguous up
     * to 0x7f0801f3. It covers 20 fields, two of them set in the static block.
     */
    public static final int mr_button_connected_dark = 0x7f0801e0;

    public static final int mr_button_connected_light = 0x7f0801e1;

    public static final int mr_button_connecting_dark = 0x7f0801e2;

    public static final int mr_button_connecting_light = 0x7f0801e3;

    /**
     * mr_button_dark and mr_button_light sort after the connected and connecting pairs, so they
     * take 0x1e4 and 0x1e5 rather than the first slots of the block.
     */
    public static final int mr_button_dark = 0x7f0801e4;

    public static final int mr_button_light = 0x7f0801e5;

    public static final int mr_dialog_close_dark = 0x7f0801e6;

    public static final int mr_dialog_close_light = 0x7f0801e7;

    public static final int mr_dialog_material_background_dark = 0x7f0801e8;

    public static final int mr_dialog_material_background_light = 0x7f0801e9;

    /**
     * A blank final with no initializer: its value, 0x7f0801ea, comes from the static block at the
     * end and fills the slot between mr_dialog_material_background_light at 0x1e9 and
     * mr_media_pause_dark at 0x1ec. Since it is not a constant expression, it is not copied into
     * other classes and cannot serve as a switch case label, and a read of it from another class
     * first runs this class's initialization.
     */
    public static final int mr_group_collapse;

    /**
     * This works like mr_group_collapse, with 0x7f0801eb assigned in the static block. Each of the
     * two must be assigned exactly once there, or the class does not compile.
     */
    public static final int mr_group_expand;

    /**
     * The mr_media_ pairs continue after the two blank finals: pause at 0x1ec/0x1ed, play at
     * 0x1ee/0x1ef and stop at 0x1f0/0x1f1, each with dark below light.
     */
    public static final int mr_media_pause_dark = 0x7f0801ec;

    public static final int mr_media_pause_light = 0x7f0801ed;

    public static final int mr_media_play_dark = 0x7f0801ee;

    public static final int mr_media_play_light = 0x7f0801ef;

    public static final int mr_media_stop_dark = 0x7f0801f0;

    public static final int mr_media_stop_light = 0x7f0801f1;

    /**
     * This pair, 0x7f0801f2 and 0x7f0801f3, ends the mr_ block, and the ids 0x1f4 through 0x1f9
     * that follow are skipped.
     */
    public static final int mr_vol_type_audiotrack_dark = 0x7f0801f2;

    public static final int mr_vol_type_audiotrack_light = 0x7f0801f3;

    /**
     * Twelve notification and notify fields run without a gap from 0x7f0801fa to 0x7f080205.
     * notify_panel_notification_icon_bg comes last because "notify" sorts after "notification".
     */
    public static final int notification_action_background = 0x7f0801fa;

    public static final int notification_bg = 0x7f0801fb;

    public static final int notification_bg_low = 0x7f0801fc;

    public static final int notification_bg_low_normal = 0x7f0801fd;

    public static final int notification_bg_low_pressed = 0x7f0801fe;

    public static final int notification_bg_normal = 0x7f0801ff;

    public static final int notification_bg_normal_pressed = 0x7f080200;

    public static final int notification_icon_background = 0x7f080201;

    public static final int notification_template_icon_bg = 0x7f080202;

    public static final int notification_template_icon_low_bg = 0x7f080203;

    public static final int notification_tile_bg = 0x7f080204;

    public static final int notify_panel_notification_icon_bg = 0x7f080205;

    /**
     * After a gap from 0x206 to 0x25b, the tooltip pair holds the highest ids in the class,
     * 0x7f08025c and 0x7f08025d.
     */
    public static final int tooltip_frame_dark = 0x7f08025c;

    public static final int tooltip_frame_light = 0x7f08025d;

    static {
        // Runs once during class initialization, and it is the only place that gives the two blank
        // finals their values. This value keeps the ascending order, one above
        // mr_dialog_material_background_light.
        mr_group_collapse = 0x7f0801ea;
        // 0x7f0801eb, one above the value on the line before, puts mr_group_expand directly after
        // mr_group_collapse and directly below mr_media_pause_dark at 0x7f0801ec.
        mr_group_expand = 0x7f0801eb;
    }

}
