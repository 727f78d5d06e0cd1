// Stand-in for hpdx's fresco-helper picture browser (not served): pages through the photos of extra "photo_list" from "photo_current_position", with an "n/total" count in a top bar; a tap on a photo closes it.
package com.facebook.fresco.helper.photoview;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.briravik.android.doctor.R;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.photoview.entity.PhotoInfo;

import java.util.ArrayList;

public class PictureBrowseActivity extends AppCompatActivity {
    public static final String PHOTO_LIST_KEY = "photo_list";
    public static final String PHOTO_CURRENT_POSITION_KEY = "photo_current_position";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<PhotoInfo> extra = getIntent().getParcelableArrayListExtra(PHOTO_LIST_KEY);
        final ArrayList<PhotoInfo> photos = extra == null ? new ArrayList<>() : extra;
        int current = getIntent().getIntExtra(PHOTO_CURRENT_POSITION_KEY, 0);

        RelativeLayout root = new RelativeLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        RelativeLayout topBar = new RelativeLayout(this);
        topBar.setBackgroundColor(0x80000000);
        TextView count = new TextView(this);
        count.setId(R.id.tv_photo_count);
        count.setTextColor(Color.WHITE);
        count.setTextSize(16);
        count.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams countParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, (int) (48 * getResources().getDisplayMetrics().density));
        countParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        topBar.addView(count, countParams);
        root.addView(topBar, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                PhotoInfo photo = photos.get(position);
                // Each page is a plain SimpleDraweeView fitted to the screen, with no pinch or
                // double-tap zoom. The library's photo browser shows zoomable photo views instead.
                SimpleDraweeView view = new SimpleDraweeView(container.getContext());
                view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                view.setImageURI(TextUtils.isEmpty(photo.originalUrl) ? photo.thumbnailUrl : photo.originalUrl);
                view.setOnClickListener(v -> finish());
                container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                count.setText((position + 1) + "/" + photos.size());
            }
        });
        int start = Math.max(0, Math.min(current, photos.size() - 1));
        pager.setCurrentItem(start, false);
        count.setText(photos.isEmpty() ? "0/0" : (start + 1) + "/" + photos.size());
    }
}
