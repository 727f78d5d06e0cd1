package com.briravik.speech;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;

/**
 * Resource identifier constants for ids and drawables.
 */
public final class R2 {

    /**
     * Every field here is a static final int initialized with a literal, so it is a compile-time
     * constant. Java copies such values into each class that reads them, so a class compiled
     * against an older value keeps using it until that class is recompiled. Being constants, they
     * can also serve as switch case labels and annotation attribute values, which a non-final
     * field cannot. The drawable values run from 1790 to 1965, each one more than the previous
     * entry, in the same order as the names.
     */
    public static final class drawable {
        @DrawableRes
        public static final int __picker_bg_material_item = 1790;

        @DrawableRes
        public static final int __picker_camera = 1791;

        @DrawableRes
        public static final int __picker_checkbox_bg = 1792;

        @DrawableRes
        public static final int __picker_checkbox_marked = 1793;

        @DrawableRes
        public static final int __picker_checkbox_n = 1794;

        @DrawableRes
        public static final int __picker_delete = 1795;

        @DrawableRes
        public static final int __picker_ic_broken_image_black_48dp = 1796;

        @DrawableRes
        public static final int __picker_ic_camera_n = 1797;

        @DrawableRes
        public static final int __picker_ic_camera_p = 1798;

        @DrawableRes
        public static final int __picker_ic_delete_black_24dp = 1799;

        @DrawableRes
        public static final int __picker_ic_delete_n = 1800;

        @DrawableRes
        public static final int __picker_ic_delete_p = 1801;

        @DrawableRes
        public static final int __picker_ic_photo_black_48dp = 1802;

        @DrawableRes
        public static final int __picker_photo_bg = 1803;

        @DrawableRes
        public static final int abc_ab_share_pack_mtrl_alpha = 1804;

        @DrawableRes
        public static final int abc_action_bar_item_background_material = 1805;

        @DrawableRes
        public static final int abc_btn_borderless_material = 1806;

        @DrawableRes
        public static final int abc_btn_check_material = 1807;

        @DrawableRes
        public static final int abc_btn_check_material_anim = 1808;

        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_000 = 1809;

        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_015 = 1810;

        @DrawableRes
        public static final int abc_btn_colored_material = 1811;

        @DrawableRes
        public static final int abc_btn_default_mtrl_shape = 1812;

        @DrawableRes
        public static final int abc_btn_radio_material = 1813;

        @DrawableRes
        public static final int abc_btn_radio_material_anim = 1814;

        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_000 = 1815;

        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_015 = 1816;

        @DrawableRes
        public static final int abc_btn_rating_star_off_mtrl_alpha = 1817;

        @DrawableRes
        public static final int abc_btn_rating_star_on_mtrl_alpha = 1818;

        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00001 = 1819;

        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00012 = 1820;

        @DrawableRes
        public static final int abc_cab_background_internal_bg = 1821;

        @DrawableRes
        public static final int abc_cab_background_top_material = 1822;

        @DrawableRes
        public static final int abc_cab_background_top_mtrl_alpha = 1823;

        @DrawableRes
        public static final int abc_control_background_material = 1824;

        @DrawableRes
        public static final int abc_dialog_material_background = 1825;

        @DrawableRes
        public static final int abc_dialog_material_background_dark = 1826;

        @DrawableRes
        public static final int abc_dialog_material_background_light = 1827;

        @DrawableRes
        public static final int abc_edit_text_material = 1828;

        @DrawableRes
        public static final int abc_ic_ab_back_material = 1829;

        @DrawableRes
        public static final int abc_ic_ab_back_mtrl_am_alpha = 1830;

        @DrawableRes
        public static final int abc_ic_arrow_drop_right_black_24dp = 1831;

        @DrawableRes
        public static final int abc_ic_clear_material = 1832;

        @DrawableRes
        public static final int abc_ic_clear_mtrl_alpha = 1833;

        @DrawableRes
        public static final int abc_ic_commit_search_api_mtrl_alpha = 1834;

        @DrawableRes
        public static final int abc_ic_go_search_api_material = 1835;

        @DrawableRes
        public static final int abc_ic_go_search_api_mtrl_alpha = 1836;

        @DrawableRes
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 1837;

        @DrawableRes
        public static final int abc_ic_menu_cut_mtrl_alpha = 1838;

        @DrawableRes
        public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 1839;

        @DrawableRes
        public static final int abc_ic_menu_overflow_material = 1840;

        @DrawableRes
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 1841;

        @DrawableRes
        public static final int abc_ic_menu_selectall_mtrl_alpha = 1842;

        @DrawableRes
        public static final int abc_ic_menu_share_mtrl_alpha = 1843;

        @DrawableRes
        public static final int abc_ic_search_api_material = 1844;

        @DrawableRes
        public static final int abc_ic_search_api_mtrl_alpha = 1845;

        @DrawableRes
        public static final int abc_ic_star_black_16dp = 1846;

        @DrawableRes
        public static final int abc_ic_star_black_36dp = 1847;

        @DrawableRes
        public static final int abc_ic_star_black_48dp = 1848;

        @DrawableRes
        public static final int abc_ic_star_half_black_16dp = 1849;

        @DrawableRes
        public static final int abc_ic_star_half_black_36dp = 1850;

        @DrawableRes
        public static final int abc_ic_star_half_black_48dp = 1851;

        @DrawableRes
        public static final int abc_ic_voice_search_api_material = 1852;

        @DrawableRes
        public static final int abc_ic_voice_search_api_mtrl_alpha = 1853;

        @DrawableRes
        public static final int abc_item_background_holo_dark = 1854;

        @DrawableRes
        public static final int abc_item_background_holo_light = 1855;

        @DrawableRes
        public static final int abc_list_divider_material = 1856;

        @DrawableRes
        public static final int abc_list_divider_mtrl_alpha = 1857;

        @DrawableRes
        public static final int abc_list_focused_holo = 1858;

        @DrawableRes
        public static final int abc_list_longpressed_holo = 1859;

        @DrawableRes
        public static final int abc_list_pressed_holo_dark = 1860;

        @DrawableRes
        public static final int abc_list_pressed_holo_light = 1861;

        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_dark = 1862;

        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_light = 1863;

        @DrawableRes
        public static final int abc_list_selector_disabled_holo_dark = 1864;

        @DrawableRes
        public static final int abc_list_selector_disabled_holo_light = 1865;

        @DrawableRes
        public static final int abc_list_selector_holo_dark = 1866;

        @DrawableRes
        public static final int abc_list_selector_holo_light = 1867;

        @DrawableRes
        public static final int abc_menu_hardkey_panel_mtrl_mult = 1868;

        @DrawableRes
        public static final int abc_popup_background_mtrl_mult = 1869;

        @DrawableRes
        public static final int abc_ratingbar_full_material = 1870;

        @DrawableRes
        public static final int abc_ratingbar_indicator_material = 1871;

        @DrawableRes
        public static final int abc_ratingbar_material = 1872;

        @DrawableRes
        public static final int abc_ratingbar_small_material = 1873;

        @DrawableRes
        public static final int abc_scrubber_control_off_mtrl_alpha = 1874;

        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 1875;

        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 1876;

        @DrawableRes
        public static final int abc_scrubber_primary_mtrl_alpha = 1877;

        @DrawableRes
        public static final int abc_scrubber_track_mtrl_alpha = 1878;

        @DrawableRes
        public static final int abc_seekbar_thumb_material = 1879;

        @DrawableRes
        public static final int abc_seekbar_tick_mark_material = 1880;

        @DrawableRes
        public static final int abc_seekbar_track_material = 1881;

        @DrawableRes
        public static final int abc_spinner_mtrl_am_alpha = 1882;

        @DrawableRes
        public static final int abc_spinner_textfield_background_material = 1883;

        @DrawableRes
        public static final int abc_switch_thumb_material = 1884;

        @DrawableRes
        public static final int abc_switch_track_mtrl_alpha = 1885;

        @DrawableRes
        public static final int abc_tab_indicator_material = 1886;

        @DrawableRes
        public static final int abc_tab_indicator_mtrl_alpha = 1887;

        @DrawableRes
        public static final int abc_text_cursor_material = 1888;

        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_dark = 1889;

        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_light = 1890;

        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_dark = 1891;

        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_light = 1892;

        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_dark = 1893;

        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_light = 1894;

        @DrawableRes
        public static final int abc_textfield_activated_mtrl_alpha = 1895;

        @DrawableRes
        public static final int abc_textfield_default_mtrl_alpha = 1896;

        @DrawableRes
        public static final int abc_textfield_search_activated_mtrl_alpha = 1897;

        @DrawableRes
        public static final int abc_textfield_search_default_mtrl_alpha = 1898;

        @DrawableRes
        public static final int abc_textfield_search_material = 1899;

        @DrawableRes
        public static final int abc_vector_test = 1900;

        /**
         * This entry is kept in name order like the rest. Its value, 1901, follows from that
         * position (1900 + 1).
         */
        @DrawableRes
        public static final int ai = 1901;

        @DrawableRes
        public static final int avd_hide_password = 1902;

        @DrawableRes
        public static final int avd_show_password = 1903;

        @DrawableRes
        public static final int bg_answer_bottom = 1904;

        @DrawableRes
        public static final int bg_answer_ratio = 1905;

        @DrawableRes
        public static final int bg_dialog_album_items_background_easy_photos = 1906;

        @DrawableRes
        public static final int bg_dialog_loading_easy_photos = 1907;

        @DrawableRes
        public static final int bg_menu_done_easy_photos = 1908;

        @DrawableRes
        public static final int bg_must_answer = 1909;

        @DrawableRes
        public static final int bg_page_item = 1910;

        @DrawableRes
        public static final int bg_second_level_menu_easy_photos = 1911;

        @DrawableRes
        public static final int bg_seek_bar_alpha_easy_photos = 1912;

        @DrawableRes
        public static final int bg_select_false_easy_photos = 1913;

        @DrawableRes
        public static final int bg_select_false_unable_easy_photos = 1914;

        @DrawableRes
        public static final int bg_select_true_easy_photos = 1915;

        @DrawableRes
        public static final int bg_selected_frame_easy_photos = 1916;

        @DrawableRes
        public static final int bg_selected_frame_puzzle_easy_photos = 1917;

        @DrawableRes
        public static final int bg_text_sticker_editor_easy_photos = 1918;

        @DrawableRes
        public static final int bg_tv = 1919;

        @DrawableRes
        public static final int btn_checkbox_checked_mtrl = 1920;

        @DrawableRes
        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 1921;

        @DrawableRes
        public static final int btn_checkbox_unchecked_mtrl = 1922;

        @DrawableRes
        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 1923;

        @DrawableRes
        public static final int btn_radio_off_mtrl = 1924;

        @DrawableRes
        public static final int btn_radio_off_to_on_mtrl_animation = 1925;

        @DrawableRes
        public static final int btn_radio_on_mtrl = 1926;

        @DrawableRes
        public static final int btn_radio_on_to_off_mtrl_animation = 1927;

        @DrawableRes
        public static final int clip_bg_answer_pb = 1928;

        @DrawableRes
        public static final int clip_pb = 1929;

        @DrawableRes
        public static final int design_bottom_navigation_item_background = 1930;

        @DrawableRes
        public static final int design_fab_background = 1931;

        @DrawableRes
        public static final int design_ic_visibility = 1932;

        @DrawableRes
        public static final int design_ic_visibility_off = 1933;

        @DrawableRes
        public static final int design_password_eye = 1934;

        @DrawableRes
        public static final int design_snackbar_background = 1935;

        @DrawableRes
        public static final int ic_album_item_choose_easy_photos = 1936;

        @DrawableRes
        public static final int ic_album_items_name_easy_photos = 1937;

        @DrawableRes
        public static final int ic_arrow_back_easy_photos = 1938;

        @DrawableRes
        public static final int ic_arrow_down_easy_photos = 1939;

        @DrawableRes
        public static final int ic_arrow_up_easy_photos = 1940;

        @DrawableRes
        public static final int ic_black_easy_photos = 1941;

        @DrawableRes
        public static final int ic_blue_easy_photos = 1942;

        @DrawableRes
        public static final int ic_calendar_black_24dp = 1943;

        @DrawableRes
        public static final int ic_camera_easy_photos = 1944;

        @DrawableRes
        public static final int ic_clear_black_24dp = 1945;

        @DrawableRes
        public static final int ic_clear_easy_photos = 1946;

        @DrawableRes
        public static final int ic_clock_black_24dp = 1947;

        @DrawableRes
        public static final int ic_cyan_easy_photos = 1948;

        @DrawableRes
        public static final int ic_delete_easyy_photos = 1949;

        @DrawableRes
        public static final int ic_edit_black_24dp = 1950;

        @DrawableRes
        public static final int ic_edit_easy_photos = 1951;

        @DrawableRes
        public static final int ic_gray_easy_photos = 1952;

        @DrawableRes
        public static final int ic_green_easy_photos = 1953;

        @DrawableRes
        public static final int ic_keyboard_arrow_left_black_24dp = 1954;

        @DrawableRes
        public static final int ic_keyboard_arrow_right_black_24dp = 1955;

        @DrawableRes
        public static final int ic_keyboard_black_24dp = 1956;

        @DrawableRes
        public static final int ic_launcher_background = 1957;

        @DrawableRes
        public static final int ic_menu_arrow_down_black_24dp = 1958;

        @DrawableRes
        public static final int ic_menu_arrow_up_black_24dp = 1959;

        @DrawableRes
        public static final int ic_mtrl_checked_circle = 1960;

        @DrawableRes
        public static final int ic_mtrl_chip_checked_black = 1961;

        @DrawableRes
        public static final int ic_mtrl_chip_checked_circle = 1962;

        @DrawableRes
        public static final int ic_mtrl_chip_close_circle = 1963;

        @DrawableRes
        public static final int ic_notifications_easy_photos = 1964;

        /**
         * This is the last drawable, at 1965. The id block starts at 2599, so no id value shown
         * here collides with a drawable value.
         */
        @DrawableRes
        public static final int ic_orange_easy_photos = 1965;

    }

    /**
     * The id values run from 2599 to 2735, one apart in name order. That covers 137 names, since
     * 2735 - 2599 + 1 = 137. No value is repeated between the two nested classes, so a value alone
     * tells which class it came from.
     */
    public static final class id {
        @IdRes
        public static final int staticPostLayout = 2599;

        @IdRes
        public static final int status_bar_latest_event_content = 2600;

        @IdRes
        public static final int stop = 2601;

        @IdRes
        public static final int stretch = 2602;

        @IdRes
        public static final int submenuarrow = 2603;

        @IdRes
        public static final int submit_area = 2604;

        @IdRes
        public static final int swipe_content = 2605;

        @IdRes
        public static final int swipe_left = 2606;

        @IdRes
        public static final int swipe_right = 2607;

        @IdRes
        public static final int tabMode = 2608;

        @IdRes
        public static final int tag_accessibility_actions = 2609;

        @IdRes
        public static final int tag_accessibility_clickable_spans = 2610;

        @IdRes
        public static final int tag_accessibility_heading = 2611;

        @IdRes
        public static final int tag_accessibility_pane_title = 2612;

        @IdRes
        public static final int tag_screen_reader_focusable = 2613;

        @IdRes
        public static final int tag_transition_group = 2614;

        @IdRes
        public static final int tag_unhandled_key_event_manager = 2615;

        @IdRes
        public static final int tag_unhandled_key_listeners = 2616;

        @IdRes
        public static final int tb_all = 2617;

        @IdRes
        public static final int tb_choose = 2618;

        @IdRes
        public static final int test_checkbox_android_button_tint = 2619;

        @IdRes
        public static final int test_checkbox_app_button_tint = 2620;

        @IdRes
        public static final int test_radiobutton_android_button_tint = 2621;

        @IdRes
        public static final int test_radiobutton_app_button_tint = 2622;

        @IdRes
        public static final int text = 2623;

        @IdRes
        public static final int text2 = 2624;

        @IdRes
        public static final int textSpacerNoButtons = 2625;

        @IdRes
        public static final int textSpacerNoTitle = 2626;

        @IdRes
        public static final int text_input_end_icon = 2627;

        @IdRes
        public static final int text_input_error_icon = 2628;

        @IdRes
        public static final int text_input_password_toggle = 2629;

        @IdRes
        public static final int text_input_start_icon = 2630;

        @IdRes
        public static final int textinput_counter = 2631;

        @IdRes
        public static final int textinput_error = 2632;

        @IdRes
        public static final int textinput_helper_text = 2633;

        @IdRes
        public static final int textinput_placeholder = 2634;

        @IdRes
        public static final int textinput_prefix_text = 2635;

        @IdRes
        public static final int textinput_suffix_text = 2636;

        @IdRes
        public static final int time = 2637;

        @IdRes
        public static final int title = 2638;

        @IdRes
        public static final int titleDividerNoCustom = 2639;

        @IdRes
        public static final int title_template = 2640;

        @IdRes
        public static final int toolbar = 2641;

        @IdRes
        public static final int top = 2642;

        @IdRes
        public static final int topPanel = 2643;

        @IdRes
        public static final int touch_outside = 2644;

        @IdRes
        public static final int transition_current_scene = 2645;

        @IdRes
        public static final int transition_layout_save = 2646;

        @IdRes
        public static final int transition_position = 2647;

        @IdRes
        public static final int transition_scene_layoutid_cache = 2648;

        @IdRes
        public static final int transition_transform = 2649;

        @IdRes
        public static final int triangle = 2650;

        @IdRes
        public static final int tv = 2651;

        @IdRes
        public static final int tv_album_items = 2652;

        @IdRes
        public static final int tv_album_name = 2653;

        @IdRes
        public static final int tv_album_photos_count = 2654;

        @IdRes
        public static final int tv_answer = 2655;

        @IdRes
        public static final int tv_back = 2656;

        @IdRes
        public static final int tv_choose_num = 2657;

        @IdRes
        public static final int tv_clear = 2658;

        @IdRes
        public static final int tv_content = 2659;

        @IdRes
        public static final int tv_continue_tips = 2660;

        @IdRes
        public static final int tv_description = 2661;

        @IdRes
        public static final int tv_dialog_alert_tips = 2662;

        @IdRes
        public static final int tv_dir_count = 2663;

        @IdRes
        public static final int tv_dir_name = 2664;

        @IdRes
        public static final int tv_done = 2665;

        @IdRes
        public static final int tv_edit = 2666;

        @IdRes
        public static final int tv_load_more_message = 2667;

        @IdRes
        public static final int tv_message = 2668;

        @IdRes
        public static final int tv_must_answer = 2669;

        @IdRes
        public static final int tv_must_answer_tips = 2670;

        @IdRes
        public static final int tv_number = 2671;

        @IdRes
        public static final int tv_original = 2672;

        @IdRes
        public static final int tv_parse_result = 2673;

        @IdRes
        public static final int tv_permission = 2674;

        @IdRes
        public static final int tv_photo_count = 2675;

        @IdRes
        public static final int tv_preview = 2676;

        @IdRes
        public static final int tv_prompt = 2677;

        @IdRes
        public static final int tv_puzzle = 2678;

        @IdRes
        public static final int tv_redo_tips = 2679;

        @IdRes
        public static final int tv_result = 2680;

        @IdRes
        public static final int tv_sample = 2681;

        @IdRes
        public static final int tv_save_tips = 2682;

        @IdRes
        public static final int tv_second = 2683;

        @IdRes
        public static final int tv_selector = 2684;

        @IdRes
        public static final int tv_template = 2685;

        @IdRes
        public static final int tv_text_sticker = 2686;

        @IdRes
        public static final int tv_tips = 2687;

        @IdRes
        public static final int tv_title = 2688;

        @IdRes
        public static final int tv_type = 2689;

        @IdRes
        public static final int tv_type_title = 2690;

        @IdRes
        public static final int umeng_back = 2691;

        @IdRes
        public static final int umeng_del = 2692;

        @IdRes
        public static final int umeng_image_edge = 2693;

        @IdRes
        public static final int umeng_share_btn = 2694;

        @IdRes
        public static final int umeng_share_icon = 2695;

        @IdRes
        public static final int umeng_socialize_follow = 2696;

        @IdRes
        public static final int umeng_socialize_follow_check = 2697;

        @IdRes
        public static final int umeng_socialize_share_bottom_area = 2698;

        @IdRes
        public static final int umeng_socialize_share_edittext = 2699;

        @IdRes
        public static final int umeng_socialize_share_titlebar = 2700;

        @IdRes
        public static final int umeng_socialize_share_word_num = 2701;

        @IdRes
        public static final int umeng_socialize_titlebar = 2702;

        @IdRes
        public static final int umeng_title = 2703;

        @IdRes
        public static final int umeng_web_title = 2704;

        @IdRes
        public static final int unchecked = 2705;

        @IdRes
        public static final int uniform = 2706;

        @IdRes
        public static final int unlabeled = 2707;

        @IdRes
        public static final int up = 2708;

        @IdRes
        public static final int useLogo = 2709;

        @IdRes
        public static final int v_selected = 2710;

        @IdRes
        public static final int v_selector = 2711;

        @IdRes
        public static final int view = 2712;

        @IdRes
        public static final int view_bg = 2713;

        @IdRes
        public static final int view_click_mask = 2714;

        @IdRes
        public static final int view_line = 2715;

        @IdRes
        public static final int view_line_h = 2716;

        @IdRes
        public static final int view_line_v = 2717;

        @IdRes
        public static final int view_offset_helper = 2718;

        @IdRes
        public static final int view_play = 2719;

        @IdRes
        public static final int view_record = 2720;

        @IdRes
        public static final int view_show_description = 2721;

        @IdRes
        public static final int view_sign = 2722;

        @IdRes
        public static final int view_status_bg = 2723;

        @IdRes
        public static final int visible = 2724;

        @IdRes
        public static final int visible_removing_fragment_view_tag = 2725;

        @IdRes
        public static final int voice_sblv = 2726;

        @IdRes
        public static final int vp_photos = 2727;

        @IdRes
        public static final int vp_picture_browse = 2728;

        @IdRes
        public static final int webView = 2729;

        @IdRes
        public static final int withText = 2730;

        @IdRes
        public static final int withinBounds = 2731;

        @IdRes
        public static final int wrap = 2732;

        @IdRes
        public static final int wrap_content = 2733;

        /**
         * This is the last id entry, at 2735; zero_corner_chip follows it only because of name
         * order.
         */
        @IdRes
        public static final int wv_patient_form = 2734;

        @IdRes
        public static final int zero_corner_chip = 2735;

    }
}
