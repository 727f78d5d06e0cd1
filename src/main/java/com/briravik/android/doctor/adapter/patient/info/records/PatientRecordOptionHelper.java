/*
 * Binds call-recording items to list rows and turns toggle and seek-bar events into PlayerService
 * calls. It keeps each item's playing, paused and playTime flags in step with playback. All state
 * lives in the shared recordItems list, and refreshViews pushes every change back to the adapter
 * by posting message 1 to AutoSeekBarHandler for a redraw. Player status reaches the helper
 * through CustomObserver and the static sInstanceRef. A playing item gets an AutoTimeRunnable
 * thread that advances playTime once a second, and setPlayerService must run before playback can
 * start.
 */
package com.briravik.android.doctor.adapter.patient.info.records;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter.SimpleAdapterOption;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.patient.response.info.PatientRecordListResponse.RecordData.RecordItem;
import com.briravik.android.doctor.fragments.patient.info.records.PatientRecordListWithReqFragment;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.services.MediaAdapter;
import com.briravik.android.doctor.services.impls.MediaPlayControllerBinder;
import com.briravik.android.doctor.services.interfaces.PlayerService;
import com.briravik.android.doctor.ui.view.CustomToggleButton;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.SPUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * One instance serves every row as both checked-change and seek-bar listener, telling rows apart
 * by the view-holder tags set in bindView.
 */
public class PatientRecordOptionHelper extends SimpleAdapterOption<RecordItem> implements CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Weak reference to the most recently constructed helper; the static nested classes reach it
     * only through this, so a newer helper replaces the older one.
     */
    private static WeakReference<PatientRecordOptionHelper> sInstanceRef;
    private PlayerService playerService;
    /**
     * Rows map to entries by (sectionIndex + 1) * itemIndex, so section 0, item 3 reads entry 3.
     */
    private final List<RecordItem> recordItems;
    private WeakReference<Fragment> fragmentRef;
    /**
     * One holder reused for all rows: each method that touches views rebinds it to the row first,
     * so the fields always point at the last row bound.
     */
    private Views views = new Views();
    /**
     * Null unless the fragment is a PatientRecordListWithReqFragment; created on the constructing
     * thread, so messages posted from ticker threads are handled there.
     */
    private Handler handler;
    private MediaAdapter.Observer observer = new CustomObserver();

    public PatientRecordOptionHelper(final Fragment fragment, List<RecordItem> recordItems) {
        this.fragmentRef = new WeakReference<>(fragment);
        sInstanceRef = new WeakReference<>(this);
        this.recordItems = recordItems;
        if (fragment instanceof PatientRecordListWithReqFragment) {
            final PatientRecordListWithReqFragment f = (PatientRecordListWithReqFragment) fragment;
            handler = new AutoSeekBarHandler(f.getViews().rv, f.getAdapter(), this.recordItems);
        }
    }

    /**
     * 获取条目布局 R.layout.id
     *
     * @param viewType 条目类型
     */
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_item_patient_record;
    }

    /**
     * 获取条目类型的方法
     *
     * @param pos    用于提供条目类型的特定位置
     */
    @Override
    public int getItemViewType(int pos) {
        return 0;
    }

    /**
     * 关于视图即将与实体类进行绑定时出发的回调方法
     *
     * @param entity     用于绑定的实体类
     * @param pos        当前条目的位置
     * @param viewHolder 当前条目的ViewHolder，可通过viewHolder获取ItemView
     */
    @Override
    public void bindView(final RecordItem entity, final int pos, @NonNull final HeaderRecycleViewHolder viewHolder) {
        // The shared holder may still point at another row, so it is rebound before anything is
        // set.
        ButterKnife.bind(views, viewHolder.getRootView());
        if (!TextUtils.isEmpty(entity.called)) {
            views.tvTitle.setText(entity.called);
        } else {
            views.tvTitle.setText("未知号码");
        }
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()),
                timerFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // UTC makes a millisecond count format as elapsed time with no local offset: 65000 ms
        // prints 00:01:05.
        timerFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        if (!TextUtils.isEmpty(entity.startTime)) {
            views.tvRecordTime.setText(entity.startTime);
        } else {
            views.tvRecordTime.setText("未接通");
        }
        // Zero range and disabled first, so a recycled row never keeps another recording's range.
        views.sb.setMax(0);
        views.sb.setEnabled(false);
        // Both widgets carry the view holder as tag; the listeners read it back to find the
        // RecordItem.
        views.sb.setTag(viewHolder);
        views.tbControl.setEnabled(true);
        views.tbControl.setOnCheckedChangeListener(this);
        views.tbControl.setTag(viewHolder);
        views.sb.setOnSeekBarChangeListener(this);
        // Code "4" is shown as playable, "2" as transcoding and anything else as not playable;
        // only the "4" branch lets the toggle follow the item's playing flag and fills in times.
        if (TextUtils.equals("4", entity.fileState.code)) {
            views.tvStatus.setEnabled(true);
            views.tvStatus.setActivated(false);
            views.tvStatus.setText("可播放");
            views.tbControl.setEnabled(true);
            if (entity.playing) {
                views.tbControl.setChecked(true);
                views.sb.setEnabled(true);
            } else {
                views.tbControl.setChecked(false);
                views.sb.setEnabled(false);
            }
            if (!TextUtils.isEmpty(entity.startTime) && !TextUtils.isEmpty(entity.stopTime)) {
                try {
                    // getDuration is in milliseconds and the bar's max is whole seconds: 125400 ms
                    // gives max 125.
                    long duration = entity.getDuration(),
                            max = TimeUnit.SECONDS.convert(duration, TimeUnit.MILLISECONDS);
                    views.sb.setMax((int) max);
                    // playTime counts seconds: it is the bar's progress as is and becomes
                    // milliseconds only for the label, so playTime 42 shows 00:00:42.
                    long progress = TimeUnit.MILLISECONDS.convert(entity.playTime, TimeUnit.SECONDS);
                    views.sb.setProgress((int) entity.playTime);
                    views.tvCurrentTime.setText(timerFormat.format(progress));
                    LogUtils.logError("===PROGRESS===", "Max is" + max + "s, Progress is " + entity.playTime, 30);
                    views.tvEndTime.setText(timerFormat.format(duration));
                } catch (Exception e) {
                    LogUtils.logException(e);
                    views.tvCurrentTime.setText("00:00:00");
                    views.tvEndTime.setText("00:00:00");
                }
            } else {
                views.tvCurrentTime.setText("00:00:00");
                views.tvEndTime.setText("00:00:00");
            }
        } else if (TextUtils.equals("2", entity.fileState.code)) {
            views.tvStatus.setEnabled(true);
            views.tvStatus.setActivated(true);
            views.tvStatus.setText("转码中");
            views.tbControl.setEnabled(false);
            views.tbControl.setChecked(false);
            views.sb.setEnabled(false);
            views.tvCurrentTime.setText("00:00:00");
            views.tvEndTime.setText("00:00:00");
        } else {
            views.tvStatus.setEnabled(false);
            views.tvStatus.setActivated(false);
            views.tvStatus.setText("不可播放");
            views.tbControl.setEnabled(false);
            views.tbControl.setChecked(false);
            views.sb.setEnabled(false);
            views.tvCurrentTime.setText("00:00:00");
            views.tvEndTime.setText("00:00:00");
        }
    }

    /**
     * Called when the checked state of a compound button has changed.
     *
     * @param buttonView The compound button view whose state has changed.
     * @param isChecked  The new checked state of buttonView.
     */
    @Override
    public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.tb_item_patient_record_control) {
            final Object tag = buttonView.getTag();
            if (tag == null) {
                AlertUtils.showInfo("播放录音失败，请您重试。");
                return;
            }
            if (!(tag instanceof HeaderRecycleViewHolder)) {
                AlertUtils.showInfo("播放录音失败，请您重试。");
                return;
            }
            final HeaderRecycleViewHolder viewHolder = (HeaderRecycleViewHolder) tag;
            final RecordItem entity = recordItems.get((viewHolder.getSectionIndex() + 1) * (viewHolder.getItemIndex()));
            // Unchecking a playing item pauses it, checking a paused item resumes it, and checking
            // an item that is neither starts it fresh; checking an item already playing does
            // nothing.
            if (!isChecked && entity.playing) {
                pausePlayback(viewHolder);
                return;
            } else if (isChecked && entity.paused) {
                resumePlayback(viewHolder);
                return;
            }
            if (isChecked && !entity.playing) startPlayback(viewHolder);
        }
    }

    private void startPlayback(final HeaderRecycleViewHolder viewHolder) {
        if (viewHolder == null || playerService == null) {
            AlertUtils.showInfo("播放录音失败，请您重试。");
            return;
        }
        try {
            ButterKnife.bind(views, viewHolder.getRootView());
            RecordItem entity = recordItems.get(((viewHolder.getSectionIndex() + 1) * (viewHolder.getItemIndex())));
            final MediaPlayControllerBinder.MediaPlayRequestArgs mediaPlayRequestArgs = new MediaPlayControllerBinder.MediaPlayRequestArgs();
            String _url = URLConstants.getMediaUrl(entity.id), usedSslCode = "USED_SSL";
            // USED_SSL defaults to true; a stored NOT_USED_SSL_VERSION below the threshold forces
            // it back on, while a missing value defaults to the threshold and keeps the stored
            // flag.
            boolean isUsedSsl = SPUtils.getBoolean(usedSslCode, true);
            int currentSslCode = SPUtils.getInt("NOT_USED_SSL_VERSION", 2021080219);
            if (currentSslCode < 2021080219) isUsedSsl = true;
            // replaceAll swaps every "https" substring, not only the scheme.
            if (!isUsedSsl && _url.contains("https")) _url = _url.replaceAll("https", "http");
            LogUtils.log("===MEDIA URL===", _url, 30);
            mediaPlayRequestArgs.id = entity.id;
            mediaPlayRequestArgs.mObserver = observer;
            playerService.start(_url, mediaPlayRequestArgs);
            // Flags are set only after start returns; the ticker thread starts later in
            // onPlayStarted, when the observer reports the start.
            entity.playing = true;
            entity.playTime = 0;
            refreshViews();
        } catch (Exception e) {
            // A failure while building the request or starting leaves the item flags untouched and
            // shows a retry message.
            LogUtils.logException(e);
            AlertUtils.showInfo("播放录音失败，请您重试。");
        }
    }

    /**
     * Reached for START, PLAYING and RESTART events. Every item whose id matches is marked playing
     * and gets its own ticker thread, while all others are marked not playing; the flags are set
     * before the redraw so it sees them.
     */
    public void onPlayStarted(final String id) {
        LogUtils.logDebug("==MEDIA-STATUS==", "--Play Beginning--", 30);
        for (RecordItem item : recordItems) {
            if (TextUtils.equals(item.id, id)) {
                item.playing = true;
                final AutoTimeRunnable runnable = new AutoTimeRunnable(handler);
                runnable.setItem(item);
                new Thread(runnable).start();
            } else {
                item.playing = false;
            }
        }
        refreshViews();
        LogUtils.logDebug("==MEDIA-STATUS==", "--Play Finishing--", 30);
    }

    /**
     * Sets the current list on the adapter, then posts message 1 so AutoSeekBarHandler sets it
     * again and calls notifyDataSetChanged on its own thread. Returns early if the fragment is
     * gone or of another type, which is also the only case where handler is null.
     */
    private void refreshViews() {
        final Fragment fragment = fragmentRef.get();
        if (fragment == null) return;
        if (!(fragment instanceof PatientRecordListWithReqFragment)) return;
        final PatientRecordListWithReqFragment f = (PatientRecordListWithReqFragment) fragment;
        f.getAdapter().setItems(recordItems);
        if (f.getViews().rv != null) {
            final Message message = Message.obtain();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    /**
     * Every item stops playing and only the matching id is marked paused; clearing playing also
     * ends that item's ticker loop.
     */
    public void onPlayPaused(final String id) {
        LogUtils.logDebug("==MEDIA-STATUS==", "--Pause Beginning--", 30);
        for (RecordItem item : recordItems) {
            item.playing = false;
            item.paused = TextUtils.equals(item.id, id);
        }
        refreshViews();
        LogUtils.logDebug("==MEDIA-STATUS==", "--Pause Finishing--", 30);
    }

    /**
     * STOP events and player errors both land here, returning every item to idle with playTime 0.
     */
    public void onPlayStopped() {
        LogUtils.logDebug("==MEDIA-STATUS==", "--Stop Beginning--", 30);
        for (RecordItem item : recordItems) {
            item.playing = false;
            item.paused = false;
            item.playTime = 0;
        }
        refreshViews();
        LogUtils.logDebug("==MEDIA-STATUS==", "--Stop Finishing--", 30);
    }

    /**
     * The toggle and flags are updated right away, without waiting for the observer's PAUSE event.
     */
    private void pausePlayback(final HeaderRecycleViewHolder viewHolder) {
        ButterKnife.bind(views, viewHolder.getRootView());
        views.tbControl.setEnabled(true);
        views.tbControl.setChecked(false);
        playerService.pause();
        final RecordItem item = recordItems.get((viewHolder.getSectionIndex() + 1) * (viewHolder.getItemIndex()));
        item.playing = false;
        item.paused = true;
        refreshViews();
    }

    private void resumePlayback(final HeaderRecycleViewHolder viewHolder) {
        ButterKnife.bind(views, viewHolder.getRootView());
        views.tbControl.setEnabled(true);
        views.tbControl.setChecked(true);
        // A new ticker is needed because the old one ended when pausing cleared playing.
        playerService.restart();
        final RecordItem item = recordItems.get((viewHolder.getSectionIndex() + 1) * (viewHolder.getItemIndex()));
        item.playing = true;
        item.paused = false;
        final AutoTimeRunnable runnable = new AutoTimeRunnable(handler);
        runnable.setItem(item);
        new Thread(runnable).start();
        refreshViews();
    }

    public void setPlayerService(PlayerService playerService) {
        this.playerService = playerService;
        // Any player error resets every item through onPlayStopped.
        this.playerService.setOnErrorListener((mp, what, extra) -> onPlayerError(mp, what, extra));
    }

    private boolean onPlayerError(MediaPlayer mediaPlayer, int what, int extra) {
        onPlayStopped();
        return true;
    }

    /**
     * Notification that the progress level has changed. Clients can use the fromUser parameter
     * to distinguish user-initiated changes from those that occurred programmatically.
     *
     * @param seekBar  The SeekBar whose progress has changed
     * @param progress The current progress level. This will be in the range 0..max where max
     *                 was set by setMax(int). (The default value for max is 100.)
     * @param fromUser True if the progress change was initiated by the user.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress in bindView also fires this callback with fromUser false and must not feed
        // back into playTime. Progress is in seconds and is stored as is; the actual seek waits
        // for onStopTrackingTouch.
        if (!fromUser) return;
        if (playerService == null) return;
        Object tag = seekBar.getTag();
        if (tag == null) return;
        if (!(tag instanceof HeaderRecycleViewHolder)) return;
        HeaderRecycleViewHolder viewHolder = (HeaderRecycleViewHolder) tag;
        RecordItem entity = recordItems.get((viewHolder.getSectionIndex() + 1) * (viewHolder.getItemIndex()));
        entity.playTime = progress;
    }

    /**
     * Notification that the user has started a touch gesture. Clients may want to use this
     * to disable advancing the seekbar.
     *
     * @param seekBar The SeekBar in which the touch gesture began
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Object tag = seekBar.getTag();
        if (tag == null) return;
        if (!(tag instanceof HeaderRecycleViewHolder)) return;
        HeaderRecycleViewHolder viewHolder = (HeaderRecycleViewHolder) tag;
        RecordItem entity = recordItems.get((viewHolder.getSectionIndex() + 1) * (viewHolder.getItemIndex()));
        // Clearing playing ends this item's ticker loop, so ticks stop overwriting the drag
        // position.
        entity.playing = false;
    }

    /**
     * Notification that the user has finished a touch gesture. Clients may want to use this
     * to re-enable advancing the seekbar.
     *
     * @param seekBar The SeekBar in which the touch gesture began
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Object tag = seekBar.getTag();
        if (tag == null) return;
        if (!(tag instanceof HeaderRecycleViewHolder)) return;
        HeaderRecycleViewHolder viewHolder = (HeaderRecycleViewHolder) tag;
        RecordItem item = recordItems.get((viewHolder.getSectionIndex() + 1) * (viewHolder.getItemIndex()));
        String url = URLConstants.getMediaUrl(item.id);
        // Seconds become milliseconds for the seek: playTime 42 seeks to 42000. playing stays
        // false; only onPlayStarted or resumePlayback set it again and start a new ticker.
        playerService.setProgress(url, (int) TimeUnit.MILLISECONDS.convert(item.playTime, TimeUnit.SECONDS));
        refreshViews();
        LogUtils.log("==STOP TRACKING==", "====TRACK TO " + item.playTime + "====", 30);
    }

    private static class AutoTimeRunnable implements Runnable {

        private RecordItem item;
        private Handler handler;

        public AutoTimeRunnable(Handler h) {
            this.handler = h;
        }

        public void setItem(RecordItem _item) {
            item = _item;
        }

        @Override
        public void run() {
            // Works through the latest helper and does nothing if it is gone or has no player
            // service yet.
            if (sInstanceRef == null || sInstanceRef.get() == null) return;
            PatientRecordOptionHelper instance = sInstanceRef.get();
            PlayerService playerService = instance.playerService;
            if (playerService == null) return;
            // Runs until the item stops playing or playTime reaches max; with max 125 and playTime
            // 124, one more tick reaches 125 and the next pass exits.
            while (item != null) {
                long duration = item.getDuration(),
                        max = TimeUnit.SECONDS.convert(duration, TimeUnit.MILLISECONDS);
                if (item.playTime < max && item.playing) {
                    // advance the progress by one second once a second has passed since the last tick
                    long currentTime = System.nanoTime();
                    if (currentTime >= item.lastTickTime + TimeUnit.NANOSECONDS.convert(1L, TimeUnit.SECONDS)) {
                        item.playTime = item.playTime + 1;
                        item.lastTickTime = currentTime;
                        // Views may only be touched on the handler's thread, so the redraw goes
                        // through a message.
                        final Message message = Message.obtain();
                        message.what = 1;
                        handler.sendMessage(message);
                        SystemClock.sleep(300L);
                    }
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Holds the list view and adapter weakly so queued messages do not keep them alive.
     */
    static class AutoSeekBarHandler extends Handler {
        private WeakReference<RecyclerView> recyclerViewRef;
        private WeakReference<SimpleRecycleAdapter> adapterRef;
        public List<RecordItem> items;

        public AutoSeekBarHandler(final RecyclerView rv, final SimpleRecycleAdapter adapter, final List<RecordItem> items) {
            recyclerViewRef = new WeakReference<>(rv);
            adapterRef = new WeakReference<>(adapter);
            this.items = items;
        }

        @Override
        public void handleMessage(Message msg) {
            // Only message 1 is handled: it sets the shared items on the adapter again, then
            // notifies the RecyclerView's current adapter, skipping each step whose target is
            // gone.
            if (msg.what == 1) {
                if (adapterRef != null && adapterRef.get() != null && items != null) {
                    adapterRef.get().setItems(items);
                }
                if (recyclerViewRef != null && recyclerViewRef.get() != null) {
                    recyclerViewRef.get().getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    public static class Views {
        @BindView(R.id.tv_item_patient_record_title)
        public TextView tvTitle;
        @BindView(R.id.tb_item_patient_record_control)
        public CustomToggleButton tbControl;
        @BindView(R.id.tv_item_patient_record_current_time)
        public TextView tvCurrentTime;
        @BindView(R.id.tv_item_patient_record_current_end_time)
        public TextView tvEndTime;
        @BindView(R.id.tv_item_patient_record_status)
        public TextView tvStatus;
        @BindView(R.id.tv_item_patient_record_time)
        public TextView tvRecordTime;
        @BindView(R.id.seek_bar_item_patient_record_time_control)
        public SeekBar sb;
    }

    /**
     * Keeps no helper reference of its own and forwards each status to the latest helper through
     * sInstanceRef, so it can be parcelled without state.
     */
    public static class CustomObserver implements MediaAdapter.Observer {

        public CustomObserver() {
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) return false;
            if (obj == this) return true;
            // Any instance of this class or a subclass equals any other, and the constant hashCode
            // matches that, so in equality-based collections all such observers count as one.
            return getClass().isAssignableFrom(obj.getClass());
        }

        @Override
        public int hashCode() {
            return 15;
        }

        @Override
        public void update(Observable o, Object arg) {
            if (arg == null) return;
            if (!(arg instanceof MediaPlayControllerBinder.MediaPlayedArgs))
                return;
            final MediaPlayControllerBinder.MediaPlayedArgs playedArgs = (MediaPlayControllerBinder.MediaPlayedArgs) arg;
            PatientRecordOptionHelper instance = sInstanceRef.get();
            // Statuses not listed are ignored, as is every event once the helper has been
            // collected.
            switch (playedArgs.status) {
                case START:
                case PLAYING:
                    if (instance != null) instance.onPlayStarted(playedArgs.id);
                    break;
                case PAUSE:
                    if (instance != null) instance.onPlayPaused(playedArgs.id);
                    break;
                case RESTART:
                    if (instance != null) instance.onPlayStarted(playedArgs.id);
                    break;
                case STOP:
                    if (instance != null) instance.onPlayStopped();
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        protected CustomObserver(Parcel in) {
        }

        public static final Parcelable.Creator<CustomObserver> CREATOR = new Parcelable.Creator<CustomObserver>() {
            @Override
            public CustomObserver createFromParcel(Parcel in) {
                return new CustomObserver(in);
            }

            @Override
            public CustomObserver[] newArray(int size) {
                return new CustomObserver[size];
            }
        };
    }
}
