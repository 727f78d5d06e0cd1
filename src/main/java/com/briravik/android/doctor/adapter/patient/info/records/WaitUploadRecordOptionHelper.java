/*
 * Drives each row of a recycler list of upload record tasks. A row shows the file name, whether
 * the file is playable, an arc with upload percent and a status label, a play toggle and a seek
 * bar. The toggle and seek bar call a PlayerService, which must be set through setPlayerService
 * before playback. Play-state events come back through CustomObserver and the static helperRef to
 * playRecord, pauseRecord or stopPlayback. Those methods rewrite the isRunning flags in the shared
 * tasks list and refresh the list through seekHandler. While a row plays, a background
 * AutoTimeRunnable thread adds one to its elapsed seconds each second. Each module reuses rowIndex
 * as duration in seconds and retryCount as elapsed seconds.
 */
package com.briravik.android.doctor.adapter.patient.info.records;

import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.db.UploadRecordTaskModule;
import com.briravik.android.doctor.fragments.patient.info.records.WaitUploadRecordListFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.services.MediaAdapter;
import com.briravik.android.doctor.services.impls.MediaPlayControllerBinder;
import com.briravik.android.doctor.services.interfaces.PlayerService;
import com.briravik.android.doctor.ui.view.CustomToggleButton;
import com.briravik.android.doctor.utils.AlertUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the list option and also as the listener for every row's toggle and seek bar. Rows are
 * told apart by the view holder stored in each widget's tag.
 */
public class WaitUploadRecordOptionHelper extends SimpleRecycleAdapter.SimpleAdapterOption<UploadRecordTaskModule> implements CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

    // weak reference to the latest instance, used by the observer and the timer threads
    private static WeakReference<WaitUploadRecordOptionHelper> helperRef;
    /**
     * Shared with the handler and the timer threads. The position of a module in this list is what
     * the timer threads track.
     */
    private final List<UploadRecordTaskModule> tasks;
    /**
     * One holder for all rows. It is rebound to whichever row is being handled, so its fields
     * point at the most recently bound row.
     */
    private Views views = new Views();
    private WeakReference<Fragment> fragmentRef;
    /**
     * Stays null until setPlayerService is called. startPlayback reports a failure and the seek
     * listener returns early while it is null.
     */
    private PlayerService playerService;
    /**
     * Created only when the fragment is a WaitUploadRecordListFragment. notifyListChanged checks
     * the same type before using it.
     */
    private Handler seekHandler;
    /**
     * Stateless observer sent with every start request so the service can report play-state
     * changes back.
     */
    private MediaAdapter.Observer observer = new CustomObserver();

    /**
     * Replaces helperRef, so observer events and timer threads always reach the most recently
     * constructed helper. AutoSeekBarHandler uses the no-argument Handler constructor, so it runs
     * on the looper of the thread that builds this helper.
     */
    public WaitUploadRecordOptionHelper(final Fragment fragment, final List<UploadRecordTaskModule> tasks) {
        fragmentRef = new WeakReference<>(fragment);
        helperRef = new WeakReference<>(this);
        this.tasks = tasks;
        if (fragment instanceof WaitUploadRecordListFragment) {
            final WaitUploadRecordListFragment helper = ((WaitUploadRecordListFragment) fragment);
            seekHandler = new AutoSeekBarHandler(helper.getViews().rv, helper.getAdapter(), this.tasks);
        }
    }

    @Override
    public int getLayoutId(final int viewType) {
        return R.layout.layout_item_called_record_upload;
    }

    @Override
    public int getItemViewType(final int row) {
        return 0;
    }

    /**
     * Fills the shared Views from the holder's root, then sets the title, playability, upload arc,
     * toggle state and time labels from the module.
     */
    @Override
    public void bindView(final UploadRecordTaskModule module, final int row, @NonNull final HeaderRecycleViewHolder holder) {
        // bind item views
        final Views views = this.views;
        ButterKnife.bind(views, holder.getRootView());

        final File file = new File(module.file);
        views.tvTitle.setText(file.getName());

        final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        final SimpleDateFormat duraFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // The durations are millisecond counts formatted as dates. UTC keeps the local offset out,
        // so 75000 ms prints as 00:01:15.
        duraFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        views.tvRecordTime.setText("上传录音");
        views.sb.setMax(0);
        views.sb.setEnabled(false);
        // The holder is stored as a tag so the listeners can find which task a widget belongs to.
        views.sb.setTag(holder);
        views.tbControl.setEnabled(true);
        views.tbControl.setOnCheckedChangeListener(this);
        views.tbControl.setTag(holder);
        views.sb.setOnSeekBarChangeListener(this);
        if (file.exists() && file.canRead() && file.isFile()) {
            views.tvStatus.setEnabled(true);
            views.tvStatus.setActivated(false);
            views.tvStatus.setText("可播放");
            // Upload percent is uploadedLength over the file size, truncated. For example, 512 of
            // 2048 bytes gives 25.
            views.mApUploadProgress.setProgress((int) ((double) module.uploadedLength / (double) file.length() * 100));
        } else {
            views.tvStatus.setEnabled(false);
            views.tvStatus.setActivated(false);
            views.tvStatus.setText("不可播放");
        }
        // Statuses 4 and 3 get fixed green and red label colours, and 0 to 2 use the app blue. Any
        // other value leaves the arc's text and colour as they were.
        int t = module.status;
        FragmentActivity activity = fragmentRef.get().getActivity();
        switch (t) {
            case 4:
                views.mApUploadProgress.setBottomText("成功");
                views.mApUploadProgress.setTextColor(Color.parseColor("#54d554"));
                break;
            case 3:
                views.mApUploadProgress.setBottomText("失败");
                views.mApUploadProgress.setTextColor(Color.parseColor("#FF5252"));
                break;
            case 2:
                views.mApUploadProgress.setBottomText("上传中");
                views.mApUploadProgress.setTextColor(CommonUtils.getColor2(activity, R.color.doctorBlue));
                break;
            case 1:
                views.mApUploadProgress.setBottomText("未完成");
                views.mApUploadProgress.setTextColor(CommonUtils.getColor2(activity, R.color.doctorBlue));
                break;
            case 0:
                views.mApUploadProgress.setBottomText("待上传");
                views.mApUploadProgress.setTextColor(CommonUtils.getColor2(activity, R.color.doctorBlue));
                break;
            default:
                break;
        }
        views.tbControl.setEnabled(true);
        // The toggle and seek bar follow isRunning, so only the playing row can be dragged.
        if (module.isRunning) {
            views.tbControl.setChecked(true);
            views.sb.setEnabled(true);
        } else {
            views.tbControl.setChecked(false);
            views.sb.setEnabled(false);
        }
        try {
            // rowIndex and retryCount are in seconds. For example, rowIndex 90 becomes 90000 ms
            // and shows as 00:01:30 in the end-time label.
            long duration = TimeUnit.MILLISECONDS.convert(module.rowIndex, TimeUnit.SECONDS), current = TimeUnit.MILLISECONDS.convert(module.retryCount, TimeUnit.SECONDS);
            views.sb.setMax(module.rowIndex);
            views.sb.setProgress(module.retryCount);
            views.tvCurrentTime.setText(duraFormat.format(current));
            LogUtils.logError("===PROGRESS===", "Max is" + module.rowIndex + "s, Progress is " + module.retryCount, 30);
            views.tvEndTime.setText(duraFormat.format(duration));
        } catch (Exception ex) {
            // If anything above fails, both time labels fall back to zero.
            LogUtils.logStackTrace(ex);
            views.tvCurrentTime.setText("00:00:00");
            views.tvEndTime.setText("00:00:00");
        }
    }

    /**
     * Acts only on the play toggle, whose tag must be the holder set in bindView.
     */
    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // dispatch accordingly.
        final int id = buttonView.getId();
        switch (id) {
            case R.id.tb_item_patient_record_control:
                final Object trigger = buttonView.getTag();
                if (trigger == null) {
                    AlertUtils.showFailure("播放录音失败，请您重试。");
                    break;
                }
                if (!(trigger instanceof HeaderRecycleViewHolder)) {
                    AlertUtils.showFailure("播放录音失败，请您重试。");
                    break;
                }
                final HeaderRecycleViewHolder holder = (HeaderRecycleViewHolder) trigger;
                // The task index is (section + 1) × item. For example, section 0, item 3 gives 3.
                final UploadRecordTaskModule item = this.tasks.get((holder.getSectionIndex() + 1) * holder.getItemIndex());
                {
                    // Unchecking a running item pauses it and checking a running item resumes it.
                    // Every other combination, including unchecking an item that is not running,
                    // goes to startPlayback.
                    if (!isChecked && item.isRunning) {
                        pausePlayback(holder);
                    } else if (isChecked && item.isRunning) {
                        resumePlayback(holder);
                    } else {
                        startPlayback(holder);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the file path and a request carrying the item id and observer to the service. It then
     * reads the duration from the service's own MediaPlayer when available, otherwise from
     * loadDuration. The duration is stored in seconds, elapsed time is reset to zero, the item is
     * marked running and the list is refreshed. Any exception shows the failure alert and still
     * refreshes the list.
     */
    private void startPlayback(final HeaderRecycleViewHolder holder) {
        if (holder == null || this.playerService == null) {
            AlertUtils.showFailure("播放录音失败，请您重试。");
        } else try {
            // init views
            ButterKnife.bind(this.views, holder.getRootView());

            // get data
            final UploadRecordTaskModule item = this.tasks.get((holder.getSectionIndex() + 1) * holder.getItemIndex());
            final MediaPlayControllerBinder.MediaPlayRequestArgs args = new MediaPlayControllerBinder.MediaPlayRequestArgs();
            final String file = item.file;
            LogUtils.log("===MEDIA URL===", file, 30);
            // The id travels as text and CustomObserver parses it back to an int for playRecord
            // and pauseRecord.
            args.id = Integer.toString(item.id);
            args.mObserver = observer;

            // start to play
            this.playerService.start(file, args);

            long dura = 0;
            if (this.playerService instanceof MediaAdapter) {
                final MediaPlayer player = ((MediaAdapter) playerService).getMediaPlayer();
                if (player != null)
                    dura = player.getDuration();
                else
                    dura = loadDuration(file);
            } else {
                dura = loadDuration(file);
            }

            // set data update status.
            final UploadRecordTaskModule trigger = (UploadRecordTaskModule) holder.getHeaderAdapter().getItem(holder.getSectionIndex(), holder.getItemIndex());
            // Milliseconds become whole seconds by truncation. For example, 125400 ms becomes 125.
            trigger.rowIndex = (int) (TimeUnit.SECONDS.convert(dura, TimeUnit.MILLISECONDS));
            trigger.rowIndex = (int) (TimeUnit.SECONDS.convert(dura, TimeUnit.MILLISECONDS));
            trigger.isRunning = true;
            trigger.retryCount = 0;
            notifyListChanged();
        } catch (final Exception ex) {
            LogUtils.logException(ex);
            AlertUtils.showFailure("播放录音失败，请您重试。");
            notifyListChanged();
        }
    }

    /**
     * Prepares a throwaway MediaPlayer on the calling thread only to read the duration in
     * milliseconds, then releases it. IOException from setDataSource or prepare goes to the
     * caller.
     */
    private long loadDuration(final String path) throws IOException {
        long dura = 0;
        MediaPlayer player = null;
        if (Build.VERSION.SDK_INT >= 21) {
            final AudioAttributes attributes = (new AudioAttributes.Builder()).setLegacyStreamType(3).setUsage(1).setContentType(2).build();
            player = new MediaPlayer();
            player.setDataSource(path);
        } else {
            final Uri uri = Uri.fromFile(new File(path));
            player = MediaPlayer.create(DoctorApplication.getInstance(), uri, null);
            // MediaPlayer.create returns a player that is already prepared. reset puts it back in
            // the idle state, which setDataSource requires.
            player.reset();
            player.setDataSource(path);
        }
        player.prepare();
        dura = player.getDuration();
        player.release();
        return dura;
    }

    /**
     * Marks only tasks with this id as running and clears the flag on all others. If no id
     * matches, nothing stays running. Each matching task gets a new timer thread on every call,
     * and START, PLAYING and RESTART events all call this.
     */
    public void playRecord(final int id) {
        LogUtils.logWarn("==MEDIA-STATUS==", "--Play Beginning--", 30);
        for (int i = 0; i < tasks.size(); i++) {
            final UploadRecordTaskModule current = tasks.get(i);
            if (current.id == id) {
                current.isRunning = true;
                final AutoTimeRunnable runnable = new AutoTimeRunnable(seekHandler, tasks);
                runnable.setPosition(i);
                new Thread(runnable).start();
            } else {
                current.isRunning = false;
            }
        }
        notifyListChanged();
        LogUtils.logWarn("==MEDIA-STATUS==", "--Play Finishing--", 30);
    }

    /**
     * Pushes the tasks into the fragment's adapter, then posts a message with no position, so the
     * handler refreshes the whole list. It does nothing once the fragment is gone or is not a
     * WaitUploadRecordListFragment.
     */
    private void notifyListChanged() {
        Fragment fragment = fragmentRef.get();
        if (fragment == null) return;
        if (!(fragment instanceof WaitUploadRecordListFragment)) return;
        WaitUploadRecordListFragment helper = ((WaitUploadRecordListFragment) fragment);
        helper.getAdapter().setItems(this.tasks);
        if (helper.getViews().rv != null) {
            final Message msg = Message.obtain();
            msg.what = 1;
            seekHandler.sendMessage(msg);
        }
    }

    /**
     * Stops every task. Only the task with this id is flagged isCompleted, and its elapsed seconds
     * are kept so playback can resume from there.
     */
    public void pauseRecord(final int id) {
        LogUtils.logWarn("==MEDIA-STATUS==", "--Pause Beginning--", 30);
        final Iterator<UploadRecordTaskModule> iterator = tasks.iterator();
        while (iterator.hasNext()) {
            final UploadRecordTaskModule current = iterator.next();
            current.isRunning = false;
            current.isCompleted = (current.id == id);
        }
        notifyListChanged();
        LogUtils.logWarn("==MEDIA-STATUS==", "--Pause Finishing--", 30);
    }

    /**
     * Resets every task to not running and zero elapsed seconds. Running timer threads see
     * isRunning false on their next pass and exit.
     */
    public void stopPlayback() {
        LogUtils.logWarn("==MEDIA-STATUS==", "--Stop Beginning--", 30);
        final Iterator<UploadRecordTaskModule> iterator = tasks.iterator();
        while (iterator.hasNext()) {
            final UploadRecordTaskModule current = iterator.next();
            current.isRunning = false;
            current.isCompleted = false;
            current.retryCount = 0;
        }
        notifyListChanged();
        LogUtils.logWarn("==MEDIA-STATUS==", "--Stop Finishing--", 30);
    }

    /**
     * Unchecks the toggle, pauses the service and marks the task not running, which also ends its
     * timer thread. The service must already be set.
     */
    private void pausePlayback(final HeaderRecycleViewHolder holder) {
        // bind item views
        final Views views = this.views;
        ButterKnife.bind(views, holder.getRootView());

        // update toggle state
        views.tbControl.setEnabled(true);
        views.tbControl.setChecked(false);

        // pause the audio.
        this.playerService.pause();

        // set data update status.
        final UploadRecordTaskModule trigger = tasks.get((holder.getSectionIndex() + 1) * holder.getItemIndex());
        trigger.isRunning = false;
        trigger.isCompleted = true;
        notifyListChanged();
    }

    /**
     * Restarts the service, marks the task running again and starts a fresh timer thread. The
     * timer is positioned at the holder's adapter position.
     */
    private void resumePlayback(final HeaderRecycleViewHolder holder) {
        // bind item views
        final Views views = this.views;
        ButterKnife.bind(views, holder.getRootView());

        // update toggle state
        views.tbControl.setEnabled(true);
        views.tbControl.setChecked(true);

        // resume audio player
        playerService.restart();

        // set data update status.
        final UploadRecordTaskModule current = tasks.get((holder.getSectionIndex() + 1) * holder.getItemIndex());
        current.isRunning = true;
        current.isCompleted = false;
        final AutoTimeRunnable runnable = new AutoTimeRunnable(seekHandler, tasks);
        runnable.setPosition(holder.getAdapterPosition());
        new Thread(runnable).start();
        notifyListChanged();
    }

    /**
     * Any player error makes stopPlayback reset every row. The listener returns true to report the
     * error as handled.
     */
    public void setPlayerService(final PlayerService playService) {
        this.playerService = playService;
        this.playerService.setOnErrorListener((mp, what, extra) -> onPlayerError(mp, what, extra));
    }

    private boolean onPlayerError(final MediaPlayer mp, final int what, final int extra) {
        stopPlayback();
        return true;
    }

    /**
     * Only user drags are stored, as whole seconds in retryCount. The actual seek happens in
     * onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        if (!fromUser) return;
        if (playerService == null) return;
        final Object trigger = seekBar.getTag();
        if (trigger == null) return;
        if (!(trigger instanceof HeaderRecycleViewHolder)) return;
        final HeaderRecycleViewHolder holder = (HeaderRecycleViewHolder) trigger;
        final UploadRecordTaskModule module = tasks.get((holder.getSectionIndex() + 1) * holder.getItemIndex());
        module.retryCount = progress;
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
        final Object trigger = seekBar.getTag();
        if (trigger == null) return;
        if (!(trigger instanceof HeaderRecycleViewHolder)) return;
        final HeaderRecycleViewHolder holder = (HeaderRecycleViewHolder) trigger;
        final UploadRecordTaskModule current = tasks.get((holder.getSectionIndex() + 1) * holder.getItemIndex());
        // Clearing isRunning makes the row's timer thread exit, so it stops advancing the position
        // while the user drags.
        current.isRunning = false;
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        final Object trigger = seekBar.getTag();
        if (trigger == null) return;
        if (!(trigger instanceof HeaderRecycleViewHolder)) return;
        final HeaderRecycleViewHolder holder = (HeaderRecycleViewHolder) trigger;
        final UploadRecordTaskModule current = tasks.get((holder.getSectionIndex() + 1) * holder.getItemIndex());
        final String path = current.file;
        // Seeks the service in milliseconds. For example, 45 s becomes 45000.
        playerService.setProgress(path, (int) TimeUnit.MILLISECONDS.convert(current.retryCount, TimeUnit.SECONDS));
        notifyListChanged();
        LogUtils.log("==STOP TRACKING==", "====TRACK TO " + current.retryCount + "====", 30);
    }

    /**
     * Handles refresh messages with what == 1. When obj is an Integer it redraws only that
     * position with an empty payload, otherwise it redraws the whole list. It holds the view and
     * adapter weakly so it does not keep them alive.
     */
    static class AutoSeekBarHandler extends Handler {

        private WeakReference<RecyclerView> recyclerViewRef;
        private WeakReference<SimpleRecycleAdapter> adapterRef;
        public List<UploadRecordTaskModule> modules;

        public AutoSeekBarHandler(final RecyclerView recyclerView, final SimpleRecycleAdapter adapter, final List<UploadRecordTaskModule> modules) {
            this.recyclerViewRef = new WeakReference<>(recyclerView);
            this.adapterRef = new WeakReference<>(adapter);
            this.modules = modules;
        }

        @Override
        public void handleMessage(final Message msg) {
            if (msg.what == 1) {
                if (adapterRef != null && adapterRef.get() != null && modules != null) {
                    adapterRef.get().setItems(modules);
                }
                int position = -1;
                if (msg.obj instanceof Integer) {
                    position = (int) msg.obj;
                }
                if (recyclerViewRef != null && recyclerViewRef.get() != null) {
                    if (position >= 0)
                        recyclerViewRef.get().getAdapter().notifyItemChanged(position, "");
                    else
                        recyclerViewRef.get().getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Background loop that advances one task's elapsed seconds. Once at least a second has passed
     * since lastUpdated it adds one, posts that position to the handler and sleeps 300 ms. It
     * exits when the item reaches its duration, stops running, is replaced or leaves the list. For
     * example, with rowIndex 3 it ticks 0→1→2→3 and then returns.
     */
    private static class AutoTimeRunnable implements Runnable {

        private Handler handler;
        private List<UploadRecordTaskModule> modules;
        private int position;
        private UploadRecordTaskModule current;

        public AutoTimeRunnable(final Handler handler, final List<UploadRecordTaskModule> modules) {
            this.handler = handler;
            this.modules = modules;
        }

        public void setPosition(final int position) {
            this.position = position;
        }

        @Override
        public void run() {
            // The helper and its service are checked once at start. Later changes to either do not
            // stop the loop.
            if (helperRef == null || helperRef.get() == null) return;
            final WaitUploadRecordOptionHelper helper = helperRef.get();
            if (helper.playerService == null) return;
            // polls the item and advances its progress once per second while it is playing
            while (true) {
                if (position >= modules.size()) return;
                UploadRecordTaskModule module = modules.get(position);
                if (module == null) return;
                if (current == null) current = module;
                // Pins the first module seen at this position; if the list changes under it the
                // thread stops instead of ticking another item.
                if (!current.equals(module)) {
                    LogUtils.logError(this.getClass().getSimpleName(), "");
                    return;
                }
                // Duration in seconds, compared against the elapsed seconds in retryCount.
                long dura = module.rowIndex;
                if (module.retryCount >= dura || !module.isRunning) {
                    return;
                }
                long now = System.nanoTime();
                // One second is 1,000,000,000 ns, measured with the monotonic nanoTime clock.
                if (now >= module.lastUpdated + TimeUnit.NANOSECONDS.convert(1, TimeUnit.SECONDS)) {
                    module.retryCount++;
                    module.lastUpdated = now;
                    final Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = position;
                    handler.sendMessage(msg);
                    SystemClock.sleep(300);
                }
            }
        }
    }

    /**
     * Carries no state: it writes nothing to a parcel and all instances compare equal. It can
     * therefore be rebuilt from a parcel and still reach the latest helper through helperRef.
     * START, PLAYING and RESTART map to playRecord, PAUSE to pauseRecord and STOP to stopPlayback.
     */
    public static class CustomObserver implements MediaAdapter.Observer {
        public static final Parcelable.Creator<CustomObserver> CREATOR = new Parcelable.Creator<CustomObserver>() {

            @Override
            public CustomObserver createFromParcel(final Parcel source) {
                return new CustomObserver(source);
            }

            @Override
            public CustomObserver[] newArray(final int size) {
                return new CustomObserver[size];
            }
        };

        @Override
        public void update(final Observable o, final Object arg) {
            if (arg == null) return;
            if (!(arg instanceof MediaPlayControllerBinder.MediaPlayedArgs)) return;
            final MediaPlayControllerBinder.MediaPlayedArgs args = (MediaPlayControllerBinder.MediaPlayedArgs) arg;
            final WaitUploadRecordOptionHelper helper = helperRef.get();
            switch (args.status) {
                case START:
                case PLAYING:
                    if (helper != null) {
                        helper.playRecord(Integer.parseInt(args.id));
                    }
                    break;
                case PAUSE:
                    if (helper != null) {
                        helper.pauseRecord(Integer.parseInt(args.id));
                    }
                    break;
                case STOP:
                    if (helper != null) {
                        helper.stopPlayback();
                    }
                    break;
                case RESTART:
                    if (helper != null) {
                        helper.playRecord(Integer.parseInt(args.id));
                    }
                    break;
                default:
                    break;
            }
        }

        public CustomObserver() {

        }

        protected CustomObserver(Parcel source) {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {

        }

        /**
         * Any instance of this class or a subclass is equal to it, which matches the constant hash
         * code below.
         */
        @Override
        public boolean equals(final Object obj) {
            boolean result = false;
            if (obj == null) return false;
            if (obj == this) return true;
            if (this.getClass().isAssignableFrom(obj.getClass())) result = true;
            return result;
        }

        @Override
        public int hashCode() {
            return 15;
        }
    }

    /**
     * Field targets for the row widgets. Both the generated binding class and ButterKnife.bind
     * fill these fields by resource id.
     */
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
        @BindView(R.id.ap_upload_progress)
        public ArcProgress mApUploadProgress;
    }

}
