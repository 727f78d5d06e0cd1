/*
 * Fills each row of a call-record upload list and drives local playback of the row's recorded
 * file. bindView copies a CalledRecordUploadTaskModule into one shared Views holder, treating
 * rowIndex as the duration and retryCount as the elapsed time, both in seconds. The toggle and
 * seek-bar listeners find the row's model through the holder stored in the widget tag and then
 * call the PlayerService. Player events come back through CustomObserver to the helper held in the
 * static currentHelper. AutoTimeRunnable threads advance retryCount and post to
 * AutoSeekBarHandler, which resets the adapter items and redraws the list.
 */
package com.briravik.android.doctor.adapter.mine;

import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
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
import com.briravik.android.doctor.db.CalledRecordUploadTaskModule;
import com.briravik.android.doctor.fragments.mine.WaitUploadCalledRecordListFragment;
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
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class WaitUploadCalledRecordOptionHelper extends SimpleRecycleAdapter.SimpleAdapterOption<CalledRecordUploadTaskModule> implements CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
  /**
   * Held weakly so the helper does not keep the fragment alive; refreshAdapter returns early once
   * it has been cleared.
   */
  private WeakReference<Fragment> fragmentRef;
  /**
   * The same list instance is handed to AutoSeekBarHandler, so flag changes made here are what the
   * handler pushes back into the adapter.
   */
  private final List<CalledRecordUploadTaskModule> records;
  /**
   * One holder is shared by all rows and each bind points its fields at a new row, so any code
   * that touches widgets must first rebind to the row's holder.
   */
  private Views views = new Views();
  /**
   * Created only when the fragment is a WaitUploadCalledRecordListFragment and null otherwise;
   * refreshAdapter returns for other fragment types before it would use it.
   */
  private Handler seekBarHandler;
  private PlayerService playerService;
  /**
   * A single observer per helper, attached to every play request; it reaches the helper through
   * currentHelper, not through a field.
   */
  private MediaAdapter.Observer observer = new CustomObserver();
  /**
   * Static, so it refers only to the most recently constructed helper; observer callbacks and
   * ticker threads act on that one.
   */
  private static WeakReference<WaitUploadCalledRecordOptionHelper> currentHelper;

  public WaitUploadCalledRecordOptionHelper(Fragment fragment, List<CalledRecordUploadTaskModule> records) {
    fragmentRef = new WeakReference<>(fragment);
    // Replaces any earlier helper as the target of player callbacks.
    currentHelper = new WeakReference<>(this);
    this.records = records;
    if (fragment instanceof WaitUploadCalledRecordListFragment) {
      seekBarHandler = new AutoSeekBarHandler(((WaitUploadCalledRecordListFragment) fragment).getViews().rv, ((WaitUploadCalledRecordListFragment) fragment).getAdapter(), this.records);
    }
  }

  /**
   * Every widget state is set on each call because the holder is reused across rows and would
   * otherwise keep an earlier row's values. The toggle and seek bar get the holder as their tag,
   * which is how the listeners later find the row's model.
   */
  @Override public void bindView(CalledRecordUploadTaskModule model, int position, @NonNull HeaderRecycleViewHolder holder) {
    ButterKnife.bind(views, holder.getRootView());
    File recordedFile = new File(model.file);
    views.tvTitle.setText(recordedFile.getName());
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    // Durations are formatted as if they were epoch milliseconds, so the zone is UTC to keep the
    // hour at zero: 125 seconds becomes 125000 ms and prints 00:02:05.
    timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    views.tvRecordTime.setText("上传录音");
    views.sb.setMax(0);
    views.sb.setEnabled(false);
    views.sb.setTag(holder);
    views.tbControl.setEnabled(true);
    views.tbControl.setOnCheckedChangeListener(this);
    views.tbControl.setTag(holder);
    views.sb.setOnSeekBarChangeListener(this);
    if (recordedFile.exists() && recordedFile.canRead() && recordedFile.isFile()) {
      views.tvStatus.setEnabled(true);
      views.tvStatus.setActivated(false);
      views.tvStatus.setText("可播放");
      // The upload share of the file size, e.g. 512 of 2048 bytes uploaded gives 0.25 and an arc
      // of 25.
      double progress = 1.0 * model.uploadedLength / recordedFile.length();
      views.mApUploadProgress.setProgress((int) (100 * progress));
    } else {
      views.tvStatus.setEnabled(false);
      views.tvStatus.setActivated(false);
      views.tvStatus.setText("不可播放");
    }
    int status = model.status;
    FragmentActivity activity = fragmentRef.get().getActivity();
    // Status codes 0 to 4 pick the arc's bottom label and text color; any other value leaves
    // whatever label and color the holder last received.
    switch (status) {
      case 0:
        views.mApUploadProgress.setBottomText("待上传");
        views.mApUploadProgress.setTextColor(CommonUtils.getColor2(activity, R.color.doctorBlue));
        break;
      case 1:
        views.mApUploadProgress.setBottomText("未完成");
        views.mApUploadProgress.setTextColor(CommonUtils.getColor2(activity, R.color.doctorBlue));
        break;
      case 2:
        views.mApUploadProgress.setBottomText("上传中");
        views.mApUploadProgress.setTextColor(CommonUtils.getColor2(activity, R.color.doctorBlue));
        break;
      case 3:
        views.mApUploadProgress.setBottomText("失败");
        views.mApUploadProgress.setTextColor(Color.parseColor("#FF5252"));
        break;
      case 4:
        views.mApUploadProgress.setBottomText("成功");
        views.mApUploadProgress.setTextColor(Color.parseColor("#54d554"));
        break;
    }
    views.tbControl.setEnabled(true);
    // The seek bar is usable only while the row is playing.
    if (model.isRunning) {
      views.tbControl.setChecked(true);
      views.sb.setEnabled(true);
    } else {
      views.tbControl.setChecked(false);
      views.sb.setEnabled(false);
    }
    try {
      // Max and progress are in seconds. If setting or formatting throws, both time labels fall
      // back to zero.
      views.sb.setMax(model.rowIndex);
      long currentSecond = TimeUnit.MILLISECONDS.convert(model.retryCount, TimeUnit.SECONDS);
      long durationSecond = TimeUnit.MILLISECONDS.convert(model.rowIndex, TimeUnit.SECONDS);
      views.sb.setProgress(model.retryCount);
      views.tvCurrentTime.setText(timeFormat.format(currentSecond));
      LogUtils.log("===PROGRESS===", "Max is" + model.rowIndex + "s, Progress is " + model.retryCount, 30);
      views.tvEndTime.setText(timeFormat.format(durationSecond));
    } catch (Exception e) {
      LogUtils.logException(e);
      views.tvCurrentTime.setText("00:00:00");
      views.tvEndTime.setText("00:00:00");
    }
  }

  @Override public int getLayoutId(int viewType) {
    return R.layout.layout_item_called_record_upload;
  }

  /**
   * Every row uses the same view type, matching the single layout above.
   */
  @Override public int getItemViewType(int viewType) {
    return 0;
  }

  /**
   * Only the play toggle is handled. Unchecked while running pauses, and checked while running
   * resumes. Any other case, such as a row that is not running, starts playback from the
   * beginning.
   */
  @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    switch (buttonView.getId()) {
      case R.id.tb_item_patient_record_control:
        Object tag = buttonView.getTag();
        if (tag == null) {
          AlertUtils.showInfo("播放录音失败，请您重试。");
          return;
        }
        if (!(tag instanceof HeaderRecycleViewHolder)) {
          AlertUtils.showInfo("播放录音失败，请您重试。");
          return;
        }
        HeaderRecycleViewHolder holder = (HeaderRecycleViewHolder) tag;
        // The row index is computed as (getSectionIndex()+1)*getItemIndex() from the holder. The same formula is repeated
        // in every listener, so all of them must change together.
        CalledRecordUploadTaskModule model = records.get((holder.getSectionIndex() + 1) * holder.getItemIndex());
        if (!isChecked && model.isRunning) {
          pausePlayback(holder);
        } else if (isChecked && model.isRunning) {
          resumePlayback(holder);
        } else {
          startPlayback(holder);
        }
        break;
    }
  }

  /**
   * Asks the service to play the row's file with the shared observer and the model id as a string,
   * then records the duration in seconds and marks the row running from zero. The duration comes
   * from the service's own MediaPlayer when it is a MediaAdapter that has one, and otherwise from
   * a separate probe of the file. Any exception shows the failure alert and still refreshes the
   * list.
   */
  private void startPlayback(@NonNull HeaderRecycleViewHolder viewHolder) {
    if (playerService == null || viewHolder == null) {
      AlertUtils.showInfo("播放录音失败，请您重试。");
      return;
    }
    try {
      ButterKnife.bind(views, viewHolder.getRootView());
      CalledRecordUploadTaskModule model = records.get((viewHolder.getSectionIndex() + 1) * viewHolder.getItemIndex());
      String filePath = model.file;
      LogUtils.logDebug("===MEDIA URL===", filePath, 30);

      MediaPlayControllerBinder.MediaPlayRequestArgs args = new MediaPlayControllerBinder.MediaPlayRequestArgs();
      args.id = Integer.toString(model.id);
      args.mObserver = observer;

      playerService.start(filePath, args);

      long duration;

      if (playerService instanceof MediaAdapter) {
        MediaPlayer mediaPlayer = ((MediaAdapter) playerService).getMediaPlayer();
        if (mediaPlayer != null) {
          duration = mediaPlayer.getDuration();
        } else {
          duration = probeDuration(filePath);
        }
      } else {
        duration = probeDuration(filePath);
      }

      // This model is fetched through the holder's adapter by section and item, not from records
      // by the index formula used elsewhere.
      CalledRecordUploadTaskModule record = (CalledRecordUploadTaskModule) viewHolder.getHeaderAdapter().getItem(viewHolder.getSectionIndex(), viewHolder.getItemIndex());
      // Milliseconds are truncated to whole seconds, so 125900 ms gives 125.
      record.rowIndex = (int) TimeUnit.SECONDS.convert(duration, TimeUnit.MILLISECONDS);
      record.rowIndex = (int) TimeUnit.SECONDS.convert(duration, TimeUnit.MILLISECONDS);
      record.isRunning = true;
      record.retryCount = 0;
      refreshAdapter();
    } catch (Exception e) {
      LogUtils.logException(e);
      AlertUtils.showInfo("播放录音失败，请您重试。");
      refreshAdapter();
    }
  }

  /**
   * Opens the file in a throwaway MediaPlayer and prepares it synchronously on the calling thread.
   * It then reads the duration in milliseconds and releases the player. Failures from
   * setDataSource or prepare propagate to the catch in startPlayback.
   */
  private long probeDuration(String filePath) throws IOException {
    MediaPlayer probe = null;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      AudioAttributes attributes = new AudioAttributes.Builder()
          .setLegacyStreamType(AudioManager.STREAM_MUSIC)
          .setUsage(AudioAttributes.USAGE_MEDIA)
          .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
          .build();
      probe = new MediaPlayer();
      probe.setDataSource(filePath);
    } else {
      probe = new MediaPlayer();
      probe.setDataSource(filePath);
    }
    probe.prepare();
    long duration = probe.getDuration();
    probe.release();
    return duration;
  }

  /**
   * Marks as running only the rows whose id matches, clears the flag on every other row, and
   * starts one ticker thread per matching row. It is called for start, playing and restart events.
   */
  public void onPlayStart(int id) {
    LogUtils.logInfo("==MEDIA-STATUS==", "--Play Beginning--", 30);
    for (CalledRecordUploadTaskModule record : records) {
      if (record.id == id) {
        record.isRunning = true;
        AutoTimeRunnable runnable = new AutoTimeRunnable(seekBarHandler);
        runnable.setRecord(record);
        new Thread(runnable).start();
      } else {
        record.isRunning = false;
      }
    }
    refreshAdapter();
    LogUtils.logInfo("==MEDIA-STATUS==", "--Play Finishing--", 30);
  }

  /**
   * Pushes the list into the adapter at once. When the fragment's list view exists, it also posts
   * message 1 so the handler resets the items and calls notifyDataSetChanged on the handler's
   * thread.
   */
  private void refreshAdapter() {
    if (fragmentRef.get() == null) {
      return;
    }
    Fragment fragment = fragmentRef.get();
    if (!(fragment instanceof WaitUploadCalledRecordListFragment)) {
      return;
    }
    ((WaitUploadCalledRecordListFragment) fragment).getAdapter().setItems(records);
    if (((WaitUploadCalledRecordListFragment) fragment).getViews().rv != null) {
      Message message = Message.obtain();
      message.what = 1;
      seekBarHandler.sendMessage(message);
    }
  }

  /**
   * Stops every row and flags as completed only the rows whose id matches the paused one.
   */
  public void onPausePlayback(int id) {
    LogUtils.logInfo("==MEDIA-STATUS==", "--Pause Beginning--", 30);
    for (CalledRecordUploadTaskModule record : records) {
      record.isRunning = false;
      record.isCompleted = record.id == id;
    }
    refreshAdapter();
    LogUtils.logInfo("==MEDIA-STATUS==", "--Pause Finishing--", 30);
  }

  /**
   * Resets every row to not running, not completed and zero elapsed seconds.
   */
  public void onStopPlayback() {
    LogUtils.logInfo("==MEDIA-STATUS==", "--Stop Beginning--", 30);
    for (CalledRecordUploadTaskModule record : records) {
      record.isRunning = false;
      record.isCompleted = false;
      record.retryCount = 0;
    }
    refreshAdapter();
    LogUtils.logInfo("==MEDIA-STATUS==", "--Stop Finishing--", 30);
  }

  /**
   * Built with Handler's no-argument constructor, so it is tied to the looper of the thread that
   * created the helper. Ticker threads post here so that adapter and list updates run on that
   * thread.
   */
  static class AutoSeekBarHandler extends Handler {
    private WeakReference<RecyclerView> viewRef;
    private WeakReference<SimpleRecycleAdapter> adapterRef;
    public List<CalledRecordUploadTaskModule> records;

    public AutoSeekBarHandler(RecyclerView view, SimpleRecycleAdapter adapter, List<CalledRecordUploadTaskModule> records) {
      viewRef = new WeakReference<>(view);
      adapterRef = new WeakReference<>(adapter);
      this.records = records;
    }

    /**
     * Reacts only to message 1. Each reference is checked because the adapter, list view or list
     * may be gone.
     */
    @Override public void handleMessage(Message msg) {
      if (msg.what != 1) {
        return;
      }
      if (adapterRef != null && adapterRef.get() != null && records != null) {
        adapterRef.get().setItems(records);
      }
      if (viewRef != null && viewRef.get() != null) {
        viewRef.get().getAdapter().notifyDataSetChanged();
      }
    }
  }

  // Advances the record's playback position by one second per elapsed second while it is playing.
  private static class AutoTimeRunnable implements Runnable {
    private Handler handler;
    private CalledRecordUploadTaskModule record;

    public AutoTimeRunnable(Handler handler) {
      this.handler = handler;
    }

    public void setRecord(CalledRecordUploadTaskModule record) {
      this.record = record;
    }

    /**
     * Returns at once if no helper is registered or the helper has no player service. The loop
     * ends when the elapsed seconds reach rowIndex or the row stops running, so from zero with
     * rowIndex 3 it ticks at most three times. Between ticks it loops without sleeping until a
     * second has passed since lastUpdated, measured by System.nanoTime. It then counts one second,
     * posts message 1 and sleeps 300 ms.
     */
    @Override public void run() {
      if (currentHelper == null || currentHelper.get() == null) {
        return;
      }
      if (currentHelper.get().playerService == null) {
        return;
      }
      while (record != null) {
        long duration = record.rowIndex;
        if (record.retryCount >= duration) {
          break;
        }
        if (!record.isRunning) {
          break;
        }
        long stamp = System.nanoTime();
        long div = TimeUnit.NANOSECONDS.convert(1, TimeUnit.SECONDS);
        if (stamp < (record.lastUpdated + div)) {
          continue;
        }
        record.retryCount++;
        record.lastUpdated = stamp;
        Message mess = Message.obtain();
        mess.what = 1;
        handler.sendMessage(mess);
        SystemClock.sleep(300);
      }
    }
  }

  /**
   * A stateless player-event listener. equals holds for any object whose class is this object's
   * class or a subclass of it, and hashCode is a constant so the two agree. The parcel form writes
   * and reads nothing.
   */
  public static class CustomObserver implements MediaAdapter.Observer {
    public CustomObserver() {
    }

    @Override public boolean equals(Object o) {
      if (o == null) {
        return false;
      }
      if (o == this) {
        return true;
      }
      return (getClass().isAssignableFrom(o.getClass()));
    }

    @Override public int describeContents() {
      return 0;
    }

    @Override public int hashCode() {
      return 15;
    }

    protected CustomObserver(Parcel in) {
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Ignores anything but MediaPlayedArgs and forwards the status to the current helper. START,
     * PLAYING and RESTART start the row, PAUSE pauses it, and STOP resets all rows. The id is
     * parsed back from the string that startPlayback set, so a non-numeric id makes
     * Integer.parseInt throw.
     */
    @Override public void update(Observable o, Object arg) {
      if (arg == null) {
        return;
      }
      if (!(arg instanceof MediaPlayControllerBinder.MediaPlayedArgs)) {
        return;
      }
      MediaPlayControllerBinder.MediaPlayedArgs args = (MediaPlayControllerBinder.MediaPlayedArgs) arg;
      WaitUploadCalledRecordOptionHelper helper = currentHelper.get();
      switch (args.status) {
        case START:
        case PLAYING:
          if (helper != null) {
            helper.onPlayStart(Integer.parseInt(args.id));
          }
          break;
        case PAUSE:
          if (helper != null) {
            helper.onPausePlayback(Integer.parseInt(args.id));
          }
          break;
        case STOP:
          if (helper != null) {
            helper.onStopPlayback();
          }
          break;
        case RESTART:
          if (helper != null) {
            helper.onPlayStart(Integer.parseInt(args.id));
          }
          break;
      }
    }

    public static final Parcelable.Creator<CustomObserver> CREATOR = new Parcelable.Creator<CustomObserver>() {
      @Override public CustomObserver createFromParcel(Parcel source) {
        return new CustomObserver(source);
      }

      @Override public CustomObserver[] newArray(int size) {
        return new CustomObserver[size];
      }
    };
  }

  /**
   * A widget holder that ButterKnife binds onto whichever row root is passed to bind; its ids
   * match those used by the binding class.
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

  /**
   * Rebinds the shared holder to this row before touching its toggle. It then pauses the service
   * and marks the row not running and completed; the row's ticker thread stops at its next check
   * of isRunning.
   */
  private void pausePlayback(@NonNull HeaderRecycleViewHolder viewHolder) {
    ButterKnife.bind(views, viewHolder.getRootView());
    views.tbControl.setEnabled(true);
    views.tbControl.setChecked(false);
    playerService.pause();
    CalledRecordUploadTaskModule model = records.get((viewHolder.getSectionIndex() + 1) * viewHolder.getItemIndex());
    model.isRunning = false;
    model.isCompleted = true;
    refreshAdapter();
  }

  /**
   * Restarts the service and starts a new ticker thread from the row's current elapsed seconds,
   * because the earlier thread exits once it sees the row not running.
   */
  private void resumePlayback(@NonNull HeaderRecycleViewHolder viewHolder) {
    ButterKnife.bind(views, viewHolder.getRootView());
    views.tbControl.setEnabled(true);
    views.tbControl.setChecked(true);
    playerService.restart();
    CalledRecordUploadTaskModule model = records.get((viewHolder.getSectionIndex() + 1) * viewHolder.getItemIndex());
    model.isRunning = true;
    model.isCompleted = false;
    AutoTimeRunnable runnable = new AutoTimeRunnable(seekBarHandler);
    runnable.setRecord(model);
    new Thread(runnable).start();
    refreshAdapter();
  }

  /**
   * Must be called before the toggle or seek bar is used, because pause, resume and the end of a
   * seek call the service directly. The error callback resets every row through onStopPlayback.
   */
  public void setPlayerService(PlayerService service) {
    this.playerService = service;
    this.playerService.setOnErrorListener((mp, what, extra) -> onPlayerError(mp, what, extra));
  }

  /**
   * Resets every row, then returns true to report the error as handled.
   */
  private boolean onPlayerError(MediaPlayer mp, int what, int extra) {
    onStopPlayback();
    return true;
  }

  /**
   * Only user drags count. The new position in seconds is stored in retryCount, and the seek
   * itself waits until the drag ends.
   */
  @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (!fromUser) {
      return;
    }
    if (playerService == null) {
      return;
    }
    Object tag = seekBar.getTag();
    if (tag == null) {
      return;
    }
    if (!(tag instanceof HeaderRecycleViewHolder)) {
      return;
    }
    HeaderRecycleViewHolder viewHolder = (HeaderRecycleViewHolder) tag;
    records.get((viewHolder.getSectionIndex() + 1) * viewHolder.getItemIndex()).retryCount = progress;
  }

  /**
   * Clearing the row's running flag makes its ticker thread exit, so the thread cannot overwrite
   * the dragged position.
   */
  @Override public void onStartTrackingTouch(SeekBar seekBar) {
    Object tag = seekBar.getTag();
    if (tag == null) {
      return;
    }
    if (!(tag instanceof HeaderRecycleViewHolder)) {
      return;
    }
    HeaderRecycleViewHolder viewHolder = (HeaderRecycleViewHolder) tag;
    records.get((viewHolder.getSectionIndex() + 1) * viewHolder.getItemIndex()).isRunning = false;
  }

  /**
   * Seeks the service to the dragged second converted to milliseconds, e.g. 42 becomes 42000, then
   * refreshes the list.
   */
  @Override public void onStopTrackingTouch(SeekBar seekBar) {
    Object tag = seekBar.getTag();
    if (tag == null) {
      return;
    }
    if (!(tag instanceof HeaderRecycleViewHolder)) {
      return;
    }
    HeaderRecycleViewHolder viewHolder = (HeaderRecycleViewHolder) tag;
    CalledRecordUploadTaskModule team = records.get((viewHolder.getSectionIndex() + 1) * viewHolder.getItemIndex());
    String filePath = team.file;
    playerService.setProgress(filePath, (int) TimeUnit.MILLISECONDS.convert(team.retryCount, TimeUnit.SECONDS));
    refreshAdapter();
    LogUtils.logDebug("==STOP TRACKING==", "====TRACK TO " + team.retryCount + "====", 30);
  }
}
