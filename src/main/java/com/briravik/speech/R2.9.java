package com.briravik.speech;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;

/**
 * Integer ids of the app's resources, grouped by resource type.
 */
public final class R2 {
    /**
     * Color resource ids, 299 entries from 1040 to 1338. The values run without gaps and rise by
     * one in name order, so a new name placed between two neighbours has no free value unless
     * every later entry is renumbered.
     */
    public static final class color {
        /**
         * Each field is static final and set from a literal, so javac copies the value into every
         * class that reads it. A changed value reaches existing callers only after they are
         * recompiled. Because these are compile-time constants, they can also serve as switch case
         * labels and as annotation arguments.
         */
        @ColorRes
        public static final int __picker_black_40 = 1040;
        @ColorRes
        public static final int __picker_common_primary = 1041;
        @ColorRes
        public static final int __picker_item_photo_border_n = 1042;
        @ColorRes
        public static final int __picker_item_photo_border_selected = 1043;
        @ColorRes
        public static final int __picker_pager_bg = 1044;
        @ColorRes
        public static final int __picker_selected_bg = 1045;
        @ColorRes
        public static final int __picker_text_120 = 1046;
        @ColorRes
        public static final int __picker_text_40 = 1047;
        @ColorRes
        public static final int __picker_text_80 = 1048;
        /**
         * The double-underscore names above sort first because '_' is code 95, below every
         * lowercase letter. That keeps them ahead of this abc_ group in the ascending order.
         */
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_dark = 1049;
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_light = 1050;
        @ColorRes
        public static final int abc_btn_colored_borderless_text_material = 1051;
        @ColorRes
        public static final int abc_btn_colored_text_material = 1052;
        @ColorRes
        public static final int abc_color_highlight_material = 1053;
        @ColorRes
        public static final int abc_decor_view_status_guard = 1054;
        @ColorRes
        public static final int abc_decor_view_status_guard_light = 1055;
        @ColorRes
        public static final int abc_hint_foreground_material_dark = 1056;
        @ColorRes
        public static final int abc_hint_foreground_material_light = 1057;
        @ColorRes
        public static final int abc_input_method_navigation_guard = 1058;
        @ColorRes
        public static final int abc_primary_text_disable_only_material_dark = 1059;
        @ColorRes
        public static final int abc_primary_text_disable_only_material_light = 1060;
        @ColorRes
        public static final int abc_primary_text_material_dark = 1061;
        @ColorRes
        public static final int abc_primary_text_material_light = 1062;
        @ColorRes
        public static final int abc_search_url_text = 1063;
        @ColorRes
        public static final int abc_search_url_text_normal = 1064;
        @ColorRes
        public static final int abc_search_url_text_pressed = 1065;
        @ColorRes
        public static final int abc_search_url_text_selected = 1066;
        @ColorRes
        public static final int abc_secondary_text_material_dark = 1067;
        @ColorRes
        public static final int abc_secondary_text_material_light = 1068;
        @ColorRes
        public static final int abc_tint_btn_checkable = 1069;
        @ColorRes
        public static final int abc_tint_default = 1070;
        @ColorRes
        public static final int abc_tint_edittext = 1071;
        @ColorRes
        public static final int abc_tint_seek_thumb = 1072;
        @ColorRes
        public static final int abc_tint_spinner = 1073;
        @ColorRes
        public static final int abc_tint_switch_thumb = 1074;
        @ColorRes
        public static final int abc_tint_switch_track = 1075;
        @ColorRes
        public static final int accent_material_dark = 1076;
        @ColorRes
        public static final int accent_material_light = 1077;
        @ColorRes
        public static final int album_item_count_easy_photos = 1078;
        @ColorRes
        public static final int album_item_name_easy_photos = 1079;
        @ColorRes
        public static final int album_items_background_easy_photos = 1080;
        @ColorRes
        public static final int androidx_core_ripple_material_light = 1081;
        @ColorRes
        public static final int androidx_core_secondary_text_default_material_light = 1082;
        @ColorRes
        public static final int background_floating_material_dark = 1083;
        @ColorRes
        public static final int background_floating_material_light = 1084;
        @ColorRes
        public static final int background_material_dark = 1085;
        @ColorRes
        public static final int background_material_light = 1086;
        @ColorRes
        public static final int bright_foreground_disabled_material_dark = 1087;
        @ColorRes
        public static final int bright_foreground_disabled_material_light = 1088;
        @ColorRes
        public static final int bright_foreground_inverse_material_dark = 1089;
        @ColorRes
        public static final int bright_foreground_inverse_material_light = 1090;
        @ColorRes
        public static final int bright_foreground_material_dark = 1091;
        @ColorRes
        public static final int bright_foreground_material_light = 1092;
        @ColorRes
        public static final int button_material_dark = 1093;
        @ColorRes
        public static final int button_material_light = 1094;
        @ColorRes
        public static final int cardview_dark_background = 1095;
        @ColorRes
        public static final int cardview_light_background = 1096;
        @ColorRes
        public static final int cardview_shadow_end_color = 1097;
        @ColorRes
        public static final int cardview_shadow_start_color = 1098;
        @ColorRes
        public static final int checkbox_themeable_attribute_color = 1099;
        /**
         * Mixed-case names keep their place in the same name order. colorAccent falls between
         * checkbox_themeable_attribute_color and content_color because "col" sorts after "che" and
         * before "con".
         */
        @ColorRes
        public static final int colorAccent = 1100;
        @ColorRes
        public static final int colorPrimary = 1101;
        @ColorRes
        public static final int colorPrimaryDark = 1102;
        @ColorRes
        public static final int content_color = 1103;
        @ColorRes
        public static final int default_background_color = 1104;
        @ColorRes
        public static final int default_overlay_color = 1105;
        @ColorRes
        public static final int default_progress_color = 1106;
        @ColorRes
        public static final int default_stroke_color = 1107;
        @ColorRes
        public static final int default_text_color = 1108;
        @ColorRes
        public static final int design_bottom_navigation_shadow_color = 1109;
        @ColorRes
        public static final int design_box_stroke_color = 1110;
        @ColorRes
        public static final int design_dark_default_color_background = 1111;
        @ColorRes
        public static final int design_dark_default_color_error = 1112;
        @ColorRes
        public static final int design_dark_default_color_on_background = 1113;
        @ColorRes
        public static final int design_dark_default_color_on_error = 1114;
        @ColorRes
        public static final int design_dark_default_color_on_primary = 1115;
        @ColorRes
        public static final int design_dark_default_color_on_secondary = 1116;
        @ColorRes
        public static final int design_dark_default_color_on_surface = 1117;
        @ColorRes
        public static final int design_dark_default_color_primary = 1118;
        @ColorRes
        public static final int design_dark_default_color_primary_dark = 1119;
        @ColorRes
        public static final int design_dark_default_color_primary_variant = 1120;
        @ColorRes
        public static final int design_dark_default_color_secondary = 1121;
        @ColorRes
        public static final int design_dark_default_color_secondary_variant = 1122;
        @ColorRes
        public static final int design_dark_default_color_surface = 1123;
        @ColorRes
        public static final int design_default_color_background = 1124;
        @ColorRes
        public static final int design_default_color_error = 1125;
        @ColorRes
        public static final int design_default_color_on_background = 1126;
        @ColorRes
        public static final int design_default_color_on_error = 1127;
        @ColorRes
        public static final int design_default_color_on_primary = 1128;
        @ColorRes
        public static final int design_default_color_on_secondary = 1129;
        @ColorRes
        public static final int design_default_color_on_surface = 1130;
        @ColorRes
        public static final int design_default_color_primary = 1131;
        @ColorRes
        public static final int design_default_color_primary_dark = 1132;
        @ColorRes
        public static final int design_default_color_primary_variant = 1133;
        @ColorRes
        public static final int design_default_color_secondary = 1134;
        @ColorRes
        public static final int design_default_color_secondary_variant = 1135;
        @ColorRes
        public static final int design_default_color_surface = 1136;
        @ColorRes
        public static final int design_error = 1137;
        @ColorRes
        public static final int design_fab_shadow_end_color = 1138;
        @ColorRes
        public static final int design_fab_shadow_mid_color = 1139;
        @ColorRes
        public static final int design_fab_shadow_start_color = 1140;
        @ColorRes
        public static final int design_fab_stroke_end_inner_color = 1141;
        @ColorRes
        public static final int design_fab_stroke_end_outer_color = 1142;
        @ColorRes
        public static final int design_fab_stroke_top_inner_color = 1143;
        @ColorRes
        public static final int design_fab_stroke_top_outer_color = 1144;
        @ColorRes
        public static final int design_icon_tint = 1145;
        @ColorRes
        public static final int design_snackbar_background_color = 1146;
        @ColorRes
        public static final int design_tint_password_toggle = 1147;
        @ColorRes
        public static final int dim_foreground_disabled_material_dark = 1148;
        @ColorRes
        public static final int dim_foreground_disabled_material_light = 1149;
        @ColorRes
        public static final int dim_foreground_material_dark = 1150;
        @ColorRes
        public static final int dim_foreground_material_light = 1151;
        @ColorRes
        public static final int easy_photos_bar_primary = 1152;
        @ColorRes
        public static final int easy_photos_bar_primary_dark = 1153;
        @ColorRes
        public static final int easy_photos_bar_primary_translation = 1154;
        @ColorRes
        public static final int easy_photos_bg_dialog_loading = 1155;
        @ColorRes
        public static final int easy_photos_bg_primary = 1156;
        @ColorRes
        public static final int easy_photos_fg_accent = 1157;
        @ColorRes
        public static final int easy_photos_fg_primary = 1158;
        @ColorRes
        public static final int easy_photos_fg_primary_dark = 1159;
        @ColorRes
        public static final int easy_photos_status_bar = 1160;
        @ColorRes
        public static final int error_color_material = 1161;
        @ColorRes
        public static final int error_color_material_dark = 1162;
        @ColorRes
        public static final int error_color_material_light = 1163;
        @ColorRes
        public static final int foreground_material_dark = 1164;
        @ColorRes
        public static final int foreground_material_light = 1165;
        @ColorRes
        public static final int green_normal = 1166;
        @ColorRes
        public static final int green_pressed = 1167;
        @ColorRes
        public static final int highlighted_text_material_dark = 1168;
        @ColorRes
        public static final int highlighted_text_material_light = 1169;
        @ColorRes
        public static final int hint_foreground_material_dark = 1170;
        @ColorRes
        public static final int hint_foreground_material_light = 1171;
        @ColorRes
        public static final int item_activated_color = 1172;
        @ColorRes
        public static final int item_pressed_color = 1173;
        @ColorRes
        public static final int list_backgroud_color = 1174;
        @ColorRes
        public static final int material_blue_grey_800 = 1175;
        @ColorRes
        public static final int material_blue_grey_900 = 1176;
        @ColorRes
        public static final int material_blue_grey_950 = 1177;
        @ColorRes
        public static final int material_cursor_color = 1178;
        @ColorRes
        public static final int material_deep_teal_200 = 1179;
        @ColorRes
        public static final int material_deep_teal_500 = 1180;
        @ColorRes
        public static final int material_grey_100 = 1181;
        @ColorRes
        public static final int material_grey_300 = 1182;
        @ColorRes
        public static final int material_grey_50 = 1183;
        @ColorRes
        public static final int material_grey_600 = 1184;
        @ColorRes
        public static final int material_grey_800 = 1185;
        @ColorRes
        public static final int material_grey_850 = 1186;
        @ColorRes
        public static final int material_grey_900 = 1187;
        @ColorRes
        public static final int material_on_background_disabled = 1188;
        @ColorRes
        public static final int material_on_background_emphasis_high_type = 1189;
        @ColorRes
        public static final int material_on_background_emphasis_medium = 1190;
        @ColorRes
        public static final int material_on_primary_disabled = 1191;
        @ColorRes
        public static final int material_on_primary_emphasis_high_type = 1192;
        @ColorRes
        public static final int material_on_primary_emphasis_medium = 1193;
        @ColorRes
        public static final int material_on_surface_disabled = 1194;
        @ColorRes
        public static final int material_on_surface_emphasis_high_type = 1195;
        @ColorRes
        public static final int material_on_surface_emphasis_medium = 1196;
        @ColorRes
        public static final int material_on_surface_stroke = 1197;
        @ColorRes
        public static final int material_slider_active_tick_marks_color = 1198;
        @ColorRes
        public static final int material_slider_active_track_color = 1199;
        @ColorRes
        public static final int material_slider_halo_color = 1200;
        @ColorRes
        public static final int material_slider_inactive_tick_marks_color = 1201;
        @ColorRes
        public static final int material_slider_inactive_track_color = 1202;
        @ColorRes
        public static final int material_slider_thumb_color = 1203;
        @ColorRes
        public static final int material_timepicker_button_background = 1204;
        @ColorRes
        public static final int material_timepicker_button_stroke = 1205;
        @ColorRes
        public static final int material_timepicker_clock_text_color = 1206;
        @ColorRes
        public static final int material_timepicker_clockface = 1207;
        @ColorRes
        public static final int material_timepicker_modebutton_tint = 1208;
        @ColorRes
        public static final int mb_blue = 1209;
        @ColorRes
        public static final int mb_blue_dark = 1210;
        @ColorRes
        public static final int mb_gray = 1211;
        @ColorRes
        public static final int menu_text_easy_photos = 1212;
        @ColorRes
        public static final int mtrl_bottom_nav_colored_item_tint = 1213;
        @ColorRes
        public static final int mtrl_bottom_nav_colored_ripple_color = 1214;
        @ColorRes
        public static final int mtrl_bottom_nav_item_tint = 1215;
        @ColorRes
        public static final int mtrl_bottom_nav_ripple_color = 1216;
        @ColorRes
        public static final int mtrl_btn_bg_color_disabled = 1217;
        @ColorRes
        public static final int mtrl_btn_bg_color_selector = 1218;
        @ColorRes
        public static final int mtrl_btn_ripple_color = 1219;
        @ColorRes
        public static final int mtrl_btn_stroke_color_selector = 1220;
        @ColorRes
        public static final int mtrl_btn_text_btn_bg_color_selector = 1221;
        @ColorRes
        public static final int mtrl_btn_text_btn_ripple_color = 1222;
        @ColorRes
        public static final int mtrl_btn_text_color_disabled = 1223;
        @ColorRes
        public static final int mtrl_btn_text_color_selector = 1224;
        @ColorRes
        public static final int mtrl_btn_transparent_bg_color = 1225;
        @ColorRes
        public static final int mtrl_calendar_item_stroke_color = 1226;
        @ColorRes
        public static final int mtrl_calendar_selected_range = 1227;
        @ColorRes
        public static final int mtrl_card_view_foreground = 1228;
        @ColorRes
        public static final int mtrl_card_view_ripple = 1229;
        @ColorRes
        public static final int mtrl_chip_background_color = 1230;
        @ColorRes
        public static final int mtrl_chip_close_icon_tint = 1231;
        @ColorRes
        public static final int mtrl_chip_ripple_color = 1232;
        @ColorRes
        public static final int mtrl_chip_surface_color = 1233;
        @ColorRes
        public static final int mtrl_chip_text_color = 1234;
        @ColorRes
        public static final int mtrl_choice_chip_background_color = 1235;
        @ColorRes
        public static final int mtrl_choice_chip_ripple_color = 1236;
        @ColorRes
        public static final int mtrl_choice_chip_text_color = 1237;
        @ColorRes
        public static final int mtrl_error = 1238;
        @ColorRes
        public static final int mtrl_extended_fab_bg_color_selector = 1239;
        @ColorRes
        public static final int mtrl_extended_fab_ripple_color = 1240;
        @ColorRes
        public static final int mtrl_extended_fab_text_color_selector = 1241;
        @ColorRes
        public static final int mtrl_fab_bg_color_selector = 1242;
        @ColorRes
        public static final int mtrl_fab_icon_text_color_selector = 1243;
        @ColorRes
        public static final int mtrl_fab_ripple_color = 1244;
        @ColorRes
        public static final int mtrl_filled_background_color = 1245;
        @ColorRes
        public static final int mtrl_filled_icon_tint = 1246;
        @ColorRes
        public static final int mtrl_filled_stroke_color = 1247;
        @ColorRes
        public static final int mtrl_indicator_text_color = 1248;
        @ColorRes
        public static final int mtrl_navigation_item_background_color = 1249;
        @ColorRes
        public static final int mtrl_navigation_item_icon_tint = 1250;
        @ColorRes
        public static final int mtrl_navigation_item_text_color = 1251;
        @ColorRes
        public static final int mtrl_on_primary_text_btn_text_color_selector = 1252;
        @ColorRes
        public static final int mtrl_on_surface_ripple_color = 1253;
        @ColorRes
        public static final int mtrl_outlined_icon_tint = 1254;
        @ColorRes
        public static final int mtrl_outlined_stroke_color = 1255;
        @ColorRes
        public static final int mtrl_popupmenu_overlay_color = 1256;
        @ColorRes
        public static final int mtrl_scrim_color = 1257;
        @ColorRes
        public static final int mtrl_tabs_colored_ripple_color = 1258;
        @ColorRes
        public static final int mtrl_tabs_icon_color_selector = 1259;
        @ColorRes
        public static final int mtrl_tabs_icon_color_selector_colored = 1260;
        @ColorRes
        public static final int mtrl_tabs_legacy_text_color_selector = 1261;
        @ColorRes
        public static final int mtrl_tabs_ripple_color = 1262;
        @ColorRes
        public static final int mtrl_text_btn_text_color_selector = 1263;
        @ColorRes
        public static final int mtrl_textinput_default_box_stroke_color = 1264;
        @ColorRes
        public static final int mtrl_textinput_disabled_color = 1265;
        @ColorRes
        public static final int mtrl_textinput_filled_box_default_background_color = 1266;
        @ColorRes
        public static final int mtrl_textinput_focused_box_stroke_color = 1267;
        @ColorRes
        public static final int mtrl_textinput_hovered_box_stroke_color = 1268;
        @ColorRes
        public static final int notification_action_color_filter = 1269;
        @ColorRes
        public static final int notification_icon_bg_color = 1270;
        @ColorRes
        public static final int notification_material_background_media_default_color = 1271;
        @ColorRes
        public static final int primary_dark_material_dark = 1272;
        @ColorRes
        public static final int primary_dark_material_light = 1273;
        @ColorRes
        public static final int primary_material_dark = 1274;
        @ColorRes
        public static final int primary_material_light = 1275;
        @ColorRes
        public static final int primary_text_default_material_dark = 1276;
        @ColorRes
        public static final int primary_text_default_material_light = 1277;
        @ColorRes
        public static final int primary_text_disabled_material_dark = 1278;
        @ColorRes
        public static final int primary_text_disabled_material_light = 1279;
        @ColorRes
        public static final int radiobutton_themeable_attribute_color = 1280;
        @ColorRes
        public static final int recycler_swipe_color_loading_color1 = 1281;
        @ColorRes
        public static final int recycler_swipe_color_loading_color2 = 1282;
        @ColorRes
        public static final int recycler_swipe_color_loading_color3 = 1283;
        @ColorRes
        public static final int recycler_swipe_color_text_gray = 1284;
        @ColorRes
        public static final int red_normal = 1285;
        @ColorRes
        public static final int red_pressed = 1286;
        @ColorRes
        public static final int result_code = 1287;
        @ColorRes
        public static final int result_text = 1288;
        @ColorRes
        public static final int result_text_grey = 1289;
        @ColorRes
        public static final int result_text_white = 1290;
        @ColorRes
        public static final int ripple_material_dark = 1291;
        @ColorRes
        public static final int ripple_material_light = 1292;
        @ColorRes
        public static final int secondary_text_default_material_dark = 1293;
        @ColorRes
        public static final int secondary_text_default_material_light = 1294;
        @ColorRes
        public static final int secondary_text_disabled_material_dark = 1295;
        @ColorRes
        public static final int secondary_text_disabled_material_light = 1296;
        @ColorRes
        public static final int selector_bg_result_tab_voice = 1297;
        @ColorRes
        public static final int selector_color_answer_result_tb_voice = 1298;
        @ColorRes
        public static final int selector_color_answer_result_title_voice = 1299;
        @ColorRes
        public static final int selector_color_btn_press_doctor_blue_gray_voice = 1300;
        @ColorRes
        public static final int selector_color_btn_press_gray_normal_white_voice = 1301;
        @ColorRes
        public static final int selector_color_checked_fff_normal_333_aty_blue_voice = 1302;
        @ColorRes
        public static final int selector_color_checked_fff_normal_333_aty_fff_voice = 1303;
        @ColorRes
        public static final int selector_color_item_answer_ratio_type_voice = 1304;
        @ColorRes
        public static final int selector_color_normal_blue_aty_green_voice = 1305;
        @ColorRes
        public static final int selector_color_normal_blue_press_light_blue_voice = 1306;
        @ColorRes
        public static final int selector_color_normal_gray_aty_blue_voice = 1307;
        @ColorRes
        public static final int selector_color_normal_gray_aty_green_voice = 1308;
        @ColorRes
        public static final int selector_color_normal_light_black_aty_dark_black_voice = 1309;
        @ColorRes
        public static final int selector_color_parse_result_voice = 1310;
        @ColorRes
        public static final int selector_color_tv_item_choose_question_voice = 1311;
        @ColorRes
        public static final int switch_thumb_disabled_material_dark = 1312;
        @ColorRes
        public static final int switch_thumb_disabled_material_light = 1313;
        @ColorRes
        public static final int switch_thumb_material_dark = 1314;
        @ColorRes
        public static final int switch_thumb_material_light = 1315;
        @ColorRes
        public static final int switch_thumb_normal_material_dark = 1316;
        @ColorRes
        public static final int switch_thumb_normal_material_light = 1317;
        @ColorRes
        public static final int test_mtrl_calendar_day = 1318;
        @ColorRes
        public static final int test_mtrl_calendar_day_selected = 1319;
        @ColorRes
        public static final int text_sticker_black_easy_photos = 1320;
        @ColorRes
        public static final int text_sticker_blue_easy_photos = 1321;
        @ColorRes
        public static final int text_sticker_cyan_easy_photos = 1322;
        @ColorRes
        public static final int text_sticker_editor_fragment_bar_easy_photos = 1323;
        @ColorRes
        public static final int text_sticker_editor_fragment_bg_easy_photos = 1324;
        @ColorRes
        public static final int text_sticker_gray_easy_photos = 1325;
        @ColorRes
        public static final int text_sticker_green_easy_photos = 1326;
        @ColorRes
        public static final int text_sticker_orange_easy_photos = 1327;
        @ColorRes
        public static final int text_sticker_purple_easy_photos = 1328;
        @ColorRes
        public static final int text_sticker_red_easy_photos = 1329;
        @ColorRes
        public static final int text_sticker_white_easy_photos = 1330;
        @ColorRes
        public static final int text_sticker_yellow_easy_photos = 1331;
        @ColorRes
        public static final int title_color = 1332;
        @ColorRes
        public static final int tooltip_background_dark = 1333;
        @ColorRes
        public static final int tooltip_background_light = 1334;
        @ColorRes
        public static final int transparent_40 = 1335;
        @ColorRes
        public static final int transparent_easy_photos = 1336;
        /**
         * This is the highest color id. The dimen ids below start at 1785, so nothing between 1339
         * and 1784 appears in either group.
         */
        @ColorRes
        public static final int umeng_socialize_color_group = 1337;
        @ColorRes
        public static final int umeng_socialize_comments_bg = 1338;
    }
    public static final class dimen {
        /**
         * The id must be resolved to a size through the resources before use; the id itself is not
         * a measurement.
         */
        @DimenRes
        public static final int tooltip_y_offset_non_touch = 1785;
        @DimenRes
        public static final int tooltip_y_offset_touch = 1786;
        /**
         * Passing this id straight to a size setter would give 1787 units instead of the size the
         * resource holds. Look it up through the resources first.
         */
        @DimenRes
        public static final int txt_size = 1787;
        /**
         * The height and width entries are separate ids, 1788 and 1789, and neither can be derived
         * from the other.
         */
        @DimenRes
        public static final int umeng_socialize_pad_window_height = 1788;
        @DimenRes
        public static final int umeng_socialize_pad_window_width = 1789;
    }
}
