/*
 * Builds the icon and colored message line for home-screen notification entries. Each static
 * builder reads the msg strings of several NotificationContent objects and replaces a null or
 * empty msg with "". It then joins the parts in argument order into one SpannableString and paints
 * chosen segments blue or red with ForegroundColorSpan ranges computed from the segment lengths.
 * The icon mipmap and color layout are fixed per method; the caller picks a builder and reads the
 * returned ResultContainer. No state is kept between calls: every call allocates its own
 * container, string and spans, and resolves colors through CommonUtils.getColor2 against the
 * DoctorApplication instance.
 */
package com.briravik.android.doctor.engineers;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.home.response.NotificationListResponse;
import com.briravik.android.doctor.globals.DoctorApplication;

/**
 * 工具类，主要放各色各样的colorText
 */

public class NotificationUtils {
    /**
     * Out-window icon, with part1 in the default color and part2 painted red. Only content1 and
     * content2 are dereferenced, so content3 may be null here. content1 and content2 must not be
     * null, because their msg field is read directly.
     */
    public static ResultContainer buildOutWindowRedTail(NotificationListResponse.NotificationData.NotificationItem.NotificationContent content1, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content2, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content3) {
        ResultContainer resultContainer = new ResultContainer();
        resultContainer.iconRes = R.mipmap.icon_small_home_out_window;
        String part1 = content1.msg;
        // TextUtils.isEmpty is true for null as well as for "", so a missing msg becomes "" before
        // concatenation. Without this step, Java string concatenation would put the four letters
        // "null" into the shown text, and part2.length() below would throw.
        if (TextUtils.isEmpty(part1)) part1 = "";
        String part2 = content2.msg;
        if (TextUtils.isEmpty(part2)) part2 = "";
        // The concatenation order fixes every offset used below: part1 occupies indices 0 to
        // part1.length(), and part2 follows it directly.
        resultContainer.text = new SpannableString(part1 + part2);
        // The color comes from the application instance rather than a caller-supplied context, so
        // the builders need no Context argument.
        int redColor = CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.FF5252_RED);
        // Derives the red start from the end: total length minus part2's length, which equals
        // part1.length(). Example: "Visit " (6) plus "today" (5) gives length 11 and start 11 - 5
        // = 6, so the span covers indices 6 to 11, the word "today". If part2 is "", the start
        // equals the length and the span has zero width.
        int startSpanPos = resultContainer.text.length() - part2.length();
        ForegroundColorSpan redColorSpan = new ForegroundColorSpan(redColor);
        // SPAN_EXCLUSIVE_EXCLUSIVE stops the span from growing over text inserted at its edges. A
        // SpannableString's characters cannot change, so the range stays exactly as set here.
        resultContainer.text.setSpan(redColorSpan, startSpanPos, resultContainer.text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return resultContainer;
    }

    /**
     * Same two-part layout as the red-tail builder above, but the tail is blue: part1 is default
     * and part2 is blue, under the out-window icon.
     */
    public static ResultContainer buildOutWindowBlueTail(NotificationListResponse.NotificationData.NotificationItem.NotificationContent content1, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content2, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content3) {
        ResultContainer resultContainer = new ResultContainer();
        resultContainer.iconRes = R.mipmap.icon_small_home_out_window;
        String part1 = content1.msg;
        String part2 = content2.msg;
        if (TextUtils.isEmpty(part1)) part1 = "";
        if (TextUtils.isEmpty(part2)) part2 = "";
        resultContainer.text = new SpannableString(part1 + part2);
        // Taking part1.length() directly gives the same index as the length-minus-part2
        // computation in buildOutWindowRedTail.
        int startSpanPos = part1.length();
        int blueColor = CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.doctorBlue);
        // Despite its local name, this span carries the R.color.doctorBlue color.
        ForegroundColorSpan redColorSpan = new ForegroundColorSpan(blueColor);
        resultContainer.text.setSpan(redColorSpan, startSpanPos, resultContainer.text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return resultContainer;
    }

    /**
     * Single-segment entry with the study icon and no span. Only content1.msg is shown, in the
     * view's default text color. content2 and content3 are never read, so they may be null.
     */
    public static ResultContainer buildStudyPlain(NotificationListResponse.NotificationData.NotificationItem.NotificationContent content1, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content2, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content3) {
        ResultContainer resultContainer = new ResultContainer();
        resultContainer.iconRes = R.mipmap.icon_small_home_study;
        String part1 = content1.msg;
        if (TextUtils.isEmpty(part1)) part1 = "";
        // The result is still wrapped in a SpannableString, so callers handle every builder's text
        // as the same type.
        resultContainer.text = new SpannableString(part1);
        return resultContainer;
    }

    /**
     * Study icon, with part1 in the default color and part2 red from part1.length() to the end of
     * the combined string. Example: "Course " (7) plus "expired" (7) colors indices 7 to 14.
     */
    public static ResultContainer buildStudyRedTail(NotificationListResponse.NotificationData.NotificationItem.NotificationContent content1, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content2, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content3) {
        ResultContainer resultContainer = new ResultContainer();
        resultContainer.iconRes = R.mipmap.icon_small_home_study;
        String part1 = content1.msg;
        String part2 = content2.msg;
        if (TextUtils.isEmpty(part1)) part1 = "";
        if (TextUtils.isEmpty(part2)) part2 = "";
        resultContainer.text = new SpannableString(part1 + part2);
        int redColor = CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.FF5252_RED);
        // Computed after the empty replacement, so when part1 was null the red span starts at 0
        // and covers the whole text.
        int startSpanPos = part1.length();
        ForegroundColorSpan redColorSpan = new ForegroundColorSpan(redColor);
        resultContainer.text.setSpan(redColorSpan, startSpanPos, resultContainer.text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return resultContainer;
    }

    /**
     * Plan icon. part1 is painted blue from index 0 to part1.length(), and part2 after it stays in
     * the default color. Example: "Plan A" (6) plus " updated" gives blue over 0 to 6. If part1 is
     * empty, the blue range is 0 to 0 and no character is colored.
     */
    public static ResultContainer buildPlanBlueHeadFirst(NotificationListResponse.NotificationData.NotificationItem.NotificationContent content1, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content2, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content3) {
        ResultContainer result = new ResultContainer();
        result.iconRes = R.mipmap.icon_small_home_plan;
        String part1 = content1.msg;
        String part2 = content2.msg;
        if (TextUtils.isEmpty(part2)) part2 = "";
        if (TextUtils.isEmpty(part1)) part1 = "";
        result.text = new SpannableString(part1 + part2);
        int blueColor = CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.doctorBlue);
        ForegroundColorSpan redColorSpan = new ForegroundColorSpan(blueColor);
        result.text.setSpan(redColorSpan, 0, part1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * Builds the same blue-head layout, icon and range as buildPlanBlueHeadFirst. Only content1
     * and content2 are read.
     */
    public static ResultContainer buildPlanBlueHeadSecond(NotificationListResponse.NotificationData.NotificationItem.NotificationContent content1, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content2, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content3) {
        ResultContainer result = new ResultContainer();
        result.iconRes = R.mipmap.icon_small_home_plan;
        String part1 = content1.msg;
        String part2 = content2.msg;
        if (TextUtils.isEmpty(part2)) part2 = "";
        if (TextUtils.isEmpty(part1)) part1 = "";
        result.text = new SpannableString(part1 + part2);
        int blueColor = CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.doctorBlue);
        ForegroundColorSpan redColorSpan = new ForegroundColorSpan(blueColor);
        result.text.setSpan(redColorSpan, 0, part1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * Same blue-head layout, icon and range as buildPlanBlueHeadFirst. content3 is not read.
     */
    public static ResultContainer buildPlanBlueHeadThird(NotificationListResponse.NotificationData.NotificationItem.NotificationContent content1, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content2, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content3) {
        ResultContainer result = new ResultContainer();
        result.iconRes = R.mipmap.icon_small_home_plan;
        String part1 = content1.msg;
        String part2 = content2.msg;
        if (TextUtils.isEmpty(part2)) part2 = "";
        if (TextUtils.isEmpty(part1)) part1 = "";
        result.text = new SpannableString(part1 + part2);
        int blueColor = CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.doctorBlue);
        ForegroundColorSpan redColorSpan = new ForegroundColorSpan(blueColor);
        result.text.setSpan(redColorSpan, 0, part1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * Plan icon with three segments joined in order: part1 blue over 0 to p1, part2 red over p1 to
     * p1+p2, and part3 in the default color. The two ranges meet only at their shared boundary
     * index, so no character receives both colors. Example: "Plan " (5), "3 missed" (8), " doses"
     * gives blue 0-5, red 5-13 and the rest in the default color.
     */
    public static ResultContainer buildPlanThreePartSpans(NotificationListResponse.NotificationData.NotificationItem.NotificationContent content1, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content2, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content3) {
        ResultContainer result = new ResultContainer();
        result.iconRes = R.mipmap.icon_small_home_plan;
        String part1 = content1.msg;
        String part2 = content2.msg;
        String part3 = content3.msg;
        if (TextUtils.isEmpty(part3)) part3 = "";
        if (TextUtils.isEmpty(part1)) part1 = "";
        if (TextUtils.isEmpty(part2)) part2 = "";
        // The null checks above run in a different order from the concatenation. This has no
        // effect, because each check touches only its own part.
        result.text = new SpannableString(part1 + part2 + part3);
        int blueColor = CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.doctorBlue);
        ForegroundColorSpan blueColorSpan = new ForegroundColorSpan(blueColor);
        // The blue end bound equals the red start bound below, so the two spans are adjacent.
        result.text.setSpan(blueColorSpan, 0, part1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int redColor = CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.FF5252_RED);
        // The red range starts where part1 ends, so it follows part1's actual length after the
        // empty-to-"" replacement.
        int startSpan = part1.length();
        ForegroundColorSpan redColorSpan = new ForegroundColorSpan(redColor);
        result.text.setSpan(redColorSpan, startSpan, startSpan + part2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * Bind icon. part1 is blue from 0 to its length, and part2 follows in the default color. The
     * span arithmetic matches the plan blue-head builders; only the icon differs.
     */
    public static ResultContainer buildBindBlueHead(NotificationListResponse.NotificationData.NotificationItem.NotificationContent content1, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content2, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content3) {
        ResultContainer result = new ResultContainer();
        result.iconRes = R.mipmap.icon_small_home_bind;
        String part1 = content1.msg;
        String part2 = content2.msg;
        if (TextUtils.isEmpty(part2)) part2 = "";
        if (TextUtils.isEmpty(part1)) part1 = "";
        result.text = new SpannableString(part1 + part2);
        int blueColor = CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.doctorBlue);
        ForegroundColorSpan blueColorSpan = new ForegroundColorSpan(blueColor);
        result.text.setSpan(blueColorSpan, 0, part1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * Bind icon with only content1.msg as text. Prefixing "" leaves the string unchanged. The blue
     * span sits at 0 to 0, a zero-width range, so no character is drawn blue and the whole message
     * keeps the default color. content2 and content3 are not read.
     */
    public static ResultContainer buildBindEmptySpan(NotificationListResponse.NotificationData.NotificationItem.NotificationContent content1, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content2, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content3) {
        ResultContainer result = new ResultContainer();
        result.iconRes = R.mipmap.icon_small_home_bind;
        String part1 = content1.msg;
        if (TextUtils.isEmpty(part1)) part1 = "";
        String str = "" + part1;
        result.text = new SpannableString(str);
        int blueColor = CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.doctorBlue);
        ForegroundColorSpan blueColorSpan = new ForegroundColorSpan(blueColor);
        result.text.setSpan(blueColorSpan, 0, 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * Bind icon with three segments: part1 blue, part2 red and part3 default. The offsets are
     * computed exactly as in buildPlanThreePartSpans, so all three content objects must be
     * non-null.
     */
    public static ResultContainer buildBindThreePartSpans(NotificationListResponse.NotificationData.NotificationItem.NotificationContent content1, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content2, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content3) {
        ResultContainer result = new ResultContainer();
        result.iconRes = R.mipmap.icon_small_home_bind;
        String part1 = content1.msg;
        String part2 = content2.msg;
        String part3 = content3.msg;
        if (TextUtils.isEmpty(part3)) part3 = "";
        if (TextUtils.isEmpty(part1)) part1 = "";
        if (TextUtils.isEmpty(part2)) part2 = "";
        result.text = new SpannableString(part1 + part2 + part3);
        int blueColor = CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.doctorBlue);
        ForegroundColorSpan blueColorSpan = new ForegroundColorSpan(blueColor);
        // If part1 is empty, this span has zero width and the red span below starts at index 0.
        result.text.setSpan(blueColorSpan, 0, part1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int redColor = CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.FF5252_RED);
        int startSpan = part1.length();
        ForegroundColorSpan redColorSpan = new ForegroundColorSpan(redColor);
        result.text.setSpan(redColorSpan, startSpan, startSpan + part2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * Score icon. The text is content1.msg alone, uncolored, and only content1 is read.
     */
    public static ResultContainer buildScorePlain(NotificationListResponse.NotificationData.NotificationItem.NotificationContent content1, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content2, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content3) {
        ResultContainer resultContainer = new ResultContainer();
        resultContainer.iconRes = R.mipmap.icon_small_home_score;
        String part1 = content1.msg;
        if (TextUtils.isEmpty(part1)) part1 = "";
        resultContainer.text = new SpannableString(part1);
        return resultContainer;
    }

    /**
     * Drug icon, with the same single uncolored segment as the study and score plain builders.
     */
    public static ResultContainer buildDrugPlain(NotificationListResponse.NotificationData.NotificationItem.NotificationContent content1, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content2, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content3) {
        ResultContainer resultContainer = new ResultContainer();
        resultContainer.iconRes = R.mipmap.icon_small_home_drug;
        String part1 = content1.msg;
        if (TextUtils.isEmpty(part1)) part1 = "";
        resultContainer.text = new SpannableString(part1);
        return resultContainer;
    }

    /**
     * Drug icon with three segments, and only the middle one colored: blue from part1.length() to
     * part1.length() + part2.length(). Example: "Take " (5), "2 tablets" (9), " daily" gives blue
     * 5 to 14, with part1 and part3 in the default color. An empty part2 yields a zero-width span
     * and no blue text.
     */
    public static ResultContainer buildDrugThreePartMiddle(NotificationListResponse.NotificationData.NotificationItem.NotificationContent content1, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content2, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content3) {
        ResultContainer resultContainer = new ResultContainer();
        resultContainer.iconRes = R.mipmap.icon_small_home_drug;
        String part1 = content1.msg;
        String part2 = content2.msg;
        String part3 = content3.msg;
        if (TextUtils.isEmpty(part1)) part1 = "";
        if (TextUtils.isEmpty(part3)) part3 = "";
        if (TextUtils.isEmpty(part2)) part2 = "";
        resultContainer.text = new SpannableString(part1 + part2 + part3);
        int blueColor = CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.doctorBlue);
        ForegroundColorSpan blueColorSpan = new ForegroundColorSpan(blueColor);
        // Both bounds are measured on the strings after empty replacement, so they stay within the
        // combined length, since p1 + p2 never exceeds p1 + p2 + p3.
        resultContainer.text.setSpan(blueColorSpan, part1.length(), part1.length() + part2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return resultContainer;
    }

    /**
     * Bind icon blue-head layout, with the same range 0 to part1.length() as buildBindBlueHead.
     */
    public static ResultContainer buildBindBlueHeadAlt(NotificationListResponse.NotificationData.NotificationItem.NotificationContent content1, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content2, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content3) {
        ResultContainer result = new ResultContainer();
        result.iconRes = R.mipmap.icon_small_home_bind;
        String part1 = content1.msg;
        String part2 = content2.msg;
        if (TextUtils.isEmpty(part2)) part2 = "";
        if (TextUtils.isEmpty(part1)) part1 = "";
        result.text = new SpannableString(part1 + part2);
        int blueColor = CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.doctorBlue);
        ForegroundColorSpan blueColorSpan = new ForegroundColorSpan(blueColor);
        result.text.setSpan(blueColorSpan, 0, part1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * Places the same zero-width blue span at 0 to 0 as buildBindEmptySpan, so the single message
     * shows uncolored.
     */
    public static ResultContainer buildBindEmptySpanAlt(NotificationListResponse.NotificationData.NotificationItem.NotificationContent content1, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content2, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content3) {
        ResultContainer result = new ResultContainer();
        result.iconRes = R.mipmap.icon_small_home_bind;
        String part1 = content1.msg;
        if (TextUtils.isEmpty(part1)) part1 = "";
        String str = "" + part1;
        result.text = new SpannableString(str);
        int blueColor = CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.doctorBlue);
        ForegroundColorSpan blueColorSpan = new ForegroundColorSpan(blueColor);
        result.text.setSpan(blueColorSpan, 0, 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * Bind icon with a blue head, red middle and default tail, using the same arithmetic as
     * buildBindThreePartSpans.
     */
    public static ResultContainer buildBindThreePartSpansAlt(NotificationListResponse.NotificationData.NotificationItem.NotificationContent content1, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content2, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content3) {
        ResultContainer result = new ResultContainer();
        result.iconRes = R.mipmap.icon_small_home_bind;
        String part1 = content1.msg;
        String part2 = content2.msg;
        String part3 = content3.msg;
        if (TextUtils.isEmpty(part3)) part3 = "";
        if (TextUtils.isEmpty(part1)) part1 = "";
        if (TextUtils.isEmpty(part2)) part2 = "";
        result.text = new SpannableString(part1 + part2 + part3);
        int blueColor = CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.doctorBlue);
        ForegroundColorSpan blueColorSpan = new ForegroundColorSpan(blueColor);
        result.text.setSpan(blueColorSpan, 0, part1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int redColor = CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.FF5252_RED);
        int startSpan = part1.length();
        ForegroundColorSpan redColorSpan = new ForegroundColorSpan(redColor);
        result.text.setSpan(redColorSpan, startSpan, startSpan + part2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * Money icon, with a single plain segment taken from content1.msg. Only content1 must be
     * non-null.
     */
    public static ResultContainer buildMoneyPlain(NotificationListResponse.NotificationData.NotificationItem.NotificationContent content1, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content2, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content3) {
        ResultContainer resultContainer = new ResultContainer();
        resultContainer.iconRes = R.mipmap.icon_small_home_money;
        String part1 = content1.msg;
        if (TextUtils.isEmpty(part1)) part1 = "";
        resultContainer.text = new SpannableString(part1);
        return resultContainer;
    }

    /**
     * Study icon version of the middle-blue layout: only part2 is blue, from part1.length() up to
     * part1.length() + part2.length().
     */
    public static ResultContainer buildStudyThreePartMiddle(NotificationListResponse.NotificationData.NotificationItem.NotificationContent content1, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content2, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content3) {
        ResultContainer resultContainer = new ResultContainer();
        resultContainer.iconRes = R.mipmap.icon_small_home_study;
        String part1 = content1.msg;
        String part2 = content2.msg;
        String part3 = content3.msg;
        if (TextUtils.isEmpty(part1)) part1 = "";
        if (TextUtils.isEmpty(part3)) part3 = "";
        if (TextUtils.isEmpty(part2)) part2 = "";
        resultContainer.text = new SpannableString(part1 + part2 + part3);
        int blueColor = CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.doctorBlue);
        ForegroundColorSpan blueColorSpan = new ForegroundColorSpan(blueColor);
        resultContainer.text.setSpan(blueColorSpan, part1.length(), part1.length() + part2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return resultContainer;
    }

    /**
     * Plan icon with two segments, each painted in full: part1 blue from 0, then part2 red from
     * part1.length() to the end. Example: "Review " (7) plus "overdue" (7) gives blue 0-7 and red
     * 7-14.
     */
    public static ResultContainer buildPlanBlueRedPair(NotificationListResponse.NotificationData.NotificationItem.NotificationContent content1, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content2, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content3) {
        ResultContainer result = new ResultContainer();
        result.iconRes = R.mipmap.icon_small_home_plan;
        String part1 = content1.msg;
        String part2 = content2.msg;
        if (TextUtils.isEmpty(part2)) part2 = "";
        if (TextUtils.isEmpty(part1)) part1 = "";
        result.text = new SpannableString(part1 + part2);
        int blueColor = CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.doctorBlue);
        ForegroundColorSpan blueColorSpan = new ForegroundColorSpan(blueColor);
        // The blue span is attached first, but the two ranges do not overlap, so the attachment
        // order does not change what is drawn.
        result.text.setSpan(blueColorSpan, 0, part1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int redColor = CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.FF5252_RED);
        ForegroundColorSpan redColorSpan = new ForegroundColorSpan(redColor);
        // The end bound p1 + p2 equals result.text.length() here, because only two parts are
        // joined.
        result.text.setSpan(redColorSpan, part1.length(), part1.length() + part2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * Same blue-then-red layout, icon and ranges as buildPlanBlueRedPair.
     */
    public static ResultContainer buildPlanBlueRedPairAlt(NotificationListResponse.NotificationData.NotificationItem.NotificationContent content1, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content2, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content3) {
        ResultContainer result = new ResultContainer();
        result.iconRes = R.mipmap.icon_small_home_plan;
        String part1 = content1.msg;
        String part2 = content2.msg;
        if (TextUtils.isEmpty(part2)) part2 = "";
        if (TextUtils.isEmpty(part1)) part1 = "";
        result.text = new SpannableString(part1 + part2);
        int blueColor = CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.doctorBlue);
        ForegroundColorSpan blueColorSpan = new ForegroundColorSpan(blueColor);
        result.text.setSpan(blueColorSpan, 0, part1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int redColor = CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.FF5252_RED);
        ForegroundColorSpan redColorSpan = new ForegroundColorSpan(redColor);
        result.text.setSpan(redColorSpan, part1.length(), part1.length() + part2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * Same blue-then-red layout, icon and ranges as buildPlanBlueRedPair. content3 is never read.
     */
    public static ResultContainer buildPlanBlueRedPairSecond(NotificationListResponse.NotificationData.NotificationItem.NotificationContent content1, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content2, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content3) {
        ResultContainer result = new ResultContainer();
        result.iconRes = R.mipmap.icon_small_home_plan;
        String part1 = content1.msg;
        String part2 = content2.msg;
        if (TextUtils.isEmpty(part2)) part2 = "";
        if (TextUtils.isEmpty(part1)) part1 = "";
        result.text = new SpannableString(part1 + part2);
        int blueColor = CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.doctorBlue);
        ForegroundColorSpan blueColorSpan = new ForegroundColorSpan(blueColor);
        result.text.setSpan(blueColorSpan, 0, part1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int redColor = CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.FF5252_RED);
        ForegroundColorSpan redColorSpan = new ForegroundColorSpan(redColor);
        result.text.setSpan(redColorSpan, part1.length(), part1.length() + part2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * Plan icon with three segments: part1 default, part2 red, and part3 blue to the end of the
     * string. Example: "You have " (9), "2" (1), " new plans" (10) gives red 9-10 and blue 10-20.
     */
    public static ResultContainer buildPlanRedBlueTail(NotificationListResponse.NotificationData.NotificationItem.NotificationContent content1, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content2, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content3) {
        ResultContainer result = new ResultContainer();
        result.iconRes = R.mipmap.icon_small_home_plan;
        String part1 = content1.msg;
        String part2 = content2.msg;
        String part3 = content3.msg;
        if (TextUtils.isEmpty(part1)) part1 = "";
        if (TextUtils.isEmpty(part2)) part2 = "";
        if (TextUtils.isEmpty(part3)) part3 = "";
        result.text = new SpannableString(part1 + part2 + part3);
        int redColor = CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.FF5252_RED);
        ForegroundColorSpan redColorSpan = new ForegroundColorSpan(redColor);
        result.text.setSpan(redColorSpan, part1.length(), part1.length() + part2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The blue color is resolved inline. Its range starts where the red one ends, at p1 + p2,
        // and runs to result.text.length(), which equals p1 + p2 + p3.
        ForegroundColorSpan blueColorSpan = new ForegroundColorSpan(CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.doctorBlue));
        result.text.setSpan(blueColorSpan, part1.length() + part2.length(), result.text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * Plan icon with three segments where only part2 is red; part1 and part3 keep the default
     * color.
     */
    public static ResultContainer buildPlanRedTail(NotificationListResponse.NotificationData.NotificationItem.NotificationContent content1, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content2, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content3) {
        ResultContainer result = new ResultContainer();
        result.iconRes = R.mipmap.icon_small_home_plan;
        String part1 = content1.msg;
        String part2 = content2.msg;
        String part3 = content3.msg;
        if (TextUtils.isEmpty(part1)) part1 = "";
        if (TextUtils.isEmpty(part2)) part2 = "";
        if (TextUtils.isEmpty(part3)) part3 = "";
        result.text = new SpannableString(part1 + part2 + part3);
        int redColor = CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.FF5252_RED);
        ForegroundColorSpan redColorSpan = new ForegroundColorSpan(redColor);
        // With an empty part1, the red range starts at 0. With an empty part2, it has zero width
        // and the whole text stays in the default color.
        result.text.setSpan(redColorSpan, part1.length(), part1.length() + part2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * Same middle-red layout, icon and range as buildPlanRedTail.
     */
    public static ResultContainer buildPlanRedTailAlt(NotificationListResponse.NotificationData.NotificationItem.NotificationContent content1, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content2, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content3) {
        ResultContainer result = new ResultContainer();
        result.iconRes = R.mipmap.icon_small_home_plan;
        String part1 = content1.msg;
        String part2 = content2.msg;
        String part3 = content3.msg;
        if (TextUtils.isEmpty(part1)) part1 = "";
        if (TextUtils.isEmpty(part2)) part2 = "";
        if (TextUtils.isEmpty(part3)) part3 = "";
        result.text = new SpannableString(part1 + part2 + part3);
        int redColor = CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.FF5252_RED);
        ForegroundColorSpan redColorSpan = new ForegroundColorSpan(redColor);
        result.text.setSpan(redColorSpan, part1.length(), part1.length() + part2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * Same default, red, blue layout and ranges as buildPlanRedBlueTail.
     */
    public static ResultContainer buildPlanRedTailBlueEnd(NotificationListResponse.NotificationData.NotificationItem.NotificationContent content1, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content2, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content3) {
        ResultContainer result = new ResultContainer();
        result.iconRes = R.mipmap.icon_small_home_plan;
        String part1 = content1.msg;
        String part2 = content2.msg;
        String part3 = content3.msg;
        if (TextUtils.isEmpty(part1)) part1 = "";
        if (TextUtils.isEmpty(part2)) part2 = "";
        if (TextUtils.isEmpty(part3)) part3 = "";
        result.text = new SpannableString(part1 + part2 + part3);
        int redColor = CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.FF5252_RED);
        ForegroundColorSpan redColorSpan = new ForegroundColorSpan(redColor);
        result.text.setSpan(redColorSpan, part1.length(), part1.length() + part2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan blueColorSpan = new ForegroundColorSpan(CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.doctorBlue));
        result.text.setSpan(blueColorSpan, part1.length() + part2.length(), result.text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * Same default, red, blue layout and ranges as buildPlanRedBlueTail. All three content objects
     * are dereferenced.
     */
    public static ResultContainer buildPlanRedTailBlueEndAlt(NotificationListResponse.NotificationData.NotificationItem.NotificationContent content1, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content2, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content3) {
        ResultContainer result = new ResultContainer();
        result.iconRes = R.mipmap.icon_small_home_plan;
        String part1 = content1.msg;
        String part2 = content2.msg;
        String part3 = content3.msg;
        if (TextUtils.isEmpty(part1)) part1 = "";
        if (TextUtils.isEmpty(part2)) part2 = "";
        if (TextUtils.isEmpty(part3)) part3 = "";
        result.text = new SpannableString(part1 + part2 + part3);
        int redColor = CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.FF5252_RED);
        ForegroundColorSpan redColorSpan = new ForegroundColorSpan(redColor);
        result.text.setSpan(redColorSpan, part1.length(), part1.length() + part2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan blueColorSpan = new ForegroundColorSpan(CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.doctorBlue));
        result.text.setSpan(blueColorSpan, part1.length() + part2.length(), result.text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * Plan icon with five segments in argument order. part2 is red and part4 is blue, while part1,
     * part3 and part5 stay in the default color. Every content object must be non-null, because
     * each msg is read. Offsets are running sums of the preceding lengths. Example: lengths 4, 2,
     * 6, 3, 5 give red 4-6, blue 12-15 and a total length of 20.
     */
    public static ResultContainer buildPlanFivePartSpans(NotificationListResponse.NotificationData.NotificationItem.NotificationContent content1, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content2, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content3, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content4, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content5) {
        ResultContainer result = new ResultContainer();
        result.iconRes = R.mipmap.icon_small_home_plan;
        String part1 = content1.msg;
        String part2 = content2.msg;
        String part3 = content3.msg;
        String part4 = content4.msg;
        String part5 = content5.msg;
        if (TextUtils.isEmpty(part1)) part1 = "";
        if (TextUtils.isEmpty(part2)) part2 = "";
        if (TextUtils.isEmpty(part3)) part3 = "";
        if (TextUtils.isEmpty(part4)) part4 = "";
        if (TextUtils.isEmpty(part5)) part5 = "";
        result.text = new SpannableString(part1 + part2 + part3 + part4 + part5);
        int redColor = CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.FF5252_RED);
        ForegroundColorSpan redColorSpan = new ForegroundColorSpan(redColor);
        result.text.setSpan(redColorSpan, part1.length(), part1.length() + part2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan blueColorSpan = new ForegroundColorSpan(CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.doctorBlue));
        // The blue start is the sum of the first three lengths, and the end adds part4's length.
        // Because every part has already been made non-null, these sums stay within the combined
        // string.
        result.text.setSpan(blueColorSpan, part1.length() + part2.length() + part3.length(), part1.length() + part2.length() + part3.length() + part4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * Same five-segment layout, icon and offsets as buildPlanFivePartSpans.
     */
    public static ResultContainer buildPlanFivePartSpansAlt(NotificationListResponse.NotificationData.NotificationItem.NotificationContent content1, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content2, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content3, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content4, NotificationListResponse.NotificationData.NotificationItem.NotificationContent content5) {
        ResultContainer result = new ResultContainer();
        result.iconRes = R.mipmap.icon_small_home_plan;
        String part1 = content1.msg;
        String part2 = content2.msg;
        String part3 = content3.msg;
        String part4 = content4.msg;
        String part5 = content5.msg;
        if (TextUtils.isEmpty(part1)) part1 = "";
        if (TextUtils.isEmpty(part2)) part2 = "";
        if (TextUtils.isEmpty(part3)) part3 = "";
        if (TextUtils.isEmpty(part4)) part4 = "";
        if (TextUtils.isEmpty(part5)) part5 = "";
        result.text = new SpannableString(part1 + part2 + part3 + part4 + part5);
        int redColor = CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.FF5252_RED);
        ForegroundColorSpan redColorSpan = new ForegroundColorSpan(redColor);
        // The red range sits between part1 and part3 and never touches the blue range unless part3
        // is empty, in which case they meet at one boundary index.
        result.text.setSpan(redColorSpan, part1.length(), part1.length() + part2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan blueColorSpan = new ForegroundColorSpan(CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.doctorBlue));
        result.text.setSpan(blueColorSpan, part1.length() + part2.length() + part3.length(), part1.length() + part2.length() + part3.length() + part4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    // Icon resource and colored text of one notification entry
    public static class ResultContainer {
        /**
         * Drawable id from R.mipmap. It holds 0 until a builder assigns it, and each builder does
         * so as its first step.
         */
        public int iconRes;
        /**
         * The joined message with its color spans. It is null until a builder assigns it, and
         * every builder assigns it before returning.
         */
        public SpannableString text;
    }
}
