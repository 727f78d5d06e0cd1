/*
 * Hosts one question page: it shows the FastField's name as a title and, from the field's type
 * string, places one answer fragment in its container through the child fragment manager. The
 * field must be set with setData before onCreateView; it is passed whole to voice, number and
 * text-like pages, while radio, checkbox and date pages get only its first SmallField, linked back
 * to the field. Answers and upload events from the child are forwarded to the listeners and
 * callbacks this fragment holds, and visibility hints are passed down to the child.
 */
package com.briravik.speech.fragments.questions;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.speech.R;
import com.briravik.speech.domain.response.QuestionTypeListResponse;
import com.briravik.speech.interfaces.GetCallbackListener;
import com.briravik.speech.interfaces.GetResultCallback;
import com.briravik.speech.interfaces.UploadBeginListener;
import com.briravik.speech.interfaces.UploadFinishListener;
import com.briravik.speech.utils.LogUtils;

import java.util.ArrayList;

public class AnswerContainerFragment extends Fragment {
    @BindView(R.id.title)
    public TextView mTvTitle;
    @BindView(R.id.container)
    public ViewGroup mFlContainer;

    /**
     * Must be set before onCreateView, which dereferences it at once.
     */
    private QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField mData;
    /**
     * The child placed by the latest onCreateView, kept so visibility hints can be forwarded to
     * it.
     */
    private Fragment mFragment;

    /**
     * Receives string results from number, text, radio and date pages, while mGetResultCallback
     * receives the CheckboxesResultData from the checkbox page.
     */
    private GetTextResultCallback mGetTextResultCallback;
    private GetResultCallback<Object> mGetResultCallback;

    public UploadFinishListener mUploadFinishListener;
    public GetCallbackListener mGetCallbackListener;
    public UploadBeginListener mUploadBeginListener;

    /**
     * Page kind, -1 until onCreateView assigns it; values 0 to 6 select the child fragment.
     */
    private int type = -1;
    private int secondItem;
    private int firstItem;
    private int thirdItem;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_item_page_answer, container, false);
        ButterKnife.bind(this, root);
        String name = mData.name;
        mTvTitle.setText(name);
        String type = mData.type;
        if (!TextUtils.isEmpty(type)) {
            // A digits-only string too long for an int makes parseInt throw NumberFormatException
            // here.
            if (TextUtils.isDigitsOnly(type)) {
                this.type = Integer.parseInt(type);
            }
        }
        // Map the field type name to the answer page kind
        if (TextUtils.equals(type, "file"))
            this.type = 1;
        else if (TextUtils.equals(type, "number"))
            this.type = 2;
        else if (TextUtils.equals(type, "text"))
            this.type = 3;
        else if (TextUtils.equals(type, "idnumber"))
            this.type = 3;
        else if (TextUtils.equals(type, "mobile"))
            this.type = 3;
        else if (TextUtils.equals(type, "radio"))
            this.type = 4;
        else if (TextUtils.equals(type, "checkboxes"))
            this.type = 5;
        else if (TextUtils.equals(type, "date"))
            this.type = 6;
        else
            this.type = 0;

        // The mapping chain above assigns this.type on every path, its final else included, so the
        // page kind comes only from the type string, and any unrecognised string, numeric or not,
        // gives 0 and an AnswerVoiceFillTypeFragment page.
        if (this.type == 0) {
            AnswerVoiceFillTypeFragment fragment = new AnswerVoiceFillTypeFragment();
            mFragment = fragment;
            fragment.setData(mData);
            // replace removes any child already in the container, and commit applies the change
            // asynchronously, so the child's view is not yet built when this method returns.
            getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        } else if (this.type == 1) {
            AnswerFileTypeFragment fragment = new AnswerFileTypeFragment();
            mFragment = fragment;
            // The upload lambdas read this fragment's listener fields when fired, so those
            // listeners may be set after the view is built; mGetCallbackListener, in contrast, is
            // handed over now and must be set first.
            fragment.setUploadFinishListener((t) -> {
                if (mUploadFinishListener != null) {
                    mUploadFinishListener.uploadFinish(t);
                }
            });
            fragment.setUploadBeginListener(new UploadBeginListener() {
                @Override
                public void uploadBegin() {
                    if (mUploadBeginListener != null) {
                        mUploadBeginListener.uploadBegin();
                    }
                }
            });
            fragment.setGetCallbackListener(mGetCallbackListener);
            getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        } else if (this.type == 2) {
            AnswerNormalFillTypeFragment fragment = new AnswerNormalFillTypeFragment();
            mFragment = fragment;
            fragment.setSelectionAnswerListener((key, data) -> {
                if (mGetTextResultCallback != null) {
                    mGetTextResultCallback.setResult(key, data);
                }
            });
            fragment.setData(mData);
            getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        } else if (this.type == 3) {
            AnswerNormalFillTypeFragment fragment = new AnswerNormalFillTypeFragment();
            mFragment = fragment;
            fragment.setSelectionAnswerListener((key, data) -> {
                if (mGetTextResultCallback != null) {
                    mGetTextResultCallback.setResult(key, data);
                }
            });
            fragment.setData(mData);
            getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        } else if (this.type == 4) {
            AnswerRadioTypeFragment fragment = new AnswerRadioTypeFragment();
            mFragment = fragment;
            fragment.setSelectionAnswerListener((key, data) -> {
                if (mGetTextResultCallback != null) {
                    mGetTextResultCallback.setResult(key, data);
                }
            });
            // Only the first SmallField is used, and setFastField gives it a back-link so the
            // child can reach the parent field; with a null or empty list the child gets no data.
            if (mData.mSmallFields != null && mData.mSmallFields.size() > 0) {
                QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField data = mData.mSmallFields.get(0);
                data.setFastField(mData);
                fragment.setData(data);
            }
            getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        } else if (this.type == 5) {
            AnswerCheckboxesTypeFragment fragment = new AnswerCheckboxesTypeFragment();
            mFragment = fragment;
            fragment.setSelectionAnswerListener((key, data) -> {
                // Checkbox results go to the Object callback because their data is a
                // CheckboxesResultData, not a string.
                if (mGetResultCallback != null) {
                    mGetResultCallback.setResult(key, data);
                }
            });
            if (mData.mSmallFields != null && mData.mSmallFields.size() > 0) {
                QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField data = mData.mSmallFields.get(0);
                data.setFastField(mData);
                fragment.setData(data);
            }
            getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        } else if (this.type == 6) {
            AnswerDateTypeFragment fragment = new AnswerDateTypeFragment();
            mFragment = fragment;
            fragment.setSelectionAnswerListener((key, data) -> {
                if (mGetTextResultCallback != null) {
                    mGetTextResultCallback.setResult(key, data);
                }
            });
            if (mData.mSmallFields != null && mData.mSmallFields.size() > 0) {
                QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField data = mData.mSmallFields.get(0);
                data.setFastField(mData);
                fragment.setData(data);
            }
            getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwarding lets a checkbox page open its popup when this page becomes visible.
        if (mFragment != null) {
            mFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * Fills mSmallFields only when it is null, with one to five entries sharing the given name and
     * unit: Math.random()*5+1 lies in [1, 6), and the cast truncates it to 1 through 5. The list
     * is then logged under the package name.
     */
    private void setUpDebugData(String name, String unit) {
        if (mData.mSmallFields == null) {
            mData.mSmallFields = new ArrayList<>();
            int random = (int) (Math.random() * 5 + 1);
            for (int i = 0; i < random; i++) {
                QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField smallField = new QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField();
                smallField.name = name;
                smallField.unit = unit;
                mData.mSmallFields.add(smallField);
            }
            LogUtils.w(getContext().getPackageName(), "===VAR: " + mData.mSmallFields + "===", 120);
        }
    }

    public void setData(QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField data) {
        this.mData = data;
    }

    /**
     * onCreateView reassigns the page kind from the field's type string, so a value set here does
     * not choose the page.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setUploadFinishListener(UploadFinishListener uploadFinishListener) {
        this.mUploadFinishListener = uploadFinishListener;
    }

    public void setGetCallbackListener(GetCallbackListener callbackListener) {
        this.mGetCallbackListener = callbackListener;
    }

    public void setUploadBeginListener(UploadBeginListener uploadBeginListener) {
        this.mUploadBeginListener = uploadBeginListener;
    }

    public void setGetTextResultCallback(AnswerContainerFragment.GetTextResultCallback getTextResultCallback) {
        this.mGetTextResultCallback = getTextResultCallback;
    }

    public void setGetResultCallback(GetResultCallback<Object> getResultCallback) {
        this.mGetResultCallback = getResultCallback;
    }

    /**
     * Narrows GetResultCallback to String results.
     */
    public interface GetTextResultCallback extends GetResultCallback<String> {
    }
}
