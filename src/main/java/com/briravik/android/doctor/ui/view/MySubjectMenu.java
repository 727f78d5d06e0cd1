/*
 * A floating action menu that fills itself with three action buttons and three inflated text
 * labels when it is built, and reports each button tap to one listener with a fixed position code.
 * Its nested coordinator behavior makes the menu dodge bottom insets and checks whether it is
 * anchored to an app bar or a bottom sheet. It then lays the menu out through the parent and may
 * push it outward at whichever edge it touches, by amounts read from the menu's bounds rectangle.
 * The expand button's background swaps between two images as the menu expands and collapses.
 */
package com.briravik.android.doctor.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
 * CoordinatorLayout creates this Behavior through its no-argument constructor when the layout
 * names no behavior, so anchoring is enabled in that path.
 */
@CoordinatorLayout.DefaultBehavior(MySubjectMenu.Behavior.class)
public class MySubjectMenu extends FloatingActionsMenu {

    /**
     * May stay null; every click handler checks it before calling, and the menu still collapses.
     */
    private OnMenuButtonClickListener listener;
    /**
     * Alias of this, used by the click handlers and the update listener below.
     */
    private MySubjectMenu menu;
    private Context context;

    /**
     * Per-edge shifts read by snapToEdge: right and bottom move the menu outward as given, while
     * left and top are negated.
     */
    private Rect bounds = new Rect();
    public static class Behavior extends CoordinatorLayout.Behavior {
        /**
         * Only the no-argument constructor sets this to true; the attribute constructor leaves it
         * false, so every isAnchoredTo check then fails.
         */
        private boolean anchorEnabled;
        private com.google.android.material.floatingactionbutton.FloatingActionButton.OnVisibilityChangedListener visibilityListener;
        private Rect anchorBounds;

        public Behavior() {
            super();
            this.anchorEnabled = true;
        }

        public Behavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Treats a view as a bottom sheet when its coordinator layout params carry a
         * BottomSheetBehavior; views with other params types never match.
         */
        private static boolean isBottomSheet(@NonNull View view) {
            final ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp instanceof CoordinatorLayout.LayoutParams) {
                CoordinatorLayout.LayoutParams clp = (CoordinatorLayout.LayoutParams)lp;
                return clp.getBehavior() instanceof BottomSheetBehavior;
            }
            return false;
        }

        @Override
        public void onAttachedToLayoutParams(@NonNull CoordinatorLayout.LayoutParams params) {
            // Fills in bottom dodging only when the layout left dodgeInsetEdges at 0, so an edge
            // set explicitly in XML is kept.
            if (params.dodgeInsetEdges == 0) {
                params.dodgeInsetEdges = Gravity.BOTTOM;
            }
        }

        @Override
        public boolean onDependentViewChanged(CoordinatorLayout parent, View child,
                                              View dependency) {
            // The cast assumes the behavior sits on a MySubjectMenu; on any other view type it
            // throws ClassCastException.
            return handleDependency(parent, (MySubjectMenu)child, dependency);
        }

        public boolean handleDependency(CoordinatorLayout parent, MySubjectMenu child,
                                               View dependency) {
            if (dependency instanceof AppBarLayout) {
                handleAppBar(parent, (AppBarLayout)dependency, child);
            } else if (isBottomSheet(dependency)) {
                updateFabVisibility(dependency, child);
            }
            // Always false, telling CoordinatorLayout that this callback did not move or resize
            // the child.
            return false;
        }

        /**
         * Anchoring means the child's anchor id equals the dependency's view id, and it is checked
         * only while anchorEnabled is true.
         */
        private boolean isAnchoredTo(View anchor, MySubjectMenu child) {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            if (!anchorEnabled) {
                return false;
            } else {
                return lp.getAnchorId() == anchor.getId();
            }
        }

        /**
         * Reports whether the menu is anchored to this app bar. On the first anchored call it
         * allocates anchorBounds, and it applies no offset itself.
         */
        private boolean handleAppBar(CoordinatorLayout parent, AppBarLayout appBarLayout, MySubjectMenu child) {
            if (!isAnchoredTo(appBarLayout, child)) {
                return false;
            }
            if (this.anchorBounds == null) {
                anchorBounds = new Rect();
            }

            return true;
        }

        private boolean updateFabVisibility(View bottomSheet, MySubjectMenu child) {
            if (!isAnchoredTo(bottomSheet, child)) {
                return false;
            }
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            // The sheet counts as covering the menu once its top rises above half the menu height
            // plus the top margin; with height 200 and topMargin 16 the threshold is 116, so a
            // sheet top of 100 hides and 300 shows.
            if (bottomSheet.getTop() < (child.getHeight() / 2 + lp.topMargin)) {
                child.hideFab(visibilityListener, false);
            } else {
                child.showFab(visibilityListener, false);
            }
            return true;
        }

        @Override
        public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
            return layoutMenu(parent, (MySubjectMenu)child, layoutDirection);
        }

        public boolean layoutMenu(CoordinatorLayout parent, MySubjectMenu child,
                                         int layoutDirection) {
            // Walks the dependencies in the parent's order and stops at the first app bar or
            // bottom sheet the menu is anchored to, so at most one of them is handled per layout
            // pass.
            final List<View> dependencies = parent.getDependencies(child);
            for (int i = 0, count = dependencies.size(); i < count; i++) {
                final View dependency = dependencies.get(i);
                if (dependency instanceof AppBarLayout) {
                    if (handleAppBar(parent, (AppBarLayout) dependency, child)) {
                        break;
                    }
                } else if (isBottomSheet(dependency)) {
                    if (updateFabVisibility(dependency, child)) {
                        break;
                    }
                }
            }

            // Now let's layout the child
            parent.onLayoutChild(child, layoutDirection);

            // Now offset it if needed

            snapToEdge(parent, child);
            // Returning true tells CoordinatorLayout this behavior already laid out the child, so
            // it skips its default layout.
            return true;
        }

        private void snapToEdge(CoordinatorLayout parent, MySubjectMenu mySubjectMenu) {
            Rect rect = mySubjectMenu.bounds;
            // Leaves the position alone unless the bounds center is positive on both axes; bounds
            // of (0,0,0,0) have center (0,0) and cause no shift.
            if (rect == null || rect.centerX() <= 0 || rect.centerY() <= 0) {
                return;
            }

            final CoordinatorLayout.LayoutParams lp =
                    (CoordinatorLayout.LayoutParams) mySubjectMenu.getLayoutParams();
            final int offsetTB, offsetLR;

            // Right is tested before left, so a menu touching both side edges is shifted right.
            // For example, with bounds right = 8 the menu moves 8 pixels right.
            if (mySubjectMenu.getRight() >= (parent.getWidth() - lp.rightMargin)) {
                // If we're on the right edge, shift it the right
                offsetLR = rect.right;
            } else if (mySubjectMenu.getLeft() <= lp.leftMargin) {
                // If we're on the left edge, shift it the left
                offsetLR = -rect.left;
            } else {
                offsetLR = 0;
            }

            // Bottom wins over top in the same way; bounds (8,8,8,8) on the bottom edge move the
            // menu down 8, and on the top edge up 8.
            if (mySubjectMenu.getBottom() >= (parent.getHeight() - lp.bottomMargin)) {
                // If we're on the bottom edge, shift it down
                offsetTB = rect.bottom;
            } else if (mySubjectMenu.getTop() <= lp.topMargin) {
                // If we're on the top edge, shift it up
                offsetTB = -rect.top;
            } else {
                offsetTB = 0;
            }

            // Zero offsets are skipped, so a menu that touches no edge is not offset at all.
            if (offsetTB != 0) {
                ViewCompat.offsetTopAndBottom(mySubjectMenu, offsetTB);
            }
            if (offsetLR != 0) {
                ViewCompat.offsetLeftAndRight(mySubjectMenu, offsetLR);
            }
        }
    }

    /**
     * initMenu runs after super, so the library's expand button already exists when initMenu looks
     * it up by id.
     */
    public MySubjectMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initMenu();
    }

    public interface OnMenuButtonClickListener {
        void onMenuButtonClick(View view, int position);
    }

    public void setListener(OnMenuButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each call adds another three buttons and three labels, because nothing here removes earlier
     * children.
     */
    public void initMenu() {

        menu = this;
        FloatingActionButton action0 = new FloatingActionButton(context);
        action0.setTitle("导入受试者");
        FloatingActionButton action1 = new FloatingActionButton(context);
        action1.setTitle("添加受试者");
        FloatingActionButton action2 = new FloatingActionButton(context);
        action2.setTitle("我的群组");
        action2.setOnClickListener(v -> onGroupClick(v));
        action1.setOnClickListener(v -> onAddClick(v));
        action0.setOnClickListener(v -> onImportClick(v));
        action0.setImageResource(R.mipmap.my_subject_menu_import);
        action1.setImageResource(R.mipmap.my_subject_menu_add);
        action2.setImageResource(R.mipmap.my_subject_menu_group);
        action0.setScaleType(ImageView.ScaleType.CENTER);
        action1.setScaleType(ImageView.ScaleType.CENTER);
        action2.setScaleType(ImageView.ScaleType.CENTER);
        action0.setBackgroundResource(0);
        action1.setBackgroundResource(0);
        action2.setBackgroundResource(0);
        // Buttons go in as group, add, import. The click handlers are bound per button, so this
        // order does not change the position codes.
        menu.addButton(action2);
        menu.addButton(action1);
        menu.addButton(action0);
        // The three labels are plain inflated views added as children after the buttons; they
        // carry no click listeners.
        View add = View.inflate(context, R.layout.my_subject_menu_item_layout, null);
        TextView addTV = add.findViewById(R.id.my_subject_menu_item_layout_tv);
        addTV.setText("添加受试者");
        menu.addView(add);
        View add0 = View.inflate(context, R.layout.my_subject_menu_item_layout, null);
        TextView add0TV = add0.findViewById(R.id.my_subject_menu_item_layout_tv);
        add0TV.setText("导入受试者");
        menu.addView(add0);
        View add1 = View.inflate(context, R.layout.my_subject_menu_item_layout, null);
        TextView add1TV = add1.findViewById(R.id.my_subject_menu_item_layout_tv);
        add1TV.setText("我的群组");
        menu.addView(add1);
        // Sets the collapsed-state background at build time, which matches what onMenuCollapsed
        // restores later.
        menu.findViewById(R.id.fab_expand_menu_button).setBackgroundResource(R.drawable.btn_group_patient_add);

        // Swaps the expand button background on each state change, showing the cancel image while
        // expanded and the add drawable while collapsed.
        menu.setOnFloatingActionsMenuUpdateListener(new OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                menu.findViewById(R.id.fab_expand_menu_button).setBackgroundResource(R.mipmap.my_subject_menu_cancel);
            }

            @Override
            public void onMenuCollapsed() {
                menu.findViewById(R.id.fab_expand_menu_button).setBackgroundResource(R.drawable.btn_group_patient_add);
            }
        });
    }

    /**
     * The position codes are fixed: 1 for group, 2 for add, 3 for import. Group collapses the menu before
     * notifying the listener, while the other two notify first.
     */
    private void onGroupClick(View view) {
        menu.collapse();
        // A null listener is allowed; the click still collapses the menu.
        if(listener != null) {
            // The listener receives the menu itself, not the tapped button, so callers can tell
            // actions apart only by position.
            listener.onMenuButtonClick(menu, 1);
        }
    }

    private void onAddClick(View view) {
        if(listener != null) {
            listener.onMenuButtonClick(menu, 2);
        }
        menu.collapse();
    }

    private void onImportClick(View view) {
        if(listener != null) {
            listener.onMenuButtonClick(menu, 3);
        }
        menu.collapse();
    }

    // Visibility changes driven by a bottom sheet are intentionally ignored.
    private void showFab(com.google.android.material.floatingactionbutton.FloatingActionButton.OnVisibilityChangedListener listener, boolean b) {

    }

    private void hideFab(com.google.android.material.floatingactionbutton.FloatingActionButton.OnVisibilityChangedListener listener, boolean b) {


    }
}
