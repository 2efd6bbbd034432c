/*
 * Builds the whole key grid in the constructor: one horizontal row for every seven characters of
 * KEYS, each row holding equal-width buttons. A tapped key commits its character through
 * inputConnection, and a focused key records its index in focus_pos and reports it through
 * function1. keyboardRequestFocus uses focus_pos to move focus back to that key. Until
 * setInputConnection is called, taps and deletes do nothing.
 */
package com.rp.app2p.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.LinearLayout;

import com.rp.app2p.R;
import com.rp.app2p.adapter.FocusStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * On-screen search keyboard: letters, digits and space in rows of 7 keys. A key types into the
 * given input connection; a focused key reports FocusStatus.search and its index.
 */
public class MyKeyBoardView extends LinearLayout {

    /**
     * 37 characters: 26 letters, 10 digits and a space. With seven per row that gives five full
     * rows and a last row holding only "9" and Space.
     */
    public static final String KEYS = "abcdefghijklmnopqrstuvwxyz0123456789 ";
    public static final int COLUMNS = 7;

    public InputConnection inputConnection;
    public Function2<FocusStatus, Integer, Unit> function1;
    /**
     * Index into KEYS. The key's row is focus_pos / 7 and its column focus_pos % 7, so 15 ('p') is
     * row 2, column 1.
     */
    public int focus_pos = 0;

    public MyKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length(); i++) {
            // A new row starts at index 0, 7, 14 and so on. Because index 0 creates one, row is
            // never null when a button is added.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final int index = i;
            // The character to commit; the space key shows "Space" as its label but still commits
            // " ".
            final String key = KEYS.substring(i, i + 1);
            Button button = new Button(context);
            button.setText(key.equals(" ") ? "Space" : key);
            button.setAllCaps(false);
            button.setMinWidth(0);
            button.setMinimumWidth(0);
            button.setBackgroundResource(R.drawable.search_btn_bg);
            button.setTextColor(getResources().getColor(R.color.white));
            // inputConnection is read at tap time, so a connection set after construction still
            // takes effect.
            button.setOnClickListener(v -> {
                if (inputConnection != null) inputConnection.commitText(key, 1);
            });
            button.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    focus_pos = index;
                    if (function1 != null) function1.invoke(FocusStatus.search, index);
                }
            });
            // Zero width with weight 1 gives every key in a row the same share, so the two keys in
            // the last row each take half.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(1, 1, 1, 1);
            row.addView(button, params);
        }
    }

    public void setFunction1(Function2<FocusStatus, Integer, Unit> function1) {
        this.function1 = function1;
    }

    /**
     * Passing null turns both typing and onDeleteClick back into no-ops.
     */
    public void setInputConnection(InputConnection inputConnection) {
        this.inputConnection = inputConnection;
    }

    /**
     * Puts focus back on the key that had it last.
     */
    public void keyboardRequestFocus() {
        ((LinearLayout) getChildAt(focus_pos / COLUMNS)).getChildAt(focus_pos % COLUMNS).requestFocus();
    }

    /**
     * Deletes the character before the cursor.
     */
    public void onDeleteClick() {
        if (inputConnection != null) inputConnection.deleteSurroundingText(1, 0);
    }
}
