/*
 * Holds integer constants that name the program's resources. There is one public static final int
 * per resource, grouped into nested classes by kind: anim, array, attr, bool, color, dimen,
 * drawable, id, menu, plurals, string, style and styleable. Every field is initialised with a
 * literal, so each is a compile-time constant that Java accepts in annotation arguments and switch
 * case labels, where a non-final field would be rejected. There are no methods and no instance
 * state; code only reads fields by path, such as R2.string.app_name. Each field carries the
 * androidx.annotation marker for its kind, and the value runs of the nested classes rise in the
 * alphabetical order of the class names, with anim starting at 1.
 */
package com.briravik.speech;

import androidx.annotation.AnimRes;
import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;
import androidx.annotation.BoolRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;

/**
 * Final, and holding only static nested classes, so it is never subclassed and its constants are
 * read without creating an instance. Because every nested class is itself static and final, a path
 * such as R2.color.white resolves entirely at compile time. Fields in different nested classes may
 * share a name but not a value. For example, R2.string.time is 3192 and R2.id.time is 2637, so the
 * class segment of the path always has to be written.
 */
public final class R2 {
    /**
     * Entries for styleable attributes, each named Group_attribute, where Group is the attribute
     * set and attribute is the item inside it. A name with _android_ right after the group follows
     * the platform pattern for an attribute from the android namespace; the same item without it
     * is the app's own attribute. These values are numbered by group name first and then by item.
     * As a result, Constraint_android_alpha is 4415, while
     * ConstraintLayout_Layout_android_elevation, which is declared earlier in the file, is 4525.
     * Read order from the values, not from where a field sits.
     */
    public static final class styleable {
        /**
         * The BottomAppBar entries hold 4281 to 4289, the lowest values in styleable. The three
         * paddingXSystemWindowInsets items at 4287 to 4289 share their item names with
         * Insets_paddingBottomSystemWindowInsets and its neighbours at 4865 to 4867. The values
         * differ, so one set cannot be used in place of the other.
         */
        @StyleableRes
        public static final int BottomAppBar_fabAlignmentMode = 4281;
        @StyleableRes
        public static final int BottomAppBar_fabAnimationMode = 4282;
        @StyleableRes
        public static final int BottomAppBar_fabCradleMargin = 4283;
        @StyleableRes
        public static final int BottomAppBar_fabCradleRoundedCornerRadius = 4284;
        @StyleableRes
        public static final int BottomAppBar_fabCradleVerticalOffset = 4285;
        @StyleableRes
        public static final int BottomAppBar_hideOnScroll = 4286;
        @StyleableRes
        public static final int BottomAppBar_paddingBottomSystemWindowInsets = 4287;
        @StyleableRes
        public static final int BottomAppBar_paddingLeftSystemWindowInsets = 4288;
        @StyleableRes
        public static final int BottomAppBar_paddingRightSystemWindowInsets = 4289;
        /**
         * The BottomNavigationView entries run from 4290 to 4301, starting one past BottomAppBar's
         * last value of 4289. A shared item gets its own value in each group: elevation here is
         * 4291, but ExtendedFloatingActionButton_elevation is 4762, FloatingActionButton_elevation
         * is 4773 and NavigationView_elevation is 5229.
         */
        @StyleableRes
        public static final int BottomNavigationView_backgroundTint = 4290;
        @StyleableRes
        public static final int BottomNavigationView_elevation = 4291;
        @StyleableRes
        public static final int BottomNavigationView_itemBackground = 4292;
        @StyleableRes
        public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 4293;
        @StyleableRes
        public static final int BottomNavigationView_itemIconSize = 4294;
        @StyleableRes
        public static final int BottomNavigationView_itemIconTint = 4295;
        @StyleableRes
        public static final int BottomNavigationView_itemRippleColor = 4296;
        @StyleableRes
        public static final int BottomNavigationView_itemTextAppearanceActive = 4297;
        @StyleableRes
        public static final int BottomNavigationView_itemTextAppearanceInactive = 4298;
        @StyleableRes
        public static final int BottomNavigationView_itemTextColor = 4299;
        @StyleableRes
        public static final int BottomNavigationView_labelVisibilityMode = 4300;
        /**
         * BottomNavigationView_menu (4301) is separate from NavigationView_menu (5246) and
         * Toolbar_menu (5689), even though the item name is the same in all three groups.
         */
        @StyleableRes
        public static final int BottomNavigationView_menu = 4301;
        /**
         * The BottomSheetBehavior_Layout entries span 4302 to 4314. android_elevation takes the
         * first slot, 4302, ahead of backgroundTint at 4303, because the item name
         * "android_elevation" orders before "backgroundTint": the second letters are 'n' and 'a',
         * and the comparison starts at the first letter, where 'a' is 97 and 'b' is 98.
         */
        @StyleableRes
        public static final int BottomSheetBehavior_Layout_android_elevation = 4302;
        @StyleableRes
        public static final int BottomSheetBehavior_Layout_backgroundTint = 4303;
        @StyleableRes
        public static final int BottomSheetBehavior_Layout_behavior_draggable = 4304;
        @StyleableRes
        public static final int BottomSheetBehavior_Layout_behavior_expandedOffset = 4305;
        @StyleableRes
        public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 4306;
        @StyleableRes
        public static final int BottomSheetBehavior_Layout_behavior_halfExpandedRatio = 4307;
        @StyleableRes
        public static final int BottomSheetBehavior_Layout_behavior_hideable = 4308;
        @StyleableRes
        public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 4309;
        @StyleableRes
        public static final int BottomSheetBehavior_Layout_behavior_saveFlags = 4310;
        @StyleableRes
        public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 4311;
        @StyleableRes
        public static final int BottomSheetBehavior_Layout_gestureInsetBottomIgnored = 4312;
        /**
         * shapeAppearance and shapeAppearanceOverlay (4313, 4314) close this group. The same pair
         * recurs with different values in Chip (4369, 4370), FloatingActionButton (4782, 4783),
         * MaterialButton (5077, 5078), MaterialCardView (5111, 5112) and several other groups.
         */
        @StyleableRes
        public static final int BottomSheetBehavior_Layout_shapeAppearance = 4313;
        @StyleableRes
        public static final int BottomSheetBehavior_Layout_shapeAppearanceOverlay = 4314;
        /**
         * ButtonBarContainerTheme holds 4315 and 4316. ButtonBarLayout follows with a single
         * entry, allowStacking at 4317; R2.attr.allowStacking is 108 and is a different constant.
         */
        @StyleableRes
        public static final int ButtonBarContainerTheme_metaButtonBarButtonStyle = 4315;
        @StyleableRes
        public static final int ButtonBarContainerTheme_metaButtonBarStyle = 4316;
        @StyleableRes
        public static final int ButtonBarLayout_allowStacking = 4317;
        @StyleableRes
        public static final int CBAlignTextView_punctuationConvert = 4318;
        /**
         * The CardView entries run from 4319 to 4331. The two android_ items (minHeight 4319,
         * minWidth 4320) come first, then the app items from cardBackgroundColor at 4321.
         * contentPadding (4327) is followed by its four side variants, Bottom, Left, Right and
         * Top, at 4328 to 4331.
         */
        @StyleableRes
        public static final int CardView_android_minHeight = 4319;
        @StyleableRes
        public static final int CardView_android_minWidth = 4320;
        @StyleableRes
        public static final int CardView_cardBackgroundColor = 4321;
        @StyleableRes
        public static final int CardView_cardCornerRadius = 4322;
        @StyleableRes
        public static final int CardView_cardElevation = 4323;
        @StyleableRes
        public static final int CardView_cardMaxElevation = 4324;
        @StyleableRes
        public static final int CardView_cardPreventCornerOverlap = 4325;
        @StyleableRes
        public static final int CardView_cardUseCompatPadding = 4326;
        /**
         * contentPadding and its sides here (4327 to 4331) are separate from the
         * ShapeableImageView_contentPadding run at 5341 to 5347. That run also has Start and End
         * variants that CardView lacks.
         */
        @StyleableRes
        public static final int CardView_contentPadding = 4327;
        @StyleableRes
        public static final int CardView_contentPaddingBottom = 4328;
        @StyleableRes
        public static final int CardView_contentPaddingLeft = 4329;
        @StyleableRes
        public static final int CardView_contentPaddingRight = 4330;
        @StyleableRes
        public static final int CardView_contentPaddingTop = 4331;
        /**
         * The Chip entries occupy 4332 to 4373, which is 42 values. The seven android_ items
         * (checkable, ellipsize, maxWidth, text, textAppearance, textColor, textSize) take 4332 to
         * 4338, and the app items start at checkedIcon, 4339.
         */
        @StyleableRes
        public static final int Chip_android_checkable = 4332;
        @StyleableRes
        public static final int Chip_android_ellipsize = 4333;
        @StyleableRes
        public static final int Chip_android_maxWidth = 4334;
        /**
         * Chip_android_text (4335) is an android-namespace item. It differs from
         * CustomAlignTextView_text at 4740, which has no _android_ segment, and from
         * TabItem_android_text at 5457.
         */
        @StyleableRes
        public static final int Chip_android_text = 4335;
        @StyleableRes
        public static final int Chip_android_textAppearance = 4336;
        @StyleableRes
        public static final int Chip_android_textColor = 4337;
        @StyleableRes
        public static final int Chip_android_textSize = 4338;
        /**
         * Chip_checkedIcon (4339) and MaterialCardView_checkedIcon (5106) share an item name but
         * hold different values, and R2.attr.checkedIcon is 203.
         */
        @StyleableRes
        public static final int Chip_checkedIcon = 4339;
        @StyleableRes
        public static final int Chip_checkedIconEnabled = 4340;
        @StyleableRes
        public static final int Chip_checkedIconTint = 4341;
        @StyleableRes
        public static final int Chip_checkedIconVisible = 4342;
        @StyleableRes
        public static final int Chip_chipBackgroundColor = 4343;
        @StyleableRes
        public static final int Chip_chipCornerRadius = 4344;
        @StyleableRes
        public static final int Chip_chipEndPadding = 4345;
        @StyleableRes
        public static final int Chip_chipIcon = 4346;
        @StyleableRes
        public static final int Chip_chipIconEnabled = 4347;
        @StyleableRes
        public static final int Chip_chipIconSize = 4348;
        @StyleableRes
        public static final int Chip_chipIconTint = 4349;
        @StyleableRes
        public static final int Chip_chipIconVisible = 4350;
        @StyleableRes
        public static final int Chip_chipMinHeight = 4351;
        @StyleableRes
        public static final int Chip_chipMinTouchTargetSize = 4352;
        @StyleableRes
        public static final int Chip_chipStartPadding = 4353;
        @StyleableRes
        public static final int Chip_chipStrokeColor = 4354;
        @StyleableRes
        public static final int Chip_chipStrokeWidth = 4355;
        @StyleableRes
        public static final int Chip_chipSurfaceColor = 4356;
        /**
         * The closeIcon family runs from 4357 to 4363 (closeIcon, Enabled, EndPadding, Size,
         * StartPadding, Tint, Visible) in name order. SearchView_closeIcon at 5312 is an unrelated
         * value.
         */
        @StyleableRes
        public static final int Chip_closeIcon = 4357;
        @StyleableRes
        public static final int Chip_closeIconEnabled = 4358;
        @StyleableRes
        public static final int Chip_closeIconEndPadding = 4359;
        @StyleableRes
        public static final int Chip_closeIconSize = 4360;
        @StyleableRes
        public static final int Chip_closeIconStartPadding = 4361;
        @StyleableRes
        public static final int Chip_closeIconTint = 4362;
        @StyleableRes
        public static final int Chip_closeIconVisible = 4363;
        /**
         * Chip_ensureMinTouchTargetSize (4364) and FloatingActionButton_ensureMinTouchTargetSize
         * (4774) are two constants for one item name.
         */
        @StyleableRes
        public static final int Chip_ensureMinTouchTargetSize = 4364;
        @StyleableRes
        public static final int Chip_hideMotionSpec = 4365;
        @StyleableRes
        public static final int Chip_iconEndPadding = 4366;
        @StyleableRes
        public static final int Chip_iconStartPadding = 4367;
        /**
         * Chip_rippleColor (4368) is one of several rippleColor entries, alongside
         * FloatingActionButton (4781), MaterialButton (5076) and MaterialCardView (5110).
         * R2.attr.rippleColor is 777.
         */
        @StyleableRes
        public static final int Chip_rippleColor = 4368;
        @StyleableRes
        public static final int Chip_shapeAppearance = 4369;
        @StyleableRes
        public static final int Chip_shapeAppearanceOverlay = 4370;
        @StyleableRes
        public static final int Chip_showMotionSpec = 4371;
        @StyleableRes
        public static final int Chip_textEndPadding = 4372;
        @StyleableRes
        public static final int Chip_textStartPadding = 4373;
        /**
         * The ChipGroup entries run from 4374 to 4380. checkedChip at 4374 orders before
         * chipSpacing because 'e' in "checked" is 101 and 'i' in "chip" is 105.
         */
        @StyleableRes
        public static final int ChipGroup_checkedChip = 4374;
        @StyleableRes
        public static final int ChipGroup_chipSpacing = 4375;
        @StyleableRes
        public static final int ChipGroup_chipSpacingHorizontal = 4376;
        @StyleableRes
        public static final int ChipGroup_chipSpacingVertical = 4377;
        /**
         * ChipGroup_selectionRequired (4378) and singleSelection (4380) reappear as
         * MaterialButtonToggleGroup_selectionRequired (5082) and singleSelection (5083). The attr
         * constants for these are 810 and 834.
         */
        @StyleableRes
        public static final int ChipGroup_selectionRequired = 4378;
        @StyleableRes
        public static final int ChipGroup_singleLine = 4379;
        @StyleableRes
        public static final int ChipGroup_singleSelection = 4380;
        /**
         * CircularProgressIndicator holds 4381 to 4383.
         */
        @StyleableRes
        public static final int CircularProgressIndicator_indicatorDirectionCircular = 4381;
        @StyleableRes
        public static final int CircularProgressIndicator_indicatorInset = 4382;
        @StyleableRes
        public static final int CircularProgressIndicator_indicatorSize = 4383;
        /**
         * ClockFaceView holds 4384 and 4385. ClockHandView follows directly at 4386 to 4388.
         */
        @StyleableRes
        public static final int ClockFaceView_clockFaceBackgroundColor = 4384;
        @StyleableRes
        public static final int ClockFaceView_clockNumberTextColor = 4385;
        @StyleableRes
        public static final int ClockHandView_clockHandColor = 4386;
        /**
         * ClockHandView_materialCircleRadius (4387) and RadialViewGroup_materialCircleRadius
         * (5284) share an item name but not a value.
         */
        @StyleableRes
        public static final int ClockHandView_materialCircleRadius = 4387;
        @StyleableRes
        public static final int ClockHandView_selectorSize = 4388;
        /**
         * The CollapsingToolbarLayout entries span 4389 to 4405. The expandedTitleMargin block,
         * the base name plus Bottom, End, Start and Top, sits at 4393 to 4397, with the base name
         * first because it is the shortest.
         */
        @StyleableRes
        public static final int CollapsingToolbarLayout_collapsedTitleGravity = 4389;
        @StyleableRes
        public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance = 4390;
        @StyleableRes
        public static final int CollapsingToolbarLayout_contentScrim = 4391;
        @StyleableRes
        public static final int CollapsingToolbarLayout_expandedTitleGravity = 4392;
        @StyleableRes
        public static final int CollapsingToolbarLayout_expandedTitleMargin = 4393;
        @StyleableRes
        public static final int CollapsingToolbarLayout_expandedTitleMarginBottom = 4394;
        @StyleableRes
        public static final int CollapsingToolbarLayout_expandedTitleMarginEnd = 4395;
        @StyleableRes
        public static final int CollapsingToolbarLayout_expandedTitleMarginStart = 4396;
        @StyleableRes
        public static final int CollapsingToolbarLayout_expandedTitleMarginTop = 4397;
        @StyleableRes
        public static final int CollapsingToolbarLayout_expandedTitleTextAppearance = 4398;
        @StyleableRes
        public static final int CollapsingToolbarLayout_maxLines = 4399;
        @StyleableRes
        public static final int CollapsingToolbarLayout_scrimAnimationDuration = 4400;
        @StyleableRes
        public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger = 4401;
        @StyleableRes
        public static final int CollapsingToolbarLayout_statusBarScrim = 4402;
        /**
         * CollapsingToolbarLayout_title (4403) differs from Toolbar_title (5696) and from the attr
         * title at 964.
         */
        @StyleableRes
        public static final int CollapsingToolbarLayout_title = 4403;
        @StyleableRes
        public static final int CollapsingToolbarLayout_titleEnabled = 4404;
        @StyleableRes
        public static final int CollapsingToolbarLayout_toolbarId = 4405;
        /**
         * The CollapsingToolbarLayout_Layout group follows at 4406 and 4407, numbered after the
         * plain CollapsingToolbarLayout group (which ends at 4405) because its group name is
         * longer.
         */
        @StyleableRes
        public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 4406;
        @StyleableRes
        public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 4407;
        /**
         * ColorStateListItem holds 4408 to 4410. alpha (4408) and android_alpha (4409) are two
         * distinct entries, one for the app-namespace item and one for the android-namespace item,
         * so code that reads one is not reading the other.
         */
        @StyleableRes
        public static final int ColorStateListItem_alpha = 4408;
        @StyleableRes
        public static final int ColorStateListItem_android_alpha = 4409;
        @StyleableRes
        public static final int ColorStateListItem_android_color = 4410;
        /**
         * CompoundButton holds 4411 to 4414. android_button at 4411 orders before buttonCompat at
         * 4412 because 'a' (97) is lower than 'b' (98).
         */
        @StyleableRes
        public static final int CompoundButton_android_button = 4411;
        @StyleableRes
        public static final int CompoundButton_buttonCompat = 4412;
        @StyleableRes
        public static final int CompoundButton_buttonTint = 4413;
        @StyleableRes
        public static final int CompoundButton_buttonTintMode = 4414;
        /**
         * The ConstraintLayout_Layout entries span 4525 to 4615, starting one past
         * Constraint_visibilityMode at 4524. In a plain character sort, "ConstraintLayout"
         * precedes "Constraint_" because 'L' is 76 and '_' is 95, so these lines sit first in the
         * file. The numbering, however, takes the shorter group name Constraint first.
         */
        @StyleableRes
        public static final int ConstraintLayout_Layout_android_elevation = 4525;
        @StyleableRes
        public static final int ConstraintLayout_Layout_android_maxHeight = 4526;
        @StyleableRes
        public static final int ConstraintLayout_Layout_android_maxWidth = 4527;
        @StyleableRes
        public static final int ConstraintLayout_Layout_android_minHeight = 4528;
        @StyleableRes
        public static final int ConstraintLayout_Layout_android_minWidth = 4529;
        @StyleableRes
        public static final int ConstraintLayout_Layout_android_orientation = 4530;
        /**
         * android_padding (4531) comes first, then its sides in name order: Bottom 4532, End 4533,
         * Left 4534, Right 4535, Start 4536, Top 4537.
         */
        @StyleableRes
        public static final int ConstraintLayout_Layout_android_padding = 4531;
        @StyleableRes
        public static final int ConstraintLayout_Layout_android_paddingBottom = 4532;
        @StyleableRes
        public static final int ConstraintLayout_Layout_android_paddingEnd = 4533;
        @StyleableRes
        public static final int ConstraintLayout_Layout_android_paddingLeft = 4534;
        @StyleableRes
        public static final int ConstraintLayout_Layout_android_paddingRight = 4535;
        @StyleableRes
        public static final int ConstraintLayout_Layout_android_paddingStart = 4536;
        @StyleableRes
        public static final int ConstraintLayout_Layout_android_paddingTop = 4537;
        @StyleableRes
        public static final int ConstraintLayout_Layout_android_visibility = 4538;
        @StyleableRes
        public static final int ConstraintLayout_Layout_barrierAllowsGoneWidgets = 4539;
        @StyleableRes
        public static final int ConstraintLayout_Layout_barrierDirection = 4540;
        @StyleableRes
        public static final int ConstraintLayout_Layout_barrierMargin = 4541;
        @StyleableRes
        public static final int ConstraintLayout_Layout_chainUseRtl = 4542;
        /**
         * ConstraintLayout_Layout_constraintSet (4543) is a styleable slot. R2.attr.constraintSet
         * is 274.
         */
        @StyleableRes
        public static final int ConstraintLayout_Layout_constraintSet = 4543;
        @StyleableRes
        public static final int ConstraintLayout_Layout_constraint_referenced_ids = 4544;
        @StyleableRes
        public static final int ConstraintLayout_Layout_constraint_referenced_tags = 4545;
        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_firstHorizontalBias = 4546;
        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_firstHorizontalStyle = 4547;
        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_firstVerticalBias = 4548;
        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_firstVerticalStyle = 4549;
        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_horizontalAlign = 4550;
        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_horizontalBias = 4551;
        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_horizontalGap = 4552;
        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_horizontalStyle = 4553;
        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_lastHorizontalBias = 4554;
        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_lastHorizontalStyle = 4555;
        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_lastVerticalBias = 4556;
        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_lastVerticalStyle = 4557;
        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_maxElementsWrap = 4558;
        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_verticalAlign = 4559;
        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_verticalBias = 4560;
        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_verticalGap = 4561;
        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_verticalStyle = 4562;
        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_wrapMode = 4563;
        /**
         * ConstraintLayout_Layout_layoutDescription (4564) and MotionLayout_layoutDescription
         * (5217) are separate constants for one item name.
         */
        @StyleableRes
        public static final int ConstraintLayout_Layout_layoutDescription = 4564;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constrainedHeight = 4565;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constrainedWidth = 4566;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_creator = 4567;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBaselineOf = 4568;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintBottom_creator = 4569;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toBottomOf = 4570;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toTopOf = 4571;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintCircle = 4572;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintCircleAngle = 4573;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintCircleRadius = 4574;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintDimensionRatio = 4575;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toEndOf = 4576;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toStartOf = 4577;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintGuide_begin = 4578;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintGuide_end = 4579;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintGuide_percent = 4580;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintHeight_default = 4581;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintHeight_max = 4582;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintHeight_min = 4583;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintHeight_percent = 4584;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_bias = 4585;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_chainStyle = 4586;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_weight = 4587;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintLeft_creator = 4588;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintLeft_toLeftOf = 4589;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintLeft_toRightOf = 4590;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintRight_creator = 4591;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintRight_toLeftOf = 4592;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintRight_toRightOf = 4593;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintStart_toEndOf = 4594;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintStart_toStartOf = 4595;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintTag = 4596;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintTop_creator = 4597;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintTop_toBottomOf = 4598;
        /**
         * The same item gets a value in four groups. layout_constraintTop_toTopOf is 4599 here,
         * 4502 in Constraint, 4708 in ConstraintSet and 4996 in Layout, so the group prefix
         * decides which one is meant.
         */
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintTop_toTopOf = 4599;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintVertical_bias = 4600;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintVertical_chainStyle = 4601;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintVertical_weight = 4602;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintWidth_default = 4603;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintWidth_max = 4604;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintWidth_min = 4605;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintWidth_percent = 4606;
        /**
         * The layout_editor_absoluteX and absoluteY pair (4607, 4608) has counterparts at
         * Constraint 4510 and 4511, ConstraintSet 4716 and 4717, and Layout 5004 and 5005.
         */
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_editor_absoluteX = 4607;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_editor_absoluteY = 4608;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_goneMarginBottom = 4609;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_goneMarginEnd = 4610;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_goneMarginLeft = 4611;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_goneMarginRight = 4612;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_goneMarginStart = 4613;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_goneMarginTop = 4614;
        /**
         * optimizationLevel at 4615 closes the ConstraintLayout_Layout group. The two
         * ConstraintLayout_placeholder entries take the next values.
         */
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_optimizationLevel = 4615;
        /**
         * ConstraintLayout_placeholder holds 4616 and 4617 and is numbered after
         * ConstraintLayout_Layout because "Layout" orders before "placeholder": 'L' is 76 and 'p'
         * is 112.
         */
        @StyleableRes
        public static final int ConstraintLayout_placeholder_content = 4616;
        @StyleableRes
        public static final int ConstraintLayout_placeholder_placeholder_emptyVisibility = 4617;
        /**
         * The ConstraintSet entries span 4618 to 4729, starting one past
         * ConstraintLayout_placeholder_placeholder_emptyVisibility at 4617. This group mirrors
         * many Constraint items with its own values; for example, android_alpha is 4618 here and
         * 4415 in Constraint.
         */
        @StyleableRes
        public static final int ConstraintSet_android_alpha = 4618;
        @StyleableRes
        public static final int ConstraintSet_android_elevation = 4619;
        @StyleableRes
        public static final int ConstraintSet_android_id = 4620;
        @StyleableRes
        public static final int ConstraintSet_android_layout_height = 4621;
        @StyleableRes
        public static final int ConstraintSet_android_layout_marginBottom = 4622;
        @StyleableRes
        public static final int ConstraintSet_android_layout_marginEnd = 4623;
        @StyleableRes
        public static final int ConstraintSet_android_layout_marginLeft = 4624;
        @StyleableRes
        public static final int ConstraintSet_android_layout_marginRight = 4625;
        @StyleableRes
        public static final int ConstraintSet_android_layout_marginStart = 4626;
        @StyleableRes
        public static final int ConstraintSet_android_layout_marginTop = 4627;
        @StyleableRes
        public static final int ConstraintSet_android_layout_width = 4628;
        @StyleableRes
        public static final int ConstraintSet_android_maxHeight = 4629;
        @StyleableRes
        public static final int ConstraintSet_android_maxWidth = 4630;
        @StyleableRes
        public static final int ConstraintSet_android_minHeight = 4631;
        @StyleableRes
        public static final int ConstraintSet_android_minWidth = 4632;

        /**
         * The ConstraintSet run continues without a break after the blank line.
         * android_orientation is 4633, one past android_minWidth at 4632.
         */
        @StyleableRes
        public static final int ConstraintSet_android_orientation = 4633;
        /**
         * android_pivotX and pivotY (4634, 4635) sit between orientation and rotation in name
         * order, so every later ConstraintSet android_ item is two higher than its Constraint
         * counterpart's offset within the group would suggest. Compare the gaps from the group
         * starts: Constraint_android_rotation is start+16, while ConstraintSet_android_rotation is
         * start+18.
         */
        @StyleableRes
        public static final int ConstraintSet_android_pivotX = 4634;
        @StyleableRes
        public static final int ConstraintSet_android_pivotY = 4635;
        @StyleableRes
        public static final int ConstraintSet_android_rotation = 4636;
        @StyleableRes
        public static final int ConstraintSet_android_rotationX = 4637;
        @StyleableRes
        public static final int ConstraintSet_android_rotationY = 4638;
        @StyleableRes
        public static final int ConstraintSet_android_scaleX = 4639;
        @StyleableRes
        public static final int ConstraintSet_android_scaleY = 4640;
        @StyleableRes
        public static final int ConstraintSet_android_transformPivotX = 4641;
        @StyleableRes
        public static final int ConstraintSet_android_transformPivotY = 4642;
        @StyleableRes
        public static final int ConstraintSet_android_translationX = 4643;
        @StyleableRes
        public static final int ConstraintSet_android_translationY = 4644;
        @StyleableRes
        public static final int ConstraintSet_android_translationZ = 4645;
        @StyleableRes
        public static final int ConstraintSet_android_visibility = 4646;
        /**
         * animate_relativeTo (4647) follows android_visibility (4646) because "an" precedes "ani"
         * once the next character is compared: 'd' (100) is lower than 'i' (105).
         */
        @StyleableRes
        public static final int ConstraintSet_animate_relativeTo = 4647;
        @StyleableRes
        public static final int ConstraintSet_barrierAllowsGoneWidgets = 4648;
        @StyleableRes
        public static final int ConstraintSet_barrierDirection = 4649;
        @StyleableRes
        public static final int ConstraintSet_barrierMargin = 4650;
        @StyleableRes
        public static final int ConstraintSet_chainUseRtl = 4651;
        @StyleableRes
        public static final int ConstraintSet_constraint_referenced_ids = 4652;
        @StyleableRes
        public static final int ConstraintSet_constraint_referenced_tags = 4653;
        /**
         * deriveConstraintsFrom at 4654 orders after constraint_referenced_tags (4653) because 'd'
         * follows 'c', and before drawPath (4655) because 'e' (101) is lower than 'r' (114).
         */
        @StyleableRes
        public static final int ConstraintSet_deriveConstraintsFrom = 4654;
        @StyleableRes
        public static final int ConstraintSet_drawPath = 4655;
        @StyleableRes
        public static final int ConstraintSet_flow_firstHorizontalBias = 4656;
        @StyleableRes
        public static final int ConstraintSet_flow_firstHorizontalStyle = 4657;
        @StyleableRes
        public static final int ConstraintSet_flow_firstVerticalBias = 4658;
        @StyleableRes
        public static final int ConstraintSet_flow_firstVerticalStyle = 4659;
        @StyleableRes
        public static final int ConstraintSet_flow_horizontalAlign = 4660;
        @StyleableRes
        public static final int ConstraintSet_flow_horizontalBias = 4661;
        @StyleableRes
        public static final int ConstraintSet_flow_horizontalGap = 4662;
        @StyleableRes
        public static final int ConstraintSet_flow_horizontalStyle = 4663;
        @StyleableRes
        public static final int ConstraintSet_flow_lastHorizontalBias = 4664;
        @StyleableRes
        public static final int ConstraintSet_flow_lastHorizontalStyle = 4665;
        @StyleableRes
        public static final int ConstraintSet_flow_lastVerticalBias = 4666;
        @StyleableRes
        public static final int ConstraintSet_flow_lastVerticalStyle = 4667;
        @StyleableRes
        public static final int ConstraintSet_flow_maxElementsWrap = 4668;
        @StyleableRes
        public static final int ConstraintSet_flow_verticalAlign = 4669;
        @StyleableRes
        public static final int ConstraintSet_flow_verticalBias = 4670;
        @StyleableRes
        public static final int ConstraintSet_flow_verticalGap = 4671;
        @StyleableRes
        public static final int ConstraintSet_flow_verticalStyle = 4672;
        @StyleableRes
        public static final int ConstraintSet_flow_wrapMode = 4673;
        @StyleableRes
        public static final int ConstraintSet_layout_constrainedHeight = 4674;
        @StyleableRes
        public static final int ConstraintSet_layout_constrainedWidth = 4675;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintBaseline_creator = 4676;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintBaseline_toBaselineOf = 4677;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintBottom_creator = 4678;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintBottom_toBottomOf = 4679;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintBottom_toTopOf = 4680;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintCircle = 4681;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintCircleAngle = 4682;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintCircleRadius = 4683;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintDimensionRatio = 4684;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintEnd_toEndOf = 4685;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintEnd_toStartOf = 4686;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintGuide_begin = 4687;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintGuide_end = 4688;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintGuide_percent = 4689;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintHeight_default = 4690;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintHeight_max = 4691;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintHeight_min = 4692;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintHeight_percent = 4693;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintHorizontal_bias = 4694;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintHorizontal_chainStyle = 4695;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintHorizontal_weight = 4696;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintLeft_creator = 4697;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintLeft_toLeftOf = 4698;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintLeft_toRightOf = 4699;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintRight_creator = 4700;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintRight_toLeftOf = 4701;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintRight_toRightOf = 4702;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintStart_toEndOf = 4703;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintStart_toStartOf = 4704;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintTag = 4705;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintTop_creator = 4706;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintTop_toBottomOf = 4707;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintTop_toTopOf = 4708;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintVertical_bias = 4709;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintVertical_chainStyle = 4710;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintVertical_weight = 4711;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintWidth_default = 4712;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintWidth_max = 4713;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintWidth_min = 4714;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintWidth_percent = 4715;
        @StyleableRes
        public static final int ConstraintSet_layout_editor_absoluteX = 4716;
        @StyleableRes
        public static final int ConstraintSet_layout_editor_absoluteY = 4717;
        @StyleableRes
        public static final int ConstraintSet_layout_goneMarginBottom = 4718;
        @StyleableRes
        public static final int ConstraintSet_layout_goneMarginEnd = 4719;
        @StyleableRes
        public static final int ConstraintSet_layout_goneMarginLeft = 4720;
        @StyleableRes
        public static final int ConstraintSet_layout_goneMarginRight = 4721;
        @StyleableRes
        public static final int ConstraintSet_layout_goneMarginStart = 4722;
        @StyleableRes
        public static final int ConstraintSet_layout_goneMarginTop = 4723;
        /**
         * ConstraintSet_motionProgress (4724) is one of many motionProgress entries: Constraint
         * 4518, KeyAttribute 4882, KeyCycle 4898, KeyTimeCycle 4930, MotionLayout 5219 and
         * PropertySet 5270.
         */
        @StyleableRes
        public static final int ConstraintSet_motionProgress = 4724;
        @StyleableRes
        public static final int ConstraintSet_motionStagger = 4725;
        @StyleableRes
        public static final int ConstraintSet_pathMotionArc = 4726;
        @StyleableRes
        public static final int ConstraintSet_pivotAnchor = 4727;
        @StyleableRes
        public static final int ConstraintSet_transitionEasing = 4728;
        /**
         * transitionPathRotate at 4729 is the last ConstraintSet value. The next value, 4730,
         * belongs to CoordinatorLayout_keylines.
         */
        @StyleableRes
        public static final int ConstraintSet_transitionPathRotate = 4729;
        /**
         * The Constraint group holds 4415 to 4524. It is numbered ahead of every other
         * Constraint-prefixed group because its group name is the shortest, even though its lines
         * come after ConstraintSet in the file. It starts one past CompoundButton_buttonTintMode
         * at 4414.
         */
        @StyleableRes
        public static final int Constraint_android_alpha = 4415;
        @StyleableRes
        public static final int Constraint_android_elevation = 4416;
        @StyleableRes
        public static final int Constraint_android_id = 4417;
        @StyleableRes
        public static final int Constraint_android_layout_height = 4418;
        @StyleableRes
        public static final int Constraint_android_layout_marginBottom = 4419;
        @StyleableRes
        public static final int Constraint_android_layout_marginEnd = 4420;
        @StyleableRes
        public static final int Constraint_android_layout_marginLeft = 4421;
        @StyleableRes
        public static final int Constraint_android_layout_marginRight = 4422;
        @StyleableRes
        public static final int Constraint_android_layout_marginStart = 4423;
        @StyleableRes
        public static final int Constraint_android_layout_marginTop = 4424;
        /**
         * android_layout_width (4425) comes after android_layout_marginTop (4424) because
         * "layout_m" precedes "layout_w".
         */
        @StyleableRes
        public static final int Constraint_android_layout_width = 4425;
        @StyleableRes
        public static final int Constraint_android_maxHeight = 4426;
        @StyleableRes
        public static final int Constraint_android_maxWidth = 4427;
        @StyleableRes
        public static final int Constraint_android_minHeight = 4428;
        @StyleableRes
        public static final int Constraint_android_minWidth = 4429;
        @StyleableRes
        public static final int Constraint_android_orientation = 4430;
        @StyleableRes
        public static final int Constraint_android_rotation = 4431;
        @StyleableRes
        public static final int Constraint_android_rotationX = 4432;
        @StyleableRes
        public static final int Constraint_android_rotationY = 4433;
        @StyleableRes
        public static final int Constraint_android_scaleX = 4434;
        @StyleableRes
        public static final int Constraint_android_scaleY = 4435;
        @StyleableRes
        public static final int Constraint_android_transformPivotX = 4436;
        @StyleableRes
        public static final int Constraint_android_transformPivotY = 4437;
        @StyleableRes
        public static final int Constraint_android_translationX = 4438;
        @StyleableRes
        public static final int Constraint_android_translationY = 4439;
        @StyleableRes
        public static final int Constraint_android_translationZ = 4440;
        @StyleableRes
        public static final int Constraint_android_visibility = 4441;
        @StyleableRes
        public static final int Constraint_animate_relativeTo = 4442;
        @StyleableRes
        public static final int Constraint_barrierAllowsGoneWidgets = 4443;
        @StyleableRes
        public static final int Constraint_barrierDirection = 4444;
        @StyleableRes
        public static final int Constraint_barrierMargin = 4445;
        @StyleableRes
        public static final int Constraint_chainUseRtl = 4446;
        @StyleableRes
        public static final int Constraint_constraint_referenced_ids = 4447;
        @StyleableRes
        public static final int Constraint_constraint_referenced_tags = 4448;
        /**
         * Constraint_drawPath (4449) matches ConstraintSet_drawPath (4655), KeyPosition_drawPath
         * (4907) and Motion_drawPath (5208) in name only; the values all differ.
         */
        @StyleableRes
        public static final int Constraint_drawPath = 4449;
        @StyleableRes
        public static final int Constraint_flow_firstHorizontalBias = 4450;
        @StyleableRes
        public static final int Constraint_flow_firstHorizontalStyle = 4451;
        @StyleableRes
        public static final int Constraint_flow_firstVerticalBias = 4452;
        @StyleableRes
        public static final int Constraint_flow_firstVerticalStyle = 4453;
        @StyleableRes
        public static final int Constraint_flow_horizontalAlign = 4454;
        @StyleableRes
        public static final int Constraint_flow_horizontalBias = 4455;
        @StyleableRes
        public static final int Constraint_flow_horizontalGap = 4456;
        @StyleableRes
        public static final int Constraint_flow_horizontalStyle = 4457;
        @StyleableRes
        public static final int Constraint_flow_lastHorizontalBias = 4458;
        @StyleableRes
        public static final int Constraint_flow_lastHorizontalStyle = 4459;
        @StyleableRes
        public static final int Constraint_flow_lastVerticalBias = 4460;
        @StyleableRes
        public static final int Constraint_flow_lastVerticalStyle = 4461;
        @StyleableRes
        public static final int Constraint_flow_maxElementsWrap = 4462;
        @StyleableRes
        public static final int Constraint_flow_verticalAlign = 4463;
        @StyleableRes
        public static final int Constraint_flow_verticalBias = 4464;
        @StyleableRes
        public static final int Constraint_flow_verticalGap = 4465;
        @StyleableRes
        public static final int Constraint_flow_verticalStyle = 4466;
        @StyleableRes
        public static final int Constraint_flow_wrapMode = 4467;
        @StyleableRes
        public static final int Constraint_layout_constrainedHeight = 4468;
        @StyleableRes
        public static final int Constraint_layout_constrainedWidth = 4469;
        @StyleableRes
        public static final int Constraint_layout_constraintBaseline_creator = 4470;
        @StyleableRes
        public static final int Constraint_layout_constraintBaseline_toBaselineOf = 4471;
        @StyleableRes
        public static final int Constraint_layout_constraintBottom_creator = 4472;
        @StyleableRes
        public static final int Constraint_layout_constraintBottom_toBottomOf = 4473;
        @StyleableRes
        public static final int Constraint_layout_constraintBottom_toTopOf = 4474;
        @StyleableRes
        public static final int Constraint_layout_constraintCircle = 4475;
        @StyleableRes
        public static final int Constraint_layout_constraintCircleAngle = 4476;
        @StyleableRes
        public static final int Constraint_layout_constraintCircleRadius = 4477;
        @StyleableRes
        public static final int Constraint_layout_constraintDimensionRatio = 4478;
        @StyleableRes
        public static final int Constraint_layout_constraintEnd_toEndOf = 4479;
        @StyleableRes
        public static final int Constraint_layout_constraintEnd_toStartOf = 4480;
        @StyleableRes
        public static final int Constraint_layout_constraintGuide_begin = 4481;
        @StyleableRes
        public static final int Constraint_layout_constraintGuide_end = 4482;
        @StyleableRes
        public static final int Constraint_layout_constraintGuide_percent = 4483;
        @StyleableRes
        public static final int Constraint_layout_constraintHeight_default = 4484;
        @StyleableRes
        public static final int Constraint_layout_constraintHeight_max = 4485;
        @StyleableRes
        public static final int Constraint_layout_constraintHeight_min = 4486;
        @StyleableRes
        public static final int Constraint_layout_constraintHeight_percent = 4487;
        @StyleableRes
        public static final int Constraint_layout_constraintHorizontal_bias = 4488;
        @StyleableRes
        public static final int Constraint_layout_constraintHorizontal_chainStyle = 4489;
        @StyleableRes
        public static final int Constraint_layout_constraintHorizontal_weight = 4490;
        @StyleableRes
        public static final int Constraint_layout_constraintLeft_creator = 4491;
        @StyleableRes
        public static final int Constraint_layout_constraintLeft_toLeftOf = 4492;
        @StyleableRes
        public static final int Constraint_layout_constraintLeft_toRightOf = 4493;
        @StyleableRes
        public static final int Constraint_layout_constraintRight_creator = 4494;
        @StyleableRes
        public static final int Constraint_layout_constraintRight_toLeftOf = 4495;
        @StyleableRes
        public static final int Constraint_layout_constraintRight_toRightOf = 4496;
        @StyleableRes
        public static final int Constraint_layout_constraintStart_toEndOf = 4497;
        @StyleableRes
        public static final int Constraint_layout_constraintStart_toStartOf = 4498;
        @StyleableRes
        public static final int Constraint_layout_constraintTag = 4499;
        @StyleableRes
        public static final int Constraint_layout_constraintTop_creator = 4500;
        @StyleableRes
        public static final int Constraint_layout_constraintTop_toBottomOf = 4501;
        @StyleableRes
        public static final int Constraint_layout_constraintTop_toTopOf = 4502;
        @StyleableRes
        public static final int Constraint_layout_constraintVertical_bias = 4503;
        @StyleableRes
        public static final int Constraint_layout_constraintVertical_chainStyle = 4504;
        @StyleableRes
        public static final int Constraint_layout_constraintVertical_weight = 4505;
        @StyleableRes
        public static final int Constraint_layout_constraintWidth_default = 4506;
        @StyleableRes
        public static final int Constraint_layout_constraintWidth_max = 4507;
        @StyleableRes
        public static final int Constraint_layout_constraintWidth_min = 4508;
        @StyleableRes
        public static final int Constraint_layout_constraintWidth_percent = 4509;
        @StyleableRes
        public static final int Constraint_layout_editor_absoluteX = 4510;
        @StyleableRes
        public static final int Constraint_layout_editor_absoluteY = 4511;
        @StyleableRes
        public static final int Constraint_layout_goneMarginBottom = 4512;
        @StyleableRes
        public static final int Constraint_layout_goneMarginEnd = 4513;
        @StyleableRes
        public static final int Constraint_layout_goneMarginLeft = 4514;
        @StyleableRes
        public static final int Constraint_layout_goneMarginRight = 4515;
        @StyleableRes
        public static final int Constraint_layout_goneMarginStart = 4516;
        @StyleableRes
        public static final int Constraint_layout_goneMarginTop = 4517;
        @StyleableRes
        public static final int Constraint_motionProgress = 4518;
        @StyleableRes
        public static final int Constraint_motionStagger = 4519;
        @StyleableRes
        public static final int Constraint_pathMotionArc = 4520;
        @StyleableRes
        public static final int Constraint_pivotAnchor = 4521;
        @StyleableRes
        public static final int Constraint_transitionEasing = 4522;
        @StyleableRes
        public static final int Constraint_transitionPathRotate = 4523;
        /**
         * visibilityMode at 4524 is the last Constraint value; 4525 starts
         * ConstraintLayout_Layout. PropertySet_visibilityMode is 5271.
         */
        @StyleableRes
        public static final int Constraint_visibilityMode = 4524;
        /**
         * The CoordinatorLayout_Layout entries hold 4732 to 4738. They are declared before
         * CoordinatorLayout_keylines (4730) and statusBarBackground (4731), yet numbered after
         * them, because the shorter group name CoordinatorLayout is numbered first.
         */
        @StyleableRes
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 4732;
        @StyleableRes
        public static final int CoordinatorLayout_Layout_layout_anchor = 4733;
        @StyleableRes
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 4734;
        @StyleableRes
        public static final int CoordinatorLayout_Layout_layout_behavior = 4735;
        @StyleableRes
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4736;
        @StyleableRes
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 4737;
        @StyleableRes
        public static final int CoordinatorLayout_Layout_layout_keyline = 4738;
        /**
         * keylines and statusBarBackground (4730, 4731) are the whole plain CoordinatorLayout
         * group. They are the two lowest values among the CoordinatorLayout-prefixed entries.
         */
        @StyleableRes
        public static final int CoordinatorLayout_keylines = 4730;
        @StyleableRes
        public static final int CoordinatorLayout_statusBarBackground = 4731;
        /**
         * CustomAlignTextView holds 4739 and 4740. suffixMode at 4739 precedes text at 4740
         * because 's' (115) is lower than 't' (116).
         */
        @StyleableRes
        public static final int CustomAlignTextView_suffixMode = 4739;
        /**
         * CustomAlignTextView_text (4740) is a styleable slot. R2.attr.text is 911 and R2.id.text
         * is 2623, so three constants named after "text" live in three classes.
         */
        @StyleableRes
        public static final int CustomAlignTextView_text = 4740;
        /**
         * CustomAttribute holds 4741 to 4749, from attributeName to customStringValue in name
         * order.
         */
        @StyleableRes
        public static final int CustomAttribute_attributeName = 4741;
        @StyleableRes
        public static final int CustomAttribute_customBoolean = 4742;
        @StyleableRes
        public static final int CustomAttribute_customColorDrawableValue = 4743;
        @StyleableRes
        public static final int CustomAttribute_customColorValue = 4744;
        @StyleableRes
        public static final int CustomAttribute_customDimension = 4745;
        @StyleableRes
        public static final int CustomAttribute_customFloatValue = 4746;
        @StyleableRes
        public static final int CustomAttribute_customIntegerValue = 4747;
        @StyleableRes
        public static final int CustomAttribute_customPixelDimension = 4748;
        @StyleableRes
        public static final int CustomAttribute_customStringValue = 4749;
        /**
         * DesignTheme holds 4750 to 4752. Its bottomSheetDialogTheme (4750) and bottomSheetStyle
         * (4751) have MaterialComponentsTheme counterparts at 5118 and 5119.
         */
        @StyleableRes
        public static final int DesignTheme_bottomSheetDialogTheme = 4750;
        @StyleableRes
        public static final int DesignTheme_bottomSheetStyle = 4751;
        @StyleableRes
        public static final int DesignTheme_textColorError = 4752;
        /**
         * DrawerArrowToggle holds 4753 to 4760. DrawerArrowToggle_color (4756) is not
         * R2.attr.color (251) and not any R2.color field.
         */
        @StyleableRes
        public static final int DrawerArrowToggle_arrowHeadLength = 4753;
        @StyleableRes
        public static final int DrawerArrowToggle_arrowShaftLength = 4754;
        @StyleableRes
        public static final int DrawerArrowToggle_barLength = 4755;
        @StyleableRes
        public static final int DrawerArrowToggle_color = 4756;
        @StyleableRes
        public static final int DrawerArrowToggle_drawableSize = 4757;
        @StyleableRes
        public static final int DrawerArrowToggle_gapBetweenBars = 4758;
        @StyleableRes
        public static final int DrawerArrowToggle_spinBars = 4759;
        @StyleableRes
        public static final int DrawerArrowToggle_thickness = 4760;
        /**
         * ExtendedFloatingActionButton holds 4761 to 4766. The
         * ExtendedFloatingActionButton_Behavior_Layout group follows at 4767 and 4768.
         */
        @StyleableRes
        public static final int ExtendedFloatingActionButton_collapsedSize = 4761;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_elevation = 4762;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_extendMotionSpec = 4763;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_hideMotionSpec = 4764;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_showMotionSpec = 4765;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_shrinkMotionSpec = 4766;
        /**
         * behavior_autoHide and behavior_autoShrink (4767, 4768) belong to the longer group name,
         * so they come right after shrinkMotionSpec (4766).
         */
        @StyleableRes
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide = 4767;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoShrink = 4768;
        /**
         * The FloatingActionButton values run from 4769 (android_enabled) to 4785
         * (useCompatPadding). The run pauses in the file at fabSize (4776) and resumes at
         * hideMotionSpec (4777) after the Behavior entry.
         */
        @StyleableRes
        public static final int FloatingActionButton_android_enabled = 4769;
        @StyleableRes
        public static final int FloatingActionButton_backgroundTint = 4770;
        @StyleableRes
        public static final int FloatingActionButton_backgroundTintMode = 4771;
        @StyleableRes
        public static final int FloatingActionButton_borderWidth = 4772;
        @StyleableRes
        public static final int FloatingActionButton_elevation = 4773;
        @StyleableRes
        public static final int FloatingActionButton_ensureMinTouchTargetSize = 4774;
        @StyleableRes
        public static final int FloatingActionButton_fabCustomSize = 4775;
        @StyleableRes
        public static final int FloatingActionButton_fabSize = 4776;
        /**
         * Declared between fabSize and hideMotionSpec, yet numbered 4786, one past
         * useCompatPadding at 4785, because FloatingActionButton_Behavior_Layout is its own group
         * and is numbered after FloatingActionButton.
         * ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide (4767) is a separate
         * constant.
         */
        @StyleableRes
        public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 4786;

    /**
     * Still inside styleable. hideMotionSpec at 4777 picks up the FloatingActionButton run from
     * fabSize (4776).
     */
    @StyleableRes
    public static final int FloatingActionButton_hideMotionSpec = 4777;

    @StyleableRes
    public static final int FloatingActionButton_hoveredFocusedTranslationZ = 4778;

    @StyleableRes
    public static final int FloatingActionButton_maxImageSize = 4779;

    @StyleableRes
    public static final int FloatingActionButton_pressedTranslationZ = 4780;

    /**
     * FloatingActionButton_rippleColor is 4781. pressedTranslationZ (4780) and
     * hoveredFocusedTranslationZ (4778) sit on either side of maxImageSize (4779) by name.
     */
    @StyleableRes
    public static final int FloatingActionButton_rippleColor = 4781;

    @StyleableRes
    public static final int FloatingActionButton_shapeAppearance = 4782;

    @StyleableRes
    public static final int FloatingActionButton_shapeAppearanceOverlay = 4783;

    @StyleableRes
    public static final int FloatingActionButton_showMotionSpec = 4784;

    /**
     * useCompatPadding at 4785 is the last plain FloatingActionButton value.
     * R2.attr.useCompatPadding is 1003.
     */
    @StyleableRes
    public static final int FloatingActionButton_useCompatPadding = 4785;

    /**
     * FlowLayout holds 4787 and 4788.
     */
    @StyleableRes
    public static final int FlowLayout_itemSpacing = 4787;

    @StyleableRes
    public static final int FlowLayout_lineSpacing = 4788;

    /**
     * FontFamilyFont holds 4795 to 4804: five android_ items at 4795 to 4799, then the same five
     * names without the prefix at 4800 to 4804. Each app value is its android_ twin plus 5; for
     * example, android_fontWeight 4798 plus 5 gives fontWeight 4803.
     */
    @StyleableRes
    public static final int FontFamilyFont_android_font = 4795;

    @StyleableRes
    public static final int FontFamilyFont_android_fontStyle = 4796;

    @StyleableRes
    public static final int FontFamilyFont_android_fontVariationSettings = 4797;

    @StyleableRes
    public static final int FontFamilyFont_android_fontWeight = 4798;

    @StyleableRes
    public static final int FontFamilyFont_android_ttcIndex = 4799;

    @StyleableRes
    public static final int FontFamilyFont_font = 4800;

    @StyleableRes
    public static final int FontFamilyFont_fontStyle = 4801;

    @StyleableRes
    public static final int FontFamilyFont_fontVariationSettings = 4802;

    @StyleableRes
    public static final int FontFamilyFont_fontWeight = 4803;

    @StyleableRes
    public static final int FontFamilyFont_ttcIndex = 4804;

    /**
     * FontFamily holds 4789 to 4794 and is numbered before FontFamilyFont (4795 onward) because
     * its group name is shorter, although its lines come after.
     */
    @StyleableRes
    public static final int FontFamily_fontProviderAuthority = 4789;

    @StyleableRes
    public static final int FontFamily_fontProviderCerts = 4790;

    @StyleableRes
    public static final int FontFamily_fontProviderFetchStrategy = 4791;

    @StyleableRes
    public static final int FontFamily_fontProviderFetchTimeout = 4792;

    @StyleableRes
    public static final int FontFamily_fontProviderPackage = 4793;

    @StyleableRes
    public static final int FontFamily_fontProviderQuery = 4794;

    /**
     * ForegroundLinearLayout holds 4805 to 4807. foregroundInsidePadding (4807) has no _android_
     * segment, so it is an app item.
     */
    @StyleableRes
    public static final int ForegroundLinearLayout_android_foreground = 4805;

    @StyleableRes
    public static final int ForegroundLinearLayout_android_foregroundGravity = 4806;

    @StyleableRes
    public static final int ForegroundLinearLayout_foregroundInsidePadding = 4807;

    /**
     * Fragment holds 4808 to 4810, and FragmentContainerView follows at 4811 and 4812. Both groups
     * have an android_tag entry (4810 and 4812), one per group.
     */
    @StyleableRes
    public static final int Fragment_android_id = 4808;

    @StyleableRes
    public static final int Fragment_android_name = 4809;

    @StyleableRes
    public static final int Fragment_android_tag = 4810;

    @StyleableRes
    public static final int FragmentContainerView_android_name = 4811;

    @StyleableRes
    public static final int FragmentContainerView_android_tag = 4812;

    /**
     * GenericDraweeHierarchy holds 4813 to 4841. From backgroundImage onward, each item has a
     * SimpleDraweeView twin exactly 541 higher: backgroundImage is 4814 here and 5355 there, and
     * viewAspectRatio is 4841 here and 5382 there.
     */
    @StyleableRes
    public static final int GenericDraweeHierarchy_actualImageScaleType = 4813;

    @StyleableRes
    public static final int GenericDraweeHierarchy_backgroundImage = 4814;

    @StyleableRes
    public static final int GenericDraweeHierarchy_fadeDuration = 4815;

    @StyleableRes
    public static final int GenericDraweeHierarchy_failureImage = 4816;

    @StyleableRes
    public static final int GenericDraweeHierarchy_failureImageScaleType = 4817;

    @StyleableRes
    public static final int GenericDraweeHierarchy_overlayImage = 4818;

    @StyleableRes
    public static final int GenericDraweeHierarchy_placeholderImage = 4819;

    @StyleableRes
    public static final int GenericDraweeHierarchy_placeholderImageScaleType = 4820;

    @StyleableRes
    public static final int GenericDraweeHierarchy_pressedStateOverlayImage = 4821;

    @StyleableRes
    public static final int GenericDraweeHierarchy_progressBarAutoRotateInterval = 4822;

    @StyleableRes
    public static final int GenericDraweeHierarchy_progressBarImage = 4823;

    @StyleableRes
    public static final int GenericDraweeHierarchy_progressBarImageScaleType = 4824;

    @StyleableRes
    public static final int GenericDraweeHierarchy_retryImage = 4825;

    @StyleableRes
    public static final int GenericDraweeHierarchy_retryImageScaleType = 4826;

    /**
     * The roundAsCircle and corner rounding items (4827 to 4835) order Bottom before Top, and
     * within each End, Left, Right, Start. For example, roundBottomEnd is 4828 and roundTopStart
     * is 4835.
     */
    @StyleableRes
    public static final int GenericDraweeHierarchy_roundAsCircle = 4827;

    @StyleableRes
    public static final int GenericDraweeHierarchy_roundBottomEnd = 4828;

    @StyleableRes
    public static final int GenericDraweeHierarchy_roundBottomLeft = 4829;

    @StyleableRes
    public static final int GenericDraweeHierarchy_roundBottomRight = 4830;

    @StyleableRes
    public static final int GenericDraweeHierarchy_roundBottomStart = 4831;

    @StyleableRes
    public static final int GenericDraweeHierarchy_roundTopEnd = 4832;

    @StyleableRes
    public static final int GenericDraweeHierarchy_roundTopLeft = 4833;

    @StyleableRes
    public static final int GenericDraweeHierarchy_roundTopRight = 4834;

    @StyleableRes
    public static final int GenericDraweeHierarchy_roundTopStart = 4835;

    @StyleableRes
    public static final int GenericDraweeHierarchy_roundWithOverlayColor = 4836;

    @StyleableRes
    public static final int GenericDraweeHierarchy_roundedCornerRadius = 4837;

    @StyleableRes
    public static final int GenericDraweeHierarchy_roundingBorderColor = 4838;

    @StyleableRes
    public static final int GenericDraweeHierarchy_roundingBorderPadding = 4839;

    @StyleableRes
    public static final int GenericDraweeHierarchy_roundingBorderWidth = 4840;

    @StyleableRes
    public static final int GenericDraweeHierarchy_viewAspectRatio = 4841;

    /**
     * GradientColorItem holds 4854 and 4855. It is declared ahead of GradientColor because 'I'
     * (73) is lower than '_' (95), but it is numbered after GradientColor's run of 4842 to 4853.
     */
    @StyleableRes
    public static final int GradientColorItem_android_color = 4854;

    @StyleableRes
    public static final int GradientColorItem_android_offset = 4855;

    /**
     * GradientColor holds 4842 to 4853, with every item in the android namespace, from centerColor
     * to type.
     */
    @StyleableRes
    public static final int GradientColor_android_centerColor = 4842;

    @StyleableRes
    public static final int GradientColor_android_centerX = 4843;

    @StyleableRes
    public static final int GradientColor_android_centerY = 4844;

    @StyleableRes
    public static final int GradientColor_android_endColor = 4845;

    @StyleableRes
    public static final int GradientColor_android_endX = 4846;

    @StyleableRes
    public static final int GradientColor_android_endY = 4847;

    @StyleableRes
    public static final int GradientColor_android_gradientRadius = 4848;

    @StyleableRes
    public static final int GradientColor_android_startColor = 4849;

    @StyleableRes
    public static final int GradientColor_android_startX = 4850;

    @StyleableRes
    public static final int GradientColor_android_startY = 4851;

    @StyleableRes
    public static final int GradientColor_android_tileMode = 4852;

    @StyleableRes
    public static final int GradientColor_android_type = 4853;

    /**
     * ImageFilterView holds 4856 to 4864, from altSrc to warmth.
     */
    @StyleableRes
    public static final int ImageFilterView_altSrc = 4856;

    @StyleableRes
    public static final int ImageFilterView_brightness = 4857;

    @StyleableRes
    public static final int ImageFilterView_contrast = 4858;

    @StyleableRes
    public static final int ImageFilterView_crossfade = 4859;

    @StyleableRes
    public static final int ImageFilterView_overlay = 4860;

    @StyleableRes
    public static final int ImageFilterView_round = 4861;

    @StyleableRes
    public static final int ImageFilterView_roundPercent = 4862;

    @StyleableRes
    public static final int ImageFilterView_saturation = 4863;

    @StyleableRes
    public static final int ImageFilterView_warmth = 4864;

    /**
     * Insets holds 4865 to 4867. These share item names with BottomAppBar's 4287 to 4289 but not
     * values.
     */
    @StyleableRes
    public static final int Insets_paddingBottomSystemWindowInsets = 4865;

    @StyleableRes
    public static final int Insets_paddingLeftSystemWindowInsets = 4866;

    @StyleableRes
    public static final int Insets_paddingRightSystemWindowInsets = 4867;

    /**
     * KeyAttribute holds 4868 to 4885. The twelve android_ items (alpha through translationZ,
     * transform pivots included) take 4868 to 4879, and the app items start at curveFit, 4880.
     */
    @StyleableRes
    public static final int KeyAttribute_android_alpha = 4868;

    @StyleableRes
    public static final int KeyAttribute_android_elevation = 4869;

    @StyleableRes
    public static final int KeyAttribute_android_rotation = 4870;

    @StyleableRes
    public static final int KeyAttribute_android_rotationX = 4871;

    @StyleableRes
    public static final int KeyAttribute_android_rotationY = 4872;

    @StyleableRes
    public static final int KeyAttribute_android_scaleX = 4873;

    @StyleableRes
    public static final int KeyAttribute_android_scaleY = 4874;

    @StyleableRes
    public static final int KeyAttribute_android_transformPivotX = 4875;

    @StyleableRes
    public static final int KeyAttribute_android_transformPivotY = 4876;

    @StyleableRes
    public static final int KeyAttribute_android_translationX = 4877;

    @StyleableRes
    public static final int KeyAttribute_android_translationY = 4878;

    @StyleableRes
    public static final int KeyAttribute_android_translationZ = 4879;

    @StyleableRes
    public static final int KeyAttribute_curveFit = 4880;

    @StyleableRes
    public static final int KeyAttribute_framePosition = 4881;

    @StyleableRes
    public static final int KeyAttribute_motionProgress = 4882;

    @StyleableRes
    public static final int KeyAttribute_motionTarget = 4883;

    @StyleableRes
    public static final int KeyAttribute_transitionEasing = 4884;

    @StyleableRes
    public static final int KeyAttribute_transitionPathRotate = 4885;

    /**
     * KeyCycle holds 4886 to 4905. It has ten android_ items, 4886 to 4895, with no transformPivot
     * pair, so curveFit here is 4896, while in KeyAttribute it is 4880.
     */
    @StyleableRes
    public static final int KeyCycle_android_alpha = 4886;

    @StyleableRes
    public static final int KeyCycle_android_elevation = 4887;

    @StyleableRes
    public static final int KeyCycle_android_rotation = 4888;

    @StyleableRes
    public static final int KeyCycle_android_rotationX = 4889;

    @StyleableRes
    public static final int KeyCycle_android_rotationY = 4890;

    @StyleableRes
    public static final int KeyCycle_android_scaleX = 4891;

    @StyleableRes
    public static final int KeyCycle_android_scaleY = 4892;

    @StyleableRes
    public static final int KeyCycle_android_translationX = 4893;

    @StyleableRes
    public static final int KeyCycle_android_translationY = 4894;

    @StyleableRes
    public static final int KeyCycle_android_translationZ = 4895;

    @StyleableRes
    public static final int KeyCycle_curveFit = 4896;

    @StyleableRes
    public static final int KeyCycle_framePosition = 4897;

    @StyleableRes
    public static final int KeyCycle_motionProgress = 4898;

    @StyleableRes
    public static final int KeyCycle_motionTarget = 4899;

    @StyleableRes
    public static final int KeyCycle_transitionEasing = 4900;

    @StyleableRes
    public static final int KeyCycle_transitionPathRotate = 4901;

    /**
     * The wave items waveOffset, wavePeriod, waveShape and waveVariesBy take 4902 to 4905.
     * KeyTimeCycle has its own wave run at 4934 to 4937, with waveDecay first.
     */
    @StyleableRes
    public static final int KeyCycle_waveOffset = 4902;

    @StyleableRes
    public static final int KeyCycle_wavePeriod = 4903;

    @StyleableRes
    public static final int KeyCycle_waveShape = 4904;

    @StyleableRes
    public static final int KeyCycle_waveVariesBy = 4905;

    /**
     * KeyPosition holds 4906 to 4917. It has no android_ items, so curveFit takes the group's
     * first slot.
     */
    @StyleableRes
    public static final int KeyPosition_curveFit = 4906;

    @StyleableRes
    public static final int KeyPosition_drawPath = 4907;

    @StyleableRes
    public static final int KeyPosition_framePosition = 4908;

    @StyleableRes
    public static final int KeyPosition_keyPositionType = 4909;

    @StyleableRes
    public static final int KeyPosition_motionTarget = 4910;

    @StyleableRes
    public static final int KeyPosition_pathMotionArc = 4911;

    @StyleableRes
    public static final int KeyPosition_percentHeight = 4912;

    @StyleableRes
    public static final int KeyPosition_percentWidth = 4913;

    @StyleableRes
    public static final int KeyPosition_percentX = 4914;

    @StyleableRes
    public static final int KeyPosition_percentY = 4915;

    @StyleableRes
    public static final int KeyPosition_sizePercent = 4916;

    @StyleableRes
    public static final int KeyPosition_transitionEasing = 4917;

    /**
     * KeyTimeCycle holds 4918 to 4937. Its ten android_ items (4918 to 4927) mirror KeyCycle's,
     * each value 32 higher; for example, android_alpha is 4886 in KeyCycle and 4918 here.
     */
    @StyleableRes
    public static final int KeyTimeCycle_android_alpha = 4918;

    @StyleableRes
    public static final int KeyTimeCycle_android_elevation = 4919;

    @StyleableRes
    public static final int KeyTimeCycle_android_rotation = 4920;

    @StyleableRes
    public static final int KeyTimeCycle_android_rotationX = 4921;

    @StyleableRes
    public static final int KeyTimeCycle_android_rotationY = 4922;

    @StyleableRes
    public static final int KeyTimeCycle_android_scaleX = 4923;

    @StyleableRes
    public static final int KeyTimeCycle_android_scaleY = 4924;

    @StyleableRes
    public static final int KeyTimeCycle_android_translationX = 4925;

    @StyleableRes
    public static final int KeyTimeCycle_android_translationY = 4926;

    @StyleableRes
    public static final int KeyTimeCycle_android_translationZ = 4927;

    @StyleableRes
    public static final int KeyTimeCycle_curveFit = 4928;

    @StyleableRes
    public static final int KeyTimeCycle_framePosition = 4929;

    @StyleableRes
    public static final int KeyTimeCycle_motionProgress = 4930;

    @StyleableRes
    public static final int KeyTimeCycle_motionTarget = 4931;

    @StyleableRes
    public static final int KeyTimeCycle_transitionEasing = 4932;

    @StyleableRes
    public static final int KeyTimeCycle_transitionPathRotate = 4933;

    @StyleableRes
    public static final int KeyTimeCycle_waveDecay = 4934;

    @StyleableRes
    public static final int KeyTimeCycle_waveOffset = 4935;

    @StyleableRes
    public static final int KeyTimeCycle_wavePeriod = 4936;

    @StyleableRes
    public static final int KeyTimeCycle_waveShape = 4937;

    /**
     * KeyTrigger holds 4938 to 4947. motion_postLayoutCollision (4940) orders after motionTarget
     * (4939) because 'T' (84) is lower than '_' (95).
     */
    @StyleableRes
    public static final int KeyTrigger_framePosition = 4938;

    @StyleableRes
    public static final int KeyTrigger_motionTarget = 4939;

    @StyleableRes
    public static final int KeyTrigger_motion_postLayoutCollision = 4940;

    @StyleableRes
    public static final int KeyTrigger_motion_triggerOnCollision = 4941;

    @StyleableRes
    public static final int KeyTrigger_onCross = 4942;

    @StyleableRes
    public static final int KeyTrigger_onNegativeCross = 4943;

    @StyleableRes
    public static final int KeyTrigger_onPositiveCross = 4944;

    @StyleableRes
    public static final int KeyTrigger_triggerId = 4945;

    @StyleableRes
    public static final int KeyTrigger_triggerReceiver = 4946;

    @StyleableRes
    public static final int KeyTrigger_triggerSlack = 4947;

    /**
     * The Layout group holds 4948 to 5015. It begins with the android_layout_ items and ends with
     * the app items maxHeight, maxWidth, minHeight and minWidth at 5012 to 5015.
     */
    @StyleableRes
    public static final int Layout_android_layout_height = 4948;

    @StyleableRes
    public static final int Layout_android_layout_marginBottom = 4949;

    @StyleableRes
    public static final int Layout_android_layout_marginEnd = 4950;

    @StyleableRes
    public static final int Layout_android_layout_marginLeft = 4951;

    @StyleableRes
    public static final int Layout_android_layout_marginRight = 4952;

    @StyleableRes
    public static final int Layout_android_layout_marginStart = 4953;

    @StyleableRes
    public static final int Layout_android_layout_marginTop = 4954;

    @StyleableRes
    public static final int Layout_android_layout_width = 4955;

    /**
     * Layout_android_orientation (4956) also exists in ConstraintLayout_Layout (4530),
     * ConstraintSet (4633), Constraint (4430), LinearLayoutCompat (5019), RecyclerView (5291) and
     * ViewPager2 (5747).
     */
    @StyleableRes
    public static final int Layout_android_orientation = 4956;

    @StyleableRes
    public static final int Layout_barrierAllowsGoneWidgets = 4957;

    @StyleableRes
    public static final int Layout_barrierDirection = 4958;

    @StyleableRes
    public static final int Layout_barrierMargin = 4959;

    @StyleableRes
    public static final int Layout_chainUseRtl = 4960;

    @StyleableRes
    public static final int Layout_constraint_referenced_ids = 4961;

    @StyleableRes
    public static final int Layout_constraint_referenced_tags = 4962;

    @StyleableRes
    public static final int Layout_layout_constrainedHeight = 4963;

    @StyleableRes
    public static final int Layout_layout_constrainedWidth = 4964;

    @StyleableRes
    public static final int Layout_layout_constraintBaseline_creator = 4965;

    @StyleableRes
    public static final int Layout_layout_constraintBaseline_toBaselineOf = 4966;

    @StyleableRes
    public static final int Layout_layout_constraintBottom_creator = 4967;

    @StyleableRes
    public static final int Layout_layout_constraintBottom_toBottomOf = 4968;

    @StyleableRes
    public static final int Layout_layout_constraintBottom_toTopOf = 4969;

    @StyleableRes
    public static final int Layout_layout_constraintCircle = 4970;

    @StyleableRes
    public static final int Layout_layout_constraintCircleAngle = 4971;

    @StyleableRes
    public static final int Layout_layout_constraintCircleRadius = 4972;

    @StyleableRes
    public static final int Layout_layout_constraintDimensionRatio = 4973;

    @StyleableRes
    public static final int Layout_layout_constraintEnd_toEndOf = 4974;

    @StyleableRes
    public static final int Layout_layout_constraintEnd_toStartOf = 4975;

    @StyleableRes
    public static final int Layout_layout_constraintGuide_begin = 4976;

    @StyleableRes
    public static final int Layout_layout_constraintGuide_end = 4977;

    @StyleableRes
    public static final int Layout_layout_constraintGuide_percent = 4978;

    @StyleableRes
    public static final int Layout_layout_constraintHeight_default = 4979;

    @StyleableRes
    public static final int Layout_layout_constraintHeight_max = 4980;

    @StyleableRes
    public static final int Layout_layout_constraintHeight_min = 4981;

    @StyleableRes
    public static final int Layout_layout_constraintHeight_percent = 4982;

    @StyleableRes
    public static final int Layout_layout_constraintHorizontal_bias = 4983;

    @StyleableRes
    public static final int Layout_layout_constraintHorizontal_chainStyle = 4984;

    @StyleableRes
    public static final int Layout_layout_constraintHorizontal_weight = 4985;

    @StyleableRes
    public static final int Layout_layout_constraintLeft_creator = 4986;

    @StyleableRes
    public static final int Layout_layout_constraintLeft_toLeftOf = 4987;

    @StyleableRes
    public static final int Layout_layout_constraintLeft_toRightOf = 4988;

    @StyleableRes
    public static final int Layout_layout_constraintRight_creator = 4989;

    @StyleableRes
    public static final int Layout_layout_constraintRight_toLeftOf = 4990;

    @StyleableRes
    public static final int Layout_layout_constraintRight_toRightOf = 4991;

    @StyleableRes
    public static final int Layout_layout_constraintStart_toEndOf = 4992;

    @StyleableRes
    public static final int Layout_layout_constraintStart_toStartOf = 4993;

    @StyleableRes
    public static final int Layout_layout_constraintTop_creator = 4994;

    @StyleableRes
    public static final int Layout_layout_constraintTop_toBottomOf = 4995;

    @StyleableRes
    public static final int Layout_layout_constraintTop_toTopOf = 4996;

    @StyleableRes
    public static final int Layout_layout_constraintVertical_bias = 4997;

    @StyleableRes
    public static final int Layout_layout_constraintVertical_chainStyle = 4998;

    @StyleableRes
    public static final int Layout_layout_constraintVertical_weight = 4999;

    @StyleableRes
    public static final int Layout_layout_constraintWidth_default = 5000;

    @StyleableRes
    public static final int Layout_layout_constraintWidth_max = 5001;

    @StyleableRes
    public static final int Layout_layout_constraintWidth_min = 5002;

    @StyleableRes
    public static final int Layout_layout_constraintWidth_percent = 5003;

    @StyleableRes
    public static final int Layout_layout_editor_absoluteX = 5004;

    @StyleableRes
    public static final int Layout_layout_editor_absoluteY = 5005;

    @StyleableRes
    public static final int Layout_layout_goneMarginBottom = 5006;

    @StyleableRes
    public static final int Layout_layout_goneMarginEnd = 5007;

    @StyleableRes
    public static final int Layout_layout_goneMarginLeft = 5008;

    @StyleableRes
    public static final int Layout_layout_goneMarginRight = 5009;

    @StyleableRes
    public static final int Layout_layout_goneMarginStart = 5010;

    @StyleableRes
    public static final int Layout_layout_goneMarginTop = 5011;

    /**
     * Layout_maxHeight (5012) has no _android_ segment. It is a different entry from
     * ConstraintLayout_Layout_android_maxHeight at 4526.
     */
    @StyleableRes
    public static final int Layout_maxHeight = 5012;

    @StyleableRes
    public static final int Layout_maxWidth = 5013;

    @StyleableRes
    public static final int Layout_minHeight = 5014;

    @StyleableRes
    public static final int Layout_minWidth = 5015;

    /**
     * LinearLayoutCompat_Layout holds 5025 to 5028. It is declared first because 'L' (76) orders
     * before 'a' (97) after the shared "LinearLayoutCompat_", but it is numbered after the plain
     * LinearLayoutCompat group (5016 to 5024).
     */
    @StyleableRes
    public static final int LinearLayoutCompat_Layout_android_layout_gravity = 5025;

    @StyleableRes
    public static final int LinearLayoutCompat_Layout_android_layout_height = 5026;

    @StyleableRes
    public static final int LinearLayoutCompat_Layout_android_layout_weight = 5027;

    @StyleableRes
    public static final int LinearLayoutCompat_Layout_android_layout_width = 5028;

    /**
     * LinearLayoutCompat holds 5016 to 5024: five android_ items (5016 to 5020), then divider,
     * dividerPadding, measureWithLargestChild and showDividers.
     */
    @StyleableRes
    public static final int LinearLayoutCompat_android_baselineAligned = 5016;

    @StyleableRes
    public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 5017;

    @StyleableRes
    public static final int LinearLayoutCompat_android_gravity = 5018;

    @StyleableRes
    public static final int LinearLayoutCompat_android_orientation = 5019;

    @StyleableRes
    public static final int LinearLayoutCompat_android_weightSum = 5020;

    @StyleableRes
    public static final int LinearLayoutCompat_divider = 5021;

    @StyleableRes
    public static final int LinearLayoutCompat_dividerPadding = 5022;

    @StyleableRes
    public static final int LinearLayoutCompat_measureWithLargestChild = 5023;

    @StyleableRes
    public static final int LinearLayoutCompat_showDividers = 5024;

    /**
     * LinearProgressIndicator holds 5029 and 5030. ListPopupWindow follows at 5031 and 5032.
     */
    @StyleableRes
    public static final int LinearProgressIndicator_indeterminateAnimationType = 5029;

    @StyleableRes
    public static final int LinearProgressIndicator_indicatorDirectionLinear = 5030;

    @StyleableRes
    public static final int ListPopupWindow_android_dropDownHorizontalOffset = 5031;

    @StyleableRes
    public static final int ListPopupWindow_android_dropDownVerticalOffset = 5032;

    /**
     * LoadingProgressBarView holds 5033 to 5049. The three android_ text items take 5033 to 5035,
     * and the ff-prefixed items run from 5036 to 5049 in name order.
     */
    @StyleableRes
    public static final int LoadingProgressBarView_android_text = 5033;

    @StyleableRes
    public static final int LoadingProgressBarView_android_textColor = 5034;

    @StyleableRes
    public static final int LoadingProgressBarView_android_textSize = 5035;

    @StyleableRes
    public static final int LoadingProgressBarView_ffBackgroundColor = 5036;

    @StyleableRes
    public static final int LoadingProgressBarView_ffCounterclockwise = 5037;

    @StyleableRes
    public static final int LoadingProgressBarView_ffImage = 5038;

    @StyleableRes
    public static final int LoadingProgressBarView_ffInverted = 5039;

    @StyleableRes
    public static final int LoadingProgressBarView_ffMax = 5040;

    @StyleableRes
    public static final int LoadingProgressBarView_ffProgress = 5041;

    @StyleableRes
    public static final int LoadingProgressBarView_ffProgressColor = 5042;

    @StyleableRes
    public static final int LoadingProgressBarView_ffProgressFillType = 5043;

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
     * MaterialAlertDialogTheme holds 5054 to 5058 and is declared before MaterialAlertDialog
     * because 'T' (84) is lower than '_' (95). By value it follows MaterialAlertDialog's 5050 to
     * 5053.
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

    /**
     * MaterialAlertDialog holds 5050 to 5053, the four backgroundInset sides ordered Bottom, End,
     * Start, Top.
     */
    @StyleableRes
    public static final int MaterialAlertDialog_backgroundInsetBottom = 5050;

    @StyleableRes
    public static final int MaterialAlertDialog_backgroundInsetEnd = 5051;

    @StyleableRes
    public static final int MaterialAlertDialog_backgroundInsetStart = 5052;

    @StyleableRes
    public static final int MaterialAlertDialog_backgroundInsetTop = 5053;

    /**
     * MaterialAutoCompleteTextView has a single entry, android_inputType at 5059.
     * SearchView_android_inputType is 5310.
     */
    @StyleableRes
    public static final int MaterialAutoCompleteTextView_android_inputType = 5059;

    /**
     * MaterialButtonToggleGroup holds 5081 to 5083. It sits before MaterialButton in the file but
     * is numbered after MaterialButton's 5060 to 5080.
     */
    @StyleableRes
    public static final int MaterialButtonToggleGroup_checkedButton = 5081;

    @StyleableRes
    public static final int MaterialButtonToggleGroup_selectionRequired = 5082;

    @StyleableRes
    public static final int MaterialButtonToggleGroup_singleSelection = 5083;

    /**
     * MaterialButton holds 5060 to 5080. Its six android_ items (background, checkable and the
     * four insets) take 5060 to 5065, and the app items start at backgroundTint, 5066.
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

    /**
     * The icon family takes 5070 to 5075: icon, iconGravity, iconPadding, iconSize, iconTint,
     * iconTintMode. MenuItem_iconTint (5187) is a separate value.
     */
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
     * MaterialCalendarItem holds 5094 to 5103 and is declared ahead of MaterialCalendar because
     * 'I' (73) is lower than '_' (95). Its values follow MaterialCalendar's 5084 to 5093.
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

    /**
     * MaterialCalendar holds 5084 to 5093. The day styles (5085 to 5088) and year styles (5091 to
     * 5093) each order Invalid or Selected, then plain, then Today.
     */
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

    /**
     * MaterialCardView holds 5104 to 5115. state_dragged (5113) is a styleable slot, while
     * R2.attr.state_dragged is 857.
     */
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

    /**
     * MaterialCheckBox holds 5116 and 5117. useMaterialThemeColors recurs as MaterialRadioButton
     * (5151) and SwitchMaterial (5454); the attr constant is 1004.
     */
    @StyleableRes
    public static final int MaterialCheckBox_buttonTint = 5116;

    @StyleableRes
    public static final int MaterialCheckBox_useMaterialThemeColors = 5117;

    /**
     * MaterialComponentsTheme holds 5118 to 5149, from bottomSheetDialogTheme to textInputStyle.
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

    /**
     * There are four separate colorAccent constants: MaterialComponentsTheme_colorAccent 5123 and
     * Theme_colorAccent 5612 in this class, R2.attr.colorAccent 252 and R2.color.colorAccent 1100.
     * The annotation on each tells lint which kind it is.
     */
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

    /**
     * The textAppearance items run 5136 to 5148. Body1 and Body2 come first and Subtitle2 last, so
     * Headline1 is 5140 and Headline6 is 5145.
     */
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

    /**
     * MaterialRadioButton holds 5150 and 5151, and MaterialShape follows at 5152 and 5153.
     */
    @StyleableRes
    public static final int MaterialRadioButton_buttonTint = 5150;

    @StyleableRes
    public static final int MaterialRadioButton_useMaterialThemeColors = 5151;

    @StyleableRes
    public static final int MaterialShape_shapeAppearance = 5152;

    @StyleableRes
    public static final int MaterialShape_shapeAppearanceOverlay = 5153;

    /**
     * MaterialTextAppearance holds 5154 to 5156. android_lineHeight (5155) and lineHeight (5156)
     * are two entries, one per namespace. MaterialTextView repeats the pair at 5157 and 5159.
     */
    @StyleableRes
    public static final int MaterialTextAppearance_android_letterSpacing = 5154;

    @StyleableRes
    public static final int MaterialTextAppearance_android_lineHeight = 5155;

    @StyleableRes
    public static final int MaterialTextAppearance_lineHeight = 5156;

    /**
     * MaterialTextView holds 5157 to 5159. android_textAppearance (5158) falls between the two
     * lineHeight items because "android_l" precedes "android_t" and both precede "lineHeight".
     */
    @StyleableRes
    public static final int MaterialTextView_android_lineHeight = 5157;

    @StyleableRes
    public static final int MaterialTextView_android_textAppearance = 5158;

    @StyleableRes
    public static final int MaterialTextView_lineHeight = 5159;

    /**
     * MaterialTimePicker holds 5160 and 5161, and MaterialToolbar has a single entry at 5162.
     */
    @StyleableRes
    public static final int MaterialTimePicker_clockIcon = 5160;

    @StyleableRes
    public static final int MaterialTimePicker_keyboardIcon = 5161;

    @StyleableRes
    public static final int MaterialToolbar_navigationIconTint = 5162;

    /**
     * MenuGroup holds 5163 to 5168, all android-namespace items from checkableBehavior to visible.
     */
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

    /**
     * MenuItem holds 5169 to 5191. The app items actionLayout, actionProviderClass,
     * actionViewClass and alphabeticModifiers (5169 to 5172) come ahead of the android_ run at
     * 5173 to 5185 because "al" orders before "an", with 'l' at 108 and 'n' at 110.
     */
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

    /**
     * After the android_ run, the app items resume at contentDescription (5186) and end at
     * tooltipText (5191).
     */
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

    /**
     * MenuView holds 5192 to 5200. The seven android_ items come first, and the app items
     * preserveIconSpacing and subMenuArrow close the group.
     */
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

    /**
     * MockView holds 5201 to 5206, all mock_-prefixed items.
     */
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

    /**
     * Motion holds 5207 to 5212. MotionHelper follows at 5213 and 5214, then MotionLayout at 5215
     * to 5220.
     */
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

    /**
     * MotionLayout_motionProgress is 5219. This value and ConstraintSet_motionProgress (4724) are
     * not interchangeable.
     */
    @StyleableRes
    public static final int MotionLayout_motionProgress = 5219;

    @StyleableRes
    public static final int MotionLayout_showPaths = 5220;

    /**
     * MotionScene holds 5221 and 5222. Its layoutDuringTransition (5222) differs from
     * Transition_layoutDuringTransition (5728).
     */
    @StyleableRes
    public static final int MotionScene_defaultDuration = 5221;

    @StyleableRes
    public static final int MotionScene_layoutDuringTransition = 5222;

    /**
     * MotionTelltales holds 5223 to 5225.
     */
    @StyleableRes
    public static final int MotionTelltales_telltales_tailColor = 5223;

    @StyleableRes
    public static final int MotionTelltales_telltales_tailScale = 5224;

    @StyleableRes
    public static final int MotionTelltales_telltales_velocityMode = 5225;

    /**
     * NavigationView holds 5226 to 5248. Three android_ items take 5226 to 5228, and the app items
     * begin at elevation, 5229.
     */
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

    /**
     * The itemShape block (Appearance, AppearanceOverlay, FillColor and the four insets) spans
     * 5237 to 5243 in name order.
     */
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

    /**
     * OnClick holds 5249 and 5250. OnSwipe follows at 5251 to 5262.
     */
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

    /**
     * PopupWindow holds 5263 to 5265. PopupWindowBackgroundState, a longer group name, takes 5266.
     */
    @StyleableRes
    public static final int PopupWindow_android_popupAnimationStyle = 5263;

    @StyleableRes
    public static final int PopupWindow_android_popupBackground = 5264;

    @StyleableRes
    public static final int PopupWindow_overlapAnchor = 5265;

    @StyleableRes
    public static final int PopupWindowBackgroundState_state_above_anchor = 5266;

    /**
     * PropertySet holds 5267 to 5271.
     */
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

    /**
     * PuzzleView holds 5272 to 5280. Its items use underscore-separated names, and they order
     * among themselves as written: animation_duration, handle_bar_color, line_color, and so on up
     * to selected_line_color.
     */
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

    /**
     * PxBlurringView holds 5281 to 5283. Its overlayColor (5283) is unrelated to
     * ImageFilterView_overlay at 4860.
     */
    @StyleableRes
    public static final int PxBlurringView_blurRadius = 5281;

    @StyleableRes
    public static final int PxBlurringView_downsampleFactor = 5282;

    @StyleableRes
    public static final int PxBlurringView_overlayColor = 5283;

    /**
     * RadialViewGroup has one entry, 5284. RangeSlider follows at 5285 and 5286.
     */
    @StyleableRes
    public static final int RadialViewGroup_materialCircleRadius = 5284;

    @StyleableRes
    public static final int RangeSlider_minSeparation = 5285;

    @StyleableRes
    public static final int RangeSlider_values = 5286;

    /**
     * RecycleListView (5287, 5288) is numbered before RecyclerView (5289 onward) because
     * "RecycleL" precedes "Recycler": 'L' is 76 and 'r' is 114.
     */
    @StyleableRes
    public static final int RecycleListView_paddingBottomNoButtons = 5287;

    @StyleableRes
    public static final int RecycleListView_paddingTopNoTitle = 5288;

    /**
     * RecyclerView holds 5289 to 5300. Three android_ items come first, then fastScrollEnabled and
     * four fastScroll drawables, then layoutManager through stackFromEnd.
     */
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

    /**
     * RecyclerViewPager holds 5301 to 5305, the rvp_-prefixed items. The matching attr constants
     * are 794 to 798.
     */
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

    /**
     * ScrimInsetsFrameLayout (5306) and ScrollingViewBehavior_Layout (5307) are one-item groups.
     */
    @StyleableRes
    public static final int ScrimInsetsFrameLayout_insetForeground = 5306;

    @StyleableRes
    public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 5307;

    /**
     * SearchView holds 5308 to 5324. Four android_ items take 5308 to 5311, and the app items run
     * from closeIcon (5312) to voiceIcon (5324).
     */
    @StyleableRes
    public static final int SearchView_android_focusable = 5308;
    @StyleableRes
    public static final int SearchView_android_imeOptions = 5309;
    @StyleableRes
    public static final int SearchView_android_inputType = 5310;
    @StyleableRes
    public static final int SearchView_android_maxWidth = 5311;
    @StyleableRes
    public static final int SearchView_closeIcon = 5312;
    @StyleableRes
    public static final int SearchView_commitIcon = 5313;
    @StyleableRes
    public static final int SearchView_defaultQueryHint = 5314;
    @StyleableRes
    public static final int SearchView_goIcon = 5315;
    @StyleableRes
    public static final int SearchView_iconifiedByDefault = 5316;
    @StyleableRes
    public static final int SearchView_layout = 5317;
    @StyleableRes
    public static final int SearchView_queryBackground = 5318;
    @StyleableRes
    public static final int SearchView_queryHint = 5319;
    @StyleableRes
    public static final int SearchView_searchHintIcon = 5320;
    @StyleableRes
    public static final int SearchView_searchIcon = 5321;
    @StyleableRes
    public static final int SearchView_submitBackground = 5322;
    @StyleableRes
    public static final int SearchView_suggestionRowLayout = 5323;
    @StyleableRes
    public static final int SearchView_voiceIcon = 5324;

    /**
     * ShadowLayout holds 5325 to 5330. Its shadowColor (5325) differs from
     * TextAppearance_android_shadowColor (5485) and from R2.attr.shadowColor (812).
     */
    @StyleableRes
    public static final int ShadowLayout_shadowColor = 5325;
    @StyleableRes
    public static final int ShadowLayout_shadowDx = 5326;
    @StyleableRes
    public static final int ShadowLayout_shadowDy = 5327;
    @StyleableRes
    public static final int ShadowLayout_shadowRadius = 5328;
    @StyleableRes
    public static final int ShadowLayout_shadowShape = 5329;
    @StyleableRes
    public static final int ShadowLayout_shadowSide = 5330;

    /**
     * ShapeAppearance holds 5331 to 5340. The cornerFamily items take 5331 to 5335 and the
     * cornerSize items 5336 to 5340, both ordered as base, BottomLeft, BottomRight, TopLeft,
     * TopRight, so each cornerSize entry equals its cornerFamily twin plus 5.
     */
    @StyleableRes
    public static final int ShapeAppearance_cornerFamily = 5331;
    @StyleableRes
    public static final int ShapeAppearance_cornerFamilyBottomLeft = 5332;
    @StyleableRes
    public static final int ShapeAppearance_cornerFamilyBottomRight = 5333;
    @StyleableRes
    public static final int ShapeAppearance_cornerFamilyTopLeft = 5334;
    @StyleableRes
    public static final int ShapeAppearance_cornerFamilyTopRight = 5335;
    @StyleableRes
    public static final int ShapeAppearance_cornerSize = 5336;
    @StyleableRes
    public static final int ShapeAppearance_cornerSizeBottomLeft = 5337;
    @StyleableRes
    public static final int ShapeAppearance_cornerSizeBottomRight = 5338;
    @StyleableRes
    public static final int ShapeAppearance_cornerSizeTopLeft = 5339;
    @StyleableRes
    public static final int ShapeAppearance_cornerSizeTopRight = 5340;

    /**
     * ShapeableImageView holds 5341 to 5351. Its seven contentPadding entries include End and
     * Start besides the four fixed sides, and Bottom (5342) sorts before End (5343).
     */
    @StyleableRes
    public static final int ShapeableImageView_contentPadding = 5341;
    @StyleableRes
    public static final int ShapeableImageView_contentPaddingBottom = 5342;
    @StyleableRes
    public static final int ShapeableImageView_contentPaddingEnd = 5343;
    @StyleableRes
    public static final int ShapeableImageView_contentPaddingLeft = 5344;
    @StyleableRes
    public static final int ShapeableImageView_contentPaddingRight = 5345;
    @StyleableRes
    public static final int ShapeableImageView_contentPaddingStart = 5346;
    @StyleableRes
    public static final int ShapeableImageView_contentPaddingTop = 5347;
    @StyleableRes
    public static final int ShapeableImageView_shapeAppearance = 5348;
    @StyleableRes
    public static final int ShapeableImageView_shapeAppearanceOverlay = 5349;
    @StyleableRes
    public static final int ShapeableImageView_strokeColor = 5350;
    @StyleableRes
    public static final int ShapeableImageView_strokeWidth = 5351;

    /**
     * SimpleDraweeView holds 5352 to 5382. actualImageResource and actualImageUri bracket
     * actualImageScaleType (5353); from backgroundImage (5355) on, each value is its
     * GenericDraweeHierarchy twin plus 541.
     */
    @StyleableRes
    public static final int SimpleDraweeView_actualImageResource = 5352;
    @StyleableRes
    public static final int SimpleDraweeView_actualImageScaleType = 5353;
    @StyleableRes
    public static final int SimpleDraweeView_actualImageUri = 5354;
    @StyleableRes
    public static final int SimpleDraweeView_backgroundImage = 5355;
    @StyleableRes
    public static final int SimpleDraweeView_fadeDuration = 5356;
    @StyleableRes
    public static final int SimpleDraweeView_failureImage = 5357;
    @StyleableRes
    public static final int SimpleDraweeView_failureImageScaleType = 5358;
    @StyleableRes
    public static final int SimpleDraweeView_overlayImage = 5359;
    @StyleableRes
    public static final int SimpleDraweeView_placeholderImage = 5360;
    @StyleableRes
    public static final int SimpleDraweeView_placeholderImageScaleType = 5361;
    @StyleableRes
    public static final int SimpleDraweeView_pressedStateOverlayImage = 5362;
    @StyleableRes
    public static final int SimpleDraweeView_progressBarAutoRotateInterval = 5363;
    @StyleableRes
    public static final int SimpleDraweeView_progressBarImage = 5364;
    @StyleableRes
    public static final int SimpleDraweeView_progressBarImageScaleType = 5365;
    @StyleableRes
    public static final int SimpleDraweeView_retryImage = 5366;
    @StyleableRes
    public static final int SimpleDraweeView_retryImageScaleType = 5367;
    @StyleableRes
    public static final int SimpleDraweeView_roundAsCircle = 5368;
    @StyleableRes
    public static final int SimpleDraweeView_roundBottomEnd = 5369;
    @StyleableRes
    public static final int SimpleDraweeView_roundBottomLeft = 5370;
    @StyleableRes
    public static final int SimpleDraweeView_roundBottomRight = 5371;
    @StyleableRes
    public static final int SimpleDraweeView_roundBottomStart = 5372;
    @StyleableRes
    public static final int SimpleDraweeView_roundTopEnd = 5373;
    @StyleableRes
    public static final int SimpleDraweeView_roundTopLeft = 5374;
    @StyleableRes
    public static final int SimpleDraweeView_roundTopRight = 5375;
    @StyleableRes
    public static final int SimpleDraweeView_roundTopStart = 5376;
    @StyleableRes
    public static final int SimpleDraweeView_roundWithOverlayColor = 5377;
    @StyleableRes
    public static final int SimpleDraweeView_roundedCornerRadius = 5378;
    @StyleableRes
    public static final int SimpleDraweeView_roundingBorderColor = 5379;
    @StyleableRes
    public static final int SimpleDraweeView_roundingBorderPadding = 5380;
    @StyleableRes
    public static final int SimpleDraweeView_roundingBorderWidth = 5381;
    @StyleableRes
    public static final int SimpleDraweeView_viewAspectRatio = 5382;

    /**
     * Slider holds 5383 to 5404. Five android_ items take 5383 to 5387, and the app items start at
     * haloColor, 5388.
     */
    @StyleableRes
    public static final int Slider_android_enabled = 5383;
    @StyleableRes
    public static final int Slider_android_stepSize = 5384;
    @StyleableRes
    public static final int Slider_android_value = 5385;
    @StyleableRes
    public static final int Slider_android_valueFrom = 5386;
    @StyleableRes
    public static final int Slider_android_valueTo = 5387;
    @StyleableRes
    public static final int Slider_haloColor = 5388;
    @StyleableRes
    public static final int Slider_haloRadius = 5389;
    @StyleableRes
    public static final int Slider_labelBehavior = 5390;
    @StyleableRes
    public static final int Slider_labelStyle = 5391;
    @StyleableRes
    public static final int Slider_thumbColor = 5392;
    @StyleableRes
    public static final int Slider_thumbElevation = 5393;
    @StyleableRes
    public static final int Slider_thumbRadius = 5394;
    @StyleableRes
    public static final int Slider_thumbStrokeColor = 5395;
    @StyleableRes
    public static final int Slider_thumbStrokeWidth = 5396;
    /**
     * The tickColor trio (5397 to 5399) and trackColor trio (5401 to 5403) each order the base
     * name, then Active, then Inactive.
     */
    @StyleableRes
    public static final int Slider_tickColor = 5397;
    @StyleableRes
    public static final int Slider_tickColorActive = 5398;
    @StyleableRes
    public static final int Slider_tickColorInactive = 5399;
    @StyleableRes
    public static final int Slider_tickVisible = 5400;
    @StyleableRes
    public static final int Slider_trackColor = 5401;
    @StyleableRes
    public static final int Slider_trackColorActive = 5402;
    @StyleableRes
    public static final int Slider_trackColorInactive = 5403;
    @StyleableRes
    public static final int Slider_trackHeight = 5404;

    /**
     * Snackbar holds 5405 to 5407. SnackbarLayout, numbered after it, holds 5408 to 5415.
     */
    @StyleableRes
    public static final int Snackbar_snackbarButtonStyle = 5405;
    @StyleableRes
    public static final int Snackbar_snackbarStyle = 5406;
    @StyleableRes
    public static final int Snackbar_snackbarTextViewStyle = 5407;

    @StyleableRes
    public static final int SnackbarLayout_actionTextColorAlpha = 5408;
    @StyleableRes
    public static final int SnackbarLayout_android_maxWidth = 5409;
    @StyleableRes
    public static final int SnackbarLayout_animationMode = 5410;
    @StyleableRes
    public static final int SnackbarLayout_backgroundOverlayColorAlpha = 5411;
    @StyleableRes
    public static final int SnackbarLayout_backgroundTint = 5412;
    @StyleableRes
    public static final int SnackbarLayout_backgroundTintMode = 5413;
    @StyleableRes
    public static final int SnackbarLayout_elevation = 5414;
    @StyleableRes
    public static final int SnackbarLayout_maxActionInlineWidth = 5415;

    /**
     * Spinner holds 5416 to 5420. popupTheme (5420) is an app item; Toolbar_popupTheme is 5692.
     */
    @StyleableRes
    public static final int Spinner_android_dropDownWidth = 5416;
    @StyleableRes
    public static final int Spinner_android_entries = 5417;
    @StyleableRes
    public static final int Spinner_android_popupBackground = 5418;
    @StyleableRes
    public static final int Spinner_android_prompt = 5419;
    @StyleableRes
    public static final int Spinner_popupTheme = 5420;

    /**
     * State holds 5421 and 5422. Its constraints (5422) is separate from Variant_constraints
     * (5734).
     */
    @StyleableRes
    public static final int State_android_id = 5421;
    @StyleableRes
    public static final int State_constraints = 5422;

    /**
     * StateListDrawable holds 5423 to 5428, then StateListDrawableItem at 5429 and StateSet at
     * 5430. The longer group name StateListDrawableItem comes right after its shorter prefix
     * group.
     */
    @StyleableRes
    public static final int StateListDrawable_android_constantSize = 5423;
    @StyleableRes
    public static final int StateListDrawable_android_dither = 5424;
    @StyleableRes
    public static final int StateListDrawable_android_enterFadeDuration = 5425;
    @StyleableRes
    public static final int StateListDrawable_android_exitFadeDuration = 5426;
    @StyleableRes
    public static final int StateListDrawable_android_variablePadding = 5427;
    @StyleableRes
    public static final int StateListDrawable_android_visible = 5428;
    @StyleableRes
    public static final int StateListDrawableItem_android_drawable = 5429;
    @StyleableRes
    public static final int StateSet_defaultState = 5430;

    /**
     * SubsamplingScaleImageView holds 5431 to 5436. Its src (5434) is an app-namespace item;
     * R2.attr.src is 845.
     */
    @StyleableRes
    public static final int SubsamplingScaleImageView_assetName = 5431;
    @StyleableRes
    public static final int SubsamplingScaleImageView_panEnabled = 5432;
    @StyleableRes
    public static final int SubsamplingScaleImageView_quickScaleEnabled = 5433;
    @StyleableRes
    public static final int SubsamplingScaleImageView_src = 5434;
    @StyleableRes
    public static final int SubsamplingScaleImageView_tileBackgroundColor = 5435;
    @StyleableRes
    public static final int SubsamplingScaleImageView_zoomEnabled = 5436;

    /**
     * SwipeMenuLayout holds 5437 to 5439.
     */
    @StyleableRes
    public static final int SwipeMenuLayout_contentViewId = 5437;
    @StyleableRes
    public static final int SwipeMenuLayout_leftViewId = 5438;
    @StyleableRes
    public static final int SwipeMenuLayout_rightViewId = 5439;

    /**
     * SwitchCompat holds 5440 to 5453. The three android_ items (textOff, textOn, thumb) come
     * first, then showText through trackTintMode.
     */
    @StyleableRes
    public static final int SwitchCompat_android_textOff = 5440;
    @StyleableRes
    public static final int SwitchCompat_android_textOn = 5441;
    @StyleableRes
    public static final int SwitchCompat_android_thumb = 5442;
    @StyleableRes
    public static final int SwitchCompat_showText = 5443;
    @StyleableRes
    public static final int SwitchCompat_splitTrack = 5444;
    @StyleableRes
    public static final int SwitchCompat_switchMinWidth = 5445;
    @StyleableRes
    public static final int SwitchCompat_switchPadding = 5446;
    @StyleableRes
    public static final int SwitchCompat_switchTextAppearance = 5447;
    @StyleableRes
    public static final int SwitchCompat_thumbTextPadding = 5448;
    @StyleableRes
    public static final int SwitchCompat_thumbTint = 5449;
    @StyleableRes
    public static final int SwitchCompat_thumbTintMode = 5450;
    @StyleableRes
    public static final int SwitchCompat_track = 5451;
    @StyleableRes
    public static final int SwitchCompat_trackTint = 5452;
    @StyleableRes
    public static final int SwitchCompat_trackTintMode = 5453;

    /**
     * SwitchMaterial has one entry, 5454. TabItem follows at 5455 to 5457.
     */
    @StyleableRes
    public static final int SwitchMaterial_useMaterialThemeColors = 5454;

    @StyleableRes
    public static final int TabItem_android_icon = 5455;
    @StyleableRes
    public static final int TabItem_android_layout = 5456;
    @StyleableRes
    public static final int TabItem_android_text = 5457;

    /**
     * TabLayout holds 5458 to 5483, all tab-prefixed app items. The tabPadding block is the base
     * name plus Bottom, End, Start and Top, at 5474 to 5478.
     */
    @StyleableRes
    public static final int TabLayout_tabBackground = 5458;
    @StyleableRes
    public static final int TabLayout_tabContentStart = 5459;
    @StyleableRes
    public static final int TabLayout_tabGravity = 5460;
    @StyleableRes
    public static final int TabLayout_tabIconTint = 5461;
    @StyleableRes
    public static final int TabLayout_tabIconTintMode = 5462;
    @StyleableRes
    public static final int TabLayout_tabIndicator = 5463;
    @StyleableRes
    public static final int TabLayout_tabIndicatorAnimationDuration = 5464;
    @StyleableRes
    public static final int TabLayout_tabIndicatorAnimationMode = 5465;
    @StyleableRes
    public static final int TabLayout_tabIndicatorColor = 5466;
    @StyleableRes
    public static final int TabLayout_tabIndicatorFullWidth = 5467;
    @StyleableRes
    public static final int TabLayout_tabIndicatorGravity = 5468;
    @StyleableRes
    public static final int TabLayout_tabIndicatorHeight = 5469;
    @StyleableRes
    public static final int TabLayout_tabInlineLabel = 5470;
    @StyleableRes
    public static final int TabLayout_tabMaxWidth = 5471;
    @StyleableRes
    public static final int TabLayout_tabMinWidth = 5472;
    @StyleableRes
    public static final int TabLayout_tabMode = 5473;
    @StyleableRes
    public static final int TabLayout_tabPadding = 5474;
    @StyleableRes
    public static final int TabLayout_tabPaddingBottom = 5475;
    @StyleableRes
    public static final int TabLayout_tabPaddingEnd = 5476;
    @StyleableRes
    public static final int TabLayout_tabPaddingStart = 5477;
    @StyleableRes
    public static final int TabLayout_tabPaddingTop = 5478;
    @StyleableRes
    public static final int TabLayout_tabRippleColor = 5479;
    @StyleableRes
    public static final int TabLayout_tabSelectedTextColor = 5480;
    @StyleableRes
    public static final int TabLayout_tabTextAppearance = 5481;
    @StyleableRes
    public static final int TabLayout_tabTextColor = 5482;
    @StyleableRes
    public static final int TabLayout_tabUnboundedRipple = 5483;

    /**
     * TextAppearance holds 5484 to 5499. Twelve android_ items take 5484 to 5495, and the app
     * items fontFamily, fontVariationSettings, textAllCaps and textLocale close the group.
     */
    @StyleableRes
    public static final int TextAppearance_android_fontFamily = 5484;
    @StyleableRes
    public static final int TextAppearance_android_shadowColor = 5485;
    @StyleableRes
    public static final int TextAppearance_android_shadowDx = 5486;
    @StyleableRes
    public static final int TextAppearance_android_shadowDy = 5487;
    @StyleableRes
    public static final int TextAppearance_android_shadowRadius = 5488;
    @StyleableRes
    public static final int TextAppearance_android_textColor = 5489;
    @StyleableRes
    public static final int TextAppearance_android_textColorHint = 5490;
    @StyleableRes
    public static final int TextAppearance_android_textColorLink = 5491;
    @StyleableRes
    public static final int TextAppearance_android_textFontWeight = 5492;
    @StyleableRes
    public static final int TextAppearance_android_textSize = 5493;
    @StyleableRes
    public static final int TextAppearance_android_textStyle = 5494;
    @StyleableRes
    public static final int TextAppearance_android_typeface = 5495;
    @StyleableRes
    public static final int TextAppearance_fontFamily = 5496;
    @StyleableRes
    public static final int TextAppearance_fontVariationSettings = 5497;
    @StyleableRes
    public static final int TextAppearance_textAllCaps = 5498;
    @StyleableRes
    public static final int TextAppearance_textLocale = 5499;

    /**
     * TextInputEditText has one entry at 5500, one below the start of TextInputLayout.
     */
    @StyleableRes
    public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 5500;

    /**
     * TextInputLayout holds 5501 to 5563. Three android_ items (enabled, hint, textColorHint) come
     * first, then the box, counter, endIcon, error, helper, hint, passwordToggle, placeholder,
     * prefix, shape, startIcon and suffix families in name order.
     */
    @StyleableRes
    public static final int TextInputLayout_android_enabled = 5501;
    @StyleableRes
    public static final int TextInputLayout_android_hint = 5502;
    @StyleableRes
    public static final int TextInputLayout_android_textColorHint = 5503;
    @StyleableRes
    public static final int TextInputLayout_boxBackgroundColor = 5504;
    @StyleableRes
    public static final int TextInputLayout_boxBackgroundMode = 5505;
    @StyleableRes
    public static final int TextInputLayout_boxCollapsedPaddingTop = 5506;
    @StyleableRes
    public static final int TextInputLayout_boxCornerRadiusBottomEnd = 5507;
    @StyleableRes
    public static final int TextInputLayout_boxCornerRadiusBottomStart = 5508;
    @StyleableRes
    public static final int TextInputLayout_boxCornerRadiusTopEnd = 5509;
    @StyleableRes
    public static final int TextInputLayout_boxCornerRadiusTopStart = 5510;
    @StyleableRes
    public static final int TextInputLayout_boxStrokeColor = 5511;
    @StyleableRes
    public static final int TextInputLayout_boxStrokeErrorColor = 5512;
    @StyleableRes
    public static final int TextInputLayout_boxStrokeWidth = 5513;
    @StyleableRes
    public static final int TextInputLayout_boxStrokeWidthFocused = 5514;
    @StyleableRes
    public static final int TextInputLayout_counterEnabled = 5515;
    @StyleableRes
    public static final int TextInputLayout_counterMaxLength = 5516;
    @StyleableRes
    public static final int TextInputLayout_counterOverflowTextAppearance = 5517;
    @StyleableRes
    public static final int TextInputLayout_counterOverflowTextColor = 5518;
    @StyleableRes
    public static final int TextInputLayout_counterTextAppearance = 5519;
    @StyleableRes
    public static final int TextInputLayout_counterTextColor = 5520;
    @StyleableRes
    public static final int TextInputLayout_endIconCheckable = 5521;
    @StyleableRes
    public static final int TextInputLayout_endIconContentDescription = 5522;
    @StyleableRes
    public static final int TextInputLayout_endIconDrawable = 5523;
    @StyleableRes
    public static final int TextInputLayout_endIconMode = 5524;
    @StyleableRes
    public static final int TextInputLayout_endIconTint = 5525;
    @StyleableRes
    public static final int TextInputLayout_endIconTintMode = 5526;
    @StyleableRes
    public static final int TextInputLayout_errorContentDescription = 5527;
    @StyleableRes
    public static final int TextInputLayout_errorEnabled = 5528;
    @StyleableRes
    public static final int TextInputLayout_errorIconDrawable = 5529;
    @StyleableRes
    public static final int TextInputLayout_errorIconTint = 5530;
    @StyleableRes
    public static final int TextInputLayout_errorIconTintMode = 5531;
    @StyleableRes
    public static final int TextInputLayout_errorTextAppearance = 5532;
    @StyleableRes
    public static final int TextInputLayout_errorTextColor = 5533;
    @StyleableRes
    public static final int TextInputLayout_expandedHintEnabled = 5534;
    @StyleableRes
    public static final int TextInputLayout_helperText = 5535;
    @StyleableRes
    public static final int TextInputLayout_helperTextEnabled = 5536;
    @StyleableRes
    public static final int TextInputLayout_helperTextTextAppearance = 5537;
    @StyleableRes
    public static final int TextInputLayout_helperTextTextColor = 5538;
    @StyleableRes
    public static final int TextInputLayout_hintAnimationEnabled = 5539;
    @StyleableRes
    public static final int TextInputLayout_hintEnabled = 5540;
    @StyleableRes
    public static final int TextInputLayout_hintTextAppearance = 5541;
    @StyleableRes
    public static final int TextInputLayout_hintTextColor = 5542;
    @StyleableRes
    public static final int TextInputLayout_passwordToggleContentDescription = 5543;
    @StyleableRes
    public static final int TextInputLayout_passwordToggleDrawable = 5544;
    @StyleableRes
    public static final int TextInputLayout_passwordToggleEnabled = 5545;
    @StyleableRes
    public static final int TextInputLayout_passwordToggleTint = 5546;
    @StyleableRes
    public static final int TextInputLayout_passwordToggleTintMode = 5547;
    /**
     * TextInputLayout_placeholderText (5548) and its two neighbours have attr counterparts at 739
     * to 741. ConstraintLayout_placeholder_content (4616) is a different group.
     */
    @StyleableRes
    public static final int TextInputLayout_placeholderText = 5548;
    @StyleableRes
    public static final int TextInputLayout_placeholderTextAppearance = 5549;
    @StyleableRes
    public static final int TextInputLayout_placeholderTextColor = 5550;
    @StyleableRes
    public static final int TextInputLayout_prefixText = 5551;
    @StyleableRes
    public static final int TextInputLayout_prefixTextAppearance = 5552;
    @StyleableRes
    public static final int TextInputLayout_prefixTextColor = 5553;
    @StyleableRes
    public static final int TextInputLayout_shapeAppearance = 5554;
    @StyleableRes
    public static final int TextInputLayout_shapeAppearanceOverlay = 5555;
    @StyleableRes
    public static final int TextInputLayout_startIconCheckable = 5556;
    @StyleableRes
    public static final int TextInputLayout_startIconContentDescription = 5557;
    @StyleableRes
    public static final int TextInputLayout_startIconDrawable = 5558;
    @StyleableRes
    public static final int TextInputLayout_startIconTint = 5559;
    @StyleableRes
    public static final int TextInputLayout_startIconTintMode = 5560;
    @StyleableRes
    public static final int TextInputLayout_suffixText = 5561;
    @StyleableRes
    public static final int TextInputLayout_suffixTextAppearance = 5562;
    @StyleableRes
    public static final int TextInputLayout_suffixTextColor = 5563;

    /**
     * ThemeEnforcement holds 5672 to 5674. It is declared before Theme because 'E' (69) is lower
     * than '_' (95), but it is numbered after Theme's 5564 to 5671.
     */
    @StyleableRes
    public static final int ThemeEnforcement_android_textAppearance = 5672;
    @StyleableRes
    public static final int ThemeEnforcement_enforceMaterialTheme = 5673;
    @StyleableRes
    public static final int ThemeEnforcement_enforceTextAppearance = 5674;

    /**
     * The Theme group holds 5564 to 5671, from actionBarDivider to windowNoTitle. Its entries
     * share names with attr constants, but the values differ: Theme_actionBarDivider is 5564,
     * while R2.attr.actionBarDivider is 65.
     */
    @StyleableRes
    public static final int Theme_actionBarDivider = 5564;
    @StyleableRes
    public static final int Theme_actionBarItemBackground = 5565;
    @StyleableRes
    public static final int Theme_actionBarPopupTheme = 5566;
    @StyleableRes
    public static final int Theme_actionBarSize = 5567;
    @StyleableRes
    public static final int Theme_actionBarSplitStyle = 5568;
    @StyleableRes
    public static final int Theme_actionBarStyle = 5569;
    @StyleableRes
    public static final int Theme_actionBarTabBarStyle = 5570;
    @StyleableRes
    public static final int Theme_actionBarTabStyle = 5571;
    @StyleableRes
    public static final int Theme_actionBarTabTextStyle = 5572;
    @StyleableRes
    public static final int Theme_actionBarTheme = 5573;
    @StyleableRes
    public static final int Theme_actionBarWidgetTheme = 5574;
    /**
     * actionButtonStyle at 5575 is followed, after the blank lines, by actionDropDownStyle at
     * 5576. The Theme run is unbroken.
     */
    @StyleableRes
    public static final int Theme_actionButtonStyle = 5575;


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
         * Theme's two android_ items (windowAnimationStyle 5599, windowIsFloating 5600) fall in
         * the middle of the group, because "alertDialogTheme" precedes "android_" and "android_"
         * precedes "autoCompleteTextViewStyle": 'l', 'n' and 'u' rise in that order.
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
        /**
         * Theme_colorAccent (5612) and Theme_colorPrimary (5617) are separate from the
         * MaterialComponentsTheme values 5123 and 5125.
         */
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
        /**
         * windowNoTitle at 5671 ends Theme. 5672 starts ThemeEnforcement.
         */
        @StyleableRes
        public static final int Theme_windowNoTitle=5671;
        /**
         * Toolbar holds 5675 to 5704. Two android_ items (gravity, minHeight) come first, then
         * buttonGravity through titleTextColor.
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
        /**
         * titleMargin (5697), its four sides, and the plural titleMargins (5702) sit in that order
         * because the plain name is shortest and 's' (115) comes after 'E' and 'T'.
         */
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
        /**
         * Tooltip holds 5705 to 5711. Six android_ items come first, and backgroundTint (5711) is
         * last.
         */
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
        /**
         * Transform holds 5712 to 5722, all android_ items.
         */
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
         * Transition holds 5723 to 5733. Transition_android_id (5723) is a styleable slot,
         * separate from ConstraintSet_android_id (4620) and State_android_id (5421).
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
         * Variant holds 5734 to 5738. The four region_ items order heightLessThan, heightMoreThan,
         * widthLessThan, widthMoreThan.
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
        /**
         * View holds 5739 to 5743. View_android_theme (5740) and View_theme (5743) are two
         * entries, one per namespace.
         */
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
         * ViewBackgroundHelper holds 5744 to 5746. ViewPager2 has one entry at 5747.
         */
        @StyleableRes
        public static final int ViewBackgroundHelper_android_background=5744;
        @StyleableRes
        public static final int ViewBackgroundHelper_backgroundTint=5745;
        @StyleableRes
        public static final int ViewBackgroundHelper_backgroundTintMode=5746;
        @StyleableRes
        public static final int ViewPager2_android_orientation=5747;
        /**
         * ViewStubCompat holds 5748 to 5750, the three highest styleable values, closing the class
         * at 5750.
         */
        @StyleableRes
        public static final int ViewStubCompat_android_id=5748;
        @StyleableRes
        public static final int ViewStubCompat_android_inflatedId=5749;
        @StyleableRes
        public static final int ViewStubCompat_android_layout=5750;
    }

    /**
     * Style constants, 3250 to 3340. Each name is a style name with its dots written as
     * underscores, so Base_TextAppearance_AppCompat_Body1 names the style
     * Base.TextAppearance.AppCompat.Body1. The run starts one past the last string value, 3249.
     */
    public static final class style{

        /**
         * ACPLDialog (3250) orders ahead of AlertDialog_AppCompat (3251) because, after the shared
         * 'A', the capital 'C' (67) is lower than the lowercase 'l' (108).
         */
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
        /**
         * AppBaseTheme (3260) precedes AppTheme (3261) because 'B' (66) is lower than 'T' (84).
         * The AppTheme variants follow at 3262 to 3265.
         */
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
        /**
         * The Base_ styles start at 3266, and Base_AlertDialog_AppCompat is the first of them.
         */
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
        /**
         * Base_TextAppearance_AppCompat (3277) comes before its children, such as Body1 at 3278,
         * because a name that is a prefix of another orders first.
         */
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
        /**
         * The MaterialComponents text appearances take 3322 to 3325, after every AppCompat
         * TextAppearance entry, since 'M' (77) follows 'A' (65).
         */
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
        /**
         * The Base_ThemeOverlay styles run from 3329. The MaterialComponents ones are last, ending
         * with Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog at 3340.
         */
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
     * Menu constants hold 2961 to 2966. The two __picker_ menus come first because '_' (95) is
     * lower than any lowercase letter.
     */
    public static final class menu {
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
     * plurals has one entry, 2967. It sits between the last menu value (2966) and the first string
     * value (2968), matching the alphabetical order of the class names.
     */
    public static final class plurals {
        @androidx.annotation.PluralsRes
        public static final int mtrl_badge_content_description=2967;
    }

    /**
     * String constants hold 2968 to 3249. The __picker_ strings take 2968 to 2980, ahead of the
     * abc_ strings at 2981, because '_' (95) is lower than 'a' (97).
     */
    public static final class string {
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
        /**
         * __picker_done_with_count (2974) follows __picker_done (2973), since a name that is a
         * prefix of another orders first.
         */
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
        /**
         * abc_action_bar_home_description (2981) precedes its _format variant (2982), and the
         * home_subtitle variant follows at 2983 because "home_d" precedes "home_s".
         */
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
        @androidx.annotation.StringRes
        public static final int action_settings=3022;
        /**
         * app_id (3023) and app_name (3024) differ by one because 'i' (105) directly precedes
         * nothing else between it and 'n' (110) among these names.
         */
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
        /**
         * The easy_photos strings carry that text as a suffix, not a prefix, so they are spread
         * through the class: camera_temp_file_error_easy_photos is 3028, while
         * video_selection_easy_photos is 3249.
         */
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
        /**
         * The two pref_key_ strings (3116, 3117) precede the two pref_title_ strings (3118, 3119).
         * The key and title for the same suffix are therefore two apart; for example,
         * pref_key_translate is 3117 and pref_title_translate is 3119.
         */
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
         * The strNetworkTips strings start at 3144, right after
         * status_bar_notification_info_overflow (3143), because "sta" precedes "str". Within them,
         * CancelBtn, ConfirmBtn, Message and Title follow name order.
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
        /**
         * The three strToast strings take 3156 to 3158 and the strUpgradeDialog strings 3159 to
         * 3167, with "strT" preceding "strU".
         */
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
        /**
         * The text_ strings run 3169 to 3191. text_begin (3169) precedes text_begin_ise (3170) and
         * text_begin_recognizer (3171), since the bare name is a prefix of both.
         */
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
        /**
         * R2.string.time (3192) and R2.id.time (2637) share a name. The nested class in the path
         * is what tells them apart.
         */
        @androidx.annotation.StringRes
        public static final int time=3192;
        @androidx.annotation.StringRes
        public static final int title_face_idf=3193;
        @androidx.annotation.StringRes
        public static final int title_vocal_idf=3194;
        @androidx.annotation.StringRes
        public static final int tts_toast_format=3195;
        /**
         * The umeng_ strings span 3196 to 3247. umeng_socialize_text_ entries mostly end in _key;
         * they order by the text between the prefix and that suffix.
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
        /**
         * video_easy_photos (3248) and video_selection_easy_photos (3249) are the last strings.
         * 3250 begins the style class.
         */
        @androidx.annotation.StringRes
        public static final int video_easy_photos=3248;
        @androidx.annotation.StringRes
        public static final int video_selection_easy_photos=3249;
    }

    /**
     * Drawable constants hold 1790 to 1965. The __picker_ drawables take 1790 to 1803, and the
     * abc_ drawables start at 1804, for the same '_'-before-letter reason as the strings.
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

        /**
         * abc_btn_check_to_on_mtrl_000 (1809) and _015 (1810) order by their digit suffixes as
         * characters, with '0' (48) before '1' (49).
         */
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

        /**
         * abc_btn_switch_to_on_mtrl_00001 (1819) and _00012 (1820) likewise order digit by digit,
         * so the comparison turns on the fourth digit, '0' against '1'.
         */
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

        @DrawableRes
        public static final int ai = 1901;

        @DrawableRes
        public static final int avd_hide_password = 1902;

        @DrawableRes
        public static final int avd_show_password = 1903;

        /**
         * The bg_ drawables run 1904 to 1919. The easy_photos ones are mixed in by name with
         * bg_answer_bottom and bg_must_answer.
         */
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

        /**
         * The btn_checkbox and btn_radio drawables take 1920 to 1927. Each state pairs with a _to_
         * animation entry that sorts after it, such as btn_checkbox_checked_mtrl 1920 and
         * btn_checkbox_checked_to_unchecked_mtrl_animation 1921.
         */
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

        /**
         * The ic_ drawables run from 1936 (ic_album_item_choose_easy_photos) to 1965
         * (ic_orange_easy_photos), ordered by the text after ic_.
         */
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

        @DrawableRes
        public static final int ic_orange_easy_photos = 1965;

    }

    /**
     * Id constants, 2590 to 2735. After staticPostLayout (2599), the names rise in character order
     * up to zero_corner_chip (2735).
     */
    public static final class id {
        // Ids bound by QuestionTypeListFragment and QuestionItemFragment; they sort before the
        // names below and take the free values just under 2599.
        @IdRes
        public static final int btn = 2590;

        @IdRes
        public static final int cpb = 2591;

        @IdRes
        public static final int ib_back = 2592;

        @IdRes
        public static final int ib_load = 2593;

        @IdRes
        public static final int ib_refresh = 2594;

        @IdRes
        public static final int rl_question_item = 2595;

        @IdRes
        public static final int rv = 2596;

        @IdRes
        public static final int rvp = 2597;

        @IdRes
        public static final int srl = 2598;

        @IdRes
        public static final int staticPostLayout = 2599;

        /**
         * status_bar_latest_event_content (2600) follows staticPostLayout (2599) because "stati"
         * precedes "statu".
         */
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

        /**
         * The tag_ ids run 2609 to 2616. tag_accessibility_ entries come first, then
         * tag_screen_reader_focusable, tag_transition_group and the tag_unhandled_ pair.
         */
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

        /**
         * This cluster shows character order at work. text (2623) is followed by text2 (2624),
         * textSpacerNoButtons (2625), text_input_end_icon (2627) and then textinput_counter
         * (2631), because '2' is 50, 'S' is 83, '_' is 95 and 'i' is 105.
         */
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

        /**
         * R2.id.time (2637) is not R2.string.time (3192).
         */
        @IdRes
        public static final int time = 2637;

        /**
         * R2.id.title (2638) differs from R2.attr.title (964), and title_template (2640) follows
         * titleDividerNoCustom (2639) because 'D' (68) is lower than '_' (95).
         */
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

        /**
         * The transition_ ids take 2645 to 2649.
         */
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

        /**
         * The tv_-prefixed ids run 2652 to 2690, ordered by the text after the prefix, from
         * tv_album_items to tv_type_title.
         */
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

        /**
         * The umeng_ ids take 2691 to 2704. umeng_socialize_share_* (2698 to 2701) sits before
         * umeng_socialize_titlebar (2702) because 's' (115) is lower than 't' (116).
         */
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

        /**
         * The view_-prefixed ids run 2713 to 2723, and the bare view id (2712) comes just before
         * them because a prefix orders first.
         */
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

        @IdRes
        public static final int wv_patient_form = 2734;

        /**
         * zero_corner_chip (2735) is the highest id value.
         */
        @IdRes
        public static final int zero_corner_chip = 2735;

    }

    /**
     * Color constants hold 1040 to 1355. The __picker_ colors come first at 1040 to 1048, then
     * abc_ from 1049.
     */
    public static final class color {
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
        /**
         * The design_dark_default_color_ entries (1111 to 1123) come before the
         * design_default_color_ entries (1124 to 1136) because 'd' (100) is lower than 'e' (101).
         */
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
        /**
         * The easy_photos_ colors run 1152 to 1160. These carry easy_photos as a prefix, unlike
         * the many colors that end in _easy_photos.
         */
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
        /**
         * The selector_ colors span 1297 to 1311, each ending in _voice.
         */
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
        /**
         * The text_sticker colors take 1320 to 1331, each ending in _easy_photos, in the order of
         * the word after text_sticker_.
         */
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
        @ColorRes
        public static final int umeng_socialize_color_group = 1337;
        @ColorRes
        public static final int umeng_socialize_comments_bg = 1338;

    /**
     * Still inside the color class. umeng_socialize_divider at 1339 continues the umeng_socialize
     * run that started at 1337.
     */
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
     * window_background (1355) is the highest color value.
     */
    @ColorRes
    public static final int window_background = 1355;
    }

    /**
     * Dimen constants, 1785 to 1789. The drawable run starts one past at 1790.
     */
    public static final class dimen {
        @DimenRes
        public static final int tooltip_y_offset_non_touch = 1785;
        @DimenRes
        public static final int tooltip_y_offset_touch = 1786;
        @DimenRes
        public static final int txt_size = 1787;
        @DimenRes
        public static final int umeng_socialize_pad_window_height = 1788;
        @DimenRes
        public static final int umeng_socialize_pad_window_width = 1789;
    }

  /**
   * Attr constants, from actionBarDivider at 65 to zoomEnabled at 1030. Several attr names match
   * styleable item names, but an attr value is never a styleable value here: attr values stay
   * within 65 to 1030 and styleable values within 4281 to 5750.
   */
  public static final class attr {
    /**
     * actionBarDivider (65) is the first attr value, one past the last array value,
     * voicer_cloud_values at 64.
     */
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

    /**
     * R2.attr.alpha (109) is a different constant from ColorStateListItem_alpha (4408) and from
     * the android_alpha slots in the styleable class.
     */
    @AttrRes
    public static final int alpha = 109;

    @AttrRes
    public static final int alphabeticModifiers = 110;

    @AttrRes
    public static final int altSrc = 111;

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

    /**
     * attr color (251) directly precedes colorAccent (252), since a bare name orders before any
     * name it prefixes.
     */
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

    @AttrRes
    public static final int expandedTitleGravity = 390;

        /**
         * placeholderText is 739 and continues by name into popup, prefix, progressBar and later
         * items, while the attr names before this point stop at expandedTitleGravity (390).
         */
        @AttrRes
        public static final int placeholderText = 739;
        @AttrRes
        public static final int placeholderTextAppearance = 740;
        @AttrRes
        public static final int placeholderTextColor = 741;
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
        /**
         * rvp_flingFactor through rvp_triggerOffset (794 to 798) are the attr constants matching
         * RecyclerViewPager's styleable slots at 5301 to 5305.
         */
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
        /**
         * R2.attr.text (911) directly precedes textAllCaps (912).
         */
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
         * zoomEnabled (1030) closes attr. bool starts at 1031.
         */
        @AttrRes
        public static final int zoomEnabled = 1030;
  }

  /**
   * Bool constants, 1031 to 1039. The eight abc_ flags come first, and
   * mtrl_btn_textappearance_all_caps takes 1039, one below the first color value.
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

    @BoolRes
    public static final int mtrl_btn_textappearance_all_caps = 1039;
  }

    /**
     * Anim constants, 1 to 46, the lowest values in the file. The abc_ animations take 1 to 12 and
     * tooltip_exit is 46.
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
         * The btn_checkbox_to_ animations (15 to 20) order checked before unchecked, and box
         * before check or icon within each.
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
        /**
         * The fragment_ animations take 31 to 37, with close, fade, fast_out_extra_slow_in and
         * open in name order.
         */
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
     * Array constants, 47 to 64, starting one past the last anim value. Where an _entries name has
     * a matching _values name, the two are adjacent; for example, category_entries is 47 and
     * category_values is 48.
     */
    public static final class array {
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
        /**
         * language_entries (56) and language_values (57) follow the ise_language pair (54, 55),
         * because 'i' (105) is lower than 'l' (108).
         */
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
        /**
         * voicer_cloud_values at 64 is the last array value. The attr class continues from 65.
         */
        @ArrayRes
        public static final int voicer_cloud_entries = 63;
        @ArrayRes
        public static final int voicer_cloud_values = 64;
    }
}
