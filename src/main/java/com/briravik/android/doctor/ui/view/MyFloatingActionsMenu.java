/*
 * Extends a floating actions menu with two action buttons and reports taps on them to a single
 * listener as type codes. Both constructors run initButtons, which adds the buttons and wires each
 * one to a handler that forwards type 1 or 2. It also swaps the expand button's background between
 * an image and transparent as the menu expands and collapses. The nested Behavior checks whether
 * the menu is anchored to an AppBarLayout or a bottom-sheet dependency. It then lays the menu out
 * through the parent and applies offsets from offsetRect when the menu touches a parent edge.
 */
package com.briravik.android.doctor.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.briravik.android.doctor.R;

import java.util.List;

/**
 * The DefaultBehavior annotation makes CoordinatorLayout attach Behavior to this view unless the
 * layout names a different behavior.
 */
@CoordinatorLayout.DefaultBehavior(MyFloatingActionsMenu.Behavior.class)
public class MyFloatingActionsMenu extends FloatingActionsMenu {


    /**
     * Receives onMenuButtonClick with this menu and a type code; while it is null, taps are
     * ignored.
     */
    private OnMenuButtonClickListener menuButtonClickListener;

    /**
     * Set to this view at the start of initButtons and passed to the listener as the clicked view.
     */
    private MyFloatingActionsMenu menu;

    /**
     * Assigned after super returns and before initButtons runs, because creating the buttons needs
     * it.
     */
    private Context context;

    /**
     * Public so callers can reach the complete button; it stays null if completeHidden was true
     * when initButtons ran.
     */
    public FloatingActionButton completeVisitingButton;
    /**
     * Per-side offsets read by Behavior.applyAnchorOffsets, which uses them only when the centre
     * has positive x and y.
     */
    private Rect offsetRect = new Rect();
    /**
     * Read only inside initButtons; if it is true at that point, the complete button is not
     * created.
     */
    private boolean completeHidden = false;

    public MyFloatingActionsMenu(Context context) {
        super(context);
        this.context = context;
        initButtons();
    }

    /**
     * Inflation constructor; the setup is the same as the one-argument form.
     */
    public MyFloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initButtons();
    }

    /**
     * Replaces any previous listener; passing null stops taps from being forwarded.
     */
    public void setListener(OnMenuButtonClickListener listener) {
        menuButtonClickListener = listener;
    }

    /**
     * The findViewById below needs the expand button to exist already; a null result would throw
     * at setBackgroundResource.
     */
    public void initButtons() {
        menu = this;
        // The cancel button is created first but added after the complete button, so it comes
        // second in the menu.
        FloatingActionButton cancelVisitingButton = new FloatingActionButton(context);
        cancelVisitingButton.setTitle("取消访视");
        if (!completeHidden) {
            completeVisitingButton = new FloatingActionButton(context);
            completeVisitingButton.setTitle("完成访视");
            // A tap on complete goes through onCompleteClicked and forwards type 1.
            completeVisitingButton.setOnClickListener(v -> onCompleteClicked(v));
            completeVisitingButton.setImageResource(R.mipmap.complete_visiting);
            completeVisitingButton.setScaleType(ImageView.ScaleType.CENTER);
            // Resource 0 removes the default background so only the image shows.
            completeVisitingButton.setBackgroundResource(0);
            // The order of the addButton calls sets the order of the buttons in the menu.
            menu.addButton(completeVisitingButton);
        }

        // A tap on cancel goes through onCancelClicked and forwards type 2.
        cancelVisitingButton.setOnClickListener(v -> onCancelClicked(v));
        cancelVisitingButton.setImageResource(R.mipmap.cancel_visiting);
        cancelVisitingButton.setScaleType(ImageView.ScaleType.CENTER);
        cancelVisitingButton.setBackgroundResource(0);
        menu.addButton(cancelVisitingButton);

        View expandButton = menu.findViewById(R.id.fab_expand_menu_button);
        expandButton.setBackgroundResource(R.mipmap.visiting_info);

        // The expand button is transparent while the menu is expanded and shows its image again
        // when it collapses.
        menu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                expandButton.setBackgroundResource(android.R.color.transparent);
            }

            @Override
            public void onMenuCollapsed() {
                expandButton.setBackgroundResource(R.mipmap.visiting_info);
            }
        });
    }

    /**
     * The view argument is ignored; the listener always receives this menu rather than the tapped
     * button.
     */
    private void onCompleteClicked(View view) {
        if (menuButtonClickListener != null) {
            menuButtonClickListener.onMenuButtonClick(menu, 1);
        }
    }

    private void onCancelClicked(View view) {
        if (menuButtonClickListener != null) {
            menuButtonClickListener.onMenuButtonClick(menu, 2);
        }
    }

    /**
     * Shows every action button again, including one hidden by hideCompleteButton.
     */
    public void showAllButtons() {
        // Matches children by type, so every FloatingActionButton child becomes visible whatever
        // its position in the menu.
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child instanceof FloatingActionButton) child.setVisibility(VISIBLE);
        }
    }

    /**
     * 隐藏完成访视按钮
     */
    public void hideCompleteButton(){
        // Does nothing when the complete button was never created; GONE also releases the space
        // the button took in the layout.
        if (completeVisitingButton != null) {
            completeVisitingButton.setVisibility(GONE);
        }
    }


    private void showMenuButton(com.google.android.material.floatingactionbutton.FloatingActionButton.OnVisibilityChangedListener listener,
                                final boolean fromUser) {

    }

    private void hideMenuButton(com.google.android.material.floatingactionbutton.FloatingActionButton.OnVisibilityChangedListener listener,
                                final boolean fromUser) {

    }

    /**
     * A raw CoordinatorLayout.Behavior, so callbacks receive a plain View and cast it to
     * MyFloatingActionsMenu; attaching it to any other view type throws ClassCastException.
     */
    public static class Behavior extends CoordinatorLayout.Behavior {
        /**
         * True only through the no-argument constructor; the XML constructor leaves it false, and
         * isAnchoredTo then returns false for every dependency.
         */
        private boolean anchorEnabled;
        /**
         * Created on the first call to handleAppBarLayout in which the menu is anchored.
         */
        private Rect appBarRect;

        /**
         * Passed on to hideMenuButton and showMenuButton.
         */
        private com.google.android.material.floatingactionbutton.FloatingActionButton.OnVisibilityChangedListener visibilityListener;

        public Behavior() {
            anchorEnabled = true;
        }

        public Behavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Returns true only when the dependency's CoordinatorLayout params carry a
         * BottomSheetBehavior; views whose params are of another type give false.
         */
        private static boolean isBottomSheetDependency(@NonNull View dependency) {
            final ViewGroup.LayoutParams lp = dependency.getLayoutParams();
            if(lp instanceof CoordinatorLayout.LayoutParams) {
                final CoordinatorLayout.Behavior behavior =
                        ((CoordinatorLayout.LayoutParams) lp).getBehavior();
                return behavior instanceof BottomSheetBehavior;
            }
            return false;
        }

        /**
         * Runs when the behavior attaches; it changes dodgeInsetEdges only when it is unset, so a
         * value given in XML is kept.
         */
        @Override
        public void onAttachedToLayoutParams(@NonNull CoordinatorLayout.LayoutParams lp) {
            // Fab 默认关联点是在 Snackbar 上
            if(lp.dodgeInsetEdges == Gravity.NO_GRAVITY) {
                lp.dodgeInsetEdges = Gravity.BOTTOM;
            }
        }

        /**
         * Dispatches on the dependency's type and always returns false, which tells
         * CoordinatorLayout that the child's size and position did not change.
         */
        public boolean updateForDependency(CoordinatorLayout parent, MyFloatingActionsMenu child, View dependency) {
           if(dependency instanceof AppBarLayout) {
              handleAppBarLayout(parent, (AppBarLayout) dependency, child);
            }else if(isBottomSheetDependency(dependency)) {
                updateVisibilityForAnchor(dependency, child);
            }
            return false;
        }

        @Override
        public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
            return updateForDependency(parent, (MyFloatingActionsMenu)child, dependency);
        }

        @Override
        public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
            // The cast makes overload resolution pick the public MyFloatingActionsMenu overload,
            // so this method does not call itself.
            return onLayoutChild(parent, (MyFloatingActionsMenu) child, layoutDirection);
        }

        /**
         * A view with NO_ID matches a menu that has no anchor, because both ids are -1.
         */
        private boolean isAnchoredTo(View anchor, MyFloatingActionsMenu fab) {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) fab.getLayoutParams();
            if(!anchorEnabled) {
                return false;
            } else {
                return lp.getAnchorId() == anchor.getId();
            }
        }

        /**
         * Returns true when the menu is anchored; onLayoutChild uses that to stop scanning
         * dependencies.
         */
        private boolean handleAppBarLayout(CoordinatorLayout parent, AppBarLayout appBarLayout,
                                           MyFloatingActionsMenu menu) {
            if (!isAnchoredTo(appBarLayout, menu)) {
                return false;
            }

            if (appBarRect == null) {
                appBarRect = new Rect();
            }
            return true;
        }

        /**
         * Hides the menu when the sheet's top is above half the menu height plus the top margin.
         * Example: with height 120 and topMargin 16 the threshold is 76, so a top of 70 hides the
         * menu and 80 shows it.
         */
        private boolean updateVisibilityForAnchor(View anchor, MyFloatingActionsMenu fab) {
            if(!isAnchoredTo(anchor, fab)){
                return false;
            }

            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams)fab.getLayoutParams();
            if(anchor.getTop() < fab.getHeight() / 2 + lp.topMargin) {
                fab.hideMenuButton(visibilityListener, false);
            } else {
                fab.showMenuButton(visibilityListener, false);
            }
            return true;
        }

        /**
         * Scans the dependencies in order and stops at the first one the menu is anchored to.
         * Parent layout and offsets run in every case, and returning true tells CoordinatorLayout
         * this behavior laid out the child.
         */
        public boolean onLayoutChild(CoordinatorLayout parent, MyFloatingActionsMenu fab, int layoutDirection) {
            final List<View> dependencies = parent.getDependencies(fab);
            for(int i = 0, count = dependencies.size(); i < count; i++) {
                final View dependency = dependencies.get(i);
                if(dependency instanceof AppBarLayout) {
                  if(handleAppBarLayout(parent, (AppBarLayout) dependency, fab)){
                    break;
                  }
                }else if(isBottomSheetDependency(dependency)){
                    if(updateVisibilityForAnchor(dependency, fab)){
                        break;
                    }
                }
            }

            // Must run before applyAnchorOffsets, which reads the menu's freshly laid-out edges.
            parent.onLayoutChild(fab, layoutDirection);
            applyAnchorOffsets(parent, fab);

            return true;
        }

        /**
         * The right edge takes precedence over the left and the bottom over the top. Example:
         * parent width 1080 and rightMargin 16 with a right edge of 1064 gives 1064 >= 1064, so
         * the menu moves right by padding.right.
         */
        private void applyAnchorOffsets(CoordinatorLayout parent, MyFloatingActionsMenu fab) {
            final Rect padding = fab.offsetRect;
            // An all-zero Rect has centre (0,0), so nothing moves until offsetRect holds positive
            // centre coordinates.
            if(padding != null && padding.centerX() > 0 && padding.centerY() > 0) {
                final CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) fab.getLayoutParams();

                int offsetTB = 0;
                int offsetLR = 0;

                if (fab.getRight() >= parent.getWidth() - lp.rightMargin) {
                    offsetLR = padding.right;
                } else if (fab.getLeft() <= lp.leftMargin) {
                    offsetLR = -padding.left;
                }

                if (fab.getBottom() >= parent.getHeight() - lp.bottomMargin) {
                    offsetTB = padding.bottom;
                } else if (fab.getTop() <= lp.topMargin) {
                    offsetTB = -padding.top;
                }

                if (offsetTB != 0) {
                    ViewCompat.offsetTopAndBottom(fab, offsetTB);
                }
                if (offsetLR != 0) {
                    ViewCompat.offsetLeftAndRight(fab, offsetLR);
                }
            }

        }


    }

    /**
     * type is 1 for the complete button and 2 for the cancel button; v is the menu itself.
     */
    public interface OnMenuButtonClickListener {
        void onMenuButtonClick(View v,int type);
    }
}
