/*
 * Shows a patient form's queried fields and other changed fields as a sectioned list, takes a
 * reply reason per queried field, and saves or submits those replies. loadQueryItems turns the
 * Parcelable arguments into two lists of beans, which onCreateView hands to a sectioned
 * RecyclerView adapter, and showReasonDialog edits those beans in place. A save flattens every row
 * into JSON strings for notes, change logs and not-modified ids. It then uploads any local files
 * referenced by the host's form data and passes everything to the queue engine. Afterwards it
 * either closes the panel on the main thread or, for a commit, forwards the result to the web view
 * fragment for submission. The host must be a PatientFormWebViewActivity.
 */
package com.briravik.android.doctor.fragments.patient.info.forms.webview;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.zenvevik.headerrecycle.adapter.ExtraViewWrapAdapter;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleAdapter;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.layoutmanager.HeaderSpanSizeLookup;
import com.zenvevik.headerrecycle.stickerheader.StickHeaderItemDecoration;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.patient.info.PatientFormWebViewActivity;
import com.briravik.android.doctor.adapter.patient.info.ReplyQueryListHelperOption;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.dialogs.patient.ReplyQueryDialogFragment;
import com.briravik.android.doctor.domain.patient.local.query.BaseReplyBean;
import com.briravik.android.doctor.domain.patient.local.query.ReplyNoQueryBean;
import com.briravik.android.doctor.domain.patient.local.query.ReplyQueryBean;
import com.briravik.android.doctor.domain.patient.local.query.fields.ResponseField;
import com.briravik.android.doctor.domain.patient.request.info.PatientFormRequest;
import com.briravik.android.doctor.domain.patient.response.info.PatientFormResultResponse;
import com.briravik.android.doctor.domain.patient.response.info.PatientFormUploadResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseFragment;
import com.briravik.android.doctor.fragments.patient.info.forms.webview.engines.SyncResponseDataQueueEngine;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.ui.view.ReplyQueryItemView;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Action6;

public class ReplyQueryFragment extends BaseFragment implements View.OnClickListener {

    /**
     * ButterKnife fills these fields in onCreateView; until then they are null.
     */
    public Views views = new Views();
    public static class Views {
        @BindView(R.id.reply_query_cancel)
        public Button mBtnCancel;
        @BindView(R.id.reply_query_save)
        public Button mBtnSave;
        @BindView(R.id.reply_query_commit)
        public Button mBtnCommit;
        @BindView(R.id.rv_reply_query)
        public RecyclerView mRV;
    }

    /**
     * Read from the "args" bundle entry. After a commit save, onSaveComplete writes the saved
     * responses, notes, change logs and not-modified ids back into it.
     */
    private ReplyQueryArgs args;
    private ReplyQueryListHelperOption listHelper;
    /**
     * Sectioned adapter over sections, with headerTitles keyed by section index. The RecyclerView
     * itself is given wrapAdapter, which wraps this one.
     */
    private HeaderRecycleAdapter<BaseReplyBean, String> adapter;
    private ExtraViewWrapAdapter wrapAdapter;
    private LinearLayoutManager layoutManager;

    private List<BaseReplyBean> queryItems = new ArrayList<>();
    private List<BaseReplyBean> noQueryItems = new ArrayList<>();
    /**
     * Sections in display order, shared by reference with the list helper and adapter. Rows edited
     * through the list are the ones saveReplies reads. The query section, when present, comes
     * first.
     */
    private List<List<BaseReplyBean>> sections = new ArrayList<>();
    /**
     * Header text per section index: 0 for the first present section and 1 for the second.
     */
    private HashMap<Integer, String> headerTitles = new HashMap<>();
    /**
     * Set by the host through setQueueEngine. uploadAndSave hands the final save to it, so it has
     * to be set before any save.
     */
    private SyncResponseDataQueueEngine queueEngine;

    public void setQueueEngine(SyncResponseDataQueueEngine queueEngine) {
        this.queueEngine = queueEngine;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Rows are built before the adapter so the adapter starts with filled sections.
        Bundle bundle = getArguments();
        if (bundle != null) {
            args = bundle.getParcelable("args");
            loadQueryItems();
        }
        View view = inflater.inflate(R.layout.fragment_reply_query, container, false);
        ButterKnife.bind(views, view);
        layoutManager = new LinearLayoutManager(getContext());
        views.mRV.setLayoutManager(layoutManager);
        listHelper = new ReplyQueryListHelperOption(new ReplyQueryListHelperOption.ReplyQueryHelperOptionArgs(this, sections));
        adapter = new HeaderRecycleAdapter<>(getActivity(), listHelper, sections, headerTitles);
        wrapAdapter = new ExtraViewWrapAdapter(adapter, false, false);
        // The inner adapter supplies both span sizes and sticky header drawing, so it is cast to
        // both interfaces.
        wrapAdapter.setSpanSizeHandler((HeaderSpanSizeLookup.ISpanSizeHandler) adapter);
        wrapAdapter.setStickerDecoration((StickHeaderItemDecoration.IStickerHeaderDecoration) adapter);
        views.mRV.setAdapter(wrapAdapter);
        adapter.setGroupList(sections);
        wrapAdapter.notifyDataSetChanged();
        // When mode equals this constant, the commit button is hidden and only cancel and save
        // remain.
        if (TextUtils.equals(args.mode, "\uff5b\uff5b\uff33\uff21\uff36\uff25\uff3f\uff33\uff29\uff27\uff2e\uff5d\uff5d")) {
            views.mBtnCommit.setVisibility(View.GONE);
        } else {
            views.mBtnCommit.setVisibility(View.VISIBLE);
        }

        views.mBtnCancel.setOnClickListener(this);
        views.mBtnSave.setOnClickListener(this);
        views.mBtnCommit.setOnClickListener(this);

        return view;
    }


    @Override
    public void onClick(View v) {
        // Cancel closes without saving, commit validates and then saves and submits, and save
        // stores the replies and closes.
        switch (v.getId()) {
            case R.id.reply_query_cancel:
                cancelReply();
                break;
            case R.id.reply_query_commit:
                commitReplies();
                break;
            case R.id.reply_query_save:
                saveDraft();
                break;
        }
    }

    /**
     * Checks every row first. A queried row needs a reason in originalValue and an other-change
     * row needs a status. The first row missing one shows a message with its field id and label,
     * and stops. For example, a queried field "f1" labelled "Weight" with no reason halts the
     * commit at that row. Only when every row passes does it save, with submitReplies as the
     * callback.
     */
    private void commitReplies() {
        for (List<BaseReplyBean> section : sections) {
            for (BaseReplyBean item : section) {
                if (item instanceof ReplyQueryBean) {
                    if (TextUtils.isEmpty(((ReplyQueryBean) item).originalValue)) {
                        AlertUtils.showInfo(CommonUtils.format2(
                                "%s %s 还没有回复",
                                ((ReplyQueryBean) item).replyText,
                                ((ReplyQueryBean) item).remark));
                        return;
                    }
                } else if (item instanceof ReplyNoQueryBean) {
                    if (TextUtils.isEmpty(((ReplyNoQueryBean) item).status)) {
                        AlertUtils.showInfo(CommonUtils.format2(
                                "%s %s 还没有回复",
                                ((ReplyNoQueryBean) item).replyText,
                                ((ReplyNoQueryBean) item).remark));
                        return;
                    }
                }
            }
        }
        saveReplies(true, this::submitReplies);
    }

    /**
     * Runs after a commit save returns. It stores the server's revision on the web view fragment's
     * form data, then asks that fragment to submit. The first argument arrives as an empty string
     * and the saved responses as the second. Nothing happens under any other host activity type.
     */
    private void submitReplies(String source, String responses, String notes, String changeLogs, Integer revision, String notModifyIds) {
        FragmentActivity activity = getActivity();
        if (activity instanceof PatientFormWebViewActivity) {
            PatientFormWebViewFragment webViewFragment = ((PatientFormWebViewActivity) activity).getWebViewFragment();
            webViewFragment.resultResponse.data.revision = revision;
            webViewFragment.submitReplyForm(source, responses, notes, changeLogs, revision);
        }
    }

    /**
     * With no callback, onSaveComplete closes the panel once the save finishes.
     */
    public void saveReplies(boolean closeView) {
        saveReplies(closeView, null);
    }

    /**
     * Builds three JSON strings from the rows and saves them with the responses string. The
     * responses come from args, not from the rows.
     */
    public void saveReplies(boolean closeView, Action6<String, String, String, String, Integer, String> callback) {
        String responses = args.getResponses();
        Gson gson = new Gson();

        // Every row across all sections, in section order, feeding the three streams below.
        Observable<BaseReplyBean> sharedInput = Observable.from(sections)
                .concatMap(Observable::from)
                .share();
        // Ids of queried rows not marked active, as a JSON number array: inactive rows "12" and
        // "7" give "[12,7]". Ids must parse as decimal integers, or parseInt throws.
        Observable<String> notModifyIdsOb = sharedInput.filter(item -> ReplyQueryFragment.isQueryBean(item))
                .cast(ReplyQueryBean.class)
                .filter(ReplyQueryFragment::isInactive)
                .map(ReplyQueryFragment::toIntId)
                .toList()
                .map(List::toArray)
                .map(gson::toJson);

        // Map of field id to reply reason, for example {"f1":"entry error"}. If two rows share an
        // id, the later row's value is kept.
        Observable<String> notesOb = sharedInput.filter(item -> ReplyQueryFragment.isQueryBeanForMap(item))
                .cast(ReplyQueryBean.class)
                .toMap(ReplyQueryFragment::keyOfQuery, ReplyQueryFragment::replyValueOf)
                .map(gson::toJson);

        // Map of field id to a one-entry list holding [millis, saved value, current value, status,
        // field type]. createNoQueryBean later reads the status back from index 3 of this layout.
        Observable<String> changeLogsOb = sharedInput.filter(item -> ReplyQueryFragment.isNoQueryBean(item))
                .cast(ReplyNoQueryBean.class)
                .toMap(ReplyQueryFragment::keyOfNoQuery, ReplyQueryFragment::buildChangeLog)
                .map(gson::toJson);

        // Each input emits exactly once, so zip yields a single payload map, which handlePayload
        // then processes.
        Observable.zip(
                Observable.just(responses),
                notesOb,
                changeLogsOb,
                notModifyIdsOb,
                (source, qn, ql, ln) -> ReplyQueryFragment.buildPayload(source, qn, ql, ln))
                .subscribe(map -> ReplyQueryFragment.this.handlePayload(callback, closeView, map)
        );
    }

    private static Boolean isQueryBean(BaseReplyBean item) {
        return item instanceof ReplyQueryBean;
    }

    /**
     * A row is inactive when its id was in the not-modified list and it has not been given a
     * reason since. showReasonDialog sets active.
     */
    private static Boolean isInactive(ReplyQueryBean q) {
        return !q.active;
    }

    private static Integer toIntId(ReplyQueryBean q) {
        return Integer.parseInt(q.replyText);
    }

    private static Boolean isQueryBeanForMap(BaseReplyBean item) {
        return item instanceof ReplyQueryBean;
    }

    private static String keyOfQuery(ReplyQueryBean q) {
        return q.replyText;
    }

    private static String replyValueOf(ReplyQueryBean q) {
        return q.originalValue;
    }

    private static Boolean isNoQueryBean(BaseReplyBean item) {
        return item instanceof ReplyNoQueryBean;
    }

    private static String keyOfNoQuery(ReplyNoQueryBean nq) {
        return nq.replyText;
    }

    /**
     * Builds one row's change-log value: a list with a single five-entry array, the timestamp as a
     * millisecond string first. Gson writes it as [["123","a","b","done","text"]].
     */
    private static ArrayList buildChangeLog(ReplyNoQueryBean nq) {
        ArrayList changeLogs = new ArrayList();
        changeLogs.add(new Object[]{
                Long.toString(System.currentTimeMillis()),
                nq.extra,
                nq.attachment,
                nq.status,
                nq.note
        });
        return changeLogs;
    }

    /**
     * The keys are the names handlePayload reads back; notModifyIds is stored under
     * "notModifyLabelId".
     */
    private static Map buildPayload(String source, String notes, String changeLogs, String notModifyIds) {
        HashMap<String, String> payload = new HashMap<>();
        payload.put("responses", source);
        payload.put("notes", notes);
        payload.put("changeLogs", changeLogs);
        payload.put("notModifyLabelId", notModifyIds);
        return payload;
    }


    /**
     * Proceeds only under PatientFormWebViewActivity; otherwise the save ends here and no callback
     * runs. It uploads the local files referenced by the web view fragment's form data, then
     * continues in uploadAndSave with the four strings.
     */
    private void handlePayload(Action6<String, String, String, String, Integer, String> onComplete, boolean finish, Map map) {
        FragmentActivity activity = getActivity();
        if (activity instanceof PatientFormWebViewActivity) {
            PatientFormWebViewFragment webFragment = ((PatientFormWebViewActivity) activity).getWebViewFragment();
            final String source = (String) map.get("responses");
            final String notes = (String) map.get("notes");
            final String changeLogs = (String) map.get("changeLogs");
            final String notModifyIds = (String) map.get("notModifyLabelId");
            uploadFiles(webFragment.resultResponse.data.subjectId, webFragment.resultResponse.data, resultData ->
                    ReplyQueryFragment.this.uploadAndSave(
                            source,
                            notes,
                            changeLogs,
                            webFragment,
                            notModifyIds,
                            onComplete,
                            finish,
                            resultData));
        }
    }


    /**
     * Sends the strings and the web view fragment's form data to the queue engine. That is the
     * same object uploadFiles edited in place, so uploaded files already appear by their server
     * id.
     */
    private void uploadAndSave(String source,
                               String notes,
                               String changeLogs,
                               PatientFormWebViewFragment webViewFragment,
                               String notModifyIds,
                               Action6 onComplete,
                               boolean finish,
                               PatientFormResultResponse.FormResultData resultData) {
        queueEngine.submitForm(source,
                notes,
                changeLogs, webViewFragment.resultResponse.data,
                notModifyIds,
                true,
                might -> ReplyQueryFragment.this.onSaveComplete(
                        onComplete,
                        finish,
                        webViewFragment,
                        source,
                        notes,
                        changeLogs,
                        notModifyIds,
                        might),
                false);
    }


    /**
     * Without a callback, it posts to the main handler: saveChangesAndClose when finish is set,
     * closeReplyQuery otherwise. With a callback, it first writes the saved strings into args so
     * later saves start from them. It then calls back with an empty first string and the revision
     * from the server response.
     */
    private void onSaveComplete(Action6 onComplete,
                                boolean finish,
                                PatientFormWebViewFragment webViewFragment,
                                String source,
                                String notes,
                                String changeLogs,
                                String notModifyIds,
                                PatientFormResultResponse may) {
        if (onComplete == null) {
            if (finish) {
                DoctorApplication.getMainHandler().post(() -> saveAndClose(webViewFragment));
            } else {
                DoctorApplication.getMainHandler().post(() -> closeReplyQuery(webViewFragment));
            }
        } else {
            args.setResponses(source);
            args.setNotes(notes);
            args.setChangeLogs(changeLogs);
            args.setNotModifyIds(notModifyIds);
            onComplete.call("", source, notes, changeLogs, may.data.revision, notModifyIds);
        }
    }

    private static void saveAndClose(PatientFormWebViewFragment webViewFragment) {
        webViewFragment.saveChangesAndClose();
    }

    private static void closeReplyQuery(PatientFormWebViewFragment webViewFragment) {
        webViewFragment.closeReplyQuery();
    }


    /**
     * Finds files in the form responses that are still local paths and uploads them, swapping each
     * path for its server id inside data. The responses are a JSON object whose values may hold a
     * "files" array of objects with an "id". An id that is empty, already a server id, or not an
     * existing file is skipped. With nothing to upload, onComplete runs at once; otherwise it runs
     * through notifyData after the uploads.
     */
    private PatientFormResultResponse.FormResultData uploadFiles(String subjectId, PatientFormResultResponse.FormResultData data, Action1<PatientFormResultResponse.FormResultData> onComplete) {
        JSONObject responses = null;
        try {
            responses = JsonUtils.decodeObject(data.responses.getAsString());
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        // When the responses string does not decode to an object, data is returned unchanged.
        if (responses == null) {
            return data;
        }
        List<Observable<PatientFormUploadResponse>> obs = new ArrayList<>();
        HashMap<String, String> filePathMap = new HashMap<>();
        PatientFormRequest request = RequestEngineer.createService(PatientFormRequest.class);
        for (Iterator<String> it = responses.keys(); it.hasNext(); ) {
            String key = it.next();
            // An exception inside one field is logged and skips only the rest of that field's
            // files.
            try {
                JSONObject fieldObject = responses.optJSONObject(key);
                if (fieldObject == null) {
                    continue;
                }
                JSONArray files = fieldObject.optJSONArray("files");
                if (files == null || files.length() == 0) {
                    continue;
                }
                for (int i = 0; i < files.length(); i++) {
                    JSONObject file = files.getJSONObject(i);
                    if (file == null) {
                        continue;
                    }
                    LogUtils.logInfo(getClass().getSimpleName(), "file is " + JsonUtils.toJsonString(file));
                    String fileId = file.optString("id");
                    if (fileId == null || TextUtils.isEmpty(fileId)) {
                        continue;
                    }
                    // ids that are already uploaded are 32-char hashes, anything else is a local path
                    if (fileId.matches("[0-9a-z]{32}")) {
                        continue;
                    }
                    File tmpFile = new File(fileId);
                    if (!tmpFile.exists()) {
                        continue;
                    }
                    PatientFormRequest.PatientFormUploadFileReqArgs uploadFileReqArgs = new PatientFormRequest.PatientFormUploadFileReqArgs();
                    uploadFileReqArgs.targetId = subjectId;
                    uploadFileReqArgs.file = tmpFile;
                    Observable<PatientFormUploadResponse> ob = request.uploadFile(uploadFileReqArgs);
                    obs.add(ob);
                    // Keyed by bare file name because replaceFileUrls looks up the name the upload
                    // response reports. Two local files with the same name share one entry, and
                    // the later path wins.
                    filePathMap.put(tmpFile.getName(), tmpFile.getAbsolutePath());
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }

        if (obs.isEmpty()) {
            onComplete.call(data);
            return data;
        }
        // concat runs the uploads one at a time, in the order they were found.
        Observable<PatientFormUploadResponse> concatObs = Observable.concat(obs);
        // Handlers: each upload result goes to replaceFileUrls, a failure to showUploadError, and
        // notifyData continues with the edited data.
        RequestEngineer.executeRequest(
                concatObs,
                true,
                uploadData -> ReplyQueryFragment.replaceFileUrls(filePathMap, data, uploadData),
                ReplyQueryFragment::showUploadError,
                () -> ReplyQueryFragment.notifyData(onComplete, data)
        );
        return data;
    }

    /**
     * Maps the uploaded name back to its local path, then replaces every occurrence of that path
     * with the returned file id. For example, name "a.jpg" maps to "/sdcard/a.jpg", and each
     * "/sdcard/a.jpg" becomes the new id. This is done in the responses string and, when present,
     * the change-logs string. Both are stored back as new JSON string primitives.
     */
    private static void replaceFileUrls(HashMap filePathMap, PatientFormResultResponse.FormResultData data, PatientFormUploadResponse uploadData) {
        String name = (String) filePathMap.get(uploadData.data.name);
        String responseStr = data.responses.getAsString();
        final String n = uploadData.data.fileId;
        responseStr = responseStr.replace(name, n);
        data.responses = new JsonPrimitive(responseStr);
        if (data.changeLogs != null) {
            String changeLogStr = data.changeLogs.getAsString();
            changeLogStr = changeLogStr.replace(name, n);
            data.changeLogs = new JsonPrimitive(changeLogStr);
        }
    }

    /**
     * Shows the failure alert with the error's message appended after a line break.
     */
    private static void showUploadError(Throwable error) {
        AlertUtils.showFailure("文件上传失败，原因为：\n" + error.getMessage());
    }

    private static void notifyData(Action1<PatientFormResultResponse.FormResultData> onComplete, PatientFormResultResponse.FormResultData data) {
        onComplete.call(data);
    }



    /**
     * Opens a dialog prefilled with the row's current reason. getDialog is null until a
     * DialogFragment has been shown, so the title is set only when a dialog already exists.
     */
    public void showReasonDialog(HeaderRecycleViewHolder holder) {
        final ReplyQueryBean item = (ReplyQueryBean) holder.getHeaderAdapter().getItem(holder.getSectionIndex(), holder.getItemIndex());
        final ReplyQueryDialogFragment replyQueryDialogFragment = new ReplyQueryDialogFragment();
        replyQueryDialogFragment.setContent(item.originalValue);
        Dialog dialog = replyQueryDialogFragment.getDialog();
        if (dialog != null) {
            dialog.setTitle("质询回复原因");
        }

        replyQueryDialogFragment.setClickListener(new ReplyQueryDialogFragment.ClickListenerInterface() {

            @Override
            public void onConfirm(String val) {
                replyQueryDialogFragment.dismiss();
                // An empty reason only shows a prompt; the row keeps its old reason and active
                // state.
                if (TextUtils.isEmpty(val)) {
                    AlertUtils.showInfo("请填写原因");
                } else {
                    // Setting active keeps this id out of the not-modified list on the next save.
                    // The sections entry is updated too, since saveReplies reads sections.
                    item.originalValue = val;
                    item.active = true;
                    ((ReplyQueryBean) sections.get(holder.getSectionIndex()).get(holder.getItemIndex())).originalValue = val;
                    ((ReplyQueryBean) sections.get(holder.getSectionIndex()).get(holder.getItemIndex())).active = true;
                    holder.getHeaderAdapter().setGroupList(sections);
                    ReplyQueryItemView viewItem = (ReplyQueryItemView) holder.getView(R.id.view_item);
                    viewItem.setTipsVisible(true);
                    // The refresh goes through the RecyclerView's own adapter (the wrapper), at
                    // the holder's adapter position.
                    holder.getHeaderAdapter().getRecyclerView().getAdapter().notifyItemChanged(holder.getAdapterPosition());
                }
            }

            @Override
            public void onCancel() {
                replyQueryDialogFragment.dismiss();
            }
        });
        replyQueryDialogFragment.show(getChildFragmentManager(), "REPLY_QUERY_DIALOG_FRAGMENT");
    }

    /**
     * Saves and closes without the checks that commitReplies makes.
     */
    public void saveDraft() {
        saveReplies(true);
    }

    /**
     * Closes the panel without saving anything.
     */
    public void cancelReply() {
        if (getActivity() instanceof PatientFormWebViewActivity) {
            ((PatientFormWebViewActivity) getActivity()).getWebViewFragment().closeReplyQuery();
        }
    }


    /**
     * Builds the row lists from args. fieldsJson is a JSON array of field definitions, and
     * responses, savedResponses and baseline are JSON objects keyed by field id. queryIds and
     * notes are decoded into objects keyed the same way. Any exception ends the loop and is
     * printed, and in that case no section is added.
     */
    public void loadQueryItems() {
        queryItems = new ArrayList<>();
        noQueryItems = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(args.fieldsJson);
            Gson gson = new Gson();

            final JsonObject responses = gson.fromJson(args.responses, JsonObject.class);
            final JsonObject saveResponses = gson.fromJson(args.savedResponses, JsonObject.class);
            final JsonObject baseline = gson.fromJson(args.baseline, JsonObject.class);

            final JSONObject queries = JsonUtils.decodeObject(args.queryIds);
            final JSONObject notes = JsonUtils.decodeObject(args.notes);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ResponseField field = ResponseField.createField(jsonObject);
                // Field definitions that ResponseField cannot build get no row.
                if (field == null) {
                    continue;
                }

                final String fieldId = jsonObject.optString("id");
                final String fieldType = jsonObject.optString("field_type");
                final String fieldName = jsonObject.optString("label");
                // String.valueOf of a missing entry gives "null", which isUnchanged treats as an
                // empty value.
                final String after = String.valueOf(responses.get(fieldId));
                final String save = String.valueOf(saveResponses.get(fieldId));
                final String before = String.valueOf(baseline.get(fieldId));
                LogUtils.logInfo(getClass().getSimpleName(), fieldId + ",before:" + before + ",after:" + after);

                String saveStr = gson.toJson((saveResponses.get(fieldId)));
                String responseStr = gson.toJson(responses.get(fieldId));
                // Gson writes a missing element as "null"; the field is given an empty value
                // instead.
                if ("null".equals(saveStr)) {
                    saveStr = "";
                }
                if ("null".equals(responseStr)) {
                    responseStr = "";
                }
                JsonElement saveBeforeElement = saveResponses.get(fieldId);
                JsonElement saveAfterElement = responses.get(fieldId);

                // The same field object is reused: its show text is read for the saved value
                // first, then for the current value.
                field.setValueStr(saveStr);
                final String showValueBefore = field.getShowText();

                field.setValueStr(responseStr);
                final String showValueAfter = field.getShowText();
                LogUtils.logInfo(getClass().getSimpleName(), fieldId + ",showTextBefore:" + showValueBefore + ",getShowTextAft:" + showValueAfter);

                String replayValue = "";
                if (notes.has(fieldId)) {
                    replayValue = notes.getString(fieldId);
                }
                // Falls back to raw JSON text when the field gives no display text. The before
                // side falls back to the baseline value and the after side to the current value.
                final String showBefore = TextUtils.isEmpty(showValueBefore) ? before : showValueBefore;
                final String showAfter = TextUtils.isEmpty(showValueAfter) ? after : showValueAfter;
                // Queried fields always get a row; any other field gets one only when isUnchanged
                // reports a change.
                if (queries.has(fieldId)) {
                    // Argument order matters here: the after text fills the showTextBefore
                    // parameter and the before text fills baseVal.
                    ReplyQueryBean queryBean = createQueryBean(fieldId, fieldType, fieldName, showAfter, showBefore, saveBeforeElement, saveAfterElement, replayValue);
                    queryItems.add(queryBean);
                } else {
                    boolean notChange = isUnchanged(fieldType, after, save, before);
                    if (!notChange) {
                        ReplyNoQueryBean noQueryBean = createNoQueryBean(gson, fieldId, fieldType, fieldName, showAfter, showBefore, saveBeforeElement, saveAfterElement);
                        noQueryItems.add(noQueryBean);
                    }
                }
            }

            if (queryItems.size() > 0) {
                sections.add(queryItems);
                // Header keys follow section indexes: the other-changes header is 0 when there is
                // no query section, and 1 otherwise.
                headerTitles.put(0, "·＞质疑问题＜·");
            }
            if (noQueryItems.size() > 0) {
                sections.add(noQueryItems);
                headerTitles.put(headerTitles.size(), "·＞其他修改记录＜·");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when any of the three strings is empty, or when current, saved and baseline all
     * match ignoring case. Otherwise, if baseline or current holds something other than null, []
     * or {}, the field counts as changed unless its type is expfields, sumfields or empty.
     * Example: before "1", save "2", after "2", type "number" returns false, so a row is shown;
     * the same values with type "sumfields" return true. When both sides are null, [] or {}, the
     * field counts as unchanged.
     */
    private boolean isUnchanged(String fieldType, String after, String save, String before) {
        if (TextUtils.isEmpty(after)) {
            return true;
        }

        if (TextUtils.isEmpty(save)) {
            return true;
        }

        if (TextUtils.isEmpty(before)) {
            return true;
        }

        if (TextUtils.equals(after.toLowerCase(), save.toLowerCase()) && TextUtils.equals(after.toLowerCase(),before.toLowerCase())) {
            return true;
        }

        if ((before != null && !"null".equalsIgnoreCase(before) && !"[]".equalsIgnoreCase(before)&& !"{}".equalsIgnoreCase(before))
                ||(after != null && !"null".equalsIgnoreCase(after) && !"{}".equalsIgnoreCase(after)&& !"[]".equalsIgnoreCase(after))) {
            final boolean seminal = "expfields".equalsIgnoreCase(fieldType) || "sumfields".equalsIgnoreCase(fieldType) || TextUtils.isEmpty(fieldType);
            return seminal;
        } else {
            return true;
        }
    }

    @NonNull
    private ReplyQueryBean createQueryBean(String fieldId, String fieldType, String fieldName, String showTextBefore, String baseVal, Object currVal, Object reBackVal, String replayVal) {
        ReplyQueryBean queryBean = new ReplyQueryBean();
        queryBean.replyText = fieldId;
        queryBean.remark = fieldName;
        queryBean.replyValue = baseVal;
        queryBean.detail = showTextBefore;
        queryBean.extra = currVal;
        queryBean.attachment = reBackVal;
        queryBean.originalValue = replayVal;
        queryBean.note = fieldType;
        // Marked inactive when its id appears in the not-modified id list. Ids are compared as
        // whole list entries, so id "1" does not match "[12]".
        queryBean.active = TextUtils.isEmpty(args.notModifyIds) || !containsId(args.notModifyIds, queryBean.replyText);
        if (TextUtils.isEmpty(queryBean.replyValue) || "null".equalsIgnoreCase(queryBean.replyValue)) {
            queryBean.replyValue = "";

        }
        if (TextUtils.isEmpty(queryBean.detail) || "null".equalsIgnoreCase(queryBean.detail)) {
            queryBean.detail = "";
        }
        return queryBean;
    }

    @NonNull
    private ReplyNoQueryBean createNoQueryBean(Gson gson, String fieldId, String fieldType, String fieldName, String afterText, String beforeText, Object oldValue, Object newValue) {
        ReplyNoQueryBean noQueryBean = new ReplyNoQueryBean();
        noQueryBean.replyText = fieldId;
        noQueryBean.remark = fieldName;
        noQueryBean.replyValue = beforeText;
        noQueryBean.detail = afterText;
        if (TextUtils.isEmpty(noQueryBean.replyValue) || "null".equalsIgnoreCase(noQueryBean.replyValue)) {
            noQueryBean.replyValue = "";
        }
        if (TextUtils.isEmpty(noQueryBean.detail) || "null".equalsIgnoreCase(noQueryBean.detail)) {
            noQueryBean.detail = "";
        }
        final String changeLogsStr = args.changeLogs;
        // The status lookup is skipped for empty, "null", [] or {} change logs, and status keeps
        // the bean's default.
        if ("null".equalsIgnoreCase(args.changeLogs) || TextUtils.isEmpty(args.changeLogs)||"[]".equalsIgnoreCase(args.changeLogs)||"{}".equalsIgnoreCase(args.changeLogs)) {
            LogUtils.logInfo(getClass().getSimpleName(),"changelos is null");
        }else {
            JsonParser jsonParser = new JsonParser();
            // Reads this field's status from change logs in the layout buildChangeLog writes. The
            // entry whose key matches fieldId ignoring case holds a list whose first element is an
            // array, and that array's index 3 is the status. For
            // {"f2":[["123","a","b","done","text"]]} and field "f2", status becomes "done". No
            // scheduler is used, so this runs synchronously and status is set before the method
            // returns. A failure at any step is only logged.
            Observable.just(changeLogsStr)
                    .map(jsonParser::parse)
                    .filter(JsonElement::isJsonObject)
                    .map(cl -> getChangeLogJson(cl))
                    .map(json -> parseJsonObject(gson, json))
                    .map(JsonObject::entrySet)
                    .concatMap(Observable::from)
                    .filter(ReplyQueryFragment::hasKey)
                    .filter(en -> keyMatches(fieldId, en))
                    .map(Map.Entry::getValue)
                    .map(JsonElement::getAsJsonArray)
                    .map(list -> firstElement(list))
                    .filter(JsonElement::isJsonArray)
                    .map(JsonElement::getAsJsonArray)
                    .filter(list -> hasFourElements(list))
                    .map(items -> fourthElement(items))
                    .map(ReplyQueryFragment::statusText)
                    .toList()
                    .subscribe(ext -> setStatusFromList(noQueryBean, ext), e -> logError(e), () -> noop());
        }
        noQueryBean.extra = oldValue;
        noQueryBean.attachment = newValue;
        noQueryBean.note = fieldType;
        return noQueryBean;
    }

    /**
     * Returns args.changeLogs, the same text parsed above, which parseJsonObject then parses again
     * as an object.
     */
    private String getChangeLogJson(JsonElement cl) {
        return args.changeLogs;
    }


    private static JsonObject parseJsonObject(Gson gson, String json) {
        return gson.fromJson(json, JsonObject.class);
    }

    private static Boolean hasKey(Map.Entry en) {
        return !TextUtils.isEmpty((CharSequence) en.getKey());
    }

    /**
     * Keys are compared ignoring case, so "F2" matches field "f2".
     */
    private static Boolean keyMatches(String fieldId, Map.Entry en) {
        return TextUtils.equals(fieldId.toLowerCase(), ((String) en.getKey()).toLowerCase());
    }

    /**
     * Throws on an empty list, which sends the pipeline to logError.
     */
    private static JsonElement firstElement(JsonArray list) {
        return list.get(0);
    }

    /**
     * Arrays shorter than four entries have no status position and are dropped.
     */
    private static Boolean hasFourElements(JsonArray list) {
        return list.size() >= 4;
    }

    private static JsonElement fourthElement(JsonArray items) {
        return items.get(3);
    }

    /**
     * A string status comes out without JSON quotes, so "done" rather than "\"done\"". Objects and
     * arrays keep their JSON text.
     */
    private static String statusText(JsonElement el) {
        return el.isJsonPrimitive() ? el.getAsString() : el.toString();
    }

    /**
     * When ids is not a JSON array, or fails to parse, a plain substring search decides. In that
     * case "12,7" does contain "1".
     */
    private static boolean containsId(String ids, String id) {
        try {
            JsonElement parsed = new JsonParser().parse(ids);
            if (parsed.isJsonArray()) {
                for (JsonElement el : parsed.getAsJsonArray()) {
                    if (el.isJsonPrimitive() && TextUtils.equals(el.getAsString(), id)) {
                        return true;
                    }
                }
                return false;
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return ids.contains(id);
    }

    /**
     * Takes the first match; an empty list leaves status unchanged.
     */
    private static void setStatusFromList(ReplyNoQueryBean noQueryBean, List ext) {
        if (ext != null && ext.size() > 0) {
            noQueryBean.status = (String) ext.get(0);
        }
    }

    private static void logError(Throwable e) {
        LogUtils.logStackTrace(e, 185);
    }

    /**
     * Completion needs no action because onNext already set the status.
     */
    private static void noop() {
    }


    /**
     * Carries the fragment's input as strings through the fragment arguments. Every setter returns
     * this so calls can be chained.
     */
    public static class ReplyQueryArgs implements Parcelable {
        public static final Parcelable.Creator<ReplyQueryArgs> CREATOR =
                new Parcelable.Creator<ReplyQueryArgs>() {
                    @Override
                    public ReplyQueryArgs createFromParcel(Parcel source) {
                        return new ReplyQueryArgs(source);
                    }

                    @Override
                    public ReplyQueryArgs[] newArray(int size) {
                        return new ReplyQueryArgs[size];
                    }
                };
        /**
         * The enclosing fragment reads these private fields directly, which Java allows for nested
         * classes; only responses has a getter.
         */
        private String formId;
        private String mode;
        private String fieldsJson;
        private String reasonLabel;
        private String changeLogs;
        private String notes;
        private String queryIds;
        private String replyLabel;
        private String notModifyIds;
        private String responses;
        private int flags;
        private String baseline;
        private String savedResponses;

        public ReplyQueryArgs() {

        }

        /**
         * Must read in exactly the order writeToParcel writes. fieldsJson comes after responses
         * and flags after fieldsJson, unlike the field declarations.
         */
        protected ReplyQueryArgs(Parcel in) {
            this.formId = in.readString();
            this.mode = in.readString();
            this.reasonLabel = in.readString();
            this.changeLogs = in.readString();
            this.notes = in.readString();
            this.queryIds = in.readString();
            this.replyLabel = in.readString();
            this.notModifyIds = in.readString();
            this.responses = in.readString();
            this.fieldsJson = in.readString();
            this.flags = in.readInt();
            this.baseline = in.readString();
            this.savedResponses = in.readString();
        }

        public ReplyQueryArgs setFormId(String formId) {
            this.formId = formId;
            return this;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.formId);
            dest.writeString(this.mode);
            dest.writeString(this.reasonLabel);
            dest.writeString(this.changeLogs);
            dest.writeString(this.notes);
            dest.writeString(this.queryIds);
            dest.writeString(this.replyLabel);
            dest.writeString(this.notModifyIds);
            dest.writeString(this.responses);
            dest.writeString(this.fieldsJson);
            dest.writeInt(this.flags);
            dest.writeString(this.baseline);
            dest.writeString(this.savedResponses);
        }

        public ReplyQueryArgs setMode(String mode) {
            this.mode = mode;
            return this;
        }

        public ReplyQueryArgs setFieldsJson(String fieldsJson) {
            this.fieldsJson = fieldsJson;
            return this;
        }

        public ReplyQueryArgs setReasonLabel(String reasonLabel) {
            this.reasonLabel = reasonLabel;
            return this;
        }

        public ReplyQueryArgs setChangeLogs(String changeLogs) {
            this.changeLogs = changeLogs;
            return this;
        }

        public ReplyQueryArgs setNotes(String notes) {
            this.notes = notes;
            return this;
        }

        public ReplyQueryArgs setQueryIds(String queryIds) {
            this.queryIds = queryIds;
            return this;
        }

        public ReplyQueryArgs setReplyLabel(String replyLabel) {
            this.replyLabel = replyLabel;
            return this;
        }

        public ReplyQueryArgs setNotModifyIds(String notModifyIds) {
            this.notModifyIds = notModifyIds;
            return this;
        }

        public String getResponses() {
            return responses;
        }

        public ReplyQueryArgs setResponses(String responses) {
            this.responses = responses;
            return this;
        }

        public ReplyQueryArgs setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public ReplyQueryArgs setBaseline(String baseline) {
            this.baseline = baseline;
            return this;
        }

        public ReplyQueryArgs setSavedResponses(String savedResponses) {
            this.savedResponses = savedResponses;
            return this;
        }
    }

}
