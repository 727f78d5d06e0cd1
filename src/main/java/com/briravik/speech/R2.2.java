package com.briravik.speech;
import androidx.annotation.StyleableRes;

/**
 * Holds the attribute index values as static final ints with literal initializers. That makes each
 * one a constant expression, so it can be used as an annotation argument or a switch case label.
 * Java also copies a constant's value into every class that reads it. Changing a value here
 * therefore does not reach a caller until that caller is recompiled.
 */
public final class R2 {
    /**
     * Entries are declared in name order, not value order. The values are not one running sequence
     * through the class, so never compute an index by adding to or subtracting from a neighbour.
     * Always name the constant you mean.
     */
    public static final class styleable {
        @StyleableRes
        public static final int ConstraintSet_android_orientation = 4633;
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
         * This name appears only in the ConstraintSet block and has no Constraint counterpart. The
         * two blocks do not hold the same attribute list, so an entry cannot be mapped across by
         * position.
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
         * The four motion-related ConstraintSet entries, 4724 to 4727, sit between the gone
         * margins and the transition entries. Their values follow the alphabetical order of their
         * names, so renaming an entry moves its place in the order, not just its label.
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
         * 4729 is the last value of the ConstraintSet block. The next value in number, 4730,
         * belongs to CoordinatorLayout_keylines, not to anything that shares the ConstraintSet
         * prefix.
         */
        @StyleableRes
        public static final int ConstraintSet_transitionPathRotate = 4729;
        /**
         * The Constraint block runs from 4415 to 4524, which is 110 entries. It holds more names
         * than ConstraintSet, for example android_alpha, android_id and the layout sizes and
         * margins. The same suffix has a different value in each block:
         * Constraint_android_orientation is 4430 while ConstraintSet_android_orientation is 4633.
         * Take the index from the block that matches the attribute set being read.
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
         * 4524 is the last Constraint value and has no ConstraintSet counterpart. Its value sits
         * just past the transition entries, in line with the alphabetical order of the names.
         */
        @StyleableRes
        public static final int Constraint_visibilityMode = 4524;
        /**
         * These seven entries, 4732 to 4738, are declared before CoordinatorLayout_keylines and
         * statusBarBackground because 'L' sorts before lower-case letters. Their values, though,
         * come right after those two, which hold 4730 and 4731.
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
         * keylines (4730) and statusBarBackground (4731) are numbered before the nested Layout
         * entries, even though they are declared after them.
         */
        @StyleableRes
        public static final int CoordinatorLayout_keylines = 4730;
        @StyleableRes
        public static final int CoordinatorLayout_statusBarBackground = 4731;
        /**
         * Only two entries carry this prefix, with the adjacent values 4739 and 4740.
         */
        @StyleableRes
        public static final int CustomAlignTextView_suffixMode = 4739;
        @StyleableRes
        public static final int CustomAlignTextView_text = 4740;
        /**
         * The nine CustomAttribute entries take 4741 to 4749 in a row, one for the name and one
         * for each value kind listed.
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
         * The three DesignTheme entries, 4750 to 4752, follow straight on from CustomAttribute.
         * DesignTheme_textColorError is their last entry.
         */
        @StyleableRes
        public static final int DesignTheme_bottomSheetDialogTheme = 4750;
        @StyleableRes
        public static final int DesignTheme_bottomSheetStyle = 4751;
        @StyleableRes
        public static final int DesignTheme_textColorError = 4752;
        /**
         * The eight DrawerArrowToggle entries take 4753 to 4760 in name order.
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
         * The six ExtendedFloatingActionButton entries take 4761 to 4766.
         * ExtendedFloatingActionButton_elevation (4762) and FloatingActionButton_elevation (4773)
         * have different values, so the prefix decides which attribute is read.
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
         * The two Behavior_Layout entries, 4767 and 4768, follow directly on from the
         * ExtendedFloatingActionButton entries above. They stay distinct from the
         * FloatingActionButton behavior entry further down.
         */
        @StyleableRes
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide = 4767;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoShrink = 4768;
        /**
         * The FloatingActionButton entries shown here take 4769 to 4776 in name order.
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
         * 4786 does not follow on from FloatingActionButton_fabSize (4776). This entry cannot be
         * reached by counting from the entries above it, and any value added between them has to
         * keep every index here distinct. Two equal values would make the entries
         * indistinguishable, and using both as case labels in one switch would not compile.
         */
        @StyleableRes
        public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 4786;
    }
}
