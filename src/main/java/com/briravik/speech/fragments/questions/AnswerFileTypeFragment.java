/*
 * Lets the user pick a single photo from the album and shows a preview with a progress bar. It
 * then fetches temporary credentials from the token server and uploads the file to OSS under a
 * random UUID name. Next it asks the server to parse the uploaded picture by that name, passing
 * the returned text to the UploadFinishListener. The UploadBeginListener is called just before the
 * parse request. A failing token request, upload or parse shows a failure alert, and the yes-press
 * callback resets the view to the choose state.
 */
package com.briravik.speech.fragments.questions;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.facebook.drawee.view.SimpleDraweeView;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.briravik.android.doctor.engine.GlideEngine;
import com.briravik.android.doctor.services.OssService;
import com.briravik.android.doctor.services.UIDisplayer;
import com.briravik.speech.R;
import com.briravik.speech.domain.reqeust.OcrPicRequest;
import com.briravik.speech.domain.response.OSSTokenResponse;
import com.briravik.speech.domain.response.OldQuestionTypeListResponse;
import com.briravik.speech.engineers.GlobalArgsManager;
import com.briravik.speech.engineers.RequestEngineer;
import com.briravik.speech.interfaces.GetCallbackListener;
import com.briravik.speech.interfaces.UploadBeginListener;
import com.briravik.speech.interfaces.UploadFinishListener;
import com.briravik.speech.interfaces.YesCallbackListener;
import com.briravik.speech.utils.AlertUtils;
import com.briravik.speech.utils.URLConstants;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.UUID;

public class AnswerFileTypeFragment extends Fragment {

    @BindView(R.id.btn_choose_file)
    public View mBtnChooseFile;
    @BindView(R.id.iv)
    public ImageView mIv;
    @BindView(R.id.sdv)
    public SimpleDraweeView mSdv;
    @BindView(R.id.pb)
    public ProgressBar mPb;
    @BindView(R.id.tv)
    public TextView mTv;
    /**
     * The local path of the chosen photo. onActivityResult sets it and uploadToOss reads it.
     */
    public String mFile;
    private OldQuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.QuestionTypeListItem mData;
    private String result;
    /**
     * The OSS callbacks post their view updates through this handler, so those updates run on the
     * looper thread it was created on.
     */
    PbHandler mHandler = new PbHandler(this);

    /**
     * Message 1 advances the bar by 15 every second until it reaches the maximum, then calls
     * uploadFinish. With a maximum of 100, seven steps reach 100, since ProgressBar clamps 105 to
     * 100. The next message then finishes. The weak reference lets queued messages outlive the
     * fragment without holding it.
     */
    public static class PbHandler extends Handler {
        private WeakReference<AnswerFileTypeFragment> mFragment;

        public PbHandler(AnswerFileTypeFragment fragment) {
            this.mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    AnswerFileTypeFragment pbFragment = mFragment.get();
                    if(pbFragment == null) return;
                    if (pbFragment.mPb.getProgress() >= pbFragment.mPb.getMax()) {
                        mFragment.get().uploadFinish();
                    } else {
                        pbFragment.mPb.setProgress(pbFragment.mPb.getProgress() + 15);
                        sendEmptyMessageDelayed(1, 1000);
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Identifies the album picker's result in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 241;


    public UploadFinishListener mUploadFinishListener;
    public UploadBeginListener mUploadBeginListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_answer_file_type, container, false);
        ButterKnife.bind(this, root);
        mBtnChooseFile.setVisibility(View.VISIBLE);
        // Opens the album picker. Its file provider authority is the package name followed by
        // ".fileProvider".
        mBtnChooseFile.setOnClickListener((view) ->
        EasyPhotos.createAlbum(AnswerFileTypeFragment.this
                , true
                , false
                , GlideEngine.getInstance())
                .b(0)
                .setFileProviderAuthority(getActivity().getPackageName() + ".fileProvider")
                .start(REQUEST_CODE_CHOOSE));
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for REQUEST_CODE_CHOOSE are handled. A missing or empty list is
        // ignored, and only the first photo is used.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                if (resultPhotos == null) return;
                if (resultPhotos.size() == 0) return;
                mFile = resultPhotos.get(0).path;
                mBtnChooseFile.setVisibility(View.GONE);
                mSdv.setImageURI(Uri.fromFile(new File(mFile)));
                mSdv.setVisibility(View.VISIBLE);
                mPb.setVisibility(View.VISIBLE);
                // The button is swapped for the preview and progress bar before the token request.
                // If that request fails, the bar is hidden and the button comes back so the user
                // can choose again.
                RequestEngineer.request(RequestEngineer.getService(URLConstants.getOssTokenServerUrl(), OcrPicRequest.class).getOssToken(), this::uploadToOss, (t) -> {
                    mPb.setVisibility(View.GONE);
                    mBtnChooseFile.setVisibility(View.VISIBLE);
                    AlertUtils.showFailureAlert("上传错误，原因为：\n" + t.getMessage());
                });
            }
        }
    }

    /**
     * Builds STS credentials from the token response. The client uses 15-second connection and
     * socket timeouts, up to 5 concurrent requests and 2 retries.
     */
    private void uploadToOss(OSSTokenResponse ossTokenResponse) {
        OSSFederationToken ossFederationToken = new OSSFederationToken(
                ossTokenResponse.accessKeyId,
                ossTokenResponse.accessKeySecret,
                ossTokenResponse.token,
                ossTokenResponse.expiration
        );
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossFederationToken);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数

        OSSClient ossClient = new OSSClient(getContext(), "http://oss-cn-beijing.aliyuncs.com", credentialProvider, conf);
        OSSLog.enableLog();
        // bucket和路径

        UIDisplayer displayer = new UIDisplayer(mIv, mPb, mTv, getActivity());
        OssService ossService = new OssService(ossClient, "sample-bucket", displayer);
        // A random UUID gives each upload its own object name. The same name is passed to
        // callParsePic so the server can find the object.
        final String fileName = UUID.randomUUID().toString();
        ossService.asyncPutImage(fileName, mFile, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                mHandler.post(() -> {
                    mSdv.setVisibility(View.VISIBLE);
                    mPb.setVisibility(View.GONE);
                    callParsePic(fileName);
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion,
                                  ServiceException serviceException) {
                // A null client exception is replaced by an empty one so that building the message
                // cannot fail. The alert appears only when a service exception is present.
                if(clientExcepion == null) clientExcepion = new ClientException("");
                ClientException finalClientExcepion = clientExcepion;
                mHandler.post(() -> {
                    // 请求异常
                    if (serviceException != null) {
                        AlertUtils.showFailureAlert("上传错误，原因为：\n"
                                + " Client:" + finalClientExcepion.getMessage()
                                + "\n Server:" + serviceException.getMessage());
                    }
                });
            }
        });
    }

    /**
     * Notifies upload begin, then sends the picture name and puid for parsing. A response without
     * data shows an alert, and the finish listener then receives response.mData.text.
     */
    final
    void callParsePic(String picName) {
        if (mUploadBeginListener != null) {
            mUploadBeginListener.uploadBegin();
        }
        OcrPicRequest service = RequestEngineer.getService(OcrPicRequest.class);
        OcrPicRequest.ParsePicReqArgs args = new OcrPicRequest.ParsePicReqArgs();
        args.picName = picName;
        args.puid = GlobalArgsManager.getPuid();
        RequestEngineer.request(service.parsePic(args), response -> {
            if (response.hasData() != true) {
                AlertUtils.showFailureAlert("解析失败，原因为：\n" + response.getError());
            }
            if (mUploadFinishListener != null) {
                mUploadFinishListener.uploadFinish(response.mData.text);
            }
        }, (t) -> {
            AlertUtils.showFailureAlert("解析失败，原因为：\n" + t.getMessage());
        });
    }

    /**
     * Reports the stored result to the finish listener and switches from the progress bar to the
     * image views.
     */
    private void uploadFinish() {
        // 上传结果
        if (mUploadFinishListener != null) {
            mUploadFinishListener.uploadFinish(result);
        }
        mPb.setVisibility(View.GONE);
        mIv.setVisibility(View.VISIBLE);
        mSdv.setVisibility(View.VISIBLE);
    }

    public void setUploadFinishListener(UploadFinishListener uploadFinishListener) {
        this.mUploadFinishListener = uploadFinishListener;
    }

    /**
     * The yes-press callback clears the preview and shows the choose button again, so a new photo
     * can be picked.
     */
    public void setGetCallbackListener(GetCallbackListener callbackListener) {
        callbackListener.getCallback(new YesCallbackListener() {
            @Override
            public void onYesPress(DialogInterface dialog) {
                mSdv.setImageURI("");
                mSdv.setVisibility(View.INVISIBLE);
                mIv.setVisibility(View.INVISIBLE);
                mBtnChooseFile.setVisibility(View.VISIBLE);
            }
        });
    }

    public void setUploadBeginListener(UploadBeginListener uploadBeginListener) {
        mUploadBeginListener = uploadBeginListener;
    }
}
