/*
 * Keeps a set of chosen text tags shown two ways. They appear as TextViews placed before a
 * trailing input EditText inside tagsFlow, and as selected chips in tagFlowLayout, whose adapter
 * lists every known tag in allTags. commitInput is the central path: typed text, chip taps and
 * setData all put text into an EditText and commit it. A commit adds the tag to allTags when new,
 * then creates a tag view and records the tag's allTags index in selectedIndexes. tagViews and
 * tagDeleteFlags are parallel lists kept at the same length and order, and selectedTags holds the
 * chosen strings. A first tap on a tag view marks it for deletion with a trailing " ×", a second
 * tap removes it, and typing or clicking elsewhere reverts marks through clearSelectionExcept.
 */
package com.briravik.android.doctor.ui.view;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.utils.StringUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WechatTagsView extends FrameLayout {

    /**
     * Root inflated from the layout resource; it fills this FrameLayout.
     */
    public View contentView;
    private EditText inputView;
    /**
     * Shared by the input and every tag view, so changing it affects all of them.
     */
    private LinearLayout.LayoutParams inputParams;

    /**
     * Every known tag and the adapter's backing list; positions in it are the integers kept in
     * selectedIndexes.
     */
    private List<String> allTags = new ArrayList<>();
    private TagAdapter<String> adapter;
    private FlowLayout tagsFlow;
    private TagFlowLayout tagFlowLayout;
    /**
     * Guards addInputView so at most one input view is created.
     */
    private boolean inputAdded;

    /**
     * One TextView per chosen tag in creation order; index i matches index i of tagDeleteFlags.
     */
    final List<TextView> tagViews = new ArrayList<>();
    final List<Boolean> tagDeleteFlags = new ArrayList<>();  //是否点击过删除了

    /**
     * Chosen tag strings, built by setData and commitInput in the same order as tagViews;
     * clearSelectionExcept and onTagClick rely on that index match.
     */
    private List<String> selectedTags = new ArrayList<>();
    /**
     * Positions in allTags of the chosen tags, pushed to the adapter to highlight chips.
     */
    final HashSet<Integer> selectedIndexes = new HashSet<>();

    public WechatTagsView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public WechatTagsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WechatTagsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * bindViews runs before addInputView, which needs tagsFlow and inputParams.
     */
    private void initView(Context context) {
        // Inflated without attaching so it can be added below with explicit MATCH_PARENT params.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_view_wechat_tags, this, false);
        LayoutParams frameLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentView.setOnClickListener(v -> submitInputOnContentClick(v));
        setOnClickListener(v -> submitInputOnClick(v));
        addView(contentView, frameLayoutParams);
        bindViews(contentView);
        addInputView(contentView);
        if (this.isInEditMode()) {
            fillRandomTags(contentView);
        }
        initTagAdapter(contentView);
    }

    private void submitInputOnContentClick(View v) {
        // The text is read before commitInput clears the input, so clearSelectionExcept still sees
        // it and keeps a marked tag of that name.
        if (inputView != null) {
            String curInput = inputView.getText().toString();
            commitInput(inputView);
            clearSelectionExcept(curInput);
        }
    }

    private void submitInputOnClick(View v) {
        // Same steps as the content click; this listener also runs when onEditorAction calls
        // performClick.
        if (inputView != null) {
            String curInput = inputView.getText().toString();
            commitInput(inputView);
            clearSelectionExcept(curInput);
        }
    }

    private void fillRandomTags(View contentView) {
        List<String> randomTags = new ArrayList<>();
        // Yields 5 to 24 random tags, used only for the layout editor preview.
        int tagCount = (int) (Math.random() * 20 + 5);
        for (int i = 0; i < tagCount; i++) {
            randomTags.add(CommonUtils.generateCode());
        }
        setData(randomTags);
    }

    private void bindViews(View contentView) {
        tagsFlow = contentView.findViewById(R.id.fl);
        tagFlowLayout = contentView.findViewById(R.id.tfl);
        inputParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels, 20 on every side.
        inputParams.setMargins(20, 20, 20, 20);
        tagsFlow.setOnClickListener(v -> onFlowClick(v));
    }

    private void onFlowClick(View v) {
        String curInput = inputView.getText().toString();
        // With nothing typed, a tap on the flow only reverts delete marks; otherwise it commits
        // the text.
        if (TextUtils.isEmpty(curInput)) {
            clearSelectionExcept(curInput);
        } else {
            commitInput(inputView);
        }
    }

    public void setData(List<String> list) {
        // A null or empty list leaves the current tags unchanged.
        if (list != null && list.size() != 0) {
            allTags.clear();
            selectedTags.clear();
            selectedIndexes.clear();
            tagDeleteFlags.clear();
            // Only tag views are removed; the input view stays in tagsFlow.
            for (TextView oldTag : tagViews) {
                tagsFlow.removeView(oldTag);
            }
            tagViews.clear();
            for (String str : list) {
                selectedTags.add(str);
                allTags.add(str);
            }
            adapter.notifyDataChanged();

            // Each entry is committed through a detached EditText; being already in allTags, it
            // takes commitInput's existing-tag branch and gets its view at once, while a repeated
            // entry finds its view present and gets no second one.
            for (int i = 0; i < list.size(); i++) {
                EditText tagInput = new EditText(getContext());
                tagInput.setText(selectedTags.get(i));
                commitInput(tagInput);
            }
        }
    }

    public void addTags(List<String> haloTags) {
        // Adds candidate chips only and selects none; null or empty input still refreshes the
        // adapter.
        if (haloTags != null && haloTags.size() > 0) {
            for (String haloTag : haloTags) {
                // The contains check runs after each add, so duplicates inside haloTags are also
                // added once.
                if (!allTags.contains(haloTag)) {
                    allTags.add(haloTag);
                }
            }
        }
        adapter.setSelectedList(selectedIndexes);
        adapter.notifyDataChanged();
    }

    private void addInputView(View contentView) {
        if (inputAdded) {
            return;
        }
        inputAdded = true;
        inputView = new EditText(getContext());
        inputView.setHint("添加标签");
        inputView.setMinEms(4);
        inputView.setTextSize(12);
        inputView.setInputType(InputType.TYPE_CLASS_TEXT);
        inputView.setBackgroundResource(R.drawable.label_add);
        inputView.setHintTextColor(CommonUtils.getColor2(getContext(), R.color.lighterGray));
        inputView.setTextColor(CommonUtils.getColor2(getContext(), R.color.normalGray));
        inputView.setLayoutParams(inputParams);
        inputView.setImeActionLabel("添加", EditorInfo.IME_ACTION_DONE);
        inputView.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        tagsFlow.addView(inputView);

        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit reverts delete-marked tags, except one whose name equals the current
                // text.
                clearSelectionExcept(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Accepts either the Enter key release or the IME Done action; performClick runs the click
        // listener from initView, which commits the text, and returning true consumes the event.
        boolean flag = event != null && event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        if (flag || actionId == EditorInfo.IME_ACTION_DONE) {
            performClick();
        }
        return flag || actionId == EditorInfo.IME_ACTION_DONE;
    }

    private void initTagAdapter(View contentView) {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The adapter wraps allTags itself, so later adds to that list appear after
        // notifyDataChanged.
        adapter = new TagAdapter<String>(allTags) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) inflater.inflate(R.layout.layout_item_paitent_tag,
                        tagFlowLayout, false);
                tv.setText(o);
                return tv;
            }
        };
        tagFlowLayout.setAdapter(adapter);

        //历史选择
        for (int i = 0; i < selectedTags.size(); i++) {
            for (int j = 0; j < allTags.size(); j++) {
                if (selectedTags.get(i).equals(allTags.get(j))) {
                    adapter.setSelectedList(new int[]{i});
                }
            }
        }
        adapter.notifyDataChanged();

        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A chip tap toggles: an existing tag view with the chip's name is removed,
                // otherwise the name is put into the input and committed.
                String selectTag = allTags.get(position);
                if (tagViews.size() == 0) {   //还未点击任何标签
                    if (inputView != null) {
                        inputView.setText(selectTag);
                    }
                    commitInput(inputView);
                    return true;
                }

                List<String> allViewTags = new ArrayList<>();

                for (int i = 0; i < tagViews.size(); i++) {
                    String curStr = tagViews.get(i).getText().toString();
                    // Marked tags carry a trailing " ×", which is stripped so their names compare
                    // with the chip text.
                    if (tagDeleteFlags.get(i) && !TextUtils.isEmpty(curStr) && curStr.endsWith(" ×")) {
                        curStr = curStr.substring(0, curStr.length() - 2);
                    }
                    allViewTags.add(curStr);
                }

                if (allViewTags.contains(selectTag)) {  //删除标签
                    for (int i = 0; i < allViewTags.size(); i++) {
                        if (selectTag.equals(allViewTags.get(i))) {
                            removeTag(i);
                        }
                    }

                } else {         //添加标签
                    inputView.setText(selectTag);
                    commitInput(inputView);

                }
                // Returning true marks the chip click as handled.
                return true;
            }
        });

        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
            }
        });
    }

    private void removeTag(int tagIndex) {
        // Drops the view, its flag, its string and its allTags index, removing from tagViews and
        // tagDeleteFlags at the same position to keep them aligned.
        TextView tagView = tagViews.get(tagIndex);
        if (tagView == null) {
            return;
        }

        String curTagStr = tagView.getText().toString();
        // remove(int) on the flag list both drops the flag and returns it, so the suffix is
        // stripped only from a marked tag.
        if (tagDeleteFlags.remove(tagIndex) && !TextUtils.isEmpty(curTagStr) && curTagStr.endsWith(" ×")) {
            curTagStr = curTagStr.substring(0, curTagStr.length() - 2);
        }
        tagsFlow.removeView(tagView);
        tagViews.remove(tagIndex);
        // Removes by value, the first matching string.
        selectedTags.remove(curTagStr);
        // indexOf's int is boxed so the matching Integer leaves the set.
        selectedIndexes.remove(allTags.indexOf(curTagStr));
        adapter.setSelectedList(selectedIndexes);
        adapter.notifyDataChanged();
    }

    private boolean commitInput(EditText input) {
        String text = input.getText().toString();
        // Empty text is ignored; the method returns true in every case.
        if (text.equals("")) {
            return true;
        }

        // A new name is first added to allTags by addTag, which commits again later.
        if (allTags.indexOf(text) < 0) {  //新标签
            addTag(text);
        } else {
            // The index is recorded even when the tag view already exists.
            selectedIndexes.add(allTags.indexOf(text));
            for (int i = 0; i < tagViews.size(); i++) {
                String curTagStr = tagViews.get(i).getText().toString();
                if (tagDeleteFlags.get(i) && !TextUtils.isEmpty(curTagStr) && curTagStr.endsWith(" ×")) {
                    curTagStr = curTagStr.substring(0, curTagStr.length() - 2);
                }
                if (curTagStr.equals(text)) {
                    //已经有这个标签了
                    input.setText("");
                    input.requestFocus();
                    return true;
                }
            }

            final TextView tagView = createTagView(text);
            if (!selectedTags.contains(text)) {
                selectedTags.add(text);
            }
            tagViews.add(tagView);
            tagDeleteFlags.add(false);
            // New tag views go to position 0, so the newest shows first; bringToFront then moves
            // the input to the end of its parent's children so it stays last, e.g. committing a
            // then b shows b, a, input.
            tagsFlow.addView(tagView, 0);

            input.bringToFront();
            input.setText("");
            input.requestFocus();
            adapter.setSelectedList(selectedIndexes);
            adapter.notifyDataChanged();
        }

        return true;
    }

    private void addTag(String tagName) {
        allTags.add(tagName);
        adapter.notifyDataChanged();
        // Handler() uses the current thread's looper; the commit runs on a later message, when
        // allTags holds the text, so it takes the existing-tag branch, and it commits inputView
        // rather than the EditText passed in.
        new Handler().post(() -> commitInputField());
    }

    private void commitInputField() {
        commitInput(inputView);
    }

    private void clearSelectionExcept(String curInput) {
        for (int i = 0; i < tagDeleteFlags.size(); i++) {
            try {
                // Example: with input "foo" and selectedTags [bar, foo], index 1 keeps its mark
                // while a marked index 0 is reverted.
                if (selectedTags.indexOf(curInput) == i) {
                    continue;  //由于当前已有同名标签，还在选择，所以不取消，保留该标签。
                }
                //当前编辑标签内容和已存在的标签相同了。就不再取消上次选择的标签。
            } catch (Exception e) {
                LogUtils.logStackTrace(e);
            }

            // Reverting strips " ×", clears the flag, restores the normal look and re-adds the
            // tag's allTags index to the selection.
            boolean selected = tagDeleteFlags.get(i);
            if (selected) {
                final TextView tag = tagViews.get(i);
                String tagStr = tag.getText().toString();
                if (!TextUtils.isEmpty(tagStr) && tagStr.endsWith(" ×")) {
                    tagStr = tagStr.substring(0, tagStr.length() - 2);
                }
                tag.setText(tagStr);
                tagDeleteFlags.set(i, false);
                int index = allTags.indexOf(tagStr);
                selectedIndexes.add(index);
                tag.setBackgroundResource(R.drawable.label_normal);
                tag.setTextColor(CommonUtils.getColor2(getContext(), R.color.doctorBlue));
            }
        }
        // The adapter refresh runs even when nothing was reverted.
        adapter.setSelectedList(selectedIndexes);
        adapter.notifyDataChanged();
    }

    private TextView createTagView(final String text) {
        final TextView tagView = new TextView(getContext());
        // Vertical padding uses 6 and horizontal 3, both passed through CommonUtils.pxToDp.
        int yPaddingPx = CommonUtils.pxToDp(getContext(), 6.0F);
        int xPaddingPx = CommonUtils.pxToDp(getContext(), 3.0F);

        tagView.setPadding(xPaddingPx, yPaddingPx, xPaddingPx, yPaddingPx);
        tagView.setTextSize(14);
        tagView.setBackgroundResource(R.drawable.label_normal);
        tagView.setTextColor(CommonUtils.getColor2(getContext(), R.color.doctorBlue));
        tagView.setText(text);

        tagView.setLayoutParams(inputParams);

        // Stores the tag count at creation time.
        tagView.setTag(tagViews.size());
        // The listener keeps the name given here, without any " ×" suffix.
        tagView.setOnClickListener(v -> onTagClick(text, v));
        return tagView;
    }

    private void onTagClick(String text, View v) {
        if (!(v instanceof TextView)) {
            return;
        }
        TextView tagEditing = (TextView) v;
        String curInput = tagEditing.getText().toString();
        // Position found by identity in tagViews, matching the flag at the same index.
        int indexOfTag = tagViews.indexOf(tagEditing);
        boolean selected = tagDeleteFlags.get(indexOfTag);
        // A first tap marks the tag: appends " ×", switches to the delete style and records the
        // name at the same index in selectedTags.
        if (!selected) {
            tagEditing.setText(tagEditing.getText() + " ×");
            tagEditing.setBackgroundResource(R.drawable.label_del);
            tagEditing.setTextColor(CommonUtils.getColor2(getContext(), R.color.white));
            tagDeleteFlags.set(indexOfTag, true);

            allTags.indexOf(text);
            int index = allTags.indexOf(text);
            if (indexOfTag >= 0 && indexOfTag <= selectedTags.size() - 1) {
                selectedTags.set(indexOfTag, text);
            } else {
                selectedTags.add(text);
            }
            selectedIndexes.add(index);
            adapter.setSelectedList(selectedIndexes);
            adapter.notifyDataChanged();
        } else {
            // A second tap on a marked tag removes it.
            removeTag(indexOfTag);
        }
        // curInput holds the text from before the suffix, so after a first tap this tag is skipped
        // and any other marked tag reverts, leaving one mark; after a removal the suffixed text
        // matches nothing and every remaining mark reverts.
        clearSelectionExcept(curInput);
    }

    public String getResult() {
        // Chosen tags joined with commas.
        return StringUtils.join(",", selectedTags);
    }

    @NonNull
    public List<String> getChooseTags() {
        List<String> chooseTags = new ArrayList<>();
        // A new list is returned, so callers changing it do not touch selectedTags.
        chooseTags.addAll(selectedTags);
        return chooseTags;
    }

}
