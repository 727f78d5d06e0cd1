package com.briravik.speech;

import androidx.annotation.AnimRes;
import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;

/**
 * Holds int constants grouped by resource kind in nested classes, one name per resource. Every
 * field is static final and set from a literal, so each is a compile-time constant. It can stand
 * in annotation arguments and switch case labels, and javac copies its value into every class that
 * reads it. A changed number therefore reaches callers only once they are recompiled; classes
 * built earlier keep the old value.
 */
public final class R2 {
    /**
     * Names are sorted by raw character code and numbered upward by one with no gaps, from
     * abc_fade_in = 1 to tooltip_exit = 46, which is 46 names. A new name placed in sorted order
     * moves every later number up by one.
     */
    public static final class anim {
        @AnimRes
        public static final int abc_fade_in = 1;
        @AnimRes
        public static final int abc_fade_out = 2;
        @AnimRes
        public static final int abc_grow_fade_in_from_bottom = 3;
        @AnimRes
        public static final int abc_popup_enter = 4;
        @AnimRes
        public static final int abc_popup_exit = 5;
        @AnimRes
        public static final int abc_shrink_fade_out_from_bottom = 6;
        @AnimRes
        public static final int abc_slide_in_bottom = 7;
        @AnimRes
        public static final int abc_slide_in_top = 8;
        @AnimRes
        public static final int abc_slide_out_bottom = 9;
        @AnimRes
        public static final int abc_slide_out_top = 10;
        @AnimRes
        public static final int abc_tooltip_enter = 11;
        @AnimRes
        public static final int abc_tooltip_exit = 12;
        @AnimRes
        public static final int anim_in = 13;
        @AnimRes
        public static final int anim_out = 14;
        /**
         * Names that share a long prefix stay together and keep ascending numbers. The
         * btn_checkbox_to_ group runs 15 to 20 and the btn_radio_to_ group 21 to 26.
         */
        @AnimRes
        public static final int btn_checkbox_to_checked_box_inner_merged_animation = 15;
        @AnimRes
        public static final int btn_checkbox_to_checked_box_outer_merged_animation = 16;
        @AnimRes
        public static final int btn_checkbox_to_checked_icon_null_animation = 17;
        @AnimRes
        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 18;
        @AnimRes
        public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 19;
        @AnimRes
        public static final int btn_checkbox_to_unchecked_icon_null_animation = 20;
        @AnimRes
        public static final int btn_radio_to_off_mtrl_dot_group_animation = 21;
        @AnimRes
        public static final int btn_radio_to_off_mtrl_ring_outer_animation = 22;
        @AnimRes
        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 23;
        @AnimRes
        public static final int btn_radio_to_on_mtrl_dot_group_animation = 24;
        @AnimRes
        public static final int btn_radio_to_on_mtrl_ring_outer_animation = 25;
        @AnimRes
        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 26;
        @AnimRes
        public static final int design_bottom_sheet_slide_in = 27;
        @AnimRes
        public static final int design_bottom_sheet_slide_out = 28;
        @AnimRes
        public static final int design_snackbar_in = 29;
        @AnimRes
        public static final int design_snackbar_out = 30;
        @AnimRes
        public static final int fragment_close_enter = 31;
        @AnimRes
        public static final int fragment_close_exit = 32;
        @AnimRes
        public static final int fragment_fade_enter = 33;
        @AnimRes
        public static final int fragment_fade_exit = 34;
        @AnimRes
        public static final int fragment_fast_out_extra_slow_in = 35;
        @AnimRes
        public static final int fragment_open_enter = 36;
        @AnimRes
        public static final int fragment_open_exit = 37;
        @AnimRes
        public static final int mtrl_bottom_sheet_slide_in = 38;
        @AnimRes
        public static final int mtrl_bottom_sheet_slide_out = 39;
        @AnimRes
        public static final int mtrl_card_lowers_interpolator = 40;
        @AnimRes
        public static final int popup_in = 41;
        @AnimRes
        public static final int popup_out = 42;
        @AnimRes
        public static final int toast_enter = 43;
        @AnimRes
        public static final int toast_exit = 44;
        @AnimRes
        public static final int tooltip_enter = 45;
        @AnimRes
        public static final int tooltip_exit = 46;
    }

    /**
     * Numbering carries on straight after anim: 47 to 64, which is 18 names. If anim grew past 46
     * it would reach category_entries = 47, so array would have to move up to stay unique.
     */
    public static final class array {
        /**
         * Most names come as an X_entries and X_values pair on adjacent numbers, for example
         * category_entries = 47 and category_values = 48. dwa_entries = 49 and
         * result_level_entries = 60 have no _values name here, so not every _entries name has a
         * partner.
         */
        @ArrayRes
        public static final int category_entries = 47;
        @ArrayRes
        public static final int category_values = 48;
        @ArrayRes
        public static final int dwa_entries = 49;
        @ArrayRes
        public static final int emot_entries = 50;
        @ArrayRes
        public static final int emot_values = 51;
        @ArrayRes
        public static final int engine_entries = 52;
        @ArrayRes
        public static final int engine_values = 53;
        @ArrayRes
        public static final int ise_language_entries = 54;
        @ArrayRes
        public static final int ise_language_values = 55;
        @ArrayRes
        public static final int language_entries = 56;
        @ArrayRes
        public static final int language_values = 57;
        @ArrayRes
        public static final int punc_entries = 58;
        @ArrayRes
        public static final int punc_values = 59;
        @ArrayRes
        public static final int result_level_entries = 60;
        @ArrayRes
        public static final int stream_entries = 61;
        @ArrayRes
        public static final int stream_values = 62;
        @ArrayRes
        public static final int voicer_cloud_entries = 63;
        @ArrayRes
        public static final int voicer_cloud_values = 64;
    }

    /**
     * Holds 292 names from 739 to 1030, all above every anim and array value. The sort is
     * case-sensitive by character code: uppercase letters (65 to 90) come before '_' (95), which
     * comes before lowercase letters (97 to 122). A name also sorts before any longer name it is a
     * prefix of.
     */
    public static final class attr {
        @AttrRes
        public static final int placeholderText = 739;
        @AttrRes
        public static final int placeholderTextAppearance = 740;
        @AttrRes
        public static final int placeholderTextColor = 741;
        /**
         * placeholder_emptyVisibility = 742 follows placeholderTextColor = 741 because, at the
         * first character where the names differ, 'T' (84) sorts before '_' (95).
         */
        @AttrRes
        public static final int placeholder_emptyVisibility = 742;
        @AttrRes
        public static final int popupMenuBackground = 743;
        @AttrRes
        public static final int popupMenuStyle = 744;
        @AttrRes
        public static final int popupTheme = 745;
        @AttrRes
        public static final int popupWindowStyle = 746;
        @AttrRes
        public static final int prefixText = 747;
        @AttrRes
        public static final int prefixTextAppearance = 748;
        @AttrRes
        public static final int prefixTextColor = 749;
        @AttrRes
        public static final int preserveIconSpacing = 750;
        @AttrRes
        public static final int pressedStateOverlayImage = 751;
        @AttrRes
        public static final int pressedTranslationZ = 752;
        @AttrRes
        public static final int progressBarAutoRotateInterval = 753;
        @AttrRes
        public static final int progressBarImage = 754;
        @AttrRes
        public static final int progressBarImageScaleType = 755;
        @AttrRes
        public static final int progressBarPadding = 756;
        @AttrRes
        public static final int progressBarStyle = 757;
        @AttrRes
        public static final int punctuationConvert = 758;
        @AttrRes
        public static final int queryBackground = 759;
        @AttrRes
        public static final int queryHint = 760;
        @AttrRes
        public static final int quickScaleEnabled = 761;
        /**
         * radian = 762 comes before radioButtonStyle = 763 because 'n' sorts before 'o' at the
         * fifth character. Nothing after that point affects the order.
         */
        @AttrRes
        public static final int radian = 762;
        @AttrRes
        public static final int radioButtonStyle = 763;
        @AttrRes
        public static final int rangeFillColor = 764;
        @AttrRes
        public static final int ratingBarStyle = 765;
        @AttrRes
        public static final int ratingBarStyleIndicator = 766;
        @AttrRes
        public static final int ratingBarStyleSmall = 767;
        @AttrRes
        public static final int recyclerViewStyle = 768;
        @AttrRes
        public static final int region_heightLessThan = 769;
        @AttrRes
        public static final int region_heightMoreThan = 770;
        @AttrRes
        public static final int region_widthLessThan = 771;
        @AttrRes
        public static final int region_widthMoreThan = 772;
        @AttrRes
        public static final int retryImage = 773;
        @AttrRes
        public static final int retryImageScaleType = 774;
        @AttrRes
        public static final int reverseLayout = 775;
        @AttrRes
        public static final int rightViewId = 776;
        @AttrRes
        public static final int rippleColor = 777;
        /**
         * round = 778 is a prefix of the names from roundAsCircle = 779 onward, so it sorts first.
         */
        @AttrRes
        public static final int round = 778;
        @AttrRes
        public static final int roundAsCircle = 779;
        @AttrRes
        public static final int roundBottomEnd = 780;
        @AttrRes
        public static final int roundBottomLeft = 781;
        @AttrRes
        public static final int roundBottomRight = 782;
        @AttrRes
        public static final int roundBottomStart = 783;
        /**
         * roundPercent = 784 falls between roundBottomStart and roundTopEnd because 'P' sits
         * between 'B' and 'T'. Its place is set by its characters, not by meaning.
         */
        @AttrRes
        public static final int roundPercent = 784;
        @AttrRes
        public static final int roundTopEnd = 785;
        @AttrRes
        public static final int roundTopLeft = 786;
        @AttrRes
        public static final int roundTopRight = 787;
        @AttrRes
        public static final int roundTopStart = 788;
        /**
         * roundWithOverlayColor = 789 sorts before roundedCornerRadius = 790 because uppercase 'W'
         * (87) comes before lowercase 'e' (101).
         */
        @AttrRes
        public static final int roundWithOverlayColor = 789;
        @AttrRes
        public static final int roundedCornerRadius = 790;
        @AttrRes
        public static final int roundingBorderColor = 791;
        @AttrRes
        public static final int roundingBorderPadding = 792;
        @AttrRes
        public static final int roundingBorderWidth = 793;
        @AttrRes
        public static final int rvp_flingFactor = 794;
        @AttrRes
        public static final int rvp_inertia = 795;
        @AttrRes
        public static final int rvp_millisecondsPerInch = 796;
        @AttrRes
        public static final int rvp_singlePageFling = 797;
        @AttrRes
        public static final int rvp_triggerOffset = 798;
        @AttrRes
        public static final int saturation = 799;
        @AttrRes
        public static final int scrimAnimationDuration = 800;
        @AttrRes
        public static final int scrimBackground = 801;
        @AttrRes
        public static final int scrimVisibleHeightTrigger = 802;
        @AttrRes
        public static final int searchHintIcon = 803;
        @AttrRes
        public static final int searchIcon = 804;
        @AttrRes
        public static final int searchViewStyle = 805;
        @AttrRes
        public static final int seekBarStyle = 806;
        @AttrRes
        public static final int selectableItemBackground = 807;
        @AttrRes
        public static final int selectableItemBackgroundBorderless = 808;
        @AttrRes
        public static final int selected_line_color = 809;
        @AttrRes
        public static final int selectionRequired = 810;
        @AttrRes
        public static final int selectorSize = 811;
        @AttrRes
        public static final int shadowColor = 812;
        @AttrRes
        public static final int shadowDx = 813;
        @AttrRes
        public static final int shadowDy = 814;
        @AttrRes
        public static final int shadowRadius = 815;
        @AttrRes
        public static final int shadowShape = 816;
        @AttrRes
        public static final int shadowSide = 817;
        @AttrRes
        public static final int shapeAppearance = 818;
        @AttrRes
        public static final int shapeAppearanceLargeComponent = 819;
        @AttrRes
        public static final int shapeAppearanceMediumComponent = 820;
        @AttrRes
        public static final int shapeAppearanceOverlay = 821;
        @AttrRes
        public static final int shapeAppearanceSmallComponent = 822;
        @AttrRes
        public static final int showAnimationBehavior = 823;
        @AttrRes
        public static final int showAsAction = 824;
        @AttrRes
        public static final int showDelay = 825;
        @AttrRes
        public static final int showDividers = 826;
        @AttrRes
        public static final int showMotionSpec = 827;
        @AttrRes
        public static final int showPaths = 828;
        @AttrRes
        public static final int showText = 829;
        @AttrRes
        public static final int showTitle = 830;
        @AttrRes
        public static final int shrinkMotionSpec = 831;
        @AttrRes
        public static final int singleChoiceItemLayout = 832;
        @AttrRes
        public static final int singleLine = 833;
        @AttrRes
        public static final int singleSelection = 834;
        @AttrRes
        public static final int sizePercent = 835;
        @AttrRes
        public static final int sliderStyle = 836;
        @AttrRes
        public static final int snackbarButtonStyle = 837;
        @AttrRes
        public static final int snackbarStyle = 838;
        @AttrRes
        public static final int snackbarTextViewStyle = 839;
        @AttrRes
        public static final int spanCount = 840;
        @AttrRes
        public static final int spinBars = 841;
        @AttrRes
        public static final int spinnerDropDownItemStyle = 842;
        @AttrRes
        public static final int spinnerStyle = 843;
        @AttrRes
        public static final int splitTrack = 844;
        @AttrRes
        public static final int src = 845;
        @AttrRes
        public static final int srcCompat = 846;
        @AttrRes
        public static final int stackFromEnd = 847;
        @AttrRes
        public static final int staggered = 848;
        @AttrRes
        public static final int startIconCheckable = 849;
        @AttrRes
        public static final int startIconContentDescription = 850;
        @AttrRes
        public static final int startIconDrawable = 851;
        @AttrRes
        public static final int startIconTint = 852;
        @AttrRes
        public static final int startIconTintMode = 853;
        /**
         * state_above_anchor = 854 precedes statusBarBackground = 860 because 'e' sorts before 'u'
         * at the fifth character, so the '_' is never compared.
         */
        @AttrRes
        public static final int state_above_anchor = 854;
        @AttrRes
        public static final int state_collapsed = 855;
        @AttrRes
        public static final int state_collapsible = 856;
        @AttrRes
        public static final int state_dragged = 857;
        @AttrRes
        public static final int state_liftable = 858;
        @AttrRes
        public static final int state_lifted = 859;
        @AttrRes
        public static final int statusBarBackground = 860;
        @AttrRes
        public static final int statusBarForeground = 861;
        @AttrRes
        public static final int statusBarScrim = 862;
        @AttrRes
        public static final int strokeColor = 863;
        @AttrRes
        public static final int strokeWidth = 864;
        @AttrRes
        public static final int subMenuArrow = 865;
        @AttrRes
        public static final int submitBackground = 866;
        @AttrRes
        public static final int subtitle = 867;
        @AttrRes
        public static final int subtitleTextAppearance = 868;
        @AttrRes
        public static final int subtitleTextColor = 869;
        @AttrRes
        public static final int subtitleTextStyle = 870;
        @AttrRes
        public static final int suffixMode = 871;
        @AttrRes
        public static final int suffixText = 872;
        @AttrRes
        public static final int suffixTextAppearance = 873;
        @AttrRes
        public static final int suffixTextColor = 874;
        @AttrRes
        public static final int suggestionRowLayout = 875;
        @AttrRes
        public static final int switchMinWidth = 876;
        @AttrRes
        public static final int switchPadding = 877;
        @AttrRes
        public static final int switchStyle = 878;
        @AttrRes
        public static final int switchTextAppearance = 879;
        @AttrRes
        public static final int tabBackground = 880;
        @AttrRes
        public static final int tabContentStart = 881;
        @AttrRes
        public static final int tabGravity = 882;
        @AttrRes
        public static final int tabIconTint = 883;
        @AttrRes
        public static final int tabIconTintMode = 884;
        @AttrRes
        public static final int tabIndicator = 885;
        @AttrRes
        public static final int tabIndicatorAnimationDuration = 886;
        @AttrRes
        public static final int tabIndicatorAnimationMode = 887;
        @AttrRes
        public static final int tabIndicatorColor = 888;
        @AttrRes
        public static final int tabIndicatorFullWidth = 889;
        @AttrRes
        public static final int tabIndicatorGravity = 890;
        @AttrRes
        public static final int tabIndicatorHeight = 891;
        @AttrRes
        public static final int tabInlineLabel = 892;
        @AttrRes
        public static final int tabMaxWidth = 893;
        @AttrRes
        public static final int tabMinWidth = 894;
        @AttrRes
        public static final int tabMode = 895;
        @AttrRes
        public static final int tabPadding = 896;
        @AttrRes
        public static final int tabPaddingBottom = 897;
        @AttrRes
        public static final int tabPaddingEnd = 898;
        @AttrRes
        public static final int tabPaddingStart = 899;
        @AttrRes
        public static final int tabPaddingTop = 900;
        @AttrRes
        public static final int tabRippleColor = 901;
        @AttrRes
        public static final int tabSelectedTextColor = 902;
        @AttrRes
        public static final int tabStyle = 903;
        @AttrRes
        public static final int tabTextAppearance = 904;
        @AttrRes
        public static final int tabTextColor = 905;
        @AttrRes
        public static final int tabUnboundedRipple = 906;
        @AttrRes
        public static final int targetId = 907;
        @AttrRes
        public static final int telltales_tailColor = 908;
        @AttrRes
        public static final int telltales_tailScale = 909;
        @AttrRes
        public static final int telltales_velocityMode = 910;
        @AttrRes
        public static final int text = 911;
        @AttrRes
        public static final int textAllCaps = 912;
        @AttrRes
        public static final int textAppearanceBody1 = 913;
        @AttrRes
        public static final int textAppearanceBody2 = 914;
        @AttrRes
        public static final int textAppearanceButton = 915;
        @AttrRes
        public static final int textAppearanceCaption = 916;
        @AttrRes
        public static final int textAppearanceHeadline1 = 917;
        @AttrRes
        public static final int textAppearanceHeadline2 = 918;
        @AttrRes
        public static final int textAppearanceHeadline3 = 919;
        @AttrRes
        public static final int textAppearanceHeadline4 = 920;
        @AttrRes
        public static final int textAppearanceHeadline5 = 921;
        @AttrRes
        public static final int textAppearanceHeadline6 = 922;
        @AttrRes
        public static final int textAppearanceLargePopupMenu = 923;
        /**
         * textAppearanceLineHeightEnabled = 924 follows textAppearanceLargePopupMenu = 923 because
         * 'i' sorts after 'a' at the character after the shared "textAppearanceL".
         */
        @AttrRes
        public static final int textAppearanceLineHeightEnabled = 924;
        @AttrRes
        public static final int textAppearanceListItem = 925;
        @AttrRes
        public static final int textAppearanceListItemSecondary = 926;
        @AttrRes
        public static final int textAppearanceListItemSmall = 927;
        @AttrRes
        public static final int textAppearanceOverline = 928;
        @AttrRes
        public static final int textAppearancePopupMenuHeader = 929;
        @AttrRes
        public static final int textAppearanceSearchResultSubtitle = 930;
        @AttrRes
        public static final int textAppearanceSearchResultTitle = 931;
        @AttrRes
        public static final int textAppearanceSmallPopupMenu = 932;
        @AttrRes
        public static final int textAppearanceSubtitle1 = 933;
        @AttrRes
        public static final int textAppearanceSubtitle2 = 934;
        @AttrRes
        public static final int textColorAlertDialogListItem = 935;
        @AttrRes
        public static final int textColorError = 936;
        @AttrRes
        public static final int textColorSearchUrl = 937;
        @AttrRes
        public static final int textEndPadding = 938;
        @AttrRes
        public static final int textInputLayoutFocusedRectEnabled = 939;
        @AttrRes
        public static final int textInputStyle = 940;
        @AttrRes
        public static final int textLocale = 941;
        @AttrRes
        public static final int textStartPadding = 942;
        @AttrRes
        public static final int theme = 943;
        @AttrRes
        public static final int themeLineHeight = 944;
        @AttrRes
        public static final int thickness = 945;
        @AttrRes
        public static final int thumbColor = 946;
        @AttrRes
        public static final int thumbElevation = 947;
        @AttrRes
        public static final int thumbRadius = 948;
        @AttrRes
        public static final int thumbStrokeColor = 949;
        @AttrRes
        public static final int thumbStrokeWidth = 950;
        @AttrRes
        public static final int thumbTextPadding = 951;
        @AttrRes
        public static final int thumbTint = 952;
        @AttrRes
        public static final int thumbTintMode = 953;
        @AttrRes
        public static final int tickColor = 954;
        @AttrRes
        public static final int tickColorActive = 955;
        @AttrRes
        public static final int tickColorInactive = 956;
        @AttrRes
        public static final int tickMark = 957;
        @AttrRes
        public static final int tickMarkTint = 958;
        @AttrRes
        public static final int tickMarkTintMode = 959;
        @AttrRes
        public static final int tickVisible = 960;
        @AttrRes
        public static final int tileBackgroundColor = 961;
        @AttrRes
        public static final int tint = 962;
        @AttrRes
        public static final int tintMode = 963;
        @AttrRes
        public static final int title = 964;
        @AttrRes
        public static final int titleEnabled = 965;
        @AttrRes
        public static final int titleMargin = 966;
        @AttrRes
        public static final int titleMarginBottom = 967;
        @AttrRes
        public static final int titleMarginEnd = 968;
        @AttrRes
        public static final int titleMarginStart = 969;
        @AttrRes
        public static final int titleMarginTop = 970;
        /**
         * titleMargins = 971 comes after titleMarginBottom through titleMarginTop (967 to 970)
         * because lowercase 's' sorts after every uppercase letter.
         */
        @AttrRes
        public static final int titleMargins = 971;
        @AttrRes
        public static final int titleTextAppearance = 972;
        @AttrRes
        public static final int titleTextColor = 973;
        @AttrRes
        public static final int titleTextStyle = 974;
        @AttrRes
        public static final int toolbarId = 975;
        @AttrRes
        public static final int toolbarNavigationButtonStyle = 976;
        @AttrRes
        public static final int toolbarStyle = 977;
        @AttrRes
        public static final int tooltipForegroundColor = 978;
        @AttrRes
        public static final int tooltipFrameBackground = 979;
        @AttrRes
        public static final int tooltipStyle = 980;
        @AttrRes
        public static final int tooltipText = 981;
        @AttrRes
        public static final int touchAnchorId = 982;
        @AttrRes
        public static final int touchAnchorSide = 983;
        @AttrRes
        public static final int touchRegionId = 984;
        @AttrRes
        public static final int track = 985;
        @AttrRes
        public static final int trackColor = 986;
        @AttrRes
        public static final int trackColorActive = 987;
        @AttrRes
        public static final int trackColorInactive = 988;
        @AttrRes
        public static final int trackCornerRadius = 989;
        @AttrRes
        public static final int trackHeight = 990;
        @AttrRes
        public static final int trackThickness = 991;
        @AttrRes
        public static final int trackTint = 992;
        @AttrRes
        public static final int trackTintMode = 993;
        @AttrRes
        public static final int transitionDisable = 994;
        @AttrRes
        public static final int transitionEasing = 995;
        @AttrRes
        public static final int transitionFlags = 996;
        @AttrRes
        public static final int transitionPathRotate = 997;
        @AttrRes
        public static final int transitionShapeAppearance = 998;
        @AttrRes
        public static final int triggerId = 999;
        @AttrRes
        public static final int triggerReceiver = 1000;
        @AttrRes
        public static final int triggerSlack = 1001;
        @AttrRes
        public static final int ttcIndex = 1002;
        @AttrRes
        public static final int useCompatPadding = 1003;
        @AttrRes
        public static final int useMaterialThemeColors = 1004;
        @AttrRes
        public static final int values = 1005;
        @AttrRes
        public static final int verticalOffset = 1006;
        @AttrRes
        public static final int viewAspectRatio = 1007;
        @AttrRes
        public static final int viewInflaterClass = 1008;
        @AttrRes
        public static final int visibilityMode = 1009;
        @AttrRes
        public static final int voiceIcon = 1010;
        @AttrRes
        public static final int warmth = 1011;
        @AttrRes
        public static final int waveDecay = 1012;
        @AttrRes
        public static final int waveOffset = 1013;
        @AttrRes
        public static final int wavePeriod = 1014;
        @AttrRes
        public static final int waveShape = 1015;
        @AttrRes
        public static final int waveVariesBy = 1016;
        @AttrRes
        public static final int windowActionBar = 1017;
        @AttrRes
        public static final int windowActionBarOverlay = 1018;
        @AttrRes
        public static final int windowActionModeOverlay = 1019;
        @AttrRes
        public static final int windowFixedHeightMajor = 1020;
        @AttrRes
        public static final int windowFixedHeightMinor = 1021;
        @AttrRes
        public static final int windowFixedWidthMajor = 1022;
        @AttrRes
        public static final int windowFixedWidthMinor = 1023;
        @AttrRes
        public static final int windowMinWidthMajor = 1024;
        @AttrRes
        public static final int windowMinWidthMinor = 1025;
        @AttrRes
        public static final int windowNoTitle = 1026;
        @AttrRes
        public static final int yearSelectedStyle = 1027;
        @AttrRes
        public static final int yearStyle = 1028;
        @AttrRes
        public static final int yearTodayStyle = 1029;
        /**
         * zoomEnabled = 1030 is the highest value in the class. A name sorting after it would take
         * 1031, and any other new attr name moves every later number up by one.
         */
        @AttrRes
        public static final int zoomEnabled = 1030;
    }
}
