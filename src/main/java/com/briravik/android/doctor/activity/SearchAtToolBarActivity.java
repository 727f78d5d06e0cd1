/*
 * Search screen whose toolbar itself holds the back icon and the search box. onCreate reads the
 * fragment class name, key name, hint and an optional Parcelable "otherData" from the intent, then
 * fills the box and shows the keyboard. A search starts from the search text view, the keyboard's
 * search action or a typed line break. onSearchClick checks the trimmed text, and search creates a
 * fresh fragment by class name and replaces the container's content with it. Both back paths set
 * RESULT_OK, and page start and end go to MobclickAgent.
 */
package com.briravik.android.doctor.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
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
 * 顶栏 Toolbar 与 搜索界面 融为一体的 Activity 实现
 */
public class SearchAtToolBarActivity extends BaseAppCompatActivity {

    @BindView(R.id.imageView_back) ImageView imageViewBack;
    @BindView(R.id.editText_search) EditText editTextSearch;
    @BindView(R.id.textView_search) TextView textViewSearch;
    @BindView(R.id.search_fragment_container) FrameLayout searchFragmentContainer;

    /**
     * Fragment class name from the "fragment" extra. search adds the application package name when
     * it is missing and keeps the prefixed form.
     */
    private String fragmentClassName;
    private String keyName;
    /**
     * Initial query, read only when a key name exists, and put into the box only when it is not
     * empty.
     */
    private String keyValue;
    /**
     * Optional Parcelable from "otherData", passed to every result fragment under the same name.
     */
    private Parcelable extraData;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(CommonUtils.getColor2(this, android.R.color.black));
        }
        setContentView(R.layout.activity_search_at_tool_bar);
        setSupportActionBar(findViewById(R.id.toolbar));
        ButterKnife.bind(this);
        final Intent intent = getIntent();
        this.fragmentClassName = intent.getStringExtra("fragment");
        this.keyName = intent.getStringExtra("key");
        final String hint = intent.getStringExtra("hint");
        if (!TextUtils.isEmpty(this.keyName)) {
            this.keyValue = intent.getStringExtra(this.keyName);
        }
        this.editTextSearch.setHint(hint);
        if (!TextUtils.isEmpty(this.keyValue)) {
            this.editTextSearch.setText(this.keyValue);
        }
        KeyBoardUtils.showKeyboard(this.editTextSearch, this);
        this.editTextSearch.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

            // A typed or pasted line break removes every \r and \n and submits the search at once.
            // For example, "cold\n" becomes "cold", onSearchClick runs and the caret moves to the
            // end. The watcher is removed around setText so that this change does not enter it
            // again.
            @Override
            public void afterTextChanged(Editable s) {
                editTextSearch.removeTextChangedListener(this);
                if (!TextUtils.isEmpty(s) && s.toString().matches(".*(\r|\n).*")) {
                    editTextSearch.setText(s.toString().replaceAll("(\r|\n)", ""));
                    textViewSearch.performClick();
                    editTextSearch.setSelection(editTextSearch.getText().length());
                }
                editTextSearch.addTextChangedListener(this);
            }
        });

        // Below Lollipop, where the status bar color call above is skipped, this runs once after
        // the first layout. It hides the status bar background view and sets the toolbar's top
        // margin to zero, and the listener removes itself first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //noinspection deprecation
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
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
        if (intent.hasExtra("otherData")) {
            this.extraData = intent.getParcelableExtra("otherData");
        }
    }

    /**
     * Only IME_ACTION_SEARCH is consumed. Non-empty text is cleaned and submitted by clicking the
     * search view, empty text returns true without a search, and other actions return false.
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
     * The back icon finishes with RESULT_OK directly, without first popping the fragment back
     * stack as onBackPressed does.
     */
    @OnClick(R.id.imageView_back) public void onBackClick() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Trimmed empty input shows a toast and leaves the keyboard open; only a real query hides it.
     */
    @OnClick(R.id.textView_search) public void onSearchClick() {
        final String key = editTextSearch.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            ToastUtils.showToastRes(R.string.search_result_is_empty);
            return;
        }
        KeyBoardUtils.hideKeyboard(SearchAtToolBarActivity.this);
        search(key);
    }

    private void search(String key) {
        if (TextUtils.isEmpty(fragmentClassName)) {
            return;
        }
        try {
            // The prefix is the application's package name from getPackageName(), so
            // "fragments.Foo" becomes that name followed by ".fragments.Foo".
            if (!fragmentClassName.contains(getPackageName())) {
                fragmentClassName = getPackageName() + "." + fragmentClassName;
            }
            final Class<Fragment> fragmentClass = Fragment.class;
            final Class<?> clazz = Class.forName(fragmentClassName);
            if (fragmentClass.isAssignableFrom(clazz)) {
                // A new fragment is created on every search, and the previous instance is never
                // reused.
                final Fragment fragment = (Fragment) clazz.newInstance();
                final Bundle args = new Bundle();
                // The query is always stored under "search", and "key" names that slot so the
                // fragment knows where to read it.
                args.putString("key", "search");
                args.putString("search", key);
                if (extraData != null) {
                    args.putParcelable("otherData", extraData);
                }
                args.putBoolean("isSearch", true);
                fragment.setArguments(args);
                // commitNow attaches the fragment synchronously, and replace removes the previous
                // result fragment.
                getSupportFragmentManager().beginTransaction().replace(R.id.search_fragment_container, fragment).commitNow();
            }
        } catch(Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * RESULT_OK is set before a fragment is popped. The default back handling runs only when the
     * back stack had nothing to pop.
     */
    @Override public void onBackPressed() {
        setResult(RESULT_OK);
        final boolean popped = getSupportFragmentManager().popBackStackImmediate();
        if (!popped) {
            super.onBackPressed();
        }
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
