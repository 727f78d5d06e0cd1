/*
 * Search screen shown under a separate toolbar. onCreate reads the result fragment's class name, a
 * key name, an extra argument and a hint from the launching intent, then fills the search box and
 * opens the keyboard. A search starts from the search text view, from the keyboard's search action
 * or from a typed line break. onSearchClick trims and checks the text, and performSearch then
 * either loads the fragment class by name into the container or passes the key to the current
 * fragment through Refreshable. clearSearch empties the box and runs the search again with an
 * empty key. Page start and end are reported to MobclickAgent on resume and pause.
 */
package com.briravik.android.doctor.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.utils.KeyBoardUtils;
import com.briravik.android.doctor.utils.ToastUtils;

/**
 * 顶部另有一个导航栏 ActionToolBar 的 Activity 的 搜索界面实现
 */
public class SearchAtAnotherBarActivity extends BaseAppCompatActivity {

    @BindView(R.id.editText_search) EditText editTextSearch;
    @BindView(R.id.textView_search) TextView textViewSearch;
    @BindView(R.id.search_fragment_container) FrameLayout searchFragmentContainer;

    /**
     * Class name of the result fragment, taken from the "fragment" extra. performSearch may add
     * the package prefix once, and the prefixed form is then kept for later searches.
     */
    private String fragmentClassName;
    /**
     * Name of the intent extra that holds the initial query. The same name is reused as the
     * argument key under which the fragment receives the query.
     */
    private String keyName;
    private String keyValue;
    /**
     * Fragments should implement this interface
     */
    public interface Refreshable {
        /**
         * Receives the new query in place of a freshly created fragment; clearSearch passes an
         * empty string.
         */
        void refresh(@Nullable String key);
    }
    /**
     * The fragment currently in the container, or null before the first search. It is kept so that
     * later searches can refresh it.
     */
    public Fragment fragment;
    /**
     * Name of an extra whose value is read into argValue and passed to the fragment under that
     * same name, next to "arg" itself.
     */
    public String argKey;
    public String argValue;
    /**
     * Read from the "showMigration" extra with false as the default, and passed on to the fragment
     * unchanged.
     */
    private boolean showMigration;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(CommonUtils.getColor2(this, android.R.color.black));
        }
        setContentView(R.layout.activity_search_at_another_bar);
        setSupportActionBar(findViewById(R.id.toolbar));
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.selector_icon_action_bar_back_btn_black);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }
        ButterKnife.bind(this);
        final Intent intent = getIntent();
        this.fragmentClassName = intent.getStringExtra("fragment");
        this.keyName = intent.getStringExtra("key");
        this.argKey = intent.getStringExtra("arg");
        this.showMigration = intent.getBooleanExtra("showMigration", false);
        this.argValue = intent.getStringExtra(this.argKey);
        final String hint = intent.getStringExtra("hint");
        // The initial query is looked up only when a key name was given; otherwise keyValue stays
        // null.
        if (!TextUtils.isEmpty(this.keyName)) {
            this.keyValue = intent.getStringExtra(this.keyName);
        }
        if (!TextUtils.isEmpty(hint)) {
            this.editTextSearch.setHint(hint);
        }
        this.editTextSearch.setText(this.keyValue);
        KeyBoardUtils.showKeyboard(this.editTextSearch, this);
        this.editTextSearch.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

            // When the text contains a line break, every \r and \n is removed and the search is
            // submitted at once. For example, pasting "flu\n" sets the text to "flu", clicks
            // search and moves the caret to the end. The watcher is detached around setText so
            // that its own change does not call it again.
            @Override public void afterTextChanged(Editable s) {
                editTextSearch.removeTextChangedListener(this);
                if (!TextUtils.isEmpty(s) && s.toString().matches(".*(\r|\n).*")) {
                    editTextSearch.setText(s.toString().replaceAll("(\r|\n)", ""));
                    textViewSearch.performClick();
                    editTextSearch.setSelection(editTextSearch.getText().length());
                }
                editTextSearch.addTextChangedListener(this);
            }
        });

        // Below Lollipop, where the setStatusBarColor call above is skipped, the status bar
        // background view is hidden and the toolbar's top margin is set to zero after the first
        // layout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //noinspection deprecation
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // The listener removes itself first so that this runs once.
                        // removeOnGlobalLayoutListener exists from Jelly Bean on; older versions
                        // have only removeGlobalOnLayoutListener.
                        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    View bg = findViewById(R.id.view_status_bg);
                    if (bg != null) {
                        bg.setVisibility(View.GONE);
                    }
                    Toolbar toolbar = findViewById(R.id.toolbar);
                    if (toolbar != null) {
                        ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
                        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = 0;
                            toolbar.setLayoutParams(layoutParams);
                        }
                    }
                }
            });
        }
    }

    /**
     * Handles only the keyboard's search action. Non-empty text is stripped of line breaks and
     * submitted through the search view's click, and then the caret moves to the end. Returning
     * true consumes the action even when the box is empty; other actions return false so that
     * default handling goes on.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(v.getText())) {
                editTextSearch.setText(v.getText().toString().replaceAll("(\r|\n)", ""));
                textViewSearch.performClick();
            }
            editTextSearch.setSelection(editTextSearch.getText().length());
            return true;
        }
        return false;
    }

    /**
     * Input made only of whitespace trims to empty and shows a toast instead of searching. The
     * keyboard is hidden only when a search goes ahead.
     */
    @OnClick(R.id.textView_search) public void onSearchClick() {
        final String key = editTextSearch.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            ToastUtils.showToastRes(R.string.search_result_is_empty);
            return;
        }
        KeyBoardUtils.hideKeyboard(SearchAtAnotherBarActivity.this);
        search(key);
    }

    private void search(String key) {
        performSearch(key, true);
    }

    private void performSearch(String key, boolean mandatory) {
        // A user search (mandatory true) returns early when no fragment class was given;
        // clearSearch passes false, so this check does not apply to it.
        if (mandatory && TextUtils.isEmpty(this.fragmentClassName)) {
            return;
        }
        try {
            // A bare class name is prefixed with this package minus ".activity". Example:
            // "fragments.Foo" becomes "com.briravik.android.doctor.fragments.Foo".
            if (!this.fragmentClassName.contains(getClass().getPackage().getName().replace(".activity", ""))) {
                this.fragmentClassName = getClass().getPackage().getName().replace(".activity", "") + "." + this.fragmentClassName;
            }
            // Only subclasses of Fragment are used, and any other class is ignored without notice.
            // A class that is not found or fails to instantiate is caught and logged below.
            final Class<Fragment> fragmentClass = Fragment.class;
            final Class<?> clazz = Class.forName(this.fragmentClassName);
            if (fragmentClass.isAssignableFrom(clazz)) {
                // A current fragment that implements Refreshable is reused with the new key, so
                // the container keeps the same instance.
                if (this.fragment != null && this.fragment instanceof Refreshable) {
                    ((Refreshable) this.fragment).refresh(key);
                } else {
                    // newInstance needs an accessible no-argument constructor.
                    this.fragment = (Fragment) clazz.newInstance();
                    final Bundle args = new Bundle();
                    // The fragment reads "key" to learn the key name and then reads the query
                    // under that name; the extra argument comes the same way through "arg". For
                    // example, key name "name" and query "flu" give "key"→"name" and "name"→"flu".
                    args.putString("key", this.keyName);
                    args.putString(this.keyName, key);
                    args.putBoolean("isSearch", true);
                    args.putString("arg", this.argKey);
                    args.putString(this.argKey, this.argValue);
                    args.putBoolean("showMigration", this.showMigration);
                    this.fragment.setArguments(args);
                    // commitNow runs the replacement synchronously, so the fragment is already
                    // attached when performSearch returns.
                    getSupportFragmentManager().beginTransaction().replace(R.id.search_fragment_container, this.fragment).commitNow();
                }
            }
        } catch(Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Empties the box and keyValue, then searches again with an empty key. A fragment that is not
     * Refreshable is replaced by a new one that gets an empty query.
     */
    public void clearSearch() {
        this.editTextSearch.setText("");
        this.keyValue = "";
        performSearch("", false);
    }

    /**
     * finish is called before the back stack is popped. When nothing was popped, the default back
     * handling runs as well.
     */
    @Override public void onBackPressed() {
        finish();
        final boolean popped = getSupportFragmentManager().popBackStackImmediate();
        if (!popped) {
            super.onBackPressed();
        }
    }

    /**
     * The toolbar's home (up) item goes to onBackPressed and counts as handled whatever the
     * superclass returned.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            handled = true;
        }
        return handled;
    }

    @CallSuper
    @Override protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageTitle());
        MobclickAgent.onResume(this);
    }

    @CallSuper
    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageTitle());
        MobclickAgent.onPause(this);
    }

    /**
     * Page name for analytics: the activity title when it is not empty, otherwise the class's
     * simple name.
     */
    protected String getPageTitle() {
        String title = getClass().getSimpleName();
        if (!TextUtils.isEmpty(getTitle())) {
            title = getTitle().toString();
        }
        return title;
    }
}
