package com.briravik.speech;

import androidx.annotation.StyleableRes;

/**
 * Holds resource indices as plain constants. Each field is a literal int on a static final field,
 * so any class that reads one, such as FloatingActionButton_rippleColor, compiles the number 4781
 * into its own bytecode. Changing a value here therefore has no effect on such a caller until that
 * caller is recompiled too.
 */
public final class R2 {
  /**
   * Every member here is a static final int with a literal initializer, which makes it a
   * compile-time constant. That is what lets these names appear as annotation arguments and as
   * switch case labels. Dropping final, or computing a value at run time, would break every such
   * use at compile time.
   */
  public static final class styleable {
    @StyleableRes
    public static final int FloatingActionButton_hideMotionSpec = 4777;

    @StyleableRes
    public static final int FloatingActionButton_hoveredFocusedTranslationZ = 4778;

    @StyleableRes
    public static final int FloatingActionButton_maxImageSize = 4779;

    @StyleableRes
    public static final int FloatingActionButton_pressedTranslationZ = 4780;

    @StyleableRes
    public static final int FloatingActionButton_rippleColor = 4781;

    @StyleableRes
    public static final int FloatingActionButton_shapeAppearance = 4782;

    @StyleableRes
    public static final int FloatingActionButton_shapeAppearanceOverlay = 4783;

    @StyleableRes
    public static final int FloatingActionButton_showMotionSpec = 4784;

    @StyleableRes
    public static final int FloatingActionButton_useCompatPadding = 4785;

    /**
     * The FloatingActionButton run ends at 4785 and this one starts at 4787, so runs are not
     * contiguous. Never derive one constant from another by adding an offset across groups. Always
     * refer to each one by its own name.
     */
    @StyleableRes
    public static final int FlowLayout_itemSpacing = 4787;

    @StyleableRes
    public static final int FlowLayout_lineSpacing = 4788;

    /**
     * These FontFamilyFont values (4795 to 4804) sit above the FontFamily values (4789 to 4794)
     * declared after them. Declarations follow name order, not value order, so a field's position
     * in this file says nothing about its number. Within this group the android_ names take the
     * lower five values (4795 to 4799) and the unprefixed names take the upper five (4800 to
     * 4804).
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
     * This is the lowest block of the FontFamily family despite appearing after FontFamilyFont.
     * Sorting the file by value would move it up, but that would not change any number.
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

    @StyleableRes
    public static final int ForegroundLinearLayout_android_foreground = 4805;

    @StyleableRes
    public static final int ForegroundLinearLayout_android_foregroundGravity = 4806;

    @StyleableRes
    public static final int ForegroundLinearLayout_foregroundInsidePadding = 4807;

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
     * The GenericDraweeHierarchy names run without a break from 4813 to 4841, one per field in
     * declaration order, 29 in all. Inserting a name in the middle of this run would only keep
     * that pattern if every later value shifted as well.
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
     * GradientColorItem is declared before GradientColor but holds the later values 4854 and 4855,
     * just past GradientColor's 4842 to 4853. Reading the values in file order jumps back by
     * twelve at the next field.
     */
    @StyleableRes
    public static final int GradientColorItem_android_color = 4854;

    @StyleableRes
    public static final int GradientColorItem_android_offset = 4855;

    /**
     * The GradientColor block fills 4842 to 4853 with no gap, twelve fields in name order. The
     * value order resumes with GradientColorItem above it.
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

    @StyleableRes
    public static final int Insets_paddingBottomSystemWindowInsets = 4865;

    @StyleableRes
    public static final int Insets_paddingLeftSystemWindowInsets = 4866;

    @StyleableRes
    public static final int Insets_paddingRightSystemWindowInsets = 4867;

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

    @StyleableRes
    public static final int KeyCycle_waveOffset = 4902;

    @StyleableRes
    public static final int KeyCycle_wavePeriod = 4903;

    @StyleableRes
    public static final int KeyCycle_waveShape = 4904;

    @StyleableRes
    public static final int KeyCycle_waveVariesBy = 4905;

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
     * The Layout block is the longest continuous run here, from 4948 to 5015, 68 fields in name
     * order. The android_ names come first at 4948 to 4956, then the rest follow alphabetically.
     * Callers that index by these names are unaffected by that layout, but anything that assumes
     * the run's bounds must be updated if a field is added or removed.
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

    @StyleableRes
    public static final int Layout_maxHeight = 5012;

    @StyleableRes
    public static final int Layout_maxWidth = 5013;

    @StyleableRes
    public static final int Layout_minHeight = 5014;

    @StyleableRes
    public static final int Layout_minWidth = 5015;

    /**
     * The LinearLayoutCompat_Layout values (5025 to 5028) are higher than the LinearLayoutCompat
     * values (5016 to 5024) declared below them. As with FontFamilyFont and GradientColorItem, a
     * longer name sorting first does not mean a smaller number.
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
     * The plain LinearLayoutCompat block starts at 5016, directly after Layout_minWidth at 5015.
     * The android_ names take 5016 to 5020 and the unprefixed names take 5021 to 5024.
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
     * Two runs that are contiguous with each other follow here: LinearProgressIndicator at 5029
     * and 5030, then ListPopupWindow at 5031 and 5032. That continuity is a property of the
     * current values only, so nothing should rely on it.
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
     * The LoadingProgressBarView block runs from 5033 to 5043. The three android_ names take 5033
     * to 5035 and the ff names take 5036 to 5043, again in name order. Its field names are used as
     * they stand.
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
  }
}
