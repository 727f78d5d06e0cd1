package com.briravik.android.doctor.activity;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.mine.AboutUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TmpUiBaseCheckTest {
    @Test
    public void aboutUs() {
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        TextView title = a.findViewById(R.id.tv_toolbar_title);
        assertEquals("关于我们", title.getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.fl_ioc_bottom_nav_container).getVisibility());
        assertTrue(((android.view.ViewGroup) a.findViewById(R.id.fl_ioc_content_container)).getChildCount() >= 2);
    }
}
