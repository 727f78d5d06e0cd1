package com.briravik.speech;

import androidx.annotation.StyleableRes;

/**
 * Holds only int constants and has no methods. Every field is static final with a literal value,
 * so each is a compile-time constant. javac copies the number into every class that reads it,
 * including annotation arguments and switch case labels. A changed value therefore takes effect in
 * those callers only after they are recompiled.
 */
public final class R2
{
  /**
   * Nested static class, so fields are read as R2.styleable.NAME without an instance. Names follow
   * Owner_attribute, with an android_ segment for platform-namespace attributes. Within each owner
   * group, the numbers rise by one in the order the fields are listed.
   */
  public static final class styleable {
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
     * The same attribute can sit under several owners with different numbers. For example,
     * android_enabled is 5383 under Slider and 5501 under TextInputLayout, so the owner prefix
     * must match the view being read.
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
     * State_ and StateListDrawable_ are separate groups that happen to be numbered back to back.
     * State_constraints (5422) and StateListDrawable_android_constantSize (5423) differ by one,
     * but that says nothing about a link between them.
     */
    @StyleableRes
    public static final int State_android_id = 5421;
    @StyleableRes
    public static final int State_constraints = 5422;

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
    /**
     * StateListDrawableItem and StateSet each have a single name here and continue the same
     * sequence at 5429 and 5430. Each value is fixed by its own literal, so inserting a field
     * above does not renumber them. A new entry needs a number not already used in this class. Two
     * names with the same value in one switch would be duplicate case labels, which does not
     * compile.
     */
    @StyleableRes
    public static final int StateListDrawableItem_android_drawable = 5429;
    @StyleableRes
    public static final int StateSet_defaultState = 5430;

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

    @StyleableRes
    public static final int SwipeMenuLayout_contentViewId = 5437;
    @StyleableRes
    public static final int SwipeMenuLayout_leftViewId = 5438;
    @StyleableRes
    public static final int SwipeMenuLayout_rightViewId = 5439;

    /**
     * SwitchCompat (5440 to 5453) and SwitchMaterial (5454) are distinct owners even though one
     * follows the other numerically.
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

    @StyleableRes
    public static final int SwitchMaterial_useMaterialThemeColors = 5454;

    @StyleableRes
    public static final int TabItem_android_icon = 5455;
    @StyleableRes
    public static final int TabItem_android_layout = 5456;
    @StyleableRes
    public static final int TabItem_android_text = 5457;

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
     * TextInputEditText has one name, 5500. It sits between the TextAppearance run, which ends at
     * 5499, and the TextInputLayout run, which starts at 5501.
     */
    @StyleableRes
    public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 5500;

    /**
     * This is the largest run in this class, from 5501 to 5563 inclusive, which is 63 names.
     * Within it, the shapeAppearance and shapeAppearanceOverlay names (5554, 5555) differ from the
     * ShapeableImageView ones (5348, 5349) despite identical attribute names.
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
     * These are listed before the Theme_ fields because "ThemeEnforcement" sorts ahead of "Theme_"
     * ('E' is below '_' in ASCII). Yet they are numbered higher: 5672 to 5674, against 5564 to
     * 5575 for Theme_. Source order here follows the name, not the value, so neighbouring lines
     * cannot be assumed to hold consecutive numbers.
     */
    @StyleableRes
    public static final int ThemeEnforcement_android_textAppearance = 5672;
    @StyleableRes
    public static final int ThemeEnforcement_enforceMaterialTheme = 5673;
    @StyleableRes
    public static final int ThemeEnforcement_enforceTextAppearance = 5674;

    /**
     * Theme_ numbering picks up directly after TextInputLayout_suffixTextColor (5563), at 5564.
     * This leaves a gap between 5575 and ThemeEnforcement's 5672 that none of the names here fill.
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
    @StyleableRes
    public static final int Theme_actionButtonStyle = 5575;
  }
}
