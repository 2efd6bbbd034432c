/*
 * Connects AllChildLoginFragment's view fields to the views with matching ids and routes taps on
 * the submit button to LoginButtonClick. The constructor fails when any of the five ids is missing
 * or has the wrong type; unbind clears everything once and throws on a second call.
 */
package com.rp.app2p.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rp.app2p.R;

public class AllChildLoginFragment_ViewBinding implements Unbinder {
  public AllChildLoginFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view after the fragment's fields
   * are cleared.
   */
  public View btnLoginView;

  @UiThread
  public AllChildLoginFragment_ViewBinding(final AllChildLoginFragment target, View source) {
    this.target = target;

    target.lay_user = Utils.findRequiredViewAsType(source, R.id.username_login_layout, "field 'lay_user'", RelativeLayout.class);
    target.edit_user = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'edit_user'", EditText.class);
    target.edit_pass = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'edit_pass'", EditText.class);
    target.txt_error = Utils.findRequiredViewAsType(source, R.id.login_error, "field 'txt_error'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.username_login_submit_btn, "field 'btn_login' and method 'LoginButtonClick'");
    target.btn_login = Utils.castView(view, R.id.username_login_submit_btn, "field 'btn_login'", Button.class);
    btnLoginView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a fast double tap
    // calls LoginButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LoginButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllChildLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lay_user = null;
    target.edit_user = null;
    target.edit_pass = null;
    target.txt_error = null;
    target.btn_login = null;

    // Removing the listener stops taps from reaching a fragment whose view fields are now null.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
