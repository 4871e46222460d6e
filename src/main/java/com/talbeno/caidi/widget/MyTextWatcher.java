package com.talbeno.caidi.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.talbeno.caidi.CaiDiApplication;

import java.util.List;

/**
 * Keeps emoji out of an input field: after each change, every emoji of the application's list
 * (assets/emoji.txt, CaiDiApplication.emojiList) is removed from the field's text.
 */
public class MyTextWatcher implements TextWatcher {

    private final EditText editText;

    public MyTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        CaiDiApplication application = CaiDiApplication.getInstance();
        if (application == null) {
            return;
        }
        List<String> emojis = application.emojiList;
        String text = s.toString();
        String cleaned = text;
        for (String emoji : emojis) {
            if (emoji != null && !emoji.isEmpty()) {
                cleaned = cleaned.replace(emoji, "");
            }
        }
        if (!cleaned.equals(text)) {
            // The new text no longer holds an emoji, so the change it causes ends here.
            int cursor = Math.max(0, editText.getSelectionEnd() - (text.length() - cleaned.length()));
            editText.setText(cleaned);
            editText.setSelection(Math.min(cursor, cleaned.length()));
        }
    }
}
