/*
 * Asks for a PIN in an untitled, transparent-background dialog and hands the result to a
 * DlgPinListener. OK sends the typed text and cancel sends an empty string; neither button closes
 * the dialog here, so each callback receives the dialog itself in order to dismiss it.
 */
package com.rp.app2p.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.rp.app2p.R;

/**
 * 핀번호를 입력하는 다이얼로그입니다.
 *
 * 설명
 * 1. ok/cancel 버튼의 결과를 리스너로 전달합니다.
 */
public class PinCodeDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public Button btn_ok, btn_cancel;
    public EditText txt_pin;

    public DlgPinListener listener;
    /**
     * Holds the text from the last OK press and is left unchanged by cancel; it stays null until
     * OK is pressed.
     */
    public String pin_code;


    public PinCodeDialog(@NonNull Context context, DlgPinListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pwd_layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        btn_ok = findViewById(R.id.positiveButton);
        btn_cancel = findViewById(R.id.negativeButton);
        txt_pin = findViewById(R.id.et_password);
        txt_pin.requestFocus();

        btn_ok.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.positiveButton:
                // The text is passed untrimmed, so an empty field reaches OnYesClick as an empty
                // string, the same value a cancel sends.
                pin_code = txt_pin.getText().toString();
                listener.OnYesClick(this, pin_code);
                break;
            case R.id.negativeButton:
                listener.OnCancelClick(this, "");
                break;
        }
    }

    /**
     * callback listener
     */
    public interface DlgPinListener {
        public void OnYesClick(Dialog dialog,String pin_number);

        public void OnCancelClick(Dialog dialog,String pin_number);
    }
}
