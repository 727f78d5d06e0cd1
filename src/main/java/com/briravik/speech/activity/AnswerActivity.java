/*
 * Runs a paged questionnaire in which each page collects an answer by voice dictation, typed
 * edits, an image upload or a choice widget, then sends the answer text to a server that returns
 * the recognized values. initData flattens the selected fields passed in the intent into mData,
 * one entry per page, and the adapter shows those pages in a horizontal pager. Answer text flows
 * through mText and mInputData, which is keyed by pager position: recognizer and adapter callbacks
 * reach parseVoiceResult, which merges the new text with the stored text and calls one of the
 * parseVoiceWithNetwork overloads. A reply colours the matched parts of the text, fills Result and
 * SmallField values, updates the status label and may move to the next page. mParseObservable
 * tells registered observers after list-based parses and deletions, and onDestroy releases the
 * recognizer, clears handler messages and cancels the stored request.
 */
package com.briravik.speech.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.WheelPicker;

import com.dd.morphingbutton.MorphingButton;
import com.fivehundredpx.android.blur.BlurringView;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.briravik.speech.R;
import com.briravik.speech.adapter.AnswerFragmentPageAdapter;
import com.briravik.speech.dialogs.AnswerEditDialogFragment;
import com.briravik.speech.dialogs.FinishDialogFragment;
import com.briravik.speech.dialogs.PauseDialogFragment;
import com.briravik.speech.dialogs.TextTipsDialogFragment;
import com.briravik.speech.dialogs.YesOrNoDialogFragment;
import com.briravik.speech.domain.BaseResponse;
import com.briravik.speech.domain.reqeust.AnswerQuestionRequest;
import com.briravik.speech.domain.reqeust.AnswerQuestionRequest.UpdateAnswerQuestionReqArgs;
import com.briravik.speech.domain.reqeust.QuestionTypeListRequest;
import com.briravik.speech.domain.reqeust.QuestionTypeListRequest.FormDeleteReqArgs;
import com.briravik.speech.domain.response.AnswerQuestionResponse;
import com.briravik.speech.domain.response.AnswerQuestionResponse.AnswerQuestionData.Metas;
import com.briravik.speech.domain.response.QuestionTypeListResponse.QuestionTypeListData;
import com.briravik.speech.domain.response.QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem;
import com.briravik.speech.domain.response.QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField;
import com.briravik.speech.domain.response.QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.Result;
import com.briravik.speech.domain.response.QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField;
import com.briravik.speech.engineers.GlobalArgsManager;
import com.briravik.speech.engineers.RequestEngineer;
import com.briravik.speech.fragments.questions.AnswerCheckboxesTypeFragment;
import com.briravik.speech.impl.AnswerAcpListener;
import com.briravik.speech.impl.AnswerOnScrollListener;
import com.briravik.speech.impl.AnswerRecognizerListener;
import com.briravik.speech.impl.SecondHandler;
import com.briravik.speech.interfaces.OnPickerShownListener;
import com.briravik.speech.interfaces.OnPopupShownListener;
import com.briravik.speech.interfaces.SelectionAnswerListener;
import com.briravik.speech.interfaces.UploadBeginListener;
import com.briravik.speech.interfaces.YesCallbackListener;
import com.briravik.speech.kdxf.util.JsonParser;
import com.briravik.speech.ui.BasicPopup;
import com.briravik.speech.utils.AlertUtils;
import com.briravik.speech.utils.CommonUtils;
import com.briravik.speech.utils.LogUtils;
import com.briravik.speech.utils.VibratorUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observer;

import rx.Observable;
import rx.Subscription;

/**
 * Implements View.OnClickListener only for the next button; every other view gets its own lambda
 * in setUpOnClick.
 */
public class AnswerActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * These views are injected by ButterKnife.bind in onCreate, so they stay null until after
     * setContentView and bind have run, and nothing may touch them earlier.
     */
    @BindView(R.id.rvp)
    public RecyclerViewPager rvp;
    @BindView(R.id.ib_prev)
    public ImageButton      mIbPrev;
    @BindView(R.id.ib_pause)
    public ImageButton      mIbPause;
    @BindView(R.id.ib_play)
    public ImageButton      mIbPlay;
    @BindView(R.id.ib_record)
    public MorphingButton   mIbRecord;
    @BindView(R.id.ib_next)
    public ImageButton      mIbNext;
    @BindView(R.id.tv_answer)
    public TextView         mTvAnswer;
    @BindView(R.id.tv_parse_result)
    public TextView         mTvParseResult;
    @BindView(R.id.tv_second)
    public TextView         mTvSecond;
    @BindView(R.id.view_icon)
    public View             mIvIcon;
    @BindView(R.id.pb)
    public ProgressBar      pb;
    @BindView(R.id.cl_answer_bottom)
    public ViewGroup        mClAnswerBottom;
    @BindView(R.id.ib_stop)
    public ImageButton      mIbStop;
    @BindView(R.id.ib_del)
    public ImageButton      mIbDel;
    @BindView(R.id.blurring_view)
    public BlurringView     mBv;
    @BindView(R.id.root_content)
    public ViewGroup        mRootContent;
    @BindView(R.id.cpb)
    public ContentLoadingProgressBar mCpb;
    @BindView(R.id.fl_mask)
    public View             mFlMask;

    /**
     * Created in setUpIat, reconfigured by setParam before each recording, and cancelled and
     * destroyed in onDestroy.
     */
    private SpeechRecognizer        mIat;

    private RecognizerDialog        mIatDialog;

    /**
     * Private preferences file that setParam reads for the translate flag, the language or accent,
     * both endpoint timeouts and the punctuation setting.
     */
    private SharedPreferences       mSharedPreferences;

    /**
     * Raw list from the "data" intent extra; initData reads only the selected fast fields from it
     * and builds mData.
     */
    public ArrayList<QuestionTypeListTypeItem> mDataList;

    /**
     * mStartSound and mEndSound hold the sample ids returned by load in onCreate; record plays the
     * first and stop plays the second.
     */
    public SoundPool                mSoundPool;

    public int mStartSound;
    public int mEndSound;

    /**
     * Passed as ENGINE_TYPE on every setParam call.
     */
    private String mEngineType  = "cloud";

    /**
     * Reloaded from preferences at each setParam call, so a settings change takes effect on the
     * next recording.
     */
    public  boolean mTranslateEnable = false;
    /**
     * Set in onDestroy; parseVoiceWithNetwork(String) checks it both before and after building its
     * request, so no request is subscribed after the activity is torn down.
     */
    private boolean mIsStop;

    /**
     * Read from the intent in initData; when true, setUpRvp scrolls to the last page whose field
     * reports isWrite.
     */
    public boolean mIsReadForNetworkSuccess;

    /**
     * Only the request made by parseVoiceWithNetwork(String) is stored here, which is what lets
     * stop and onDestroy unsubscribe it; the list-based overload does not store its subscription.
     */
    public Subscription                                      mRequest;
    public AnswerFragmentPageAdapter                         mAdapter;
    /**
     * Supplied by the adapter through setGetCallbackListener; del calls it when the user confirms
     * clearing a file page, so the page can drop its uploaded image.
     */
    public YesCallbackListener                               mYesCallbackListener;
    public PauseDialogFragment                               mDialogFragment;
    public AnswerEditDialogFragment                          mEditDialogFragment;
    /**
     * Accumulated answer text per page, keyed by pager position; parseVoiceResult reads it as the
     * base to append to, and setUpTextColor and createSpannableStringBuilder overwrite it with the
     * highlighted text.
     */
    public SparseArray<String>                               mInputData   = new SparseArray<>();
    /**
     * Weak references to the popups and date pickers that showPopup opened, so dismissAllPopup can
     * close them on a page change without keeping them alive.
     */
    public List<WeakReference<Object>>                       mShownPopWindow = new ArrayList<>();
    /**
     * Weak references to the wheel pickers that showPopup opened for long option lists;
     * dismissAllPicker prunes this list.
     */
    public List<WeakReference<WheelPicker>>                  mShownPickerWindow = new ArrayList<>();

    /**
     * Set to the first page in onCreate; the recognizer and upload paths parse against it, and
     * setUpParseTips reads its isVoice flag. It is public, so other classes may reassign it.
     */
    public QuestionTypeListData.QuestionTypeListTypeItem.FastField  currentData;
    /**
     * Working answer text for the current page; each parseVoiceResult call reloads it from
     * mInputData before merging new input.
     */
    public String                                                   mText;

    /**
     * Stores a chosen option as the page's text and also adds it as a Result on the current page's
     * field, so createSpannableStringBuilder later colours that option inside the text.
     */
    private SelectionAnswerListener<String> mSelectionAnswerListener = (listenerField, selectionData) -> {
        QuestionTypeListData.QuestionTypeListTypeItem.FastField data = this.mData.get(rvp.getCurrentPosition());
        mInputData.put(rvp.getCurrentPosition(), selectionData);
        QuestionTypeListData.QuestionTypeListTypeItem.FastField.Result result = new QuestionTypeListData.QuestionTypeListTypeItem.FastField.Result();
        result.value = selectionData;
        data.addResult(result);
        mText = selectionData;
    };

    /**
     * Notified after list-based network parses and after del clears a non-file page, so registered
     * views can refresh.
     */
    private ParseObservable mParseObservable = new ParseObservable();

    /**
     * 初始化语记听写MSC
     */
    private InitListener mInitListener = code -> {
        LogUtils.w(getClass().getPackage().getName(), "SpeechRecognizer init() code = " + code, 30);
        // A failed init is only logged; recording still goes ahead later, and record reports the
        // code returned by startListening instead.
        if (code != ErrorCode.SUCCESS) {
            LogUtils.w(getClass().getPackage().getName(), "初始化失败，错误码：" + code, 30);
        }
    };

    /**
     * One entry per pager page, each a cloned FastField that holds one or more SmallFields;
     * indexes here match pager positions and mInputData keys.
     */
    public final List<QuestionTypeListData.QuestionTypeListTypeItem.FastField> mData = new ArrayList<>();

    /**
     * Set by record and cleared by stop; the record button click uses it to pick between starting
     * and stopping, and setUpParseTips holds back the delayed message while it is true.
     */
    public boolean isRecording = false;
    /**
     * Shared handler: setUpParseTips sends it message 1 with a one-second delay, showPopup posts
     * popup display onto it, the mask click cancels it, and onDestroy removes all its callbacks
     * and messages.
     */
    public SecondHandler mHandler = new SecondHandler(this);
    /**
     * Receives the recognizer callbacks for every startListening call made in record.
     */
    private RecognizerListener mRecognizerListener = new AnswerRecognizerListener(this);

    /**
     * With five pages, position 3 scrolls to 4, while position 4 opens the finish dialog, whose
     * continue button ends the activity. The remaining branch shows the same dialog for any
     * position past the last index.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_next:
                if (rvp.getCurrentPosition() < mAdapter.getItemCount() - 1) {
                    rvp.smoothScrollToPosition(rvp.getCurrentPosition() + 1);
                } else if (rvp.getCurrentPosition() == mAdapter.getItemCount() - 1) {
                    FinishDialogFragment fragment = new FinishDialogFragment();
                    fragment.setOnContinueClickListener((dialog, w) -> finish());
                    fragment.show(getSupportFragmentManager(), "FINISH_DIALOG_FRAGMENT");
                } else {
                    FinishDialogFragment fragment = new FinishDialogFragment();
                    fragment.setOnContinueClickListener((dialog, which) -> {
                        finish();
                    });
                    fragment.show(getSupportFragmentManager(), "FINISH_DIALOG_FRAGMENT");
                }
                break;
        }
    }


    /**
     * The order of steps matters: requestFeature must run before setContentView, bind must follow
     * setContentView, and initData must fill mData before currentData is chosen and before the
     * adapter is built from it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 去掉标题栏
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_answer);
        ButterKnife.bind(this);
        // Built here but attached only after initData and setUpIat, just before the adapter is
        // created.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setAutoMeasureEnabled(false);

        //进行运行时权限判断，如果已拒绝则进行申请
        AcpListener packageAcpListener = new AnswerAcpListener(this);
        // Storage and microphone permissions are requested at start-up through AnswerAcpListener;
        // acpRecord asks again before each recording, so a later grant is still picked up.
        Acp.getInstance(this).request(new AcpOptions.Builder().setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO).build(), packageAcpListener);

        initData();
        setUpIat();

        // With no pages, currentData stays null, and parseVoiceWithNetwork(String) then returns
        // without sending anything.
        if (mData.size() > 0) {
            currentData = mData.get(0);
        }

        rvp.setLayoutManager(layoutManager);

        mAdapter = new AnswerFragmentPageAdapter(getSupportFragmentManager(), this, mData);

        // Shows the loading bar when a page starts uploading; a parse reply or error hides it
        // again.
        mAdapter.setUploadBeginListener(new UploadBeginListener() {
            @Override
            public void uploadBegin() {
                mCpb.show();
            }
        });

        // mText set here is replaced at the start of parseVoiceResult by the stored page text plus
        // this result, which is then sent for parsing; the blur overlay over the picture choice is
        // removed afterwards.
        mAdapter.setGetTextResultCallback((resultData, text) -> {
            mTvAnswer.setText(text);
            mText = text;
            parseVoiceResult(resultData, text, true);
            // 停止图选模糊
            stopBlurred();
        });

        // Only checkbox results are handled, and they are joined with commas, so ["A","B","C"]
        // becomes "A,B,C" before parsing; any other result type is ignored and the blur stays.
        mAdapter.setGetResultCallback((data, result) -> {
            if (result != null && result instanceof AnswerCheckboxesTypeFragment.CheckboxesResultData) {
                AnswerCheckboxesTypeFragment.CheckboxesResultData r = (AnswerCheckboxesTypeFragment.CheckboxesResultData) result;
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < r.data.size(); i++) {
                    builder.append(r.data.get(i));
                    if (i < r.data.size() - 1) {
                        builder.append(",");
                    }
                }
                mTvAnswer.setText(builder.toString());
                mText = builder.toString();
                parseVoiceResult(data, builder.toString(), true);
                // 停止多选模糊
                stopBlurred();
            }
        });

        // Upload results are merged and parsed against currentData rather than the page at the
        // current pager position.
        mAdapter.setUploadFinishListener(text -> {
            mTvAnswer.setText(text);
            mText = text;
            parseVoiceResult(currentData, text, true);
            stopBlurred();
        });

        // Keeps the reset callback that del needs for file pages; it stays null until the adapter
        // supplies it.
        mAdapter.setGetCallbackListener(yesCallbackListener -> mYesCallbackListener = yesCallbackListener);

        setUpRvp();

        setUpBtn();

        // 先隐藏进度条
        mCpb.hide();

        // Fixed size and long-click must be set after the adapter exists; progress counts pages
        // from 1, and the previous button is hidden because the pager starts on page 0.
        rvp.setHasFixedSize(true);
        rvp.setLongClickable(true);
        pb.setMax(mAdapter.getItemCount());
        pb.setProgress(1);
        mIbPrev.setVisibility(View.INVISIBLE);

        setUpOnClick();

        // Up to 10 simultaneous streams on the alarm stream; both cues are loaded once here and
        // reused by every record and stop.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_ALARM, 5);
        mStartSound = mSoundPool.load(this, R.raw.start, 1);
        mEndSound = mSoundPool.load(this, R.raw.end, 1);
    }

    /**
     * Must run before setParam or record, since both dereference mIat and mSharedPreferences.
     */
    private void setUpIat() {
        // 初始化识别对象
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        // 初始化听写Dialog
        mIatDialog = new RecognizerDialog(this, mInitListener);

        mSharedPreferences = getSharedPreferences("com.briravik.speech.iflytek.setting", Activity.MODE_PRIVATE);
    }

    /**
     * 参数设置
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);

        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");

        //设置翻译
        mTranslateEnable = mSharedPreferences.getBoolean( getString(R.string.pref_key_translate), false );
        // Translation parameters are added only when the preference is on; the source and target
        // languages follow in the language branch below.
        if( mTranslateEnable ){
            LogUtils.i(getPackageName(), "translate enable",  30);
            mIat.setParameter( SpeechConstant.ASR_SCH, "1" );
            mIat.setParameter( SpeechConstant.ADD_CAP, "translate" );
            mIat.setParameter("trssrc", "its");
        }

        // Defaults to "mandarin"; any value other than "en_us" is treated as Chinese, and the
        // stored value itself is passed on as the accent.
        String lag = mSharedPreferences.getString("iat_language_preference",
                "mandarin");
        if (lag.equals("en_us")) {
            // 设置语言
            mIat.setParameter(SpeechConstant.LANGUAGE, "en_us");
            // English clears the accent by setting it to null, which undoes any value left from an
            // earlier Chinese session.
            mIat.setParameter(SpeechConstant.ACCENT, null);
            if( mTranslateEnable ){
                mIat.setParameter( SpeechConstant.ORI_LANG, "en" );
                mIat.setParameter( SpeechConstant.TRANS_LANG, "cn" );
            }
        }else {
            // 设置语言
            mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
            // 设置语言区域
            mIat.setParameter(SpeechConstant.ACCENT, lag);

            // For Chinese with translation the pair is reversed compared with the English branch.
            if( mTranslateEnable ){
                mIat.setParameter( SpeechConstant.ORI_LANG, "cn" );
                mIat.setParameter( SpeechConstant.TRANS_LANG, "en" );
            }
        }

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, mSharedPreferences.getString("iat_vadbos_preference", "10000"));

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, mSharedPreferences.getString("iat_vadeos_preference", "10000"));

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, mSharedPreferences.getString("iat_punc_preference", "0"));

        // 设置音频保存格式与路径
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // The audio file path is fixed under the app's documents directory, so every recording
        // uses the same file name.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/msc/iat.wav");
    }

    /**
     * Wires every control on the screen; called once from onCreate after the adapter and pager are
     * set up.
     */
    private void setUpOnClick() {
        // 添加暂停按钮点击监听
        mIbPause.setOnClickListener(v -> {
            // A new pause dialog is built on each tap, offering redo, which clears the subject's
            // saved data, and save-and-quit.
            mDialogFragment = new PauseDialogFragment();
            mDialogFragment.setOnRedoClickListener((dialog, which) -> {
                // Redo first asks for confirmation; only the positive button sends the form-delete
                // request for the current subject.
                YesOrNoDialogFragment fragment1 = new YesOrNoDialogFragment();
                Bundle arguments = new Bundle();
                arguments.putString("tips", "请您您是否真的要放弃该受试者之前快速录入的数据？");
                fragment1.setArguments(arguments);
                fragment1.setOnNegative((dialog1, which1) -> {
                    fragment1.dismiss();
                });
                fragment1.setOnPositive((dialog1, which1) -> {
                    QuestionTypeListRequest service = RequestEngineer.getService(QuestionTypeListRequest.class);
                    FormDeleteReqArgs args = new FormDeleteReqArgs();
                    args.subjectId = GlobalArgsManager.getSubjectId();
                    // On success the user acknowledges the alert, this activity finishes and the
                    // choose screen opens; a failed reply shows its error text, and a request
                    // error shows the throwable's message.
                    RequestEngineer.request(service.formDelete(args), data -> {
                        if (data.isOk()) {
                            AlertUtils.showOkAlert("重置成功", () -> {
                                finish();
                                startActivity(new Intent(AnswerActivity.this, ResureChooseActivity.class));
                            });
                        } else {
                            AlertUtils.showFailureAlert("重置失败，原因为：\n" + data.getError());
                        }
                    }, error -> {
                        AlertUtils.showFailureAlert("重置失败，原因为：\n" + error.getMessage());
                    });
                });
                fragment1.show(getSupportFragmentManager(), "YES_OR_NO_TO_REDO");
            });
            // Quitting only finishes the activity and makes no extra upload; answers were sent as
            // each one was parsed.
            mDialogFragment.setOnSaveAndQuitClickListener((dialog, which) -> {
                finish();
            });
            mDialogFragment.show(getSupportFragmentManager(), "ANSWER_PAUSE");
        });

        // 添加回滚按钮点击监听
        mIbPrev.setOnClickListener(v -> {
            // Nothing happens on the first page, so the index never goes below zero.
            if (rvp.getCurrentPosition() > 0) {
                rvp.smoothScrollToPosition(rvp.getCurrentPosition() - 1);
            }
        });

        // 添加前进按钮点击监听
        mIbNext.setOnClickListener(AnswerActivity.this);

        // 播放按钮点击监听
        mIbPlay.setOnClickListener(v -> AlertUtils.showInfoAlert("即将上线，敬请期待"));

        // 添加录音按钮监听
        mIbRecord.setOnClickListener(v -> {
            // One button both starts and stops recording, depending on isRecording.
            if (!isRecording) {
                acpRecord();
            } else {
                stop();
            }
        });

        mIbStop.setOnClickListener(v -> {
            stop();
        });

        // Long-pressing the answer offers a single delete item, which clears the current page the
        // same way as the delete button.
        mTvAnswer.setOnLongClickListener(v -> {
            PopupMenu popupMenu = new PopupMenu(AnswerActivity.this, v);
            popupMenu.getMenuInflater().inflate(R.menu.menu_answer_del, popupMenu.getMenu());
            popupMenu.getMenu().findItem(R.id.menu_del).setOnMenuItemClickListener(item -> {
                del(rvp.getCurrentPosition());
                return true;
            });
            popupMenu.show();
            return true;
        });

        mIbDel.setOnClickListener(v -> {
            del(rvp.getCurrentPosition());
        });

        // Tapping the answer opens an editor filled with the highlighted text from
        // createSpannableStringBuilder, which also rewrites mInputData for this page.
        mTvAnswer.setOnClickListener(v -> {
            QuestionTypeListTypeItem.FastField currentData = mData.get(rvp.getCurrentPosition());
            SpannableStringBuilder builder = createSpannableStringBuilder();
            mEditDialogFragment = new AnswerEditDialogFragment();
            // File pages get the long form of the editor.
            mEditDialogFragment.showLong(TextUtils.equals(currentData.type, "file"));
            mEditDialogFragment.setData(builder);
            // After an edit the stored text is dropped first, so parseVoiceResult starts from
            // empty and replaces the answer instead of appending to it.
            mEditDialogFragment.setOnEditCompletedListener(data -> {
                mInputData.remove(rvp.getCurrentPosition());
                mText = "";
                mTvAnswer.setText(mText);
                // this.currentData is needed because the local currentData above shadows the
                // field; the reparse runs against the activity field, not the page read above.
                parseVoiceResult(this.currentData, data, true);
                mEditDialogFragment.dismiss();
            });
            mEditDialogFragment.show(getSupportFragmentManager(), "EDIT_ANSWER_DIALOG");
        });

        // Tapping the mask cancels whatever the handler has pending, such as the delayed message.
        mFlMask.setOnClickListener(v -> {
            mHandler.cancel();
        });
    }

    /**
     * Permissions are checked on every recording attempt; record runs only after a grant, and a
     * denial shows a tips dialog without changing isRecording.
     */
    private void acpRecord() {
        AcpListener packageAcpListener = new AcpListener() {
            @Override
            public void onGranted() {
                record();
            }

            @Override
            public void onDenied(List<String> permissions) {
                TextTipsDialogFragment textTipsDialogFragment = new TextTipsDialogFragment();
                textTipsDialogFragment.setTips("您拒绝了录音权限，因此您无法开始语音识别");
                textTipsDialogFragment.setOnClickListener(v -> {
                    textTipsDialogFragment.dismiss();
                });
                textTipsDialogFragment.show(getSupportFragmentManager(), "TIPS_DIALOG_FRAGMENT");
            }
        };
        //进行运行时权限判断，如果已拒绝则进行申请
        Acp.getInstance(this).request(new AcpOptions.Builder().setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO).build(), packageAcpListener);
    }

    /**
     * File pages need confirmation and hand the reset to the page through mYesCallbackListener;
     * all other pages are cleared at once, and their small fields and metas are reset as well.
     */
    private void del(int currentPosition) {
        QuestionTypeListTypeItem.FastField data = mData.get(currentPosition);
        if (TextUtils.equals(data.type, "file")) {
            YesOrNoDialogFragment fragment = new YesOrNoDialogFragment();
            Bundle args = new Bundle();
            args.putString("tips", "您需要清空识别结果，并撤销\n上传的图片，重新上传另一张吗？");
            fragment.setArguments(args);
            // The positive button stores an empty string rather than removing the entry, so the
            // next parseVoiceResult starts from "".
            fragment.setOnPositive((dialog, wh) -> {
                mText = "";
                mInputData.put(rvp.getCurrentPosition(), mText);
                mTvAnswer.setText(mText);
                mYesCallbackListener.onYesPress(dialog);
            });
            fragment.setOnNegative((dialog, wh) -> {
                dialog.dismiss();
            });
            fragment.show(getSupportFragmentManager(), "YES_OR_NO_UPLOAD_ANOTHER_PIC");
        } else {
            mTvAnswer.setText("");
            mText = "";
            // Removes the highlighted Results, so createSpannableStringBuilder has nothing left to
            // colour.
            data.clearResults();
            mInputData.remove(currentPosition);
            // Both callers pass the current pager position, so this reads the same entry as data
            // above; the guards below return early, skipping the observer notification, when there
            // are no small fields to reset.
            QuestionTypeListTypeItem.FastField fastField = mData.get(rvp.getCurrentPosition());
            if (fastField == null) {
                return;
            }
            if (fastField.mSmallFields == null) {
                return;
            }
            if (fastField.mSmallFields.size() == 0) {
                return;
            }
            for (QuestionTypeListTypeItem.FastField.SmallField smallField : fastField.mSmallFields) {
                smallField.value = "";
                if (smallField.metas != null && smallField.metas.size() > 0) {
                    for (QuestionTypeListTypeItem.FastField.SmallField.Metas metas : smallField.metas) {
                        metas.text = "";
                        metas.showValue = "";
                        metas.value = "";
                        // Each meta's recognition flag is set to "0" along with its text,
                        // showValue and value.
                        metas.recognition = "0";
                    }
                }
            }
            // Observers are told only after every small field has been reset.
            mParseObservable.notifyObservers();
        }
    }

    /**
     * The adapter must be attached before any scroll, and the first page's control visibility is
     * set here because the page-change listener does not fire for the initial page.
     */
    private void setUpRvp() {
        rvp.setAdapter(mAdapter);

        // The last isWrite page wins: with isWrite true at pages 1 and 3, the pager scrolls to 3;
        // if no page is written, it goes to 0.
        if (mIsReadForNetworkSuccess) {
            int position = 0;
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).isWrite()) {
                    position = i;
                }
            }
            rvp.smoothScrollToPosition(position);
        }

        if (mData != null && mData.size() > 0) {
            QuestionTypeListTypeItem.FastField data = mData.get(0);
            // For the first page, number, text, radio, checkboxes and date hide the whole bottom
            // panel, and file keeps the panel but hides record, play and stop; any other type
            // leaves every control visible.
            if (TextUtils.equals(data.type, "number") || TextUtils.equals(data.type, "file") || TextUtils.equals(data.type, "text") || TextUtils.equals(data.type, "radio") || TextUtils.equals(data.type, "checkboxes") || TextUtils.equals(data.type, "date")) {
                if (TextUtils.equals(data.type, "number") || TextUtils.equals(data.type, "text") || TextUtils.equals(data.type, "radio") || TextUtils.equals(data.type, "checkboxes") || TextUtils.equals(data.type, "date")) {
                    mClAnswerBottom.setVisibility(View.INVISIBLE);
                } else {
                    mClAnswerBottom.setVisibility(View.VISIBLE);
                }
                mIbRecord.setVisibility(View.INVISIBLE);
                mIbPlay.setVisibility(View.INVISIBLE);
                mIbStop.setVisibility(View.INVISIBLE);
            }
        }

        // AnswerOnScrollListener receives the activity and can use the visibility helpers below
        // for later pages.
        rvp.addOnScrollListener(new AnswerOnScrollListener(this));

        // On each page change, popups and pickers from the old page are closed before the new
        // page's popup is posted, progress becomes newPosition + 1, and the status label is reset.
        rvp.addOnPageChangedListener((oldPosition, newPosition) -> {
            dismissAllPopup();
            dismissAllPicker();
            showPopup(mData.get(newPosition));
            pb.setProgress(newPosition + 1);
            if (mTvParseResult != null) {
                mTvParseResult.setText("");
                mTvParseResult.setEnabled(true);
                mTvParseResult.setActivated(false);
            }
        });

        // Neighbouring pages are shrunk to 96% so the current one stands out. With fewer than
        // three children, the neighbour is child 1 on the first page and child 0 elsewhere; with
        // three, the current page is the middle child.
        rvp.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // 这里注意，如果当前会显示两个item，必须先进行此判断
            if (rvp.getChildCount() < 3) {
                if (rvp.getChildAt(1) != null) {
                    if (rvp.getCurrentPosition() == 0) {
                        View v1 = rvp.getChildAt(1);
                        v1.setScaleY(0.96F);
                        v1.setScaleX(0.96F);
                    } else {
                        View v1 = rvp.getChildAt(0);
                        v1.setScaleY(0.96F);
                        v1.setScaleX(0.96F);
                    }
                }
            } else {
                if (rvp.getChildAt(0) != null) {
                    View v0 = rvp.getChildAt(0);
                    v0.setScaleY(0.96F);
                    v0.setScaleX(0.96F);
                }
                if (rvp.getChildAt(2) != null) {
                    View v2 = rvp.getChildAt(2);
                    v2.setScaleY(0.96F);
                    v2.setScaleX(0.96F);
                }
            }
        });
    }

    /**
     * Takes View visibility constants such as View.VISIBLE and View.INVISIBLE for the previous and
     * next buttons.
     */
    public void setUpPrevNextShown(int prevShown, int nextShown) {
        mIbPrev.setVisibility(prevShown);
        mIbNext.setVisibility(nextShown);
    }

    /**
     * Sets the bottom panel and its three buttons in one call, so they never end up out of step.
     */
    public void setUpControlPanShown(int recordShown, int playShown, int stopShown, int panShown) {
        mClAnswerBottom.setVisibility(panShown);
        mIbRecord.setVisibility(recordShown);
        mIbPlay.setVisibility(playShown);
        mIbStop.setVisibility(stopShown);
    }

    /**
     * The loop runs backwards so that remove(i) never shifts an index still to be visited; every
     * non-null reference is removed, and live popups and date pickers are dismissed first.
     */
    public void dismissAllPopup() {
        Object o;
        // 关闭可能存在的popupWindow
        for (int i = (mShownPopWindow.size() - 1); i >= 0; i--) {
            if (mShownPopWindow.get(i) != null) {
                o = mShownPopWindow.get(i).get();
                if (o != null && o instanceof BasicPopup) {
                    ((BasicPopup) o).dismiss();
                    mShownPopWindow.remove(i);
                } else if (o != null && o instanceof DatePicker) {
                    ((DatePicker) o).dismiss();
                    mShownPopWindow.remove(i);
                } else {
                    mShownPopWindow.remove(i);
                }
            }
        }
    }

    /**
     * A list entry whose index equals the current pager position is left alone; every other entry
     * is dismissed if its picker is still alive, then removed, working backwards for the same
     * index reason.
     */
    public void dismissAllPicker() {
        WeakReference<WheelPicker> reference;
        WheelPicker picker;
        // 关闭可能存在的picker
        for (int i = (mShownPickerWindow.size() - 1); i >= 0; i--) {
            if (i != rvp.getCurrentPosition()) {
                reference = mShownPickerWindow.get(i);
                if (reference != null && reference.get() != null) {
                    picker = reference.get();
                    picker.dismiss();
                    mShownPickerWindow.remove(i);
                } else {
                    mShownPickerWindow.remove(i);
                }
            }
        }
    }

    /**
     * Builds the editor text: the stored text, with the first occurrence of each Result value
     * coloured, and that text saved to mInputData. If this leaves an empty builder and the page
     * has small fields, the text is built from their values instead.
     */
    @NonNull
    public SpannableStringBuilder createSpannableStringBuilder() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Normalises a null mText to "", so mText is never null after this call.
        if (TextUtils.isEmpty(mText)) {
            mText = "";
        }
        builder.append(mText);
        QuestionTypeListTypeItem.FastField fastField = mData.get(rvp.getCurrentPosition());
        List<Result> results = fastField.getResults();
        for (QuestionTypeListData.QuestionTypeListTypeItem.FastField.Result result : results) {
            String v = result.value;
            if (TextUtils.isEmpty(v)) {
                continue;
            }
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#8BCA38"));
            // Only the first occurrence is coloured: with text "A，B，A" and Result "A", only index
            // 0 gets the span.
            int indexOf = builder.toString().indexOf(v);
            if (indexOf < 0 || indexOf >= builder.length()) {
                continue;
            }
            if (indexOf + v.length() <= builder.length()) {
                builder.setSpan(span, indexOf, v.length() + indexOf, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                mInputData.put(rvp.getCurrentPosition(), builder.toString());
            }
        }
        // Fallback when there is no text and no Result match. Values not already present are
        // appended with a full-width comma, so small fields "A" and "B" give "A，B", and their meta
        // texts are then coloured.
        if (builder.length() == 0 && fastField.mSmallFields != null && fastField.mSmallFields.size() > 0) {
            List<QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField> fields = fastField.mSmallFields;
            for (int i = 0; i < fields.size(); i++) {
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#8BCA38"));
                QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField smallField = fields.get(i);
                String v = smallField.value;
                if (TextUtils.isEmpty(v)) {
                    setUpColorWithMetas(builder, span, smallField);
                } else {
                    if (builder.toString().contains(v)) {
                        setUpColorWithMetas(builder, span, smallField);
                    } else {
                        if (builder.length() > 0) {
                            builder.append("，");
                        }
                        builder.append(v);
                        setUpColorWithMetas(builder, span, smallField);
                    }
                }
            }
        }
        return builder;
    }

    /**
     * Colours the first occurrence of each non-empty meta text that appears in the builder; metas
     * whose text does not appear are skipped.
     */
    private void setUpColorWithMetas(SpannableStringBuilder builder, ForegroundColorSpan span, QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField smallField) {
        if (smallField.metas != null && smallField.metas.size() > 0) {
            for (QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField.Metas m : smallField.metas) {
                if (!TextUtils.isEmpty(m.text) && builder.toString().contains(m.text)) {
                    int start = builder.toString().indexOf(m.text);
                    if (start < 0 || start >= builder.length()) {
                        continue;
                    }
                    if (start + m.text.length() <= builder.length()) {
                         builder.setSpan(span, start, m.text.length() + start, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }
            }
        }
    }

    /**
     * Gives the record button its starting look: a 71dp transparent circle with the record icon,
     * morphed with zero duration so no animation shows.
     */
    private void setUpBtn() {
        MorphingButton.Params circle = MorphingButton.Params.create();
        circle.icon(R.drawable.icon_btn_answer_record)
                .width(CommonUtils.dip2px(AnswerActivity.this, 71))
                .height(CommonUtils.dip2px(AnswerActivity.this, 71))
                .color(android.R.color.transparent)
                .duration(0)
                .colorPressed(Color.parseColor("#30F4F4F4"));

        mIbRecord.morph(circle);

        MorphingButton.Params.create();
        circle.icon(R.drawable.icon_btn_answer_play)
                .width(CommonUtils.dip2px(AnswerActivity.this, 71))
                .height(CommonUtils.dip2px(AnswerActivity.this, 71))
                .color(android.R.color.transparent)
                .duration(1)
                .colorPressed(Color.parseColor("#30F4F4F4"));
    }

    /**
     * Flattens selected fast fields into pages. Radio, checkboxes and date small fields each get a
     * page of their own, typed after the small field, and runs of other small fields share one
     * page. For example [text a, number b, radio c, text d, date e] gives pages {a,b}, {c}, {d},
     * {e}.
     */
    private void initData() {
        Intent intent = getIntent();
        mDataList = intent.getParcelableArrayListExtra("data");
        mIsReadForNetworkSuccess = intent.getBooleanExtra("isReadForNetworkSuccess", false);

        // If cloning throws, the exception is only printed, and the pages already added stay in
        // mData.
        try {
            QuestionTypeListTypeItem item;
            FastField fastField;
            FastField tempField;
            SmallField smallField;
            List<FastField.SmallField> temp;
            for (int i = 0; i < mDataList.size(); i++) {
                item = mDataList.get(i);
                List<FastField> fastFields = item.mFastField;
                if (fastFields != null) {
                    for (int j = 0; j < fastFields.size(); j++) {
                        fastField = fastFields.get(j);
                        // Unselected fast fields produce no pages, and neither does a selected
                        // field whose small-field list is null.
                        if (fastField.isSelected) {
                            tempField = fastField.clone();
                            temp = fastField.mSmallFields;
                            if (temp != null) {
                                tempField.mSmallFields.clear();
                                for (int k = 0; k < temp.size(); k++) {
                                    smallField = temp.get(k);
                                    // Each small field is pointed at the page being built at this
                                    // moment; the reply handlers later read its isVoice through
                                    // this link.
                                    smallField.setFastField(tempField);
                                    // 单选、多选、日期各自独占一页，其余类型合并到同一页
                                    switch (smallField.type) {
                                        case "radio":
                                        case "checkboxes":
                                        case "date":
                                            // A pending run of mixed small fields is closed as its
                                            // own page first, so order is kept: b's page comes
                                            // before c's.
                                            if (tempField.mSmallFields.size() > 0) {
                                                mData.add(tempField);
                                                tempField = fastField.clone();
                                                tempField.mSmallFields.clear();
                                            }
                                            tempField.mSmallFields.add(smallField);
                                            tempField.type = smallField.type;
                                            mData.add(tempField);
                                            tempField = fastField.clone();
                                            tempField.mSmallFields.clear();
                                            break;
                                        default:
                                            tempField.mSmallFields.add(smallField);
                                            break;
                                    }
                                }
                                // Adds the trailing run of mixed small fields; it is skipped when
                                // the last small field was a radio, checkboxes or date one, which
                                // leaves an empty temp.
                                if (tempField.mSmallFields.size() > 0) {
                                    mData.add(tempField);
                                }
                            }
                        }
                    }
                }
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Debug builds only: from page 6 onward, ran is 0, 1 or 2; 1 makes a page "file", 2 makes it
     * "number", and 0 keeps its type.
     */
    private void randomDebugData() {
        if (LogUtils.isDebug()) {
            QuestionTypeListData.QuestionTypeListTypeItem.FastField tempField;
            for (int i = 6; i < mData.size(); i++) {
                tempField = mData.get(i);
                int ran = ((int) (Math.random() * 3));
                switch (ran) {
                    case 1:
                        tempField.type = "file";
                        break;
                    case 2: tempField.type = "number"; break;
                    case 3: tempField.type = "text"; break;
                    case 4: tempField.type = "radio"; break;
                    case 5: tempField.type = "checkboxes"; break;
                    case 6: tempField.type = "date"; break;
                    default: break;
                }
            }
        }
    }

    /**
     * Appends ten clones of one field; the first six get fixed types, and some rename their first
     * small field or give it a single option, while the rest keep the source type.
     */
    private void createDebugData(QuestionTypeListData.QuestionTypeListTypeItem.FastField fastField) {
        QuestionTypeListData.QuestionTypeListTypeItem.FastField tempField;
        FastField.SmallField smallField;
        for (int i = 0; i < 10; i++) {
            tempField = null;
            try {
                tempField = fastField.clone();
                if (i <= 5) {
                    switch (i) {
                        case 0:
                            tempField.type = "file";
                            break;
                        case 1: tempField.type = "number";
                            break;
                        case 2:
                            tempField.type = "text";
                            break;
                        case 3:
                            tempField.type = "number";
                            if (tempField.mSmallFields != null) {
                                if (tempField.mSmallFields.size() > 0) {
                                    smallField = tempField.mSmallFields.get(0);
                                    smallField.name = "测试测试测试测试";
                                }
                            }
                            break;
                        case 4:
                            tempField.type = "text";
                            if (tempField.mSmallFields != null) {
                                if (tempField.mSmallFields.size() > 0) {
                                    smallField = tempField.mSmallFields.get(0);
                                    smallField.name = "测试测试测试测试";
                                }
                            }
                            break;
                        case 5:
                            tempField.type = "radio";
                            if (tempField.mSmallFields != null) {
                                if (tempField.mSmallFields.size() > 0) {
                                    smallField = tempField.mSmallFields.get(0);
                                    smallField.name = "测试测试测试测试";
                                    smallField.fieldOptions = new ArrayList<>();
                                    smallField.fieldOptions.add("测试测试测试");
                                }
                            }
                            break;
                        default: break;
                    }
                }
            } catch (CloneNotSupportedException e) {
                LogUtils.w(e);
            }
            mData.add(tempField);
        }
    }

    /**
     * Back does not finish the activity directly; it opens the same pause dialog as the pause
     * button.
     */
    @Override
    public void onBackPressed() {
        mIbPause.performClick();
    }

    /**
     * Resets the recording state, plays the end cue and vibrates, then morphs the button back to
     * the 71dp record icon over 300 ms. Only the stored single-field request is cancelled, and the
     * recognizer is stopped only if it is still listening.
     */
    public void stop() {
        isRecording = false;
        // 播放结束提示音
        mSoundPool.play(mEndSound, 1.0f, 1.0f, 0, 0, 1.0f);
        VibratorUtils.vibrator(this);
        mIbRecord.setVisibility(View.VISIBLE);
        MorphingButton.Params circle = MorphingButton.Params.create();
        circle.icon(R.drawable.icon_btn_answer_record)
                .width(CommonUtils.dip2px(AnswerActivity.this, 71))
                .height(CommonUtils.dip2px(AnswerActivity.this, 71))
                .color(android.R.color.transparent)
                .duration(300)
                .colorPressed(Color.parseColor("#30F4F4F4"));
        mIbRecord.morph(circle);
        // 取消当前的网络请求并停止讯飞语音识别
        if (mRequest != null && !mRequest.isUnsubscribed()) {
            mRequest.unsubscribe();
        }
        if (mIat.isListening()) {
            mIat.stopListening();
        }
    }

    /**
     * The cue, the vibration and the flag come before the morph to a 16dp red square; only when
     * that animation ends is the record button hidden and stop shown. setParam runs right before
     * startListening so the current preferences apply.
     */
    private void record() {
        // 开始播放提示音
        mSoundPool.play(mStartSound, 1.0f, 1.0f, 0, 0, 1.0f);
        // 震动手机 提示用户
        VibratorUtils.vibrator(this, 500);
        isRecording = true;
        MorphingButton.Params circle = MorphingButton.Params.create();
        circle.width(CommonUtils.dip2px(AnswerActivity.this, 16))
                .height(CommonUtils.dip2px(AnswerActivity.this, 16))
                .color(Color.parseColor("#FF5252"))
                .duration(300)
                .colorPressed(Color.parseColor("#30F4F4F4"))
                .animationListener(() -> {
                    mIbRecord.setVisibility(View.INVISIBLE);
                    mIbStop.setVisibility(View.VISIBLE);
                });
        // 录音按钮变形为停止样式
        mIbRecord.morph(circle);

        setParam();

        // 开始识别，并设置监听器
        int ret = mIat.startListening(mRecognizerListener);

        // A non-success code only shows an alert with the code.
        if (ret != ErrorCode.SUCCESS) {
            AlertUtils.showInfoAlert("听写失败,错误码：" + ret);
        }
    }

    /**
     * Sends mText once for each small field of data, one request after another, and merges the
     * replies into one response for highlighting. For voice fields, each reply's matched meta
     * texts also build up the matching small field's value.
     */
    public void parseVoiceWithNetwork(QuestionTypeListData.QuestionTypeListTypeItem.FastField data) {
        // Returns before the loading bar is shown, so no spinner is left running for a field
        // without small fields.
        if (data.mSmallFields == null) {
            return;
        }
        // loading 起来
        mCpb.show();

        AnswerQuestionRequest service = RequestEngineer.getService(AnswerQuestionRequest.class);

        // Observable.from emits each small field, the maps turn it into args and then a request,
        // toList gathers those requests, and concatMap(Observable::concat) subscribes to them one
        // at a time. Three small fields therefore mean three requests, with replies in small-field
        // order.
        RequestEngineer.request(Observable.from(data.mSmallFields).map(smallField -> {
            UpdateAnswerQuestionReqArgs args = new UpdateAnswerQuestionReqArgs();
            args.id = smallField.id;
            args.value = mText;
            args.access_token = GlobalArgsManager.getToken();
            args.puid = GlobalArgsManager.getPuid();
            args.planId = GlobalArgsManager.getPlanId();
            args.subjectId = GlobalArgsManager.getSubjectId();
            return args;
        })
                .map(service::updateAnswerQuestion)
                .toList()
                .concatMap(Observable::concat)
                .map(reply -> {
                    // Failed or empty replies pass through unchanged here; the final step after
                    // the merge deals with them.
                    if (reply.getStatus() == BaseResponse.STATUS.OK && reply.hasData()) {
                        List<AnswerQuestionResponse.AnswerQuestionData.Metas> ms = reply.mData.metas;
                        if (ms == null) {
                            return reply;
                        }
                        // Replies are matched against the page at the current pager position, not
                        // against the data argument.
                        QuestionTypeListTypeItem.FastField f = mData.get(rvp.getCurrentPosition());
                        QuestionTypeListTypeItem.FastField.SmallField smallField = null;

                        Iterator<QuestionTypeListTypeItem.FastField.SmallField> iterator = f.mSmallFields.iterator();
                        while (iterator.hasNext()) {
                            QuestionTypeListTypeItem.FastField.SmallField next = iterator.next();
                            if (next == null) {
                                continue;
                            }
                            // The small field is found by the reply's id; for voice fields its
                            // value is cleared so it is rebuilt from this reply's metas alone.
                            if (TextUtils.equals(next.id, reply.mData.id)) {
                                if (TextUtils.equals(next.mFastField.isVoice, "1")) {
                                    next.value = "";
                                }
                                smallField = next;
                                break;
                            }
                        }

                        refreshLocalMetas(ms, smallField);

                        boolean isShown = false;

                        if (smallField != null && TextUtils.equals(smallField.mFastField.isVoice, "1")) {
                            for (AnswerQuestionResponse.AnswerQuestionData.Metas m : ms) {
                                String v = m.text;
                                if (TextUtils.isEmpty(v)) {
                                    continue;
                                }

                                // A meta text counts only if it occurs within mText and is not yet
                                // in the value. With mText "temp 37", value "" and meta text "37",
                                // value becomes "37", and a later meta with "37" is not added
                                // twice.
                                int indexOf = mText.indexOf(v);
                                if (indexOf < 0) {
                                    continue;
                                }

                                if (indexOf >= mText.length()) {
                                    continue;
                                }

                                if (indexOf + v.length() > mText.length()) {
                                    continue;
                                }

                                if (smallField.value == null) {
                                    smallField.value = "";
                                }

                                if (smallField.value.contains(m.text)) {
                                    continue;
                                }

                                smallField.value = String.format("%s%s", smallField.value, m.text);

                                isShown = true;
                            }

                            // Runs only when no meta text matched. A leading "digits=" prefix and
                            // any spaces after it are stripped first, so "2= yes" is searched for
                            // as "yes".
                            if (!isShown) {
                                String showValue;
                                for (AnswerQuestionResponse.AnswerQuestionData.Metas m : ms) {
                                    showValue = m.showValue;
                                    if (!TextUtils.isEmpty(showValue)) {
                                        showValue = showValue.replaceAll("^\\d+=\\s*", "");
                                    }

                                    if (TextUtils.isEmpty(showValue)) {
                                        continue;
                                    }

                                    int indexOf = mText.indexOf(showValue);
                                    if (indexOf < 0) {
                                        continue;
                                    }

                                    if (indexOf >= mText.length()) {
                                        continue;
                                    }

                                    if (indexOf + showValue.length() > mText.length()) {
                                        continue;
                                    }

                                    if (smallField.value == null) {
                                        smallField.value = "";
                                    }

                                    // The containment check and the append below use the
                                    // stripped showValue, as the search above does.
                                    if (smallField.value.contains(showValue)) {
                                        continue;
                                    }

                                    smallField.value = String.format("%s%s", smallField.value, showValue);

                                    isShown = true;
                                }
                            }
                        }
                    }

                    return reply;
                }).toList().map(response -> {
            // The merged reply gathers every reply's metas in order; its scalar fields take the
            // last reply's values, except value, which is mText, and the status fields are filled
            // in as success. With no replies, metas stays empty.
            AnswerQuestionResponse merged = new AnswerQuestionResponse();

            merged.mData = new AnswerQuestionResponse.AnswerQuestionData();
            merged.mData.metas = new ArrayList<>();
            for (AnswerQuestionResponse r : response) {
                if (r.mData.metas != null) {
                    merged.mData.metas.addAll(r.mData.metas);
                }
                merged.mData.subjectId = r.mData.subjectId;
                merged.mData.studyId = r.mData.studyId;
                merged.mData.fastDataFormId = r.mData.fastDataFormId;
                merged.mData.fastResponseId = r.mData.fastResponseId;
                merged.mData.id = r.mData.id;
                merged.mData.planId = r.mData.planId;
                merged.mData.value = mText;
                merged.status = 200;
                merged.status_code = 200;
                merged.message = "true";
            }
            return merged;
        }), merged -> {
            if (mCpb != null) {
                mCpb.hide();
            }

            // A reply that is not OK or has no data sets the failure label, and handling stops
            // there.
            if (verifyDataFromNetwork(merged)) return;

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(mText);

            List<AnswerQuestionResponse.AnswerQuestionData.Metas> metas = merged.mData.metas;
            QuestionTypeListTypeItem.FastField currentField = mData.get(rvp.getCurrentPosition());
            // Old Results are cleared so that only this parse's matches are highlighted and
            // remembered.
            currentField.clearResults();
            boolean resultCanHaveRecommend = false;
            if (metas != null) {
                if (metas.size() == 0) {
                    setUpParseTips(false, true);
                    return;
                }
                // setUpTextColor always returns true, so one matched meta text is enough to make
                // the result count as successful.
                for (Metas m : metas) {
                    String v = m.text;
                    if (TextUtils.isEmpty(v)) {
                        continue;
                    }
                    int indexOf = builder.toString().indexOf(v);
                    if (indexOf < 0 || indexOf >= builder.length()) {
                        continue;
                    }
                    if (indexOf + v.length() <= builder.length()) {
                        resultCanHaveRecommend = setUpTextColor(builder, currentField, m, v, indexOf);
                    }
                }

                // The showValue fallback colours text only when no meta text was found in the
                // answer.
                if (!resultCanHaveRecommend) {
                    String showValue;
                    for (Metas m : metas) {
                        showValue = m.showValue;
                        if (!TextUtils.isEmpty(showValue)) {
                            showValue = showValue.replaceAll("^\\d+=\\s*", "");
                        }
                        if (TextUtils.isEmpty(showValue)) {
                            continue;
                        }
                        int indexOf = builder.toString().indexOf(showValue);
                        if (indexOf < 0 || indexOf >= builder.length()) {
                            continue;
                        }
                        if (indexOf + showValue.length() <= builder.length()) {
                            resultCanHaveRecommend = setUpTextColor(builder, currentField, m, showValue, indexOf);
                        }
                    }
                }

                mTvAnswer.setText(builder);
                // The list overload always passes isLast as true, so a successful parse of a
                // non-voice field may advance the page.
                setUpParseTips(resultCanHaveRecommend, true);
                mParseObservable.notifyObservers();
            } else {
                setUpParseTips(false, true);
            }
        }, error -> {
            if (mCpb != null) {
                mCpb.hide();
            }
            if (mTvParseResult != null) {
                mTvParseResult.setText("解析失败");
                mTvParseResult.setEnabled(false);
                mTvParseResult.setActivated(false);
            }
        });
    }

    /**
     * Parses a single small field whose id is resultData, using the stored text for the current
     * page. It returns early once the activity has been destroyed, and returns with the spinner
     * hidden when there is no currentData or the text is empty.
     */
    public void parseVoiceWithNetwork(String resultData) {
        mText = mInputData.get(rvp.getCurrentPosition());
        // 通过服务器解析识别结果
        // 如果用户中途退出页面，将取消执行 (避免内存泄漏)
        if (mIsStop) {
            return;
        }
        // loading 起来
        mCpb.show();
        if (currentData == null || TextUtils.isEmpty(mText)) {
            mCpb.hide();
            return;
        } else {
            // 数据解析
            AnswerQuestionRequest service = RequestEngineer.getService(AnswerQuestionRequest.class);
            UpdateAnswerQuestionReqArgs args = new UpdateAnswerQuestionReqArgs();
            args.id = resultData;
            args.value = mText;
            args.access_token = GlobalArgsManager.getToken();
            args.puid = GlobalArgsManager.getPuid();
            args.planId = GlobalArgsManager.getPlanId();
            args.subjectId = GlobalArgsManager.getSubjectId();
            Observable<AnswerQuestionResponse> request = service.updateAnswerQuestion(args);

            // Checked a second time because the request object is built between the two checks;
            // nothing has been subscribed yet at this point.
            if (mIsStop) {
                return;
            }
            // Kept in mRequest so stop and onDestroy can cancel it.
            mRequest = RequestEngineer.request(request, data -> {
                if (mCpb != null) {
                    mCpb.hide();
                }

                if (verifyDataFromNetwork(data)) return;

                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(mText);

                List<Metas> metas = data.mData.metas;
                QuestionTypeListTypeItem.FastField currentField = mData.get(rvp.getCurrentPosition());
                currentField.clearResults();
                boolean resultCanHaveRecommend = false;
                boolean isLast = false;
                if (metas != null) {
                    if (metas.size() == 0) {
                        setUpParseTips(false, true);
                        return;
                    }
                    List<QuestionTypeListTypeItem.FastField.SmallField> smallFields = currentField.mSmallFields;
                    // isLast is true only when resultData is the id of the page's final small
                    // field: with ids [a,b,c], c gives true and b gives false. setUpParseTips uses
                    // it to decide whether to advance.
                    for (int i = 0; i < smallFields.size(); i++) {
                        if (TextUtils.equals(resultData, smallFields.get(i).id) && i == smallFields.size() - 1) {
                            isLast = true;
                            break;
                        }
                    }
                    Iterator<QuestionTypeListTypeItem.FastField.SmallField> iterator = currentField.mSmallFields.iterator();
                    QuestionTypeListTypeItem.FastField.SmallField smallField = null;
                    while (iterator.hasNext()) {
                        QuestionTypeListTypeItem.FastField.SmallField next = iterator.next();
                        if (next == null) {
                            continue;
                        }
                        if (TextUtils.equals(next.id, data.mData.id)) {
                            if (TextUtils.equals(next.mFastField.isVoice, "1")) {
                                next.value = "";
                            }
                            smallField = next;
                            break;
                        }
                    }
                    refreshLocalMetas(metas, smallField);
                    for (Metas m : metas) {
                        String v = m.text;
                        if (TextUtils.isEmpty(v)) {
                            continue;
                        }
                        int indexOf = builder.toString().indexOf(v);
                        if (indexOf < 0 || indexOf >= builder.length()) {
                            continue;
                        }
                        if (indexOf + v.length() <= builder.length()) {
                            // For voice fields, each matched text that is not already in the value
                            // is appended, as in the list overload.
                            if (smallField != null && TextUtils.equals(smallField.mFastField.isVoice, "1")) {
                                if (smallField.value == null) {
                                    smallField.value = "";
                                }

                                if (!smallField.value.contains(v)) {
                                    smallField.value = String.format("%s%s", smallField.value, v);
                                }
                            }

                            resultCanHaveRecommend = setUpTextColor(builder, currentField, m, v, indexOf);
                        }
                    }

                    // The showValue fallback is tried only when no meta text matched; the prefix
                    // stripping and appending work the same as the text pass.
                    if (!resultCanHaveRecommend) {
                        String showValue;
                        for (Metas m : metas) {
                            showValue = m.showValue;
                            if (!TextUtils.isEmpty(showValue)) {
                                showValue = showValue.replaceAll("^\\d+=\\s*", "");
                            }
                            if (TextUtils.isEmpty(showValue)) {
                                continue;
                            }
                            int indexOf = builder.toString().indexOf(showValue);
                            if (indexOf < 0 || indexOf >= builder.length()) {
                                continue;
                            }
                            if (indexOf + showValue.length() <= builder.length()) {
                                if (smallField != null && TextUtils.equals(smallField.mFastField.isVoice, "1")) {
                                    if (smallField.value == null) {
                                        smallField.value = "";
                                    }

                                    if (!smallField.value.contains(showValue)) {
                                        smallField.value = String.format("%s%s", smallField.value, showValue);
                                    }
                                }
                                resultCanHaveRecommend = setUpTextColor(builder, currentField, m, showValue, indexOf);
                            }
                        }
                    }

                    mTvAnswer.setText(builder);
                    // Unlike the list overload, the isLast found above is passed on, so only the
                    // final small field's success can advance a non-voice page.
                    setUpParseTips(resultCanHaveRecommend, isLast);
                } else {
                    setUpParseTips(false, true);
                }
            }, error -> {
                if (mCpb != null) {
                    mCpb.hide();
                }
                if (mTvParseResult != null) {
                    mTvParseResult.setText("解析失败");
                    mTvParseResult.setEnabled(false);
                    mTvParseResult.setActivated(false);
                }
            });
        }
    }

    /**
     * Copies every property of each reply meta onto the local meta with the same id. Reply metas
     * with no local match are ignored, and a null small field or an empty local list leaves
     * everything unchanged; callers pass a non-null reply list.
     */
    private void refreshLocalMetas(List<AnswerQuestionResponse.AnswerQuestionData.Metas> metas, QuestionTypeListTypeItem.FastField.SmallField smallField) {
        if (smallField != null) {
            if (smallField.metas != null) {
                if (smallField.metas.size() > 0) {
                    for (AnswerQuestionResponse.AnswerQuestionData.Metas m : metas) {
                        for (SmallField.Metas localMeta : smallField.metas) {
                            if (TextUtils.equals(localMeta.id, m.id)) {
                                localMeta.id = m.id;
                                localMeta.dataFormVariableId = m.dataFormVariableId;
                                localMeta.dataFormId = m.dataFormId;
                                localMeta.fastDataFormId = m.fastDataFormId;
                                localMeta.fieldId = m.fieldId;
                                localMeta.fieldLabel = m.fieldLabel;
                                localMeta.fieldType = m.fieldType;
                                localMeta.vname = m.vname;
                                localMeta.value = m.value;
                                localMeta.showValue = m.showValue;
                                localMeta.text = m.text;
                                localMeta.recognition = m.recognition;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Records the meta's text as a Result even when v is the stripped showValue, colours the range
     * starting at indexOf for v's length, and saves the text to mInputData. It always returns
     * true.
     */
    private boolean setUpTextColor(SpannableStringBuilder builder, QuestionTypeListTypeItem.FastField currentField, AnswerQuestionResponse.AnswerQuestionData.Metas m, String v, int indexOf) {
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#8BCA38"));
        QuestionTypeListData.QuestionTypeListTypeItem.FastField.Result result = new QuestionTypeListData.QuestionTypeListTypeItem.FastField.Result();
        result.value = m.text;
        currentField.addResult(result);
        builder.setSpan(span, indexOf, v.length() + indexOf, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mInputData.put(rvp.getCurrentPosition(), builder.toString());
        return true;
    }

    /**
     * Returns true when handling must stop, meaning the reply is not OK or has no data, and in
     * that case it has already set the failure label.
     */
    private boolean verifyDataFromNetwork(AnswerQuestionResponse response) {
        if (response.getStatus() == BaseResponse.STATUS.OK && response.hasData()) {
            return false;
        }
        if (mTvParseResult != null) {
            mTvParseResult.setText("解析失败");
            mTvParseResult.setEnabled(false);
            mTvParseResult.setActivated(false);
        }
        return true;
    }

    /**
     * On success for a voice field, message 1 is sent to the handler after one second, unless
     * recording is still going on. For other fields, when isLast is true the page advances: with 5
     * pages, position 2 scrolls to 3, position 3 clicks next, which scrolls to 4, and position 4
     * clicks next, which opens the finish dialog.
     */
    private void setUpParseTips(boolean resultCanHaveRecommend, boolean isLast) {
        if (resultCanHaveRecommend) {
            if (TextUtils.equals(currentData.isVoice, "1")) {
                if (!isRecording) {
                    // 语音识别和录音时不能跳转到下一页
                    mHandler.sendEmptyMessageDelayed(1, 1000l);
                }
            } else {
                if (isLast) {
                    int currentPosition = rvp.getCurrentPosition();
                    RecyclerView.Adapter adapter = rvp.getAdapter();
                    if (currentPosition + 1 < adapter.getItemCount() - 1) {
                        rvp.smoothScrollToPosition(currentPosition + 1);
                    } else {
                        mIbNext.performClick();
                    }
                }
            }
            // The success label is both enabled and activated, while the failure states below are
            // disabled.
            if (mTvParseResult != null) {
                mTvParseResult.setText("识别成功");
                mTvParseResult.setEnabled(true);
                mTvParseResult.setActivated(true);
            }
        } else {
            if (mTvParseResult != null) {
                mTvParseResult.setText("识别失败");
                mTvParseResult.setEnabled(false);
                mTvParseResult.setActivated(false);
            }
        }
    }

    /**
     * The recognizer's JSON result is turned into plain text and parsed against currentData.
     */
    public void parseVoiceResult(RecognizerResult results, boolean isLast) {
        // 解析听写返回的 Json 格式结果
        String text = JsonParser.parseIatResult(results.getResultString());
        parseVoiceResult(currentData, text, isLast);
    }

    /**
     * Voice pages append new text to the stored text with a full-width comma, then collapse
     * repeated commas and drop a leading one. Stored "A" and new "B" give "A，B", and stored "" and
     * new "B" give "B". Other pages replace the text; an empty result on a voice page keeps the
     * stored text.
     */
    private void parseVoiceResult(QuestionTypeListData.QuestionTypeListTypeItem.FastField currentData, String resultData, boolean isLast) {
        mText = mInputData.get(rvp.getCurrentPosition());
        String s = mText == null ? "" : mText;
        // The voice check reads the page at the current pager position, not the currentData
        // argument.
        if (TextUtils.equals(mData.get(rvp.getCurrentPosition()).isVoice, "1")) {
            if (!TextUtils.isEmpty(resultData)) {
                if (!s.endsWith("，")) {
                    mText = s + "，" + resultData;
                } else {
                    mText = s + resultData;
                }
                mText = mText.replaceAll("，+", "，");
                mText = mText.replaceAll("^，", "");
            }
        } else {
            mText = resultData;
        }
        if (!TextUtils.isEmpty(mText)) {
            mTvAnswer.setText(mText);
            mInputData.put(rvp.getCurrentPosition(), mText);
        }
        if (!TextUtils.isEmpty(mText)) {
            mTvAnswer.setText(mText);
            mInputData.put(rvp.getCurrentPosition(), mText);
        }
        // The small fields of the argument decide which requests are sent, while the reply
        // handling reads the page at the current pager position.
        parseVoiceWithNetwork(currentData);
    }

    /**
     * Merges text exactly like the overload above, but then parses a single small field, with
     * resultData as its id.
     */
    private void parseVoiceResult(String resultData, String result, boolean isLast) {
        mText = mInputData.get(rvp.getCurrentPosition());
        String s = mText == null ? "" : mText;
        if (TextUtils.equals(mData.get(rvp.getCurrentPosition()).isVoice, "1")) {
            if (!TextUtils.isEmpty(result)) {
                if (!s.endsWith("，")) {
                    mText = s + "，" + result;
                } else {
                    mText = s + result;
                }
                mText = mText.replaceAll("，+", "，");
                mText = mText.replaceAll("^，", "");
            }
        } else {
            mText = result;
        }
        if (!TextUtils.isEmpty(mText)) {
            mTvAnswer.setText(mText);
            mInputData.put(rvp.getCurrentPosition(), mText);
        }
        if (!TextUtils.isEmpty(mText)) {
            mTvAnswer.setText(mText);
            mInputData.put(rvp.getCurrentPosition(), mText);
        }
        parseVoiceWithNetwork(resultData);
    }

    /**
     * Blurs the root content with radius 3 and downsample factor 6; the adapter callbacks call
     * stopBlurred once a choice or upload result arrives.
     */
    public void showBlurred() {
        // 显示模糊 view
        mBv.setVisibility(View.VISIBLE);
        mBv.setBlurRadius(3);
        mBv.setDownsampleFactor(6);
        mBv.setBlurredView(mRootContent);
        mBv.invalidate();
    }

    public void stopBlurred() {
        mBv.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mIat != null) {
            mIsStop = true;
            mIat.cancel();
            mIat.destroy();
        }
        // Drops the pending delayed message and any popup posts, so none of them runs against a
        // destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        if (mRequest != null && !mRequest.isUnsubscribed()) {
            mRequest.unsubscribe();
        }
    }

    /**
     * Radio and checkboxes pages whose first small field has more than 4 options get a wheel
     * picker: 5 options show a picker and 4 show a popup. Date pages get a popup, and every other
     * type gets nothing. Showing is posted to the handler, and each result is tracked weakly so it
     * can be dismissed later.
     */
    public void showPopup(QuestionTypeListData.QuestionTypeListTypeItem.FastField data) {
        if (data == null) {
            return;
        }
        if (TextUtils.equals(data.type, "radio") || TextUtils.equals(data.type, "checkboxes")) {
            if (data.mSmallFields != null
                    && data.mSmallFields.size() > 0
                    && data.mSmallFields.get(0) != null
                    && data.mSmallFields.get(0).fieldOptions != null
                    && data.mSmallFields.get(0).fieldOptions.size() > 4) {
                OnPickerShownListener onPickerShownListener = data.getOnPickerShownListener();
                if (onPickerShownListener != null) {
                    mHandler.post(() -> {
                        WheelPicker wheelPicker = onPickerShownListener.onShown();
                        mShownPickerWindow.add(new WeakReference<>(wheelPicker));
                    });
                }
            } else {
                OnPopupShownListener onPopupShownListener = data.getOnPopupShownListener();
                if (onPopupShownListener != null) {
                    mHandler.post(() -> {
                        Object o = onPopupShownListener.onShown();
                        // Only BasicPopup and DatePicker results are tracked; any other returned
                        // object is never dismissed by dismissAllPopup.
                        if (o instanceof BasicPopup) {
                            BasicPopup popup = (BasicPopup) o;
                            mShownPopWindow.add(new WeakReference<Object>(popup));
                        } else if (o instanceof DatePicker) {
                            DatePicker popup = (DatePicker) o;
                            mShownPopWindow.add(new WeakReference<Object>(popup));
                        }
                    });
                }
            }
        } else if (TextUtils.equals(data.type, "date")) {
            OnPopupShownListener onPopupShownListener = data.getOnPopupShownListener();
            if (onPopupShownListener != null) {
                mHandler.post(() -> {
                    Object o = onPopupShownListener.onShown();
                    if (o instanceof BasicPopup) {
                        BasicPopup popup = (BasicPopup) o;
                        mShownPopWindow.add(new WeakReference<Object>(popup));
                    } else if (o instanceof DatePicker) {
                        DatePicker popup = (DatePicker) o;
                        mShownPopWindow.add(new WeakReference<Object>(popup));
                    }
                });
            }
        }
    }

    /**
     * Observers stay referenced by the activity's observable until they are removed with
     * unregisterParseObserver.
     */
    public void registerParseObserver(Observer o) {
        mParseObservable.addObserver(o);
    }

    public void unregisterParseObserver(Observer o) {
        mParseObservable.deleteObserver(o);
    }

    /**
     * java.util.Observable notifies only after setChanged, so this override sets the flag on every
     * call, and each notifyObservers reaches every observer, with a null argument.
     */
    private static class ParseObservable extends java.util.Observable {
        @Override
        public void notifyObservers() {
            setChanged();
            super.notifyObservers();
        }
    }
}
