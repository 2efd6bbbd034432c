/*
 * Binds VodFragment's views the way ButterKnife does. The constructor looks up each view by id in
 * source, stores it in the matching fragment field, and attaches listeners that forward
 * search-button clicks and focus changes and delete/backspace clicks to the fragment's methods.
 * unbind undoes all of it. The three listener views are kept separately so their listeners can
 * still be removed after the fragment fields are cleared. Utils fails with the quoted description
 * when an id is absent or the view has the wrong type.
 */
package com.rp.app2p.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rp.app2p.R;
import com.rp.app2p.keyboard.MyKeyBoardView;

public class VodFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses the null value to reject a second call.
   */
  public VodFragment target;

  /**
   * Held only so that unbind can detach the listeners set on these views.
   */
  public View searchBtnView;
  public View deleteBtnView;
  public View backspaceBtnView;

  @UiThread
  public VodFragment_ViewBinding(final VodFragment target, View source) {
    this.target = target;

    target.group_split_line = Utils.findRequiredViewAsType(source, R.id.group_split_line, "field 'group_split_line'", ImageView.class);
    target.l1menu = Utils.findRequiredViewAsType(source, R.id.l1menu, "field 'l1menu'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.searchBtn, "field 'searchBtn', method 'searchBtnClick', and method 'searchBtnFocused'");
    target.searchBtn = Utils.castView(view, R.id.searchBtn, "field 'searchBtn'", ImageButton.class);
    searchBtnView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling searchBtnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.searchBtnClick();
      }
    });
    // Forwards focus changes to searchBtnFocused, which maintains is_search_focused for the
    // fragment's key handling.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focusedView, boolean hasFocus) {
        target.searchBtnFocused(hasFocus);
      }
    });
    target.groupL1_rview = Utils.findRequiredViewAsType(source, R.id.groupL1_rview, "field 'groupL1_rview'", RecyclerView.class);
    target.group_rview = Utils.findRequiredViewAsType(source, R.id.group_rview, "field 'group_rview'", RecyclerView.class);
    target.keyboard_layout = Utils.findRequiredViewAsType(source, R.id.keyboard_layout, "field 'keyboard_layout'", LinearLayout.class);
    target.searchET = Utils.findRequiredViewAsType(source, R.id.searchET, "field 'searchET'", EditText.class);
    // Both delete_btn and backspace_btn route to onKeyDeleteButtonClick, which tells them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'delete_btn' and method 'onKeyDeleteButtonClick'");
    target.delete_btn = Utils.castView(view, R.id.delete_btn, "field 'delete_btn'", ImageButton.class);
    deleteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onKeyDeleteButtonClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.backspace_btn, "field 'backspace_btn' and method 'onKeyDeleteButtonClick'");
    target.backspace_btn = Utils.castView(view, R.id.backspace_btn, "field 'backspace_btn'", ImageButton.class);
    backspaceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onKeyDeleteButtonClick(clicked);
      }
    });
    target.keyBoardView = Utils.findRequiredViewAsType(source, R.id.keyboardView, "field 'keyBoardView'", MyKeyBoardView.class);
    target.favorite_hint = Utils.findRequiredViewAsType(source, R.id.favorite_hint, "field 'favorite_hint'", RelativeLayout.class);
    target.channel_rview = Utils.findRequiredViewAsType(source, R.id.channel_rview, "field 'channel_rview'", GridView.class);
    target.loading_progress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loading_progress'", ProgressBar.class);
  }

  /**
   * A second call throws. Subclasses that override this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    VodFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.group_split_line = null;
    target.l1menu = null;
    target.searchBtn = null;
    target.groupL1_rview = null;
    target.group_rview = null;
    target.keyboard_layout = null;
    target.searchET = null;
    target.delete_btn = null;
    target.backspace_btn = null;
    target.keyBoardView = null;
    target.favorite_hint = null;
    target.channel_rview = null;
    target.loading_progress = null;

    // Uses the saved view references because the fragment fields were already nulled above.
    searchBtnView.setOnClickListener(null);
    searchBtnView.setOnFocusChangeListener(null);
    searchBtnView = null;
    deleteBtnView.setOnClickListener(null);
    deleteBtnView = null;
    backspaceBtnView.setOnClickListener(null);
    backspaceBtnView = null;
  }
}
