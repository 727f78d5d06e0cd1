// Stand-in for PhotoPicker's preview screen (not served): pages through the given photos with an "n/total" count; a tap on a photo closes it.
package me.iwf.photopicker;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PhotoPagerActivity extends Activity {
    static final String EXTRA_PHOTOS = "photopicker_photos";
    static final String EXTRA_CURRENT_ITEM = "photopicker_current_item";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> extra = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
        final ArrayList<String> photos = extra == null ? new ArrayList<>() : extra;

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The position shows in a bare TextView with no back button, whereas the library's preview
        // puts it in the title of a toolbar with an up arrow.
        TextView count = new TextView(this);
        count.setTextColor(Color.WHITE);
        count.setTextSize(16);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        count.setPadding(padding, padding, padding, padding);
        root.addView(count, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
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
                // This is a plain ImageView, so photos cannot be pinch-zoomed, whereas the
                // library's preview shows each photo in a zoomable PhotoView.
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(PhotoPagerActivity.this).load(photos.get(position)).into(image);
                image.setOnClickListener(v -> finish());
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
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
        int start = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_CURRENT_ITEM, 0), photos.size() - 1));
        pager.setCurrentItem(start, false);
        count.setText(photos.isEmpty() ? "0/0" : (start + 1) + "/" + photos.size());
    }
}
