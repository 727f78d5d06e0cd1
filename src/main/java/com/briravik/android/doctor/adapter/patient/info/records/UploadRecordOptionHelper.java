/*
 * Supplies one row layout for a list of uploaded recordings and turns each row's toggle into play
 * or pause calls on a player service. bindView fills the texts, hides the time labels, disables
 * the seek bar and checks the toggle only for the row whose file id equals playingId. onToggle
 * then starts the stream for that file or pauses, and updates playingId to match. Playback works
 * only after setPlayer has been called; until then a toggle just shows an alert.
 */
package com.briravik.android.doctor.adapter.patient.info.records;

import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.domain.patient.response.info.UploadRecordResponse.UploadRecordData.UploadRecordItem;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.services.impls.MediaPlayControllerBinder;
import com.briravik.android.doctor.services.interfaces.PlayerService;
import com.briravik.android.doctor.ui.view.CustomToggleButton;
import com.briravik.android.doctor.utils.AlertUtils;

import java.util.List;

/**
 * Rows of the uploaded recordings: file name and upload time, and a play toggle that streams the
 * file (URLConstants.getMediaUrl of its file id) through the player service.
 */
public class UploadRecordOptionHelper extends SimpleRecycleAdapter.SimpleAdapterOption<UploadRecordItem> {

    /**
     * Null until setPlayer is called; onToggle checks it on every toggle.
     */
    private PlayerService playerService;
    /** File id of the row that plays, or null. */
    private String playingId;

    /** The rows come from the adapter; the fragment and list are those of the hosting page. */
    public UploadRecordOptionHelper(Fragment fragment, List<UploadRecordItem> records) {
    }

    public void setPlayer(PlayerService playerService) {
        this.playerService = playerService;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_item_patient_record;
    }

    @Override
    public int getItemViewType(int pos) {
        // One view type, so every row uses the same layout.
        return 0;
    }

    @Override
    public void bindView(UploadRecordItem item, int pos, @NonNull HeaderRecycleViewHolder holder) {
        ((TextView) holder.itemView.findViewById(R.id.tv_item_patient_record_title)).setText(item.fileName);
        ((TextView) holder.itemView.findViewById(R.id.tv_item_patient_record_time)).setText(item.createdAt);
        ((TextView) holder.itemView.findViewById(R.id.tv_item_patient_record_status)).setText("可播放");
        // The elapsed and end times are hidden and the seek bar is disabled, so rows show no
        // playback position.
        holder.itemView.findViewById(R.id.tv_item_patient_record_current_time).setVisibility(android.view.View.GONE);
        holder.itemView.findViewById(R.id.tv_item_patient_record_current_end_time).setVisibility(android.view.View.GONE);
        SeekBar seekBar = holder.itemView.findViewById(R.id.seek_bar_item_patient_record_time_control);
        seekBar.setEnabled(false);
        CustomToggleButton toggle = holder.itemView.findViewById(R.id.tb_item_patient_record_control);
        // The listener is cleared before setChecked so that a recycled row's old listener does not
        // fire onToggle for the previous item.
        toggle.setOnCheckedChangeListener(null);
        // After a rebind only the row that is playing shows as checked.
        toggle.setChecked(TextUtils.equals(playingId, item.fileId));
        toggle.setOnCheckedChangeListener((CompoundButton button, boolean checked) -> onToggle(item, checked));
    }

    private void onToggle(UploadRecordItem item, boolean play) {
        // Without a player the toggle keeps its new state and only an alert is shown.
        if (playerService == null) {
            AlertUtils.showInfo("播放录音失败，请您重试。");
            return;
        }
        // Starting another row does not uncheck the previous row's toggle until that row is bound
        // again.
        if (!play) {
            playerService.pause();
            playingId = null;
            return;
        }
        MediaPlayControllerBinder.MediaPlayRequestArgs args = new MediaPlayControllerBinder.MediaPlayRequestArgs();
        args.id = item.fileId;
        // The args carry the file id as well, and playingId is set after start so that a rebind
        // marks this row.
        playerService.start(URLConstants.getMediaUrl(item.fileId), args);
        playingId = item.fileId;
    }
}
