package com.briravik.speech;
import androidx.annotation.AttrRes;
import androidx.annotation.BoolRes;
import androidx.annotation.ColorRes;

/**
 * Every field here is a static final int initialised with a literal, so each is a compile-time
 * constant. That lets it be used where Java demands a constant, such as an annotation argument or
 * a switch case label. It also means javac copies the number into every class that reads it. If a
 * value changes, every class that uses it must be recompiled, or it will keep the old number.
 */
public final class R2 {
  /**
   * Attribute identifiers. Entries are in alphabetical order and each value is one more than the
   * one before. The first is actionBarDivider = 65 and the last is expandedTitleGravity = 390, so
   * there are 390 - 65 + 1 = 326 entries.
   */
  public static final class attr {
    @AttrRes
    public static final int actionBarDivider = 65;

    @AttrRes
    public static final int actionBarItemBackground = 66;

    @AttrRes
    public static final int actionBarPopupTheme = 67;

    @AttrRes
    public static final int actionBarSize = 68;

    @AttrRes
    public static final int actionBarSplitStyle = 69;

    @AttrRes
    public static final int actionBarStyle = 70;

    @AttrRes
    public static final int actionBarTabBarStyle = 71;

    @AttrRes
    public static final int actionBarTabStyle = 72;

    @AttrRes
    public static final int actionBarTabTextStyle = 73;

    @AttrRes
    public static final int actionBarTheme = 74;

    @AttrRes
    public static final int actionBarWidgetTheme = 75;

    @AttrRes
    public static final int actionButtonStyle = 76;

    @AttrRes
    public static final int actionDropDownStyle = 77;

    @AttrRes
    public static final int actionLayout = 78;

    @AttrRes
    public static final int actionMenuTextAppearance = 79;

    @AttrRes
    public static final int actionMenuTextColor = 80;

    @AttrRes
    public static final int actionModeBackground = 81;

    @AttrRes
    public static final int actionModeCloseButtonStyle = 82;

    @AttrRes
    public static final int actionModeCloseDrawable = 83;

    @AttrRes
    public static final int actionModeCopyDrawable = 84;

    @AttrRes
    public static final int actionModeCutDrawable = 85;

    @AttrRes
    public static final int actionModeFindDrawable = 86;

    @AttrRes
    public static final int actionModePasteDrawable = 87;

    @AttrRes
    public static final int actionModePopupWindowStyle = 88;

    @AttrRes
    public static final int actionModeSelectAllDrawable = 89;

    @AttrRes
    public static final int actionModeShareDrawable = 90;

    @AttrRes
    public static final int actionModeSplitBackground = 91;

    @AttrRes
    public static final int actionModeStyle = 92;

    @AttrRes
    public static final int actionModeWebSearchDrawable = 93;

    @AttrRes
    public static final int actionOverflowButtonStyle = 94;

    @AttrRes
    public static final int actionOverflowMenuStyle = 95;

    @AttrRes
    public static final int actionProviderClass = 96;

    @AttrRes
    public static final int actionTextColorAlpha = 97;

    @AttrRes
    public static final int actionViewClass = 98;

    @AttrRes
    public static final int activityChooserViewStyle = 99;

    @AttrRes
    public static final int actualImageResource = 100;

    @AttrRes
    public static final int actualImageScaleType = 101;

    @AttrRes
    public static final int actualImageUri = 102;

    @AttrRes
    public static final int alertDialogButtonGroupStyle = 103;

    @AttrRes
    public static final int alertDialogCenterButtons = 104;

    @AttrRes
    public static final int alertDialogStyle = 105;

    @AttrRes
    public static final int alertDialogTheme = 106;

    @AttrRes
    public static final int align = 107;

    @AttrRes
    public static final int allowStacking = 108;

    @AttrRes
    public static final int alpha = 109;

    @AttrRes
    public static final int alphabeticModifiers = 110;

    @AttrRes
    public static final int altSrc = 111;

    /**
     * The underscore names in this group are kept exactly as spelled. Code refers to the field by
     * name, so renaming one breaks every reference.
     */
    @AttrRes
    public static final int animate_relativeTo = 112;

    @AttrRes
    public static final int animationMode = 113;

    @AttrRes
    public static final int animation_duration = 114;

    @AttrRes
    public static final int appBarLayoutStyle = 115;

    @AttrRes
    public static final int applyMotionScene = 116;

    @AttrRes
    public static final int arcMode = 117;

    @AttrRes
    public static final int arrowHeadLength = 118;

    @AttrRes
    public static final int arrowShaftLength = 119;

    @AttrRes
    public static final int assetName = 120;

    @AttrRes
    public static final int attributeName = 121;

    @AttrRes
    public static final int autoCompleteTextViewStyle = 122;

    @AttrRes
    public static final int autoSizeMaxTextSize = 123;

    @AttrRes
    public static final int autoSizeMinTextSize = 124;

    @AttrRes
    public static final int autoSizePresetSizes = 125;

    @AttrRes
    public static final int autoSizeStepGranularity = 126;

    @AttrRes
    public static final int autoSizeTextType = 127;

    @AttrRes
    public static final int autoTransition = 128;

    @AttrRes
    public static final int background = 129;

    @AttrRes
    public static final int backgroundColor = 130;

    @AttrRes
    public static final int backgroundImage = 131;

    @AttrRes
    public static final int backgroundInsetBottom = 132;

    @AttrRes
    public static final int backgroundInsetEnd = 133;

    @AttrRes
    public static final int backgroundInsetStart = 134;

    @AttrRes
    public static final int backgroundInsetTop = 135;

    @AttrRes
    public static final int backgroundOverlayColorAlpha = 136;

    @AttrRes
    public static final int backgroundSplit = 137;

    @AttrRes
    public static final int backgroundStacked = 138;

    @AttrRes
    public static final int backgroundTint = 139;

    @AttrRes
    public static final int backgroundTintMode = 140;

    @AttrRes
    public static final int badgeGravity = 141;

    @AttrRes
    public static final int badgeStyle = 142;

    @AttrRes
    public static final int badgeTextColor = 143;

    @AttrRes
    public static final int barLength = 144;

    @AttrRes
    public static final int barrierAllowsGoneWidgets = 145;

    @AttrRes
    public static final int barrierDirection = 146;

    @AttrRes
    public static final int barrierMargin = 147;

    @AttrRes
    public static final int behavior_autoHide = 148;

    @AttrRes
    public static final int behavior_autoShrink = 149;

    @AttrRes
    public static final int behavior_draggable = 150;

    @AttrRes
    public static final int behavior_expandedOffset = 151;

    @AttrRes
    public static final int behavior_fitToContents = 152;

    @AttrRes
    public static final int behavior_halfExpandedRatio = 153;

    @AttrRes
    public static final int behavior_hideable = 154;

    @AttrRes
    public static final int behavior_overlapTop = 155;

    @AttrRes
    public static final int behavior_peekHeight = 156;

    @AttrRes
    public static final int behavior_saveFlags = 157;

    @AttrRes
    public static final int behavior_skipCollapsed = 158;

    @AttrRes
    public static final int blurRadius = 159;

    @AttrRes
    public static final int borderWidth = 160;

    @AttrRes
    public static final int borderlessButtonStyle = 161;

    @AttrRes
    public static final int bottomAppBarStyle = 162;

    @AttrRes
    public static final int bottomNavigationStyle = 163;

    @AttrRes
    public static final int bottomSheetDialogTheme = 164;

    @AttrRes
    public static final int bottomSheetStyle = 165;

    @AttrRes
    public static final int boxBackgroundColor = 166;

    @AttrRes
    public static final int boxBackgroundMode = 167;

    @AttrRes
    public static final int boxCollapsedPaddingTop = 168;

    @AttrRes
    public static final int boxCornerRadiusBottomEnd = 169;

    @AttrRes
    public static final int boxCornerRadiusBottomStart = 170;

    @AttrRes
    public static final int boxCornerRadiusTopEnd = 171;

    @AttrRes
    public static final int boxCornerRadiusTopStart = 172;

    @AttrRes
    public static final int boxStrokeColor = 173;

    @AttrRes
    public static final int boxStrokeErrorColor = 174;

    @AttrRes
    public static final int boxStrokeWidth = 175;

    @AttrRes
    public static final int boxStrokeWidthFocused = 176;

    @AttrRes
    public static final int brightness = 177;

    @AttrRes
    public static final int buttonBarButtonStyle = 178;

    @AttrRes
    public static final int buttonBarNegativeButtonStyle = 179;

    @AttrRes
    public static final int buttonBarNeutralButtonStyle = 180;

    @AttrRes
    public static final int buttonBarPositiveButtonStyle = 181;

    @AttrRes
    public static final int buttonBarStyle = 182;

    @AttrRes
    public static final int buttonCompat = 183;

    @AttrRes
    public static final int buttonGravity = 184;

    @AttrRes
    public static final int buttonIconDimen = 185;

    @AttrRes
    public static final int buttonPanelSideLayout = 186;

    @AttrRes
    public static final int buttonStyle = 187;

    @AttrRes
    public static final int buttonStyleSmall = 188;

    @AttrRes
    public static final int buttonTint = 189;

    @AttrRes
    public static final int buttonTintMode = 190;

    @AttrRes
    public static final int cardBackgroundColor = 191;

    @AttrRes
    public static final int cardCornerRadius = 192;

    @AttrRes
    public static final int cardElevation = 193;

    @AttrRes
    public static final int cardForegroundColor = 194;

    @AttrRes
    public static final int cardMaxElevation = 195;

    @AttrRes
    public static final int cardPreventCornerOverlap = 196;

    @AttrRes
    public static final int cardUseCompatPadding = 197;

    @AttrRes
    public static final int cardViewStyle = 198;

    @AttrRes
    public static final int chainUseRtl = 199;

    @AttrRes
    public static final int checkboxStyle = 200;

    @AttrRes
    public static final int checkedButton = 201;

    @AttrRes
    public static final int checkedChip = 202;

    @AttrRes
    public static final int checkedIcon = 203;

    @AttrRes
    public static final int checkedIconEnabled = 204;

    @AttrRes
    public static final int checkedIconMargin = 205;

    @AttrRes
    public static final int checkedIconSize = 206;

    @AttrRes
    public static final int checkedIconTint = 207;

    @AttrRes
    public static final int checkedIconVisible = 208;

    @AttrRes
    public static final int checkedTextViewStyle = 209;

    @AttrRes
    public static final int chipBackgroundColor = 210;

    @AttrRes
    public static final int chipCornerRadius = 211;

    @AttrRes
    public static final int chipEndPadding = 212;

    @AttrRes
    public static final int chipGroupStyle = 213;

    @AttrRes
    public static final int chipIcon = 214;

    @AttrRes
    public static final int chipIconEnabled = 215;

    @AttrRes
    public static final int chipIconSize = 216;

    @AttrRes
    public static final int chipIconTint = 217;

    @AttrRes
    public static final int chipIconVisible = 218;

    @AttrRes
    public static final int chipMinHeight = 219;

    @AttrRes
    public static final int chipMinTouchTargetSize = 220;

    @AttrRes
    public static final int chipSpacing = 221;

    @AttrRes
    public static final int chipSpacingHorizontal = 222;

    @AttrRes
    public static final int chipSpacingVertical = 223;

    @AttrRes
    public static final int chipStandaloneStyle = 224;

    @AttrRes
    public static final int chipStartPadding = 225;

    @AttrRes
    public static final int chipStrokeColor = 226;

    @AttrRes
    public static final int chipStrokeWidth = 227;

    @AttrRes
    public static final int chipStyle = 228;

    @AttrRes
    public static final int chipSurfaceColor = 229;

    @AttrRes
    public static final int circleRadius = 230;

    @AttrRes
    public static final int circularProgressIndicatorStyle = 231;

    @AttrRes
    public static final int clickAction = 232;

    @AttrRes
    public static final int clockFaceBackgroundColor = 233;

    @AttrRes
    public static final int clockHandColor = 234;

    @AttrRes
    public static final int clockIcon = 235;

    @AttrRes
    public static final int clockNumberTextColor = 236;

    @AttrRes
    public static final int closeIcon = 237;

    @AttrRes
    public static final int closeIconEnabled = 238;

    @AttrRes
    public static final int closeIconEndPadding = 239;

    @AttrRes
    public static final int closeIconSize = 240;

    @AttrRes
    public static final int closeIconStartPadding = 241;

    @AttrRes
    public static final int closeIconTint = 242;

    @AttrRes
    public static final int closeIconVisible = 243;

    @AttrRes
    public static final int closeItemLayout = 244;

    @AttrRes
    public static final int collapseContentDescription = 245;

    @AttrRes
    public static final int collapseIcon = 246;

    @AttrRes
    public static final int collapsedSize = 247;

    @AttrRes
    public static final int collapsedTitleGravity = 248;

    @AttrRes
    public static final int collapsedTitleTextAppearance = 249;

    @AttrRes
    public static final int collapsingToolbarLayoutStyle = 250;

    @AttrRes
    public static final int color = 251;

    @AttrRes
    public static final int colorAccent = 252;

    @AttrRes
    public static final int colorBackgroundFloating = 253;

    @AttrRes
    public static final int colorButtonNormal = 254;

    @AttrRes
    public static final int colorControlActivated = 255;

    @AttrRes
    public static final int colorControlHighlight = 256;

    @AttrRes
    public static final int colorControlNormal = 257;

    @AttrRes
    public static final int colorError = 258;

    @AttrRes
    public static final int colorOnBackground = 259;

    @AttrRes
    public static final int colorOnError = 260;

    @AttrRes
    public static final int colorOnPrimary = 261;

    @AttrRes
    public static final int colorOnPrimarySurface = 262;

    @AttrRes
    public static final int colorOnSecondary = 263;

    @AttrRes
    public static final int colorOnSurface = 264;

    @AttrRes
    public static final int colorPrimary = 265;

    @AttrRes
    public static final int colorPrimaryDark = 266;

    @AttrRes
    public static final int colorPrimarySurface = 267;

    @AttrRes
    public static final int colorPrimaryVariant = 268;

    @AttrRes
    public static final int colorSecondary = 269;

    @AttrRes
    public static final int colorSecondaryVariant = 270;

    @AttrRes
    public static final int colorSurface = 271;

    @AttrRes
    public static final int colorSwitchThumbNormal = 272;

    @AttrRes
    public static final int commitIcon = 273;

    @AttrRes
    public static final int constraintSet = 274;

    @AttrRes
    public static final int constraintSetEnd = 275;

    @AttrRes
    public static final int constraintSetStart = 276;

    @AttrRes
    public static final int constraint_referenced_ids = 277;

    @AttrRes
    public static final int constraint_referenced_tags = 278;

    @AttrRes
    public static final int constraints = 279;

    @AttrRes
    public static final int content = 280;

    @AttrRes
    public static final int contentDescription = 281;

    @AttrRes
    public static final int contentInsetEnd = 282;

    @AttrRes
    public static final int contentInsetEndWithActions = 283;

    @AttrRes
    public static final int contentInsetLeft = 284;

    @AttrRes
    public static final int contentInsetRight = 285;

    @AttrRes
    public static final int contentInsetStart = 286;

    @AttrRes
    public static final int contentInsetStartWithNavigation = 287;

    @AttrRes
    public static final int contentPadding = 288;

    @AttrRes
    public static final int contentPaddingBottom = 289;

    @AttrRes
    public static final int contentPaddingEnd = 290;

    @AttrRes
    public static final int contentPaddingLeft = 291;

    @AttrRes
    public static final int contentPaddingRight = 292;

    @AttrRes
    public static final int contentPaddingStart = 293;

    @AttrRes
    public static final int contentPaddingTop = 294;

    @AttrRes
    public static final int contentScrim = 295;

    @AttrRes
    public static final int contentViewId = 296;

    @AttrRes
    public static final int contrast = 297;

    @AttrRes
    public static final int controlBackground = 298;

    @AttrRes
    public static final int coordinatorLayoutStyle = 299;

    @AttrRes
    public static final int cornerFamily = 300;

    @AttrRes
    public static final int cornerFamilyBottomLeft = 301;

    @AttrRes
    public static final int cornerFamilyBottomRight = 302;

    @AttrRes
    public static final int cornerFamilyTopLeft = 303;

    @AttrRes
    public static final int cornerFamilyTopRight = 304;

    @AttrRes
    public static final int cornerRadius = 305;

    @AttrRes
    public static final int cornerSize = 306;

    @AttrRes
    public static final int cornerSizeBottomLeft = 307;

    @AttrRes
    public static final int cornerSizeBottomRight = 308;

    @AttrRes
    public static final int cornerSizeTopLeft = 309;

    @AttrRes
    public static final int cornerSizeTopRight = 310;

    @AttrRes
    public static final int counterEnabled = 311;

    @AttrRes
    public static final int counterMaxLength = 312;

    @AttrRes
    public static final int counterOverflowTextAppearance = 313;

    @AttrRes
    public static final int counterOverflowTextColor = 314;

    @AttrRes
    public static final int counterTextAppearance = 315;

    @AttrRes
    public static final int counterTextColor = 316;

    @AttrRes
    public static final int crossfade = 317;

    @AttrRes
    public static final int currentState = 318;

    @AttrRes
    public static final int curveFit = 319;

    @AttrRes
    public static final int customBoolean = 320;

    @AttrRes
    public static final int customColorDrawableValue = 321;

    @AttrRes
    public static final int customColorValue = 322;

    @AttrRes
    public static final int customDimension = 323;

    @AttrRes
    public static final int customFloatValue = 324;

    @AttrRes
    public static final int customIntegerValue = 325;

    @AttrRes
    public static final int customNavigationLayout = 326;

    @AttrRes
    public static final int customPixelDimension = 327;

    @AttrRes
    public static final int customStringValue = 328;

    @AttrRes
    public static final int dayInvalidStyle = 329;

    @AttrRes
    public static final int daySelectedStyle = 330;

    @AttrRes
    public static final int dayStyle = 331;

    @AttrRes
    public static final int dayTodayStyle = 332;

    @AttrRes
    public static final int defaultDuration = 333;

    @AttrRes
    public static final int defaultQueryHint = 334;

    @AttrRes
    public static final int defaultState = 335;

    @AttrRes
    public static final int deltaPolarAngle = 336;

    @AttrRes
    public static final int deltaPolarRadius = 337;

    @AttrRes
    public static final int deriveConstraintsFrom = 338;

    @AttrRes
    public static final int dialogCornerRadius = 339;

    @AttrRes
    public static final int dialogPreferredPadding = 340;

    @AttrRes
    public static final int dialogTheme = 341;

    @AttrRes
    public static final int displayOptions = 342;

    @AttrRes
    public static final int divider = 343;

    @AttrRes
    public static final int dividerHorizontal = 344;

    @AttrRes
    public static final int dividerPadding = 345;

    @AttrRes
    public static final int dividerVertical = 346;

    @AttrRes
    public static final int downsampleFactor = 347;

    @AttrRes
    public static final int dragDirection = 348;

    @AttrRes
    public static final int dragScale = 349;

    @AttrRes
    public static final int dragThreshold = 350;

    @AttrRes
    public static final int drawPath = 351;

    @AttrRes
    public static final int drawableBottomCompat = 352;

    @AttrRes
    public static final int drawableEndCompat = 353;

    @AttrRes
    public static final int drawableLeftCompat = 354;

    @AttrRes
    public static final int drawableRightCompat = 355;

    @AttrRes
    public static final int drawableSize = 356;

    @AttrRes
    public static final int drawableStartCompat = 357;

    @AttrRes
    public static final int drawableTint = 358;

    @AttrRes
    public static final int drawableTintMode = 359;

    @AttrRes
    public static final int drawableTopCompat = 360;

    @AttrRes
    public static final int drawerArrowStyle = 361;

    @AttrRes
    public static final int dropDownListViewStyle = 362;

    @AttrRes
    public static final int dropdownListPreferredItemHeight = 363;

    @AttrRes
    public static final int duration = 364;

    @AttrRes
    public static final int editTextBackground = 365;

    @AttrRes
    public static final int editTextColor = 366;

    @AttrRes
    public static final int editTextStyle = 367;

    @AttrRes
    public static final int elevation = 368;

    @AttrRes
    public static final int elevationOverlayColor = 369;

    @AttrRes
    public static final int elevationOverlayEnabled = 370;

    @AttrRes
    public static final int endIconCheckable = 371;

    @AttrRes
    public static final int endIconContentDescription = 372;

    @AttrRes
    public static final int endIconDrawable = 373;

    @AttrRes
    public static final int endIconMode = 374;

    @AttrRes
    public static final int endIconTint = 375;

    @AttrRes
    public static final int endIconTintMode = 376;

    @AttrRes
    public static final int enforceMaterialTheme = 377;

    @AttrRes
    public static final int enforceTextAppearance = 378;

    @AttrRes
    public static final int ensureMinTouchTargetSize = 379;

    @AttrRes
    public static final int errorContentDescription = 380;

    @AttrRes
    public static final int errorEnabled = 381;

    @AttrRes
    public static final int errorIconDrawable = 382;

    @AttrRes
    public static final int errorIconTint = 383;

    @AttrRes
    public static final int errorIconTintMode = 384;

    @AttrRes
    public static final int errorTextAppearance = 385;

    @AttrRes
    public static final int errorTextColor = 386;

    @AttrRes
    public static final int expandActivityOverflowButtonDrawable = 387;

    @AttrRes
    public static final int expanded = 388;

    @AttrRes
    public static final int expandedHintEnabled = 389;

    /**
     * This is the highest attr value, 390. A new attribute placed after it would take 391, which
     * is still below the bool range starting at 1031. Inserting one alphabetically in the middle
     * would instead mean renumbering the entries after it, and every class that uses a renumbered
     * field must then be recompiled.
     */
    @AttrRes
    public static final int expandedTitleGravity = 390;
  }

  /**
   * Boolean resource identifiers, nine entries from 1031 to 1039 in steps of one. They sit far
   * above the attr block, so numbers 391 to 1030 are taken by none of the fields here.
   */
  public static final class bool {
    @BoolRes
    public static final int abc_action_bar_embed_tabs = 1031;

    @BoolRes
    public static final int abc_action_bar_embed_tabs_pre_jb = 1032;

    @BoolRes
    public static final int abc_action_bar_expanded_action_views_exclusive = 1033;

    @BoolRes
    public static final int abc_allow_stacked_button_bar = 1034;

    @BoolRes
    public static final int abc_config_actionMenuItemAllCaps = 1035;

    @BoolRes
    public static final int abc_config_allowActionMenuItemTextWithIcon = 1036;

    @BoolRes
    public static final int abc_config_closeDialogWhenTouchOutside = 1037;

    @BoolRes
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 1038;

    /**
     * This is the last bool entry at 1039. Numbers 1040 to 1338 are unused before the color block
     * begins.
     */
    @BoolRes
    public static final int mtrl_btn_textappearance_all_caps = 1039;
  }

  /**
   * Color resource identifiers, seventeen entries from 1339 to 1355 (1355 - 1339 + 1 = 17), again
   * alphabetical and consecutive.
   */
  public static final class color {
    @ColorRes
    public static final int umeng_socialize_divider = 1339;

    @ColorRes
    public static final int umeng_socialize_edit_bg = 1340;

    @ColorRes
    public static final int umeng_socialize_grid_divider_line = 1341;

    @ColorRes
    public static final int umeng_socialize_list_item_bgcolor = 1342;

    @ColorRes
    public static final int umeng_socialize_list_item_textcolor = 1343;

    @ColorRes
    public static final int umeng_socialize_shareactivity = 1344;

    @ColorRes
    public static final int umeng_socialize_shareactivitydefault = 1345;

    @ColorRes
    public static final int umeng_socialize_text_friends_list = 1346;

    @ColorRes
    public static final int umeng_socialize_text_share_content = 1347;

    @ColorRes
    public static final int umeng_socialize_text_time = 1348;

    @ColorRes
    public static final int umeng_socialize_text_title = 1349;

    @ColorRes
    public static final int umeng_socialize_text_ucenter = 1350;

    @ColorRes
    public static final int umeng_socialize_ucenter_bg = 1351;

    @ColorRes
    public static final int umeng_socialize_web_bg = 1352;

    @ColorRes
    public static final int white = 1353;

    @ColorRes
    public static final int white_easy_photos = 1354;

    /**
     * This is the highest value in the whole class, 1355. Any new entry here that keeps the
     * consecutive pattern would take 1356.
     */
    @ColorRes
    public static final int window_background = 1355;
  }
}
