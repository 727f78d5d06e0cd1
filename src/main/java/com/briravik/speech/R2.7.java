package com.briravik.speech;

/**
 * Holds the string, plurals and menu resource identifiers.
 */
public final class R2 {
    /**
     * Every field in these nested classes is a static final int set from a literal, which makes it
     * a compile-time constant. The compiler copies the number into each class that reads it, so
     * those classes keep the old number until they are rebuilt. Because they are constants, the
     * fields can also appear in switch case labels and annotation arguments.
     */
    public static final class menu {
        /**
         * The resource-type annotation only lets lint flag this id where another resource kind is
         * expected, such as a string or plurals id. It has no effect on the value or at run time.
         */
        @androidx.annotation.MenuRes
        public static final int __picker_menu_picker=2961;
        @androidx.annotation.MenuRes
        public static final int __picker_menu_preview=2962;
        @androidx.annotation.MenuRes
        public static final int menu_answer_del=2963;
        @androidx.annotation.MenuRes
        public static final int menu_main=2964;
        @androidx.annotation.MenuRes
        public static final int menu_question_selection=2965;
        @androidx.annotation.MenuRes
        public static final int menu_subject=2966;
    }
    /**
     * The single plurals id, 2967, sits right after the last menu id (2966) and right before the
     * first string id (2968). This keeps the combined sequence free of gaps and duplicates.
     */
    public static final class plurals {
        /**
         * Marked as plurals, this id is meant for quantity-dependent lookups. Lint warns if it is
         * passed where a plain string id is required, or the other way round.
         */
        @androidx.annotation.PluralsRes
        public static final int mtrl_badge_content_description=2967;
    }
    /**
     * The string ids run from 2968 to 3249, which is 3249 - 2968 + 1 = 282 entries. They are
     * sorted by name in character-code order, so the "__picker" names come first, because '_'
     * sorts before lowercase letters.
     */
    public static final class string {
        /**
         * Each string field carries the string annotation, so lint can check calls that take a
         * string resource id against this set.
         */
        @androidx.annotation.StringRes
        public static final int __picker_all_image=2968;
        @androidx.annotation.StringRes
        public static final int __picker_cancel=2969;
        @androidx.annotation.StringRes
        public static final int __picker_confirm_to_delete=2970;
        @androidx.annotation.StringRes
        public static final int __picker_delete=2971;
        @androidx.annotation.StringRes
        public static final int __picker_deleted_a_photo=2972;
        @androidx.annotation.StringRes
        public static final int __picker_done=2973;
        @androidx.annotation.StringRes
        public static final int __picker_done_with_count=2974;
        @androidx.annotation.StringRes
        public static final int __picker_image_count=2975;
        @androidx.annotation.StringRes
        public static final int __picker_image_index=2976;
        @androidx.annotation.StringRes
        public static final int __picker_over_max_count_tips=2977;
        @androidx.annotation.StringRes
        public static final int __picker_title=2978;
        @androidx.annotation.StringRes
        public static final int __picker_undo=2979;
        @androidx.annotation.StringRes
        public static final int __picker_yes=2980;
        @androidx.annotation.StringRes
        public static final int abc_action_bar_home_description=2981;
        @androidx.annotation.StringRes
        public static final int abc_action_bar_home_description_format=2982;
        @androidx.annotation.StringRes
        public static final int abc_action_bar_home_subtitle_description_format=2983;
        @androidx.annotation.StringRes
        public static final int abc_action_bar_up_description=2984;
        @androidx.annotation.StringRes
        public static final int abc_action_menu_overflow_description=2985;
        @androidx.annotation.StringRes
        public static final int abc_action_mode_done=2986;
        @androidx.annotation.StringRes
        public static final int abc_activity_chooser_view_see_all=2987;
        @androidx.annotation.StringRes
        public static final int abc_activitychooserview_choose_application=2988;
        @androidx.annotation.StringRes
        public static final int abc_capital_off=2989;
        @androidx.annotation.StringRes
        public static final int abc_capital_on=2990;
        @androidx.annotation.StringRes
        public static final int abc_font_family_body_1_material=2991;
        @androidx.annotation.StringRes
        public static final int abc_font_family_body_2_material=2992;
        @androidx.annotation.StringRes
        public static final int abc_font_family_button_material=2993;
        @androidx.annotation.StringRes
        public static final int abc_font_family_caption_material=2994;
        @androidx.annotation.StringRes
        public static final int abc_font_family_display_1_material=2995;
        @androidx.annotation.StringRes
        public static final int abc_font_family_display_2_material=2996;
        @androidx.annotation.StringRes
        public static final int abc_font_family_display_3_material=2997;
        @androidx.annotation.StringRes
        public static final int abc_font_family_display_4_material=2998;
        @androidx.annotation.StringRes
        public static final int abc_font_family_headline_material=2999;
        /**
         * The value 3000 is simply this field's place in the consecutive run and is not a
         * boundary. The ids on either side are 2999 and 3001.
         */
        @androidx.annotation.StringRes
        public static final int abc_font_family_menu_material=3000;
        @androidx.annotation.StringRes
        public static final int abc_font_family_subhead_material=3001;
        @androidx.annotation.StringRes
        public static final int abc_font_family_title_material=3002;
        @androidx.annotation.StringRes
        public static final int abc_menu_alt_shortcut_label=3003;
        @androidx.annotation.StringRes
        public static final int abc_menu_ctrl_shortcut_label=3004;
        @androidx.annotation.StringRes
        public static final int abc_menu_delete_shortcut_label=3005;
        @androidx.annotation.StringRes
        public static final int abc_menu_enter_shortcut_label=3006;
        @androidx.annotation.StringRes
        public static final int abc_menu_function_shortcut_label=3007;
        @androidx.annotation.StringRes
        public static final int abc_menu_meta_shortcut_label=3008;
        @androidx.annotation.StringRes
        public static final int abc_menu_shift_shortcut_label=3009;
        @androidx.annotation.StringRes
        public static final int abc_menu_space_shortcut_label=3010;
        @androidx.annotation.StringRes
        public static final int abc_menu_sym_shortcut_label=3011;
        @androidx.annotation.StringRes
        public static final int abc_prepend_shortcut_label=3012;
        @androidx.annotation.StringRes
        public static final int abc_search_hint=3013;
        @androidx.annotation.StringRes
        public static final int abc_searchview_description_clear=3014;
        @androidx.annotation.StringRes
        public static final int abc_searchview_description_query=3015;
        @androidx.annotation.StringRes
        public static final int abc_searchview_description_search=3016;
        @androidx.annotation.StringRes
        public static final int abc_searchview_description_submit=3017;
        @androidx.annotation.StringRes
        public static final int abc_searchview_description_voice=3018;
        @androidx.annotation.StringRes
        public static final int abc_shareactionprovider_share_with=3019;
        @androidx.annotation.StringRes
        public static final int abc_shareactionprovider_share_with_application=3020;
        @androidx.annotation.StringRes
        public static final int abc_toolbar_collapse_description=3021;
        /**
         * This is where the "abc_" prefixed block (2981–3021) ends and the remaining names
         * continue the same alphabetical sequence without a gap.
         */
        @androidx.annotation.StringRes
        public static final int action_settings=3022;
        @androidx.annotation.StringRes
        public static final int app_id=3023;
        @androidx.annotation.StringRes
        public static final int app_name=3024;
        @androidx.annotation.StringRes
        public static final int appbar_scrolling_view_behavior=3025;
        @androidx.annotation.StringRes
        public static final int bottom_sheet_behavior=3026;
        @androidx.annotation.StringRes
        public static final int bottomsheet_action_expand_halfway=3027;
        @androidx.annotation.StringRes
        public static final int camera_temp_file_error_easy_photos=3028;
        @androidx.annotation.StringRes
        public static final int cancel_easy_photos=3029;
        @androidx.annotation.StringRes
        public static final int character_counter_content_description=3030;
        @androidx.annotation.StringRes
        public static final int character_counter_overflowed_content_description=3031;
        @androidx.annotation.StringRes
        public static final int character_counter_pattern=3032;
        @androidx.annotation.StringRes
        public static final int chip_text=3033;
        @androidx.annotation.StringRes
        public static final int clear_text_end_icon_content_description=3034;
        @androidx.annotation.StringRes
        public static final int dialog=3035;
        @androidx.annotation.StringRes
        public static final int done_easy_photos=3036;
        @androidx.annotation.StringRes
        public static final int edit_easy_photos=3037;
        @androidx.annotation.StringRes
        public static final int empty_easy_photos=3038;
        @androidx.annotation.StringRes
        public static final int error_icon_content_description=3039;
        @androidx.annotation.StringRes
        public static final int example_explain=3040;
        @androidx.annotation.StringRes
        public static final int exposed_dropdown_menu_content_description=3041;
        @androidx.annotation.StringRes
        public static final int fab_transformation_scrim_behavior=3042;
        @androidx.annotation.StringRes
        public static final int fab_transformation_sheet_behavior=3043;
        @androidx.annotation.StringRes
        public static final int face_model_delete=3044;
        @androidx.annotation.StringRes
        public static final int gif_easy_photos=3045;
        @androidx.annotation.StringRes
        public static final int hide_bottom_view_on_scroll_behavior=3046;
        @androidx.annotation.StringRes
        public static final int icon_content_description=3047;
        @androidx.annotation.StringRes
        public static final int item_view_role_description=3048;
        @androidx.annotation.StringRes
        public static final int load_end=3049;
        @androidx.annotation.StringRes
        public static final int load_failed=3050;
        @androidx.annotation.StringRes
        public static final int loading=3051;
        @androidx.annotation.StringRes
        public static final int material_clock_display_divider=3052;
        @androidx.annotation.StringRes
        public static final int material_clock_toggle_content_description=3053;
        @androidx.annotation.StringRes
        public static final int material_hour_selection=3054;
        @androidx.annotation.StringRes
        public static final int material_hour_suffix=3055;
        @androidx.annotation.StringRes
        public static final int material_minute_selection=3056;
        @androidx.annotation.StringRes
        public static final int material_minute_suffix=3057;
        @androidx.annotation.StringRes
        public static final int material_slider_range_end=3058;
        @androidx.annotation.StringRes
        public static final int material_slider_range_start=3059;
        @androidx.annotation.StringRes
        public static final int material_timepicker_am=3060;
        @androidx.annotation.StringRes
        public static final int material_timepicker_clock_mode_description=3061;
        @androidx.annotation.StringRes
        public static final int material_timepicker_hour=3062;
        @androidx.annotation.StringRes
        public static final int material_timepicker_minute=3063;
        @androidx.annotation.StringRes
        public static final int material_timepicker_pm=3064;
        @androidx.annotation.StringRes
        public static final int material_timepicker_select_time=3065;
        @androidx.annotation.StringRes
        public static final int material_timepicker_text_input_mode_description=3066;
        @androidx.annotation.StringRes
        public static final int msg_no_camera_easy_photos=3067;
        @androidx.annotation.StringRes
        public static final int mtrl_badge_numberless_content_description=3068;
        @androidx.annotation.StringRes
        public static final int mtrl_chip_close_icon_content_description=3069;
        @androidx.annotation.StringRes
        public static final int mtrl_exceed_max_badge_number_content_description=3070;
        @androidx.annotation.StringRes
        public static final int mtrl_exceed_max_badge_number_suffix=3071;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_a11y_next_month=3072;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_a11y_prev_month=3073;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_announce_current_selection=3074;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_cancel=3075;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_confirm=3076;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_date_header_selected=3077;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_date_header_title=3078;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_date_header_unselected=3079;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_day_of_week_column_header=3080;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_invalid_format=3081;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_invalid_format_example=3082;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_invalid_format_use=3083;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_invalid_range=3084;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_navigate_to_year_description=3085;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_out_of_range=3086;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_range_header_only_end_selected=3087;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_range_header_only_start_selected=3088;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_range_header_selected=3089;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_range_header_title=3090;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_range_header_unselected=3091;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_save=3092;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_text_input_date_hint=3093;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_text_input_date_range_end_hint=3094;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_text_input_date_range_start_hint=3095;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_text_input_day_abbr=3096;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_text_input_month_abbr=3097;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_text_input_year_abbr=3098;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_toggle_to_calendar_input_mode=3099;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_toggle_to_day_selection=3100;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_toggle_to_text_input_mode=3101;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_toggle_to_year_selection=3102;
        /**
         * The "easy_photos" suffixed names are spread through the list by alphabetical position
         * rather than grouped together. A search by suffix is needed to find all of them.
         */
        @androidx.annotation.StringRes
        public static final int no_photos_easy_photos=3103;
        @androidx.annotation.StringRes
        public static final int no_videos_easy_photos=3104;
        @androidx.annotation.StringRes
        public static final int number=3105;
        @androidx.annotation.StringRes
        public static final int original_easy_photos=3106;
        @androidx.annotation.StringRes
        public static final int password_toggle_content_description=3107;
        @androidx.annotation.StringRes
        public static final int path_password_eye=3108;
        @androidx.annotation.StringRes
        public static final int path_password_eye_mask_strike_through=3109;
        @androidx.annotation.StringRes
        public static final int path_password_eye_mask_visible=3110;
        @androidx.annotation.StringRes
        public static final int path_password_strike_through=3111;
        @androidx.annotation.StringRes
        public static final int permissions_again_easy_photos=3112;
        @androidx.annotation.StringRes
        public static final int permissions_die_easy_photos=3113;
        @androidx.annotation.StringRes
        public static final int picture_selection_easy_photos=3114;
        @androidx.annotation.StringRes
        public static final int please_try_later_error_code_is=3115;
        @androidx.annotation.StringRes
        public static final int pref_key_iat_show=3116;
        @androidx.annotation.StringRes
        public static final int pref_key_translate=3117;
        @androidx.annotation.StringRes
        public static final int pref_title_iat_show=3118;
        @androidx.annotation.StringRes
        public static final int pref_title_translate=3119;
        @androidx.annotation.StringRes
        public static final int preview_current_number_easy_photos=3120;
        @androidx.annotation.StringRes
        public static final int puzzle_easy_photos=3121;
        @androidx.annotation.StringRes
        public static final int radio=3122;
        @androidx.annotation.StringRes
        public static final int recycler_swipe_click_load_more=3123;
        @androidx.annotation.StringRes
        public static final int recycler_swipe_data_empty=3124;
        @androidx.annotation.StringRes
        public static final int recycler_swipe_load_error=3125;
        @androidx.annotation.StringRes
        public static final int recycler_swipe_load_more_message=3126;
        @androidx.annotation.StringRes
        public static final int recycler_swipe_more_not=3127;
        @androidx.annotation.StringRes
        public static final int search_menu_title=3128;
        @androidx.annotation.StringRes
        public static final int select_puzzle_photos=3129;
        @androidx.annotation.StringRes
        public static final int selector_action_done_easy_photos=3130;
        @androidx.annotation.StringRes
        public static final int selector_easy_photos=3131;
        @androidx.annotation.StringRes
        public static final int selector_folder_all_easy_photos=3132;
        @androidx.annotation.StringRes
        public static final int selector_folder_all_video_photo_easy_photos=3133;
        @androidx.annotation.StringRes
        public static final int selector_folder_video_easy_photos=3134;
        @androidx.annotation.StringRes
        public static final int selector_image_size_error_easy_photos=3135;
        @androidx.annotation.StringRes
        public static final int selector_image_type_error_easy_photos=3136;
        @androidx.annotation.StringRes
        public static final int selector_permission_error_easy_photos=3137;
        @androidx.annotation.StringRes
        public static final int selector_preview_easy_photos=3138;
        @androidx.annotation.StringRes
        public static final int selector_reach_max_hint_easy_photos=3139;
        @androidx.annotation.StringRes
        public static final int selector_reach_max_image_hint_easy_photos=3140;
        @androidx.annotation.StringRes
        public static final int selector_reach_max_video_hint_easy_photos=3141;
        @androidx.annotation.StringRes
        public static final int selector_single_type_hint_easy_photos=3142;
        @androidx.annotation.StringRes
        public static final int status_bar_notification_info_overflow=3143;
        /**
         * Names starting "str" in mixed case (3144–3167) sort after "status_bar…" and before
         * "template…", because "sta" precedes "str" and "str" precedes "tem" by character code.
         */
        @androidx.annotation.StringRes
        public static final int strNetworkTipsCancelBtn=3144;
        @androidx.annotation.StringRes
        public static final int strNetworkTipsConfirmBtn=3145;
        @androidx.annotation.StringRes
        public static final int strNetworkTipsMessage=3146;
        @androidx.annotation.StringRes
        public static final int strNetworkTipsTitle=3147;
        @androidx.annotation.StringRes
        public static final int strNotificationClickToContinue=3148;
        @androidx.annotation.StringRes
        public static final int strNotificationClickToInstall=3149;
        @androidx.annotation.StringRes
        public static final int strNotificationClickToRetry=3150;
        @androidx.annotation.StringRes
        public static final int strNotificationClickToView=3151;
        @androidx.annotation.StringRes
        public static final int strNotificationDownloadError=3152;
        @androidx.annotation.StringRes
        public static final int strNotificationDownloadSucc=3153;
        @androidx.annotation.StringRes
        public static final int strNotificationDownloading=3154;
        @androidx.annotation.StringRes
        public static final int strNotificationHaveNewVersion=3155;
        @androidx.annotation.StringRes
        public static final int strToastCheckUpgradeError=3156;
        @androidx.annotation.StringRes
        public static final int strToastCheckingUpgrade=3157;
        @androidx.annotation.StringRes
        public static final int strToastYourAreTheLatestVersion=3158;
        @androidx.annotation.StringRes
        public static final int strUpgradeDialogCancelBtn=3159;
        @androidx.annotation.StringRes
        public static final int strUpgradeDialogContinueBtn=3160;
        @androidx.annotation.StringRes
        public static final int strUpgradeDialogFeatureLabel=3161;
        @androidx.annotation.StringRes
        public static final int strUpgradeDialogFileSizeLabel=3162;
        @androidx.annotation.StringRes
        public static final int strUpgradeDialogInstallBtn=3163;
        @androidx.annotation.StringRes
        public static final int strUpgradeDialogRetryBtn=3164;
        @androidx.annotation.StringRes
        public static final int strUpgradeDialogUpdateTimeLabel=3165;
        @androidx.annotation.StringRes
        public static final int strUpgradeDialogUpgradeBtn=3166;
        @androidx.annotation.StringRes
        public static final int strUpgradeDialogVersionLabel=3167;
        @androidx.annotation.StringRes
        public static final int template_easy_photos=3168;
        @androidx.annotation.StringRes
        public static final int text_begin=3169;
        @androidx.annotation.StringRes
        public static final int text_begin_ise=3170;
        @androidx.annotation.StringRes
        public static final int text_begin_recognizer=3171;
        @androidx.annotation.StringRes
        public static final int text_cancel=3172;
        @androidx.annotation.StringRes
        public static final int text_cn_sentence=3173;
        @androidx.annotation.StringRes
        public static final int text_cn_syllable=3174;
        @androidx.annotation.StringRes
        public static final int text_cn_word=3175;
        @androidx.annotation.StringRes
        public static final int text_download_success=3176;
        @androidx.annotation.StringRes
        public static final int text_en_sentence=3177;
        @androidx.annotation.StringRes
        public static final int text_en_word=3178;
        @androidx.annotation.StringRes
        public static final int text_isr_abnf_hint=3179;
        @androidx.annotation.StringRes
        public static final int text_sticker_date_easy_photos=3180;
        @androidx.annotation.StringRes
        public static final int text_sticker_easy_photos=3181;
        @androidx.annotation.StringRes
        public static final int text_sticker_hint_easy_photos=3182;
        @androidx.annotation.StringRes
        public static final int text_sticker_hint_name_easy_photos=3183;
        @androidx.annotation.StringRes
        public static final int text_sure=3184;
        @androidx.annotation.StringRes
        public static final int text_tts_source=3185;
        @androidx.annotation.StringRes
        public static final int text_tts_source_en=3186;
        @androidx.annotation.StringRes
        public static final int text_understand_hint=3187;
        @androidx.annotation.StringRes
        public static final int text_upload_contacts=3188;
        @androidx.annotation.StringRes
        public static final int text_upload_success=3189;
        @androidx.annotation.StringRes
        public static final int text_upload_userwords=3190;
        @androidx.annotation.StringRes
        public static final int text_userword_empty=3191;
        @androidx.annotation.StringRes
        public static final int time=3192;
        @androidx.annotation.StringRes
        public static final int title_face_idf=3193;
        @androidx.annotation.StringRes
        public static final int title_vocal_idf=3194;
        @androidx.annotation.StringRes
        public static final int tts_toast_format=3195;
        /**
         * The "umeng_socialize" ids occupy a consecutive block from 3197 to 3247. The field just
         * above, at 3196, shares only the shorter "umeng" prefix.
         */
        @androidx.annotation.StringRes
        public static final int umeng_example_home_btn_plus=3196;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_cancel_btn_str=3197;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_content_hint=3198;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_female=3199;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_mail=3200;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_male=3201;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_send_btn_str=3202;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_share=3203;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_sharetodouban=3204;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_sharetolinkin=3205;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_sharetorenren=3206;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_sharetosina=3207;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_sharetotencent=3208;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_sharetotwitter=3209;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_sina=3210;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_sms=3211;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_text_add_custom_platform=3212;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_text_alipay_key=3213;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_text_dingding_key=3214;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_text_douban_key=3215;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_text_dropbox_key=3216;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_text_evernote_key=3217;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_text_facebook_key=3218;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_text_facebookmessager_key=3219;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_text_flickr_key=3220;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_text_foursquare_key=3221;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_text_googleplus_key=3222;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_text_instagram_key=3223;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_text_kakao_key=3224;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_text_laiwangdynamic_key=3225;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_text_line_key=3226;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_text_linkedin_key=3227;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_text_more_key=3228;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_text_pinterest_key=3229;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_text_pocket_key=3230;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_text_qq_key=3231;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_text_qq_zone_key=3232;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_text_renren_key=3233;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_text_sina_key=3234;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_text_tencent_key=3235;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_text_tumblr_key=3236;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_text_twitter_key=3237;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_text_vkontakte_key=3238;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_text_waitting_share=3239;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_text_weixin_circle_key=3240;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_text_weixin_fav_key=3241;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_text_weixin_key=3242;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_text_wenxin_fav=3243;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_text_whatsapp_key=3244;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_text_ydnote_key=3245;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_text_yixin_key=3246;
        @androidx.annotation.StringRes
        public static final int umeng_socialize_text_yixincircle_key=3247;
        @androidx.annotation.StringRes
        public static final int video_easy_photos=3248;
        /**
         * This is the last string id, 3249, and the highest value in the class. The consecutive
         * run that began with the first menu id therefore covers 3249 - 2961 + 1 = 289
         * identifiers.
         */
        @androidx.annotation.StringRes
        public static final int video_selection_easy_photos=3249;
    }
}
