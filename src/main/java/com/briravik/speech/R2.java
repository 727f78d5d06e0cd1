package com.briravik.speech;

import androidx.annotation.StyleableRes;

/**
 * Holds resource identifiers as compile-time constants. Every field is a static final int set from
 * a literal, so javac copies the value into each class that reads it. A changed number here does
 * not reach already-compiled callers until they are rebuilt.
 */
public final class R2 {
    public static final class styleable {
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
        @StyleableRes
        public static final int BottomNavigationView_menu = 4301;
        /**
         * An android_ segment after the group name marks an attribute from the platform's android
         * namespace. Without that segment, the attribute is declared outside the platform
         * namespace. Both kinds can sit side by side in one group.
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
        @StyleableRes
        public static final int BottomSheetBehavior_Layout_shapeAppearance = 4313;
        @StyleableRes
        public static final int BottomSheetBehavior_Layout_shapeAppearanceOverlay = 4314;
        @StyleableRes
        public static final int ButtonBarContainerTheme_metaButtonBarButtonStyle = 4315;
        @StyleableRes
        public static final int ButtonBarContainerTheme_metaButtonBarStyle = 4316;
        @StyleableRes
        public static final int ButtonBarLayout_allowStacking = 4317;
        @StyleableRes
        public static final int CBAlignTextView_punctuationConvert = 4318;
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
        @StyleableRes
        public static final int Chip_android_checkable = 4332;
        @StyleableRes
        public static final int Chip_android_ellipsize = 4333;
        @StyleableRes
        public static final int Chip_android_maxWidth = 4334;
        @StyleableRes
        public static final int Chip_android_text = 4335;
        @StyleableRes
        public static final int Chip_android_textAppearance = 4336;
        @StyleableRes
        public static final int Chip_android_textColor = 4337;
        @StyleableRes
        public static final int Chip_android_textSize = 4338;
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
        @StyleableRes
        public static final int Chip_ensureMinTouchTargetSize = 4364;
        @StyleableRes
        public static final int Chip_hideMotionSpec = 4365;
        @StyleableRes
        public static final int Chip_iconEndPadding = 4366;
        @StyleableRes
        public static final int Chip_iconStartPadding = 4367;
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
        @StyleableRes
        public static final int ChipGroup_checkedChip = 4374;
        @StyleableRes
        public static final int ChipGroup_chipSpacing = 4375;
        @StyleableRes
        public static final int ChipGroup_chipSpacingHorizontal = 4376;
        @StyleableRes
        public static final int ChipGroup_chipSpacingVertical = 4377;
        @StyleableRes
        public static final int ChipGroup_selectionRequired = 4378;
        @StyleableRes
        public static final int ChipGroup_singleLine = 4379;
        @StyleableRes
        public static final int ChipGroup_singleSelection = 4380;
        @StyleableRes
        public static final int CircularProgressIndicator_indicatorDirectionCircular = 4381;
        @StyleableRes
        public static final int CircularProgressIndicator_indicatorInset = 4382;
        @StyleableRes
        public static final int CircularProgressIndicator_indicatorSize = 4383;
        @StyleableRes
        public static final int ClockFaceView_clockFaceBackgroundColor = 4384;
        @StyleableRes
        public static final int ClockFaceView_clockNumberTextColor = 4385;
        @StyleableRes
        public static final int ClockHandView_clockHandColor = 4386;
        @StyleableRes
        public static final int ClockHandView_materialCircleRadius = 4387;
        @StyleableRes
        public static final int ClockHandView_selectorSize = 4388;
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
        @StyleableRes
        public static final int CollapsingToolbarLayout_title = 4403;
        @StyleableRes
        public static final int CollapsingToolbarLayout_titleEnabled = 4404;
        @StyleableRes
        public static final int CollapsingToolbarLayout_toolbarId = 4405;
        /**
         * CollapsingToolbarLayout_Layout is its own group, separate from CollapsingToolbarLayout.
         * The shared prefix comes only from naming, and the numbering simply runs on from the
         * previous entry.
         */
        @StyleableRes
        public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 4406;
        @StyleableRes
        public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 4407;
        @StyleableRes
        public static final int ColorStateListItem_alpha = 4408;
        @StyleableRes
        public static final int ColorStateListItem_android_alpha = 4409;
        @StyleableRes
        public static final int ColorStateListItem_android_color = 4410;
        @StyleableRes
        public static final int CompoundButton_android_button = 4411;
        @StyleableRes
        public static final int CompoundButton_buttonCompat = 4412;
        @StyleableRes
        public static final int CompoundButton_buttonTint = 4413;
        @StyleableRes
        public static final int CompoundButton_buttonTintMode = 4414;
        /**
         * Numbering jumps from 4414 to 4525 here. Never derive one constant from another by adding
         * an offset or by counting entries; refer to each one by its name.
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
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_optimizationLevel = 4615;
        /**
         * ConstraintLayout_placeholder is a group separate from ConstraintLayout_Layout, even
         * though both begin with ConstraintLayout. Its values continue directly from 4615.
         */
        @StyleableRes
        public static final int ConstraintLayout_placeholder_content = 4616;
        @StyleableRes
        public static final int ConstraintLayout_placeholder_placeholder_emptyVisibility = 4617;
        /**
         * ConstraintSet starts at 4618, right after 4617. Nothing in the numbers marks where one
         * group ends and the next begins, so the group can only be told from the name.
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
    }
}
