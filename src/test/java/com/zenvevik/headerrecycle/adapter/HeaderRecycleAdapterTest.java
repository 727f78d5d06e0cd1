package com.zenvevik.headerrecycle.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.adapter.patient.info.PatientHistoryRecyclerViewAdapter;
import com.briravik.android.doctor.domain.patient.response.info.PatientHistoryResponse.HistoryDate.History;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The patient history list: date headers before their history rows, bound by the history option. */
@RunWith(RobolectricTestRunner.class)
public class HeaderRecycleAdapterTest {

    private static History history(String tips, int status) {
        History h = new History();
        h.tips = tips;
        h.status = status;
        return h;
    }

    @Test
    public void groupHeadersPrecedeTheirItems() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        History first = history("called", 1), second = history("visited", 0), third = history("noted", 1);
        List<List<History>> groups = new ArrayList<>(Arrays.asList(Arrays.asList(first, second), Arrays.asList(third)));
        Map<Integer, String> dates = new HashMap<>();
        dates.put(0, "2024-05-01");
        dates.put(1, "2024-05-02");
        HeaderRecycleAdapter<History, String> adapter =
                new HeaderRecycleAdapter<>(activity, new PatientHistoryRecyclerViewAdapter(), groups, dates);

        // [date 1] called, visited, [date 2] noted
        assertEquals(5, adapter.getItemCount());
        assertEquals(3, adapter.d());
        assertNull(adapter.a(0));
        assertSame(first, adapter.a(1));
        assertSame(second, adapter.a(2));
        assertNull(adapter.a(3));
        assertSame(third, adapter.a(4));
        assertNull(adapter.a(5));
        assertTrue(adapter.isStickerHeader(3));
        assertTrue(adapter.isSameSticker(3, 4));
        assertFalse(adapter.isSameSticker(2, 3));

        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);

        HeaderRecycleViewHolder header = (HeaderRecycleViewHolder) rv.findViewHolderForAdapterPosition(3);
        assertEquals("2024-05-02", ((TextView) header.a(R.id.tv_patient_history_title_date)).getText().toString());
        assertEquals(1, header.a());
        assertEquals(-1, header.b());

        HeaderRecycleViewHolder visited = (HeaderRecycleViewHolder) rv.findViewHolderForAdapterPosition(2);
        assertEquals("visited", ((TextView) visited.a(R.id.tv_patient_history_info_tips)).getText().toString());
        assertEquals(0, visited.a());
        assertEquals(1, visited.b());
        // a history row with status 0 is disabled and its icon hidden
        assertFalse(visited.a(R.id.rl_patient_history_info_container).isEnabled());
        assertEquals(View.GONE, visited.a(R.id.iv_patient_history_info_icon).getVisibility());
    }
}
