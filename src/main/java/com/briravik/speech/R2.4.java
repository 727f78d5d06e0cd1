package com.briravik.speech;
import androidx.annotation.StyleableRes;

/**
 * Holds int constants keyed by styleable and attribute name. Every field is static final and set
 * from a literal, so each is a compile-time constant. It can serve as an annotation value or a
 * switch case label, and Java copies the number into any class that reads it. A changed value
 * therefore reaches those classes only once they are recompiled.
 */
public final class R2 {
  /**
   * Values here run from 5044 to 5307 with no gap and no repeat, one per field. Keep them unique:
   * two fields sharing a number could not both be case labels in one switch, and any lookup by
   * value could not tell them apart.
   */
  public static final class styleable {
    @StyleableRes
    public static final int LoadingProgressBarView_ffShowStroke = 5044;

    @StyleableRes
    public static final int LoadingProgressBarView_ffShowText = 5045;

    @StyleableRes
    public static final int LoadingProgressBarView_ffStartAngle = 5046;

    @StyleableRes
    public static final int LoadingProgressBarView_ffStrokeColor = 5047;

    @StyleableRes
    public static final int LoadingProgressBarView_ffStrokeWidth = 5048;

    @StyleableRes
    public static final int LoadingProgressBarView_ffTypeface = 5049;

    /**
     * Textual order is not numeric order. This group holds 5054 to 5058, yet the
     * MaterialAlertDialog group below it holds the lower 5050 to 5053. Find a field by name rather
     * than by position, and check the whole class for clashes before adding a value.
     */
    @StyleableRes
    public static final int MaterialAlertDialogTheme_materialAlertDialogBodyTextStyle = 5054;

    @StyleableRes
    public static final int MaterialAlertDialogTheme_materialAlertDialogTheme = 5055;

    @StyleableRes
    public static final int MaterialAlertDialogTheme_materialAlertDialogTitleIconStyle = 5056;

    @StyleableRes
    public static final int MaterialAlertDialogTheme_materialAlertDialogTitlePanelStyle = 5057;

    @StyleableRes
    public static final int MaterialAlertDialogTheme_materialAlertDialogTitleTextStyle = 5058;

    @StyleableRes
    public static final int MaterialAlertDialog_backgroundInsetBottom = 5050;

    @StyleableRes
    public static final int MaterialAlertDialog_backgroundInsetEnd = 5051;

    @StyleableRes
    public static final int MaterialAlertDialog_backgroundInsetStart = 5052;

    @StyleableRes
    public static final int MaterialAlertDialog_backgroundInsetTop = 5053;

    /**
     * A styleable with a single attribute still takes a number of its own, 5059, placed between
     * its neighbours' ranges.
     */
    @StyleableRes
    public static final int MaterialAutoCompleteTextView_android_inputType = 5059;

    /**
     * Another out-of-order pair: MaterialButtonToggleGroup has 5081 to 5083, while MaterialButton,
     * listed after it, has the lower 5060 to 5080.
     */
    @StyleableRes
    public static final int MaterialButtonToggleGroup_checkedButton = 5081;

    @StyleableRes
    public static final int MaterialButtonToggleGroup_selectionRequired = 5082;

    @StyleableRes
    public static final int MaterialButtonToggleGroup_singleSelection = 5083;

    /**
     * An android_ segment marks an attribute from the platform android namespace.
     * MaterialButton_android_background (5060) and MaterialButton_backgroundTint (5066) are
     * separate entries for separate attributes.
     */
    @StyleableRes
    public static final int MaterialButton_android_background = 5060;

    @StyleableRes
    public static final int MaterialButton_android_checkable = 5061;

    @StyleableRes
    public static final int MaterialButton_android_insetBottom = 5062;

    @StyleableRes
    public static final int MaterialButton_android_insetLeft = 5063;

    @StyleableRes
    public static final int MaterialButton_android_insetRight = 5064;

    @StyleableRes
    public static final int MaterialButton_android_insetTop = 5065;

    @StyleableRes
    public static final int MaterialButton_backgroundTint = 5066;

    @StyleableRes
    public static final int MaterialButton_backgroundTintMode = 5067;

    @StyleableRes
    public static final int MaterialButton_cornerRadius = 5068;

    @StyleableRes
    public static final int MaterialButton_elevation = 5069;

    @StyleableRes
    public static final int MaterialButton_icon = 5070;

    @StyleableRes
    public static final int MaterialButton_iconGravity = 5071;

    @StyleableRes
    public static final int MaterialButton_iconPadding = 5072;

    @StyleableRes
    public static final int MaterialButton_iconSize = 5073;

    @StyleableRes
    public static final int MaterialButton_iconTint = 5074;

    @StyleableRes
    public static final int MaterialButton_iconTintMode = 5075;

    /**
     * The same attribute name under different styleables maps to different numbers: rippleColor is
     * 5076 here and 5110 under MaterialCardView. A value identifies the styleable and attribute
     * pair, so one styleable's constant must not stand in for another's.
     */
    @StyleableRes
    public static final int MaterialButton_rippleColor = 5076;

    @StyleableRes
    public static final int MaterialButton_shapeAppearance = 5077;

    @StyleableRes
    public static final int MaterialButton_shapeAppearanceOverlay = 5078;

    @StyleableRes
    public static final int MaterialButton_strokeColor = 5079;

    @StyleableRes
    public static final int MaterialButton_strokeWidth = 5080;

    /**
     * MaterialCalendarItem, with 5094 to 5103, also sits above MaterialCalendar, which holds the
     * lower 5084 to 5093.
     */
    @StyleableRes
    public static final int MaterialCalendarItem_android_insetBottom = 5094;

    @StyleableRes
    public static final int MaterialCalendarItem_android_insetLeft = 5095;

    @StyleableRes
    public static final int MaterialCalendarItem_android_insetRight = 5096;

    @StyleableRes
    public static final int MaterialCalendarItem_android_insetTop = 5097;

    @StyleableRes
    public static final int MaterialCalendarItem_itemFillColor = 5098;

    @StyleableRes
    public static final int MaterialCalendarItem_itemShapeAppearance = 5099;

    @StyleableRes
    public static final int MaterialCalendarItem_itemShapeAppearanceOverlay = 5100;

    @StyleableRes
    public static final int MaterialCalendarItem_itemStrokeColor = 5101;

    @StyleableRes
    public static final int MaterialCalendarItem_itemStrokeWidth = 5102;

    @StyleableRes
    public static final int MaterialCalendarItem_itemTextColor = 5103;

    @StyleableRes
    public static final int MaterialCalendar_android_windowFullscreen = 5084;

    @StyleableRes
    public static final int MaterialCalendar_dayInvalidStyle = 5085;

    @StyleableRes
    public static final int MaterialCalendar_daySelectedStyle = 5086;

    @StyleableRes
    public static final int MaterialCalendar_dayStyle = 5087;

    @StyleableRes
    public static final int MaterialCalendar_dayTodayStyle = 5088;

    @StyleableRes
    public static final int MaterialCalendar_nestedScrollable = 5089;

    @StyleableRes
    public static final int MaterialCalendar_rangeFillColor = 5090;

    @StyleableRes
    public static final int MaterialCalendar_yearSelectedStyle = 5091;

    @StyleableRes
    public static final int MaterialCalendar_yearStyle = 5092;

    @StyleableRes
    public static final int MaterialCalendar_yearTodayStyle = 5093;

    @StyleableRes
    public static final int MaterialCardView_android_checkable = 5104;

    @StyleableRes
    public static final int MaterialCardView_cardForegroundColor = 5105;

    @StyleableRes
    public static final int MaterialCardView_checkedIcon = 5106;

    @StyleableRes
    public static final int MaterialCardView_checkedIconMargin = 5107;

    @StyleableRes
    public static final int MaterialCardView_checkedIconSize = 5108;

    @StyleableRes
    public static final int MaterialCardView_checkedIconTint = 5109;

    @StyleableRes
    public static final int MaterialCardView_rippleColor = 5110;

    @StyleableRes
    public static final int MaterialCardView_shapeAppearance = 5111;

    @StyleableRes
    public static final int MaterialCardView_shapeAppearanceOverlay = 5112;

    @StyleableRes
    public static final int MaterialCardView_state_dragged = 5113;

    @StyleableRes
    public static final int MaterialCardView_strokeColor = 5114;

    @StyleableRes
    public static final int MaterialCardView_strokeWidth = 5115;

    @StyleableRes
    public static final int MaterialCheckBox_buttonTint = 5116;

    @StyleableRes
    public static final int MaterialCheckBox_useMaterialThemeColors = 5117;

    /**
     * The largest group, 32 entries from 5118 to 5149. Keeping the numbering gap-free after an
     * insertion here would mean moving every later value in the class up by one.
     */
    @StyleableRes
    public static final int MaterialComponentsTheme_bottomSheetDialogTheme = 5118;

    @StyleableRes
    public static final int MaterialComponentsTheme_bottomSheetStyle = 5119;

    @StyleableRes
    public static final int MaterialComponentsTheme_chipGroupStyle = 5120;

    @StyleableRes
    public static final int MaterialComponentsTheme_chipStandaloneStyle = 5121;

    @StyleableRes
    public static final int MaterialComponentsTheme_chipStyle = 5122;

    @StyleableRes
    public static final int MaterialComponentsTheme_colorAccent = 5123;

    @StyleableRes
    public static final int MaterialComponentsTheme_colorBackgroundFloating = 5124;

    @StyleableRes
    public static final int MaterialComponentsTheme_colorPrimary = 5125;

    @StyleableRes
    public static final int MaterialComponentsTheme_colorPrimaryDark = 5126;

    @StyleableRes
    public static final int MaterialComponentsTheme_colorSecondary = 5127;

    @StyleableRes
    public static final int MaterialComponentsTheme_editTextStyle = 5128;

    @StyleableRes
    public static final int MaterialComponentsTheme_floatingActionButtonStyle = 5129;

    @StyleableRes
    public static final int MaterialComponentsTheme_materialButtonStyle = 5130;

    @StyleableRes
    public static final int MaterialComponentsTheme_materialCardViewStyle = 5131;

    @StyleableRes
    public static final int MaterialComponentsTheme_navigationViewStyle = 5132;

    @StyleableRes
    public static final int MaterialComponentsTheme_scrimBackground = 5133;

    @StyleableRes
    public static final int MaterialComponentsTheme_snackbarButtonStyle = 5134;

    @StyleableRes
    public static final int MaterialComponentsTheme_tabStyle = 5135;

    @StyleableRes
    public static final int MaterialComponentsTheme_textAppearanceBody1 = 5136;

    @StyleableRes
    public static final int MaterialComponentsTheme_textAppearanceBody2 = 5137;

    @StyleableRes
    public static final int MaterialComponentsTheme_textAppearanceButton = 5138;

    @StyleableRes
    public static final int MaterialComponentsTheme_textAppearanceCaption = 5139;

    @StyleableRes
    public static final int MaterialComponentsTheme_textAppearanceHeadline1 = 5140;

    @StyleableRes
    public static final int MaterialComponentsTheme_textAppearanceHeadline2 = 5141;

    @StyleableRes
    public static final int MaterialComponentsTheme_textAppearanceHeadline3 = 5142;

    @StyleableRes
    public static final int MaterialComponentsTheme_textAppearanceHeadline4 = 5143;

    @StyleableRes
    public static final int MaterialComponentsTheme_textAppearanceHeadline5 = 5144;

    @StyleableRes
    public static final int MaterialComponentsTheme_textAppearanceHeadline6 = 5145;

    @StyleableRes
    public static final int MaterialComponentsTheme_textAppearanceOverline = 5146;

    @StyleableRes
    public static final int MaterialComponentsTheme_textAppearanceSubtitle1 = 5147;

    @StyleableRes
    public static final int MaterialComponentsTheme_textAppearanceSubtitle2 = 5148;

    @StyleableRes
    public static final int MaterialComponentsTheme_textInputStyle = 5149;

    @StyleableRes
    public static final int MaterialRadioButton_buttonTint = 5150;

    @StyleableRes
    public static final int MaterialRadioButton_useMaterialThemeColors = 5151;

    @StyleableRes
    public static final int MaterialShape_shapeAppearance = 5152;

    @StyleableRes
    public static final int MaterialShape_shapeAppearanceOverlay = 5153;

    @StyleableRes
    public static final int MaterialTextAppearance_android_letterSpacing = 5154;

    @StyleableRes
    public static final int MaterialTextAppearance_android_lineHeight = 5155;

    /**
     * lineHeight (5156) and android_lineHeight (5155) are distinct entries, not aliases. The same
     * holds for the MaterialTextView pair below, 5159 and 5157.
     */
    @StyleableRes
    public static final int MaterialTextAppearance_lineHeight = 5156;

    @StyleableRes
    public static final int MaterialTextView_android_lineHeight = 5157;

    @StyleableRes
    public static final int MaterialTextView_android_textAppearance = 5158;

    @StyleableRes
    public static final int MaterialTextView_lineHeight = 5159;

    @StyleableRes
    public static final int MaterialTimePicker_clockIcon = 5160;

    @StyleableRes
    public static final int MaterialTimePicker_keyboardIcon = 5161;

    @StyleableRes
    public static final int MaterialToolbar_navigationIconTint = 5162;

    @StyleableRes
    public static final int MenuGroup_android_checkableBehavior = 5163;

    @StyleableRes
    public static final int MenuGroup_android_enabled = 5164;

    @StyleableRes
    public static final int MenuGroup_android_id = 5165;

    @StyleableRes
    public static final int MenuGroup_android_menuCategory = 5166;

    @StyleableRes
    public static final int MenuGroup_android_orderInCategory = 5167;

    @StyleableRes
    public static final int MenuGroup_android_visible = 5168;

    @StyleableRes
    public static final int MenuItem_actionLayout = 5169;

    @StyleableRes
    public static final int MenuItem_actionProviderClass = 5170;

    @StyleableRes
    public static final int MenuItem_actionViewClass = 5171;

    @StyleableRes
    public static final int MenuItem_alphabeticModifiers = 5172;

    @StyleableRes
    public static final int MenuItem_android_alphabeticShortcut = 5173;

    @StyleableRes
    public static final int MenuItem_android_checkable = 5174;

    @StyleableRes
    public static final int MenuItem_android_checked = 5175;

    @StyleableRes
    public static final int MenuItem_android_enabled = 5176;

    @StyleableRes
    public static final int MenuItem_android_icon = 5177;

    @StyleableRes
    public static final int MenuItem_android_id = 5178;

    @StyleableRes
    public static final int MenuItem_android_menuCategory = 5179;

    @StyleableRes
    public static final int MenuItem_android_numericShortcut = 5180;

    @StyleableRes
    public static final int MenuItem_android_onClick = 5181;

    @StyleableRes
    public static final int MenuItem_android_orderInCategory = 5182;

    @StyleableRes
    public static final int MenuItem_android_title = 5183;

    @StyleableRes
    public static final int MenuItem_android_titleCondensed = 5184;

    @StyleableRes
    public static final int MenuItem_android_visible = 5185;

    @StyleableRes
    public static final int MenuItem_contentDescription = 5186;

    @StyleableRes
    public static final int MenuItem_iconTint = 5187;

    @StyleableRes
    public static final int MenuItem_iconTintMode = 5188;

    @StyleableRes
    public static final int MenuItem_numericModifiers = 5189;

    @StyleableRes
    public static final int MenuItem_showAsAction = 5190;

    @StyleableRes
    public static final int MenuItem_tooltipText = 5191;

    @StyleableRes
    public static final int MenuView_android_headerBackground = 5192;

    @StyleableRes
    public static final int MenuView_android_horizontalDivider = 5193;

    @StyleableRes
    public static final int MenuView_android_itemBackground = 5194;

    @StyleableRes
    public static final int MenuView_android_itemIconDisabledAlpha = 5195;

    @StyleableRes
    public static final int MenuView_android_itemTextAppearance = 5196;

    @StyleableRes
    public static final int MenuView_android_verticalDivider = 5197;

    @StyleableRes
    public static final int MenuView_android_windowAnimationStyle = 5198;

    @StyleableRes
    public static final int MenuView_preserveIconSpacing = 5199;

    @StyleableRes
    public static final int MenuView_subMenuArrow = 5200;

    @StyleableRes
    public static final int MockView_mock_diagonalsColor = 5201;

    @StyleableRes
    public static final int MockView_mock_label = 5202;

    @StyleableRes
    public static final int MockView_mock_labelBackgroundColor = 5203;

    @StyleableRes
    public static final int MockView_mock_labelColor = 5204;

    @StyleableRes
    public static final int MockView_mock_showDiagonals = 5205;

    @StyleableRes
    public static final int MockView_mock_showLabel = 5206;

    @StyleableRes
    public static final int Motion_animate_relativeTo = 5207;

    @StyleableRes
    public static final int Motion_drawPath = 5208;

    @StyleableRes
    public static final int Motion_motionPathRotate = 5209;

    @StyleableRes
    public static final int Motion_motionStagger = 5210;

    @StyleableRes
    public static final int Motion_pathMotionArc = 5211;

    @StyleableRes
    public static final int Motion_transitionEasing = 5212;

    @StyleableRes
    public static final int MotionHelper_onHide = 5213;

    @StyleableRes
    public static final int MotionHelper_onShow = 5214;

    @StyleableRes
    public static final int MotionLayout_applyMotionScene = 5215;

    @StyleableRes
    public static final int MotionLayout_currentState = 5216;

    @StyleableRes
    public static final int MotionLayout_layoutDescription = 5217;

    @StyleableRes
    public static final int MotionLayout_motionDebug = 5218;

    @StyleableRes
    public static final int MotionLayout_motionProgress = 5219;

    @StyleableRes
    public static final int MotionLayout_showPaths = 5220;

    @StyleableRes
    public static final int MotionScene_defaultDuration = 5221;

    @StyleableRes
    public static final int MotionScene_layoutDuringTransition = 5222;

    @StyleableRes
    public static final int MotionTelltales_telltales_tailColor = 5223;

    @StyleableRes
    public static final int MotionTelltales_telltales_tailScale = 5224;

    @StyleableRes
    public static final int MotionTelltales_telltales_velocityMode = 5225;

    @StyleableRes
    public static final int NavigationView_android_background = 5226;

    @StyleableRes
    public static final int NavigationView_android_fitsSystemWindows = 5227;

    @StyleableRes
    public static final int NavigationView_android_maxWidth = 5228;

    @StyleableRes
    public static final int NavigationView_elevation = 5229;

    @StyleableRes
    public static final int NavigationView_headerLayout = 5230;

    @StyleableRes
    public static final int NavigationView_itemBackground = 5231;

    @StyleableRes
    public static final int NavigationView_itemHorizontalPadding = 5232;

    @StyleableRes
    public static final int NavigationView_itemIconPadding = 5233;

    @StyleableRes
    public static final int NavigationView_itemIconSize = 5234;

    @StyleableRes
    public static final int NavigationView_itemIconTint = 5235;

    @StyleableRes
    public static final int NavigationView_itemMaxLines = 5236;

    @StyleableRes
    public static final int NavigationView_itemShapeAppearance = 5237;

    @StyleableRes
    public static final int NavigationView_itemShapeAppearanceOverlay = 5238;

    @StyleableRes
    public static final int NavigationView_itemShapeFillColor = 5239;

    @StyleableRes
    public static final int NavigationView_itemShapeInsetBottom = 5240;

    @StyleableRes
    public static final int NavigationView_itemShapeInsetEnd = 5241;

    @StyleableRes
    public static final int NavigationView_itemShapeInsetStart = 5242;

    @StyleableRes
    public static final int NavigationView_itemShapeInsetTop = 5243;

    @StyleableRes
    public static final int NavigationView_itemTextAppearance = 5244;

    @StyleableRes
    public static final int NavigationView_itemTextColor = 5245;

    @StyleableRes
    public static final int NavigationView_menu = 5246;

    @StyleableRes
    public static final int NavigationView_shapeAppearance = 5247;

    @StyleableRes
    public static final int NavigationView_shapeAppearanceOverlay = 5248;

    @StyleableRes
    public static final int OnClick_clickAction = 5249;

    @StyleableRes
    public static final int OnClick_targetId = 5250;

    @StyleableRes
    public static final int OnSwipe_dragDirection = 5251;

    @StyleableRes
    public static final int OnSwipe_dragScale = 5252;

    @StyleableRes
    public static final int OnSwipe_dragThreshold = 5253;

    @StyleableRes
    public static final int OnSwipe_limitBoundsTo = 5254;

    @StyleableRes
    public static final int OnSwipe_maxAcceleration = 5255;

    @StyleableRes
    public static final int OnSwipe_maxVelocity = 5256;

    @StyleableRes
    public static final int OnSwipe_moveWhenScrollAtTop = 5257;

    @StyleableRes
    public static final int OnSwipe_nestedScrollFlags = 5258;

    @StyleableRes
    public static final int OnSwipe_onTouchUp = 5259;

    @StyleableRes
    public static final int OnSwipe_touchAnchorId = 5260;

    @StyleableRes
    public static final int OnSwipe_touchAnchorSide = 5261;

    @StyleableRes
    public static final int OnSwipe_touchRegionId = 5262;

    @StyleableRes
    public static final int PopupWindow_android_popupAnimationStyle = 5263;

    @StyleableRes
    public static final int PopupWindow_android_popupBackground = 5264;

    @StyleableRes
    public static final int PopupWindow_overlapAnchor = 5265;

    @StyleableRes
    public static final int PopupWindowBackgroundState_state_above_anchor = 5266;

    @StyleableRes
    public static final int PropertySet_android_alpha = 5267;

    @StyleableRes
    public static final int PropertySet_android_visibility = 5268;

    @StyleableRes
    public static final int PropertySet_layout_constraintTag = 5269;

    @StyleableRes
    public static final int PropertySet_motionProgress = 5270;

    @StyleableRes
    public static final int PropertySet_visibilityMode = 5271;

    @StyleableRes
    public static final int PuzzleView_animation_duration = 5272;

    @StyleableRes
    public static final int PuzzleView_handle_bar_color = 5273;

    @StyleableRes
    public static final int PuzzleView_line_color = 5274;

    @StyleableRes
    public static final int PuzzleView_line_size = 5275;

    @StyleableRes
    public static final int PuzzleView_need_draw_line = 5276;

    @StyleableRes
    public static final int PuzzleView_need_draw_outer_line = 5277;

    @StyleableRes
    public static final int PuzzleView_piece_padding = 5278;

    @StyleableRes
    public static final int PuzzleView_radian = 5279;

    @StyleableRes
    public static final int PuzzleView_selected_line_color = 5280;

    @StyleableRes
    public static final int PxBlurringView_blurRadius = 5281;

    @StyleableRes
    public static final int PxBlurringView_downsampleFactor = 5282;

    @StyleableRes
    public static final int PxBlurringView_overlayColor = 5283;

    @StyleableRes
    public static final int RadialViewGroup_materialCircleRadius = 5284;

    @StyleableRes
    public static final int RangeSlider_minSeparation = 5285;

    @StyleableRes
    public static final int RangeSlider_values = 5286;

    @StyleableRes
    public static final int RecycleListView_paddingBottomNoButtons = 5287;

    @StyleableRes
    public static final int RecycleListView_paddingTopNoTitle = 5288;

    @StyleableRes
    public static final int RecyclerView_android_clipToPadding = 5289;

    @StyleableRes
    public static final int RecyclerView_android_descendantFocusability = 5290;

    @StyleableRes
    public static final int RecyclerView_android_orientation = 5291;

    @StyleableRes
    public static final int RecyclerView_fastScrollEnabled = 5292;

    @StyleableRes
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 5293;

    @StyleableRes
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5294;

    @StyleableRes
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5295;

    @StyleableRes
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 5296;

    @StyleableRes
    public static final int RecyclerView_layoutManager = 5297;

    @StyleableRes
    public static final int RecyclerView_reverseLayout = 5298;

    @StyleableRes
    public static final int RecyclerView_spanCount = 5299;

    @StyleableRes
    public static final int RecyclerView_stackFromEnd = 5300;

    @StyleableRes
    public static final int RecyclerViewPager_rvp_flingFactor = 5301;

    @StyleableRes
    public static final int RecyclerViewPager_rvp_inertia = 5302;

    @StyleableRes
    public static final int RecyclerViewPager_rvp_millisecondsPerInch = 5303;

    @StyleableRes
    public static final int RecyclerViewPager_rvp_singlePageFling = 5304;

    @StyleableRes
    public static final int RecyclerViewPager_rvp_triggerOffset = 5305;

    @StyleableRes
    public static final int ScrimInsetsFrameLayout_insetForeground = 5306;

    /**
     * This is the last and highest value, 5307. A new entry needs a number not used by any field
     * above, wherever it is placed in the listing.
     */
    @StyleableRes
    public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 5307;
  }
}
