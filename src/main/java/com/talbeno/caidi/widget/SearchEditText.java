/*
 * Sets itself to a single line with a search IME action and handles the editor action itself. A
 * search action, or an enter key-down, goes to the listener and is consumed.
 */
package com.talbeno.caidi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The search field: the keyboard's search (or enter) key tells the OnSearchClickListener;
 * setName puts a keyword in the field with the cursor at its end.
 */
public class SearchEditText extends EditText {

    public interface OnSearchClickListener {
        void onSearchClick(View v);
    }

    private OnSearchClickListener onSearchClickListener;

    public SearchEditText(Context context) {
        this(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The search action is what the keyboard reports on its action key, and single-line mode
        // keeps enter from inserting a newline.
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setSingleLine(true);
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only ACTION_DOWN counts for the enter key, so one press calls the listener once,
                // not once each for down and up. IME actions pass a null event.
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                    if (onSearchClickListener != null) {
                        onSearchClickListener.onSearchClick(SearchEditText.this);
                    }
                    // The action is consumed even without a listener, so the keyboard's default
                    // handling does not follow.
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        this.onSearchClickListener = listener;
    }

    public void setName(String name) {
        setText(name);
        // The cursor moves to the end of the new text, e.g. to position 3 after "egg".
        setSelection(getText().length());
    }
}
