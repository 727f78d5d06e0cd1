/*
 * Sizes a ViewPager to a height taken from other views in the window rather than from its own
 * spec. onMeasure measures the distance between a top anchor view and a bottom anchor view,
 * removes the top margin and a header view's height, adds an extra offset, and can subtract the
 * system status, action and navigation bar heights. When child fitting is on, the height of the
 * pages, or of views inside them listed in childViewIds, replaces or raises that value. The result
 * is cached and applied as an EXACTLY spec. Page changes, the start of a scroll and
 * setFixedWithChildViewHeight reset the cache to -1 and request a new layout.
 */
package com.briravik.android.doctor.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;

/*
 *  设置ViewPager高度为子view中最大的高度
 *
 *  固定ViewPager布局高度
 *  扩充功能:
 *      是否需要依据StatusBar调节高度
 *      是否需要依据ActionBar调节高度
 *      是否需要依据NavigationBar调节高度
 *      是否根据子View高度动态调整高度
 *      是否全部高度
 *      相对BottomAnchor扩充偏移值
 *
 *      分离头部View
 *      锚点BottomView
 *      锚点TopView
 *      锚点HeaderView
 * */
public class FixedViewPager extends LockedScrollViewPager {
    /**
     * Holds the last system bar heights read in onMeasure. Each one is refreshed only when its
     * adjust flag is set and otherwise stays 0.
     */
    private float actionBarHeight;
    private float statusBarHeight;
    private float navigationBarHeight;
    /**
     * A dimension added to the computed height, which can be negative; 0 means no change.
     */
    private float extraOffset;
    /**
     * Bottom edge of the bottom anchor and top edge of the top anchor, each relative to its own
     * parent. They keep the previous pass's values when the anchor view is not found.
     */
    private int bottomAnchorY;
    private int topAnchorY;

    /**
     * Resource ids read from an array resource. This is null when the attribute is absent or in
     * the layout editor, which sends child fitting to whole pages.
     */
    private int[] childViewIds = null;
    /**
     * Measured header height subtracted from the anchor distance. It keeps its last value when the
     * header cannot be found.
     */
    private int headerHeight;
    private int headerViewId;
    private int bottomViewId;
    private int topViewId;

    /**
     * Height from the last full computation. Only values above 0 are reused, so the -1 written by
     * the reset paths forces a recompute.
     */
    private int cachedHeight;
    private boolean statusBarAdjust = false;
    private boolean actionBarAdjust = false;
    private boolean navigationBarAdjust = false;
    /**
     * When true, page or child view heights override the anchor-based height.
     */
    private boolean fixedWithChildViewHeight = true;
    /**
     * When true, every attached page is measured and the tallest wins. When false, the child at
     * the current item's index is tried first.
     */
    private boolean measureAllPages = true;

    /**
     * Records whether the last onPageScrolled call had a non-zero offset, so the cache is cleared
     * once when a scroll starts and not on every frame.
     */
    private enum ViewPageState {IDEL, SCROLL}
    private ViewPageState pageState;

    public FixedViewPager(Context context) {
        super(context);
    }

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only attributes actually set in XML are visited through getIndexCount and getIndex.
        // Unset fields keep their initializers, so unset id fields stay 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixedViewPager);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            // The FixedViewPager styleable has no attribute at indices 4 to 9, so those cases
            // never match.
            switch (a.getIndex(i)) {
                case R.styleable.FixedViewPager_topViewId:
                    topViewId = a.getResourceId(R.styleable.FixedViewPager_topViewId, -1);
                    break;
                case R.styleable.FixedViewPager_extraOffset:
                    extraOffset = a.getDimension(R.styleable.FixedViewPager_extraOffset, 0);
                    break;
                case R.styleable.FixedViewPager_headerViewId:
                    headerViewId = a.getResourceId(R.styleable.FixedViewPager_headerViewId, -1);
                    break;
                case R.styleable.FixedViewPager_childViewIds:
                    int id = a.getResourceId(R.styleable.FixedViewPager_childViewIds, -1);
                    // The isInEditMode guard keeps the layout editor from resolving the array
                    // resource. Any entry that is not a resource reference becomes -1.
                    if (id != -1 && !isInEditMode()) {
                        TypedArray array = getContext().getResources().obtainTypedArray(id);
                        int count = array.length();
                        childViewIds = new int[count];
                        for (int j = 0; j < count; j++) {
                            childViewIds[j] = array.getResourceId(j, -1);
                        }
                        array.recycle();
                    }
                    break;
                case 4:
                    actionBarAdjust = a.getBoolean(4, false);
                    break;
                case 5:
                    navigationBarAdjust = a.getBoolean(5, false);
                    break;
                case 6:
                    statusBarAdjust = a.getBoolean(6, false);
                    break;
                case 7:
                    measureAllPages = a.getBoolean(7, true);
                    break;
                case 8:
                    fixedWithChildViewHeight = a.getBoolean(8, true);
                    break;
                case 9:
                    bottomViewId = a.getResourceId(9, -1);
                    break;
            }
        }
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first base measure is replaced by the final super call, which passes an EXACTLY
        // height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (cachedHeight > 0) {
            // A cached height is applied as EXACTLY, as is a freshly computed one below.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(cachedHeight, MeasureSpec.EXACTLY));
            return;
        }
        // Anchor and header views are looked up from the window root, so they can sit anywhere in
        // the hierarchy and not only among this pager's descendants.
        View vRoot = getRootView();

        if (bottomViewId != -1) {
            View vBottomSymbol = vRoot.findViewById(bottomViewId);
            if (vBottomSymbol != null) {
                bottomAnchorY = vBottomSymbol.getBottom();
            }
        }

        if (topViewId != -1) {
            View vTopSymbol = vRoot.findViewById(topViewId);
            if (vTopSymbol != null){
                topAnchorY = vTopSymbol.getTop();
            }
        }

        int topMarginOffset = 0;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams mLp = (ViewGroup.MarginLayoutParams) lp;
            // For example a 16px top margin lowers the height by 16.
            topMarginOffset -= mLp.topMargin;
        }

        if (headerViewId != -1) {
            View headerView = vRoot.findViewById(headerViewId);
            if (headerView != null && headerView != this) {
                // The header is re-measured at its current laid-out width, with its current height
                // as an AT_MOST cap.
                headerView.measure(MeasureSpec.makeMeasureSpec(headerView.getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(headerView.getHeight(), MeasureSpec.AT_MOST));
                headerHeight = headerView.getMeasuredHeight();
            }
        }

        // Example: a top anchor at 200, a bottom anchor at 1800, a 16px top margin and a 300px
        // header give -16 + 1600 - 300 = 1284. Math.abs makes the order of the two anchors
        // irrelevant.
        int height = topMarginOffset + Math.abs(topAnchorY - bottomAnchorY) - headerHeight;

        // Continuing the example, an extraOffset of 40 gives 1324, and subtracting a 63px status
        // bar gives 1261. Each float sum is truncated to int.
        if (extraOffset != 0) {
            height = (int) (height + extraOffset);
        }

        if (statusBarAdjust) {
            statusBarHeight = getStatusBarHeight(getContext());
            height = (int) (height - statusBarHeight);
        }

        if (actionBarAdjust) {
            actionBarHeight = this.getActionBarHeight(getContext());
            height = (int) (height - actionBarHeight);
        }

        if (navigationBarAdjust) {
            navigationBarHeight = this.getNavigationBarHeight(getContext());
            height = (int) (height - navigationBarHeight);
        }

        // Child fitting can replace the anchor-based value entirely. If it yields 0 or less, the
        // anchor value stands.
        if (fixedWithChildViewHeight) {
            int childViewHeight = measureChildrenHeight(widthMeasureSpec, height);
            if (childViewHeight > 0) {
                height = childViewHeight;
            }
        }

        // The height is stored even when it is zero or negative. Such a value fails the > 0 test,
        // so the next pass computes again.
        cachedHeight = height;

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * With no id list, whole pages are measured. Otherwise each listed id is looked up inside the
     * pages and measured with an UNSPECIFIED height. In all-pages mode the anchor height acts as a
     * floor and the tallest match wins. In current-page mode the first usable id returns its own
     * height directly, and any miss falls back to measurePageHeight.
     */
    private int measureChildrenHeight(int widthMeasureSpec, int height) {
        int currentItem = getCurrentItem();
        if (childViewIds == null || childViewIds.length < 1) {
            return measurePageHeight(widthMeasureSpec, height, currentItem);
        }
        View targetChild = null;
        for (int id : childViewIds) {
            // Ids of -1 (not a resource reference) and 0 are passed over.
            if (id == -1 || id == 0) continue;
            if (currentItem < 0 || measureAllPages) {
                for (int i = 0; i < getChildCount(); i++) {
                    // The first page that contains the id supplies the view to measure.
                    targetChild = getChildAt(i).findViewById(id);
                    if (targetChild != null) break;
                }
            } else {
                // getChildAt indexes attached child views, so this treats the child index as the
                // page position.
                View view = getChildAt(currentItem);
                if (view == null) {
                    return measurePageHeight(widthMeasureSpec, height, currentItem);
                }
                targetChild = view.findViewById(id);
                if (targetChild == null) {
                    return measurePageHeight(widthMeasureSpec, height, currentItem);
                }
                // The width spec passes through unchanged, and the UNSPECIFIED height lets the
                // view report its full content height.
                targetChild.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int childHeight = targetChild.getMeasuredHeight();
                if (childHeight > 0) {
                    return childHeight;
                } else {
                    return measurePageHeight(widthMeasureSpec, height, currentItem);
                }
            }
            if (targetChild == null) {
                continue;
            }
            targetChild.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int childHeight = targetChild.getMeasuredHeight();
            // Example: an anchor height of 1261 and matches measuring 900 and 1500 give 1500.
            if (childHeight > height) {
                height = childHeight;
            }
        }
        return height;
    }

    /**
     * All-pages mode returns the larger of the incoming height and the tallest page, so 1261 with
     * pages of 900 and 1500 gives 1500. Current-page mode returns that page's height even when it
     * is smaller, so a 900 page gives 900. A current page measuring 0 falls back to the
     * tallest-page rule, and a missing page returns the input unchanged.
     */
    private int measurePageHeight(int widthMeasureSpec, int height, int currentItem) {
        View targetChild;
        if (currentItem < 0 || measureAllPages) {
            for (int ii = 0; ii < getChildCount(); ii++) {
                targetChild = getChildAt(ii);
                targetChild.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int childHeight = targetChild.getMeasuredHeight();
                if (childHeight > height) {
                    height = childHeight;
                }
            }
        } else {
            targetChild = getChildAt(currentItem);
            if (targetChild != null) {
                targetChild.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int childHeight = targetChild.getMeasuredHeight();
                if (childHeight > 0) {
                    height = childHeight;
                } else {
                    for (int ii = 0; ii < getChildCount(); ii++) {
                        targetChild = getChildAt(ii);
                        targetChild.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                        childHeight = targetChild.getMeasuredHeight();
                        if (childHeight > height) {
                            height = childHeight;
                        }
                    }
                }
            }
        }
        return height;
    }

    /**
     * System bar heights come from the framework's dimen resources, looked up by name. An id that
     * is not above 0 yields 0, leaving the height unadjusted.
     */
    private float getActionBarHeight(@NonNull final Context context) {
        int heightId = getResourceIdByName(context, "action_bar_default_height", "dimen", "android");
        if (heightId > 0) {
            return CommonUtils.getDimensionPixels(context, heightId);
        }
        return 0;
    }

    private float getNavigationBarHeight(@NonNull final Context context) {
        int heightId = getResourceIdByName(context, "navigation_bar_height", "dimen", "android");
        if (heightId > 0) {
            return CommonUtils.getDimensionPixels(context, heightId);
        }
        return 0;
    }

    private float getStatusBarHeight(@NonNull final Context context) {
        int heightId = getResourceIdByName(context, "status_bar_height", "dimen", "android");
        if (heightId > 0) {
            return CommonUtils.getDimensionPixels(context, heightId);
        }
        return 0;
    }

    /**
     * getIdentifier returns 0 when no resource matches. -1 comes back only if the lookup throws,
     * after the exception is logged at the current log level.
     */
    private int getResourceIdByName(@NonNull final Context context,
                                    @NonNull String className,
                                    @NonNull String type,
                                    @NonNull String packageName) {
        int id = -1;
        try {
            final Resources resources = context.getResources();
            id = resources.getIdentifier(className, type, packageName);
        } catch (Exception e) {
            LogUtils.logException(e, LogUtils.getLogLevel());
        }
        return id;
    }


    /**
     * Clearing the cache and then requesting layout on the root view makes the whole window
     * measure again, so onMeasure recomputes for the new page. post defers that request until
     * after this call returns.
     */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
        cachedHeight = -1;
        post(this::requestRootLayout);
    }

    private void requestRootLayout() {
        getRootView().requestLayout();
    }

    /**
     * Same cache reset and deferred root layout as setCurrentItem(int).
     */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
        cachedHeight = -1;
        post(this::requestRootLayoutSmooth);
    }

    private void requestRootLayoutSmooth() {
        getRootView().requestLayout();
    }

    /**
     * Here only this view requests layout, not the root.
     */
    public void setFixedWithChildViewHeight(boolean fixedWithChildViewHeight) {
        this.fixedWithChildViewHeight = fixedWithChildViewHeight;
        cachedHeight = -1;
        post(this::requestLayout);
    }

    @Override
    protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // positionOffset is above 0 only while between pages. The cache is cleared on the first
        // moving callback after an idle one. pageState starts null, so movement seen before any
        // zero-offset callback does not clear it.
        if (pageState == ViewPageState.IDEL && positionOffset > 0) {
            cachedHeight = -1;
        }
        if (positionOffset > 0) {
            pageState = ViewPageState.SCROLL;
        } else {
            pageState = ViewPageState.IDEL;
        }
    }
}
