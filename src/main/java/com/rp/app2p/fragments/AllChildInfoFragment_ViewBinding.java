/*
 * Links AllChildInfoFragment's view fields to the views with matching ids in the inflated layout,
 * and clears them again on unbind. The constructor fails when any id is missing or has the wrong
 * view type; unbind may run only once.
 */
package com.rp.app2p.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rp.app2p.R;

public class AllChildInfoFragment_ViewBinding implements Unbinder {
  public AllChildInfoFragment target;

  @UiThread
  public AllChildInfoFragment_ViewBinding(AllChildInfoFragment target, View source) {
    this.target = target;

    target.txt_user = Utils.findRequiredViewAsType(source, R.id.username, "field 'txt_user'", TextView.class);
    target.txt_state = Utils.findRequiredViewAsType(source, R.id.user_status, "field 'txt_state'", TextView.class);
    target.txt_expire = Utils.findRequiredViewAsType(source, R.id.expire_time, "field 'txt_expire'", TextView.class);
    target.txt_remain = Utils.findRequiredViewAsType(source, R.id.expire_notice, "field 'txt_remain'", TextView.class);
    target.btn_logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'btn_logout'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllChildInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, which is what makes a repeated unbind
    // throw instead of silently doing nothing.
    this.target = null;

    target.txt_user = null;
    target.txt_state = null;
    target.txt_expire = null;
    target.txt_remain = null;
    target.btn_logout = null;
  }
}
