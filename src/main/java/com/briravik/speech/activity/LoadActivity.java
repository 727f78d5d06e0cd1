/*
 * Shows a list of generated test strings through LoadAdapter, with a back button that leaves the
 * screen. onCreate inflates and binds the layout, creates the adapter over mData, fills that same
 * list and only then attaches the adapter. Because the adapter holds the list itself, rows added
 * before setAdapter appear without any notify call.
 */
package com.briravik.speech.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.speech.R;

import java.util.ArrayList;
import java.util.List;

public class LoadActivity extends Activity {
    @BindView(R.id.rv)
    public RecyclerView mRv;
    @BindView(R.id.ib_back)
    public ImageButton mIbBack;

    private List<String> mData;

    public LoadActivity() {
        mData = new ArrayList<>();
    }

    @Override
    protected void onCreate(@Nullable Bundle arg) {
        super.onCreate(arg);
        // The feature is requested before setContentView, as the window requires.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_load_list);
        ButterKnife.bind(this);

        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRv.setLayoutManager(layoutManager);

        final RecyclerView.Adapter adapter = new LoadAdapter(this, mData);
        initData();
        mRv.setAdapter(adapter);

        mIbBack.setOnClickListener(v -> onBackPressed());
    }

    private void initData() {
        // Math.random lies in [0, 1), so num runs from 5 to 24; a draw of 0.5 gives 15 rows.
        final int num = (int) (5.0 + (Math.random() * 20));
        for (int i = 0; i < num; i++) {
            final int itemDataNum = (int) (5.0 + (Math.random() * 20));
            final StringBuilder builder = new StringBuilder();
            for (int j = 0; j < itemDataNum; j++) {
                // Characters alternate starting at index 0, so a length of 5 gives 测试测试测.
                builder.append(j % 2 == 0 ? "测" : "试");
            }
            mData.add(builder.toString());
        }
    }
}
