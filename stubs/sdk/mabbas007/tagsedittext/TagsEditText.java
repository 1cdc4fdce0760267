/*
 * Stand-in for the mabbas007 TagsEditText library, which no registry serves: a text field with
 * suggestions in which tags are typed separated by commas. Picking a suggestion completes the tag
 * being typed and adds the comma. getTags() reads every non-empty tag back, the one still being
 * typed included; the listener hears about the tags that a comma has closed.
 */
package mabbas007.tagsedittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Tags stay plain comma-separated text here; the library draws each closed tag as a chip.
 */
public class TagsEditText extends MultiAutoCompleteTextView {

    private static final String SEPARATOR = ",";

    private TagsEditListener listener;
    private List<String> closedTags = new ArrayList<>();

    public TagsEditText(Context context) {
        this(context, null);
    }

    public TagsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTokenizer(new CommaTokenizer());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                List<String> closed = split(s.toString(), false);
                if (!closed.equals(closedTags)) {
                    closedTags = closed;
                    if (listener != null) {
                        listener.onTagsChanged(new ArrayList<>(closed));
                    }
                }
            }
        });
    }

    public void setTagsListener(TagsEditListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the field's text with the given tags, each one closed by a comma.
     */
    public void setTags(String... tags) {
        StringBuilder text = new StringBuilder();
        for (String tag : tags) {
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(tag.trim())) {
                text.append(tag.trim()).append(SEPARATOR).append(' ');
            }
        }
        setText(text);
        setSelection(length());
    }

    public List<String> getTags() {
        return split(getText().toString(), true);
    }

    /**
     * Done on the keyboard ends the editing of the tags.
     */
    @Override
    public void onEditorAction(int actionCode) {
        super.onEditorAction(actionCode);
        if (listener != null) {
            listener.onEditingFinished();
        }
    }

    /**
     * The text after the last comma is the tag still being typed; it counts only when
     * withOpenTag is set.
     */
    private static List<String> split(String text, boolean withOpenTag) {
        List<String> tags = new ArrayList<>();
        String[] parts = text.split(SEPARATOR, -1);
        int closedCount = parts.length - 1;
        for (int i = 0; i < parts.length; i++) {
            if (i == closedCount && !withOpenTag) {
                break;
            }
            String tag = parts[i].trim();
            if (!tag.isEmpty()) {
                tags.add(tag);
            }
        }
        return tags;
    }

    public interface TagsEditListener {
        void onTagsChanged(Collection<String> tags);

        void onEditingFinished();
    }
}
