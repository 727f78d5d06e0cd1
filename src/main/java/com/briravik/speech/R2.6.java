package com.briravik.speech;

import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;

/**
 * Every field in this class is static final with a constant initializer, so each one is a
 * compile-time constant. It can appear in annotation arguments and switch case labels. javac
 * copies the number into each class that reads it, so a changed value does not reach
 * already-compiled callers until they are rebuilt.
 */
public final class R2 {

    /**
     * Values here run from 3250 to 3340 with no gaps, one per name. Names are in plain ASCII
     * order, so ACPLDialog sorts first, because 'C' comes before any lowercase letter.
     * Base_DialogWindowTitleBackground_AppCompat sorts before Base_DialogWindowTitle_AppCompat
     * because 'B' is below '_'. A name added between two others needs a value that does not
     * collide with its neighbours.
     */
    public static final class style{

        @StyleRes
        public static final int ACPLDialog=3250;
        @StyleRes
        public static final int AlertDialog_AppCompat=3251;
        @StyleRes
        public static final int AlertDialog_AppCompat_Light=3252;
        @StyleRes
        public static final int AndroidThemeColorAccentYellow=3253;
        @StyleRes
        public static final int Animation_AppCompat_Dialog=3254;
        @StyleRes
        public static final int Animation_AppCompat_DropDownUp=3255;
        @StyleRes
        public static final int Animation_AppCompat_Tooltip=3256;
        @StyleRes
        public static final int Animation_CustomPopup=3257;
        @StyleRes
        public static final int Animation_Design_BottomSheetDialog=3258;
        @StyleRes
        public static final int Animation_MaterialComponents_BottomSheetDialog=3259;
        @StyleRes
        public static final int AppBaseTheme=3260;
        @StyleRes
        public static final int AppTheme=3261;
        @StyleRes
        public static final int AppTheme_AppBarOverlay=3262;
        @StyleRes
        public static final int AppTheme_NoActionBarTranslucentStatus=3263;
        @StyleRes
        public static final int AppTheme_None=3264;
        @StyleRes
        public static final int AppTheme_PopupOverlay=3265;
        @StyleRes
        public static final int Base_AlertDialog_AppCompat=3266;
        @StyleRes
        public static final int Base_AlertDialog_AppCompat_Light=3267;
        @StyleRes
        public static final int Base_Animation_AppCompat_Dialog=3268;
        @StyleRes
        public static final int Base_Animation_AppCompat_DropDownUp=3269;
        @StyleRes
        public static final int Base_Animation_AppCompat_Tooltip=3270;
        @StyleRes
        public static final int Base_CardView=3271;
        @StyleRes
        public static final int Base_DialogWindowTitleBackground_AppCompat=3272;
        @StyleRes
        public static final int Base_DialogWindowTitle_AppCompat=3273;
        @StyleRes
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon=3274;
        @StyleRes
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel=3275;
        @StyleRes
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text=3276;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat=3277;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Body1=3278;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Body2=3279;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Button=3280;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Caption=3281;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Display1=3282;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Display2=3283;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Display3=3284;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Display4=3285;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Headline=3286;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Inverse=3287;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Large=3288;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Large_Inverse=3289;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large=3290;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small=3291;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Medium=3292;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Medium_Inverse=3293;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Menu=3294;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_SearchResult=3295;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle=3296;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_SearchResult_Title=3297;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Small=3298;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Small_Inverse=3299;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Subhead=3300;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse=3301;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Title=3302;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Title_Inverse=3303;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Tooltip=3304;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu=3305;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle=3306;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse=3307;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title=3308;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse=3309;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle=3310;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title=3311;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button=3312;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored=3313;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored=3314;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse=3315;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem=3316;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header=3317;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large=3318;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small=3319;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Switch=3320;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem=3321;
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Badge=3322;
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Button=3323;
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Headline6=3324;
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Subtitle2=3325;
        @StyleRes
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item=3326;
        @StyleRes
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle=3327;
        @StyleRes
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title=3328;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat=3329;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_ActionBar=3330;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dark=3331;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar=3332;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dialog=3333;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert=3334;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Light=3335;
        @StyleRes
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog=3336;
        @StyleRes
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert=3337;
        @StyleRes
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework=3338;
        @StyleRes
        public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework=3339;
        @StyleRes
        public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog=3340;

    }

    /**
     * Values run from 5576 to 5750. Names are grouped by the part before the first underscore
     * (Theme, Toolbar, Tooltip, and so on) and sorted by the rest within each group. So
     * Theme_android_windowAnimationStyle sits between Theme_alertDialogTheme and
     * Theme_autoCompleteTextViewStyle, because "android" falls between "alert" and "auto".
     */
    public static final class styleable{

        /**
         * Each value is unique across the whole class rather than a position inside its group.
         * Theme_actionDropDownStyle, the first Theme entry, is 5576, not 0. Do not treat these
         * numbers as offsets counted from the start of a group.
         */
        @StyleableRes
        public static final int Theme_actionDropDownStyle=5576;
        @StyleableRes
        public static final int Theme_actionMenuTextAppearance=5577;
        @StyleableRes
        public static final int Theme_actionMenuTextColor=5578;
        @StyleableRes
        public static final int Theme_actionModeBackground=5579;
        @StyleableRes
        public static final int Theme_actionModeCloseButtonStyle=5580;
        @StyleableRes
        public static final int Theme_actionModeCloseDrawable=5581;
        @StyleableRes
        public static final int Theme_actionModeCopyDrawable=5582;
        @StyleableRes
        public static final int Theme_actionModeCutDrawable=5583;
        @StyleableRes
        public static final int Theme_actionModeFindDrawable=5584;
        @StyleableRes
        public static final int Theme_actionModePasteDrawable=5585;
        @StyleableRes
        public static final int Theme_actionModePopupWindowStyle=5586;
        @StyleableRes
        public static final int Theme_actionModeSelectAllDrawable=5587;
        @StyleableRes
        public static final int Theme_actionModeShareDrawable=5588;
        @StyleableRes
        public static final int Theme_actionModeSplitBackground=5589;
        @StyleableRes
        public static final int Theme_actionModeStyle=5590;
        @StyleableRes
        public static final int Theme_actionModeWebSearchDrawable=5591;
        @StyleableRes
        public static final int Theme_actionOverflowButtonStyle=5592;
        @StyleableRes
        public static final int Theme_actionOverflowMenuStyle=5593;
        @StyleableRes
        public static final int Theme_activityChooserViewStyle=5594;
        @StyleableRes
        public static final int Theme_alertDialogButtonGroupStyle=5595;
        @StyleableRes
        public static final int Theme_alertDialogCenterButtons=5596;
        @StyleableRes
        public static final int Theme_alertDialogStyle=5597;
        @StyleableRes
        public static final int Theme_alertDialogTheme=5598;
        /**
         * The android_ part of a name marks an attribute from the platform's android namespace.
         * Names without it, such as Theme_windowNoTitle, are attributes declared outside that
         * namespace. Both kinds share one numbering.
         */
        @StyleableRes
        public static final int Theme_android_windowAnimationStyle=5599;
        @StyleableRes
        public static final int Theme_android_windowIsFloating=5600;
        @StyleableRes
        public static final int Theme_autoCompleteTextViewStyle=5601;
        @StyleableRes
        public static final int Theme_borderlessButtonStyle=5602;
        @StyleableRes
        public static final int Theme_buttonBarButtonStyle=5603;
        @StyleableRes
        public static final int Theme_buttonBarNegativeButtonStyle=5604;
        @StyleableRes
        public static final int Theme_buttonBarNeutralButtonStyle=5605;
        @StyleableRes
        public static final int Theme_buttonBarPositiveButtonStyle=5606;
        @StyleableRes
        public static final int Theme_buttonBarStyle=5607;
        @StyleableRes
        public static final int Theme_buttonStyle=5608;
        @StyleableRes
        public static final int Theme_buttonStyleSmall=5609;
        @StyleableRes
        public static final int Theme_checkboxStyle=5610;
        @StyleableRes
        public static final int Theme_checkedTextViewStyle=5611;
        @StyleableRes
        public static final int Theme_colorAccent=5612;
        @StyleableRes
        public static final int Theme_colorButtonNormal=5613;
        @StyleableRes
        public static final int Theme_colorControlActivated=5614;
        @StyleableRes
        public static final int Theme_colorControlHighlight=5615;
        @StyleableRes
        public static final int Theme_colorControlNormal=5616;
        @StyleableRes
        public static final int Theme_colorPrimary=5617;
        @StyleableRes
        public static final int Theme_colorPrimaryDark=5618;
        @StyleableRes
        public static final int Theme_colorSwitchThumbNormal=5619;
        @StyleableRes
        public static final int Theme_controlBackground=5620;
        @StyleableRes
        public static final int Theme_dialogPreferredPadding=5621;
        @StyleableRes
        public static final int Theme_dialogTheme=5622;
        @StyleableRes
        public static final int Theme_dividerHorizontal=5623;
        @StyleableRes
        public static final int Theme_dividerVertical=5624;
        @StyleableRes
        public static final int Theme_dropDownListViewStyle=5625;
        @StyleableRes
        public static final int Theme_dropdownListPreferredItemHeight=5626;
        @StyleableRes
        public static final int Theme_editTextBackground=5627;
        @StyleableRes
        public static final int Theme_editTextColor=5628;
        @StyleableRes
        public static final int Theme_editTextStyle=5629;
        @StyleableRes
        public static final int Theme_homeAsUpIndicator=5630;
        @StyleableRes
        public static final int Theme_listChoiceBackgroundIndicator=5631;
        @StyleableRes
        public static final int Theme_listDividerAlertDialog=5632;
        @StyleableRes
        public static final int Theme_listPopupWindowStyle=5633;
        @StyleableRes
        public static final int Theme_listPreferredItemHeight=5634;
        @StyleableRes
        public static final int Theme_listPreferredItemHeightLarge=5635;
        @StyleableRes
        public static final int Theme_listPreferredItemHeightSmall=5636;
        @StyleableRes
        public static final int Theme_listPreferredItemPaddingLeft=5637;
        @StyleableRes
        public static final int Theme_listPreferredItemPaddingRight=5638;
        @StyleableRes
        public static final int Theme_panelBackground=5639;
        @StyleableRes
        public static final int Theme_panelMenuListTheme=5640;
        @StyleableRes
        public static final int Theme_panelMenuListWidth=5641;
        @StyleableRes
        public static final int Theme_popupMenuStyle=5642;
        @StyleableRes
        public static final int Theme_popupWindowStyle=5643;
        @StyleableRes
        public static final int Theme_radioButtonStyle=5644;
        @StyleableRes
        public static final int Theme_ratingBarStyle=5645;
        @StyleableRes
        public static final int Theme_searchViewStyle=5646;
        @StyleableRes
        public static final int Theme_selectableItemBackground=5647;
        @StyleableRes
        public static final int Theme_selectableItemBackgroundBorderless=5648;
        @StyleableRes
        public static final int Theme_spinnerDropDownItemStyle=5649;
        @StyleableRes
        public static final int Theme_spinnerStyle=5650;
        @StyleableRes
        public static final int Theme_switchStyle=5651;
        @StyleableRes
        public static final int Theme_textAppearanceLargePopupMenu=5652;
        @StyleableRes
        public static final int Theme_textAppearanceListItem=5653;
        @StyleableRes
        public static final int Theme_textAppearanceListItemSmall=5654;
        @StyleableRes
        public static final int Theme_textAppearanceSearchResultSubtitle=5655;
        @StyleableRes
        public static final int Theme_textAppearanceSearchResultTitle=5656;
        @StyleableRes
        public static final int Theme_textAppearanceSmallPopupMenu=5657;
        @StyleableRes
        public static final int Theme_textColorAlertDialogListItem=5658;
        @StyleableRes
        public static final int Theme_textColorSearchUrl=5659;
        @StyleableRes
        public static final int Theme_toolbarNavigationButtonStyle=5660;
        @StyleableRes
        public static final int Theme_toolbarStyle=5661;
        @StyleableRes
        public static final int Theme_windowActionBar=5662;
        @StyleableRes
        public static final int Theme_windowActionBarOverlay=5663;
        @StyleableRes
        public static final int Theme_windowActionModeOverlay=5664;
        @StyleableRes
        public static final int Theme_windowFixedHeightMajor=5665;
        @StyleableRes
        public static final int Theme_windowFixedHeightMinor=5666;
        @StyleableRes
        public static final int Theme_windowFixedWidthMajor=5667;
        @StyleableRes
        public static final int Theme_windowFixedWidthMinor=5668;
        @StyleableRes
        public static final int Theme_windowMinWidthMajor=5669;
        @StyleableRes
        public static final int Theme_windowMinWidthMinor=5670;
        @StyleableRes
        public static final int Theme_windowNoTitle=5671;
        /**
         * The Theme group ends at 5671 and the Toolbar group starts at 5675, so 5672 to 5674 are
         * unused. That is the only break in the styleable sequence; every later group follows its
         * predecessor directly, for example Tooltip ends at 5711 and Transform begins at 5712.
         */
        @StyleableRes
        public static final int Toolbar_android_gravity=5675;
        @StyleableRes
        public static final int Toolbar_android_minHeight=5676;
        @StyleableRes
        public static final int Toolbar_buttonGravity=5677;
        @StyleableRes
        public static final int Toolbar_collapseContentDescription=5678;
        @StyleableRes
        public static final int Toolbar_collapseIcon=5679;
        @StyleableRes
        public static final int Toolbar_contentInsetEnd=5680;
        @StyleableRes
        public static final int Toolbar_contentInsetEndWithActions=5681;
        @StyleableRes
        public static final int Toolbar_contentInsetLeft=5682;
        @StyleableRes
        public static final int Toolbar_contentInsetRight=5683;
        @StyleableRes
        public static final int Toolbar_contentInsetStart=5684;
        @StyleableRes
        public static final int Toolbar_contentInsetStartWithNavigation=5685;
        @StyleableRes
        public static final int Toolbar_logo=5686;
        @StyleableRes
        public static final int Toolbar_logoDescription=5687;
        @StyleableRes
        public static final int Toolbar_maxButtonHeight=5688;
        @StyleableRes
        public static final int Toolbar_menu=5689;
        @StyleableRes
        public static final int Toolbar_navigationContentDescription=5690;
        @StyleableRes
        public static final int Toolbar_navigationIcon=5691;
        @StyleableRes
        public static final int Toolbar_popupTheme=5692;
        @StyleableRes
        public static final int Toolbar_subtitle=5693;
        @StyleableRes
        public static final int Toolbar_subtitleTextAppearance=5694;
        @StyleableRes
        public static final int Toolbar_subtitleTextColor=5695;
        @StyleableRes
        public static final int Toolbar_title=5696;
        @StyleableRes
        public static final int Toolbar_titleMargin=5697;
        @StyleableRes
        public static final int Toolbar_titleMarginBottom=5698;
        @StyleableRes
        public static final int Toolbar_titleMarginEnd=5699;
        @StyleableRes
        public static final int Toolbar_titleMarginStart=5700;
        @StyleableRes
        public static final int Toolbar_titleMarginTop=5701;
        @StyleableRes
        public static final int Toolbar_titleMargins=5702;
        @StyleableRes
        public static final int Toolbar_titleTextAppearance=5703;
        @StyleableRes
        public static final int Toolbar_titleTextColor=5704;
        @StyleableRes
        public static final int Tooltip_android_layout_margin=5705;
        @StyleableRes
        public static final int Tooltip_android_minHeight=5706;
        @StyleableRes
        public static final int Tooltip_android_minWidth=5707;
        @StyleableRes
        public static final int Tooltip_android_padding=5708;
        @StyleableRes
        public static final int Tooltip_android_text=5709;
        @StyleableRes
        public static final int Tooltip_android_textAppearance=5710;
        @StyleableRes
        public static final int Tooltip_backgroundTint=5711;
        @StyleableRes
        public static final int Transform_android_elevation=5712;
        @StyleableRes
        public static final int Transform_android_rotation=5713;
        @StyleableRes
        public static final int Transform_android_rotationX=5714;
        @StyleableRes
        public static final int Transform_android_rotationY=5715;
        @StyleableRes
        public static final int Transform_android_scaleX=5716;
        @StyleableRes
        public static final int Transform_android_scaleY=5717;
        @StyleableRes
        public static final int Transform_android_transformPivotX=5718;
        @StyleableRes
        public static final int Transform_android_transformPivotY=5719;
        @StyleableRes
        public static final int Transform_android_translationX=5720;
        @StyleableRes
        public static final int Transform_android_translationY=5721;
        @StyleableRes
        public static final int Transform_android_translationZ=5722;
        /**
         * Transition_android_id and ViewStubCompat_android_id name the same attribute but hold
         * different values, 5723 and 5748. A value identifies the group and attribute together, so
         * one cannot stand in for the other even when the attribute part matches.
         */
        @StyleableRes
        public static final int Transition_android_id=5723;
        @StyleableRes
        public static final int Transition_autoTransition=5724;
        @StyleableRes
        public static final int Transition_constraintSetEnd=5725;
        @StyleableRes
        public static final int Transition_constraintSetStart=5726;
        @StyleableRes
        public static final int Transition_duration=5727;
        @StyleableRes
        public static final int Transition_layoutDuringTransition=5728;
        @StyleableRes
        public static final int Transition_motionInterpolator=5729;
        @StyleableRes
        public static final int Transition_pathMotionArc=5730;
        @StyleableRes
        public static final int Transition_staggered=5731;
        @StyleableRes
        public static final int Transition_transitionDisable=5732;
        @StyleableRes
        public static final int Transition_transitionFlags=5733;
        /**
         * The Variant group's region_ names keep their inner underscores, yet the group is still
         * Variant. Only the first underscore separates the group from the attribute, so
         * Variant_region_heightLessThan is attribute region_heightLessThan of group Variant.
         */
        @StyleableRes
        public static final int Variant_constraints=5734;
        @StyleableRes
        public static final int Variant_region_heightLessThan=5735;
        @StyleableRes
        public static final int Variant_region_heightMoreThan=5736;
        @StyleableRes
        public static final int Variant_region_widthLessThan=5737;
        @StyleableRes
        public static final int Variant_region_widthMoreThan=5738;
        @StyleableRes
        public static final int View_android_focusable=5739;
        @StyleableRes
        public static final int View_android_theme=5740;
        @StyleableRes
        public static final int View_paddingEnd=5741;
        @StyleableRes
        public static final int View_paddingStart=5742;
        @StyleableRes
        public static final int View_theme=5743;
        /**
         * This group sorts after View_theme even though 'B' (0x42) is below '_' (0x5F) in ASCII.
         * Ordering is by whole group name first, giving View, ViewBackgroundHelper, ViewPager2,
         * ViewStubCompat. Comparing full field names character by character would place this line
         * before View_android_focusable, which it does not.
         */
        @StyleableRes
        public static final int ViewBackgroundHelper_android_background=5744;
        @StyleableRes
        public static final int ViewBackgroundHelper_backgroundTint=5745;
        @StyleableRes
        public static final int ViewBackgroundHelper_backgroundTintMode=5746;
        /**
         * ViewPager2 has a single entry, 5747. A group of one still takes exactly one slot in the
         * shared sequence, so ViewStubCompat starts at 5748.
         */
        @StyleableRes
        public static final int ViewPager2_android_orientation=5747;
        @StyleableRes
        public static final int ViewStubCompat_android_id=5748;
        @StyleableRes
        public static final int ViewStubCompat_android_inflatedId=5749;
        @StyleableRes
        public static final int ViewStubCompat_android_layout=5750;
    }
}
