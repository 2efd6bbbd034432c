/*
 * Binds the setting list view from a layout into a SettingFragment's setting_list field and clears
 * that field on unbind.
 */
package com.rp.app2p.fragments;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rp.app2p.R;

public class SettingFragment_ViewBinding implements Unbinder {
    public SettingFragment target;

    @UiThread
    public SettingFragment_ViewBinding(SettingFragment target, View source) {
        this.target = target;

        // Fails with the quoted description if the view is missing or is not a ListView.
        target.setting_list = Utils.findRequiredViewAsType(source, R.id.setting_list, "field 'setting_list'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first makes any later unbind call throw.
        this.target = null;

        target.setting_list = null;
    }
}
