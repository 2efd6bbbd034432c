/*
 * Looks up each of VodHListFragment's views by id in the source view and writes it into the
 * fragment's fields, then attaches debounced click listeners to the search, delete and backspace
 * buttons. The three clickable views are also kept here, so unbind can still detach their
 * listeners after the fragment's fields are cleared. Create one instance per inflated view and
 * call unbind once when that view goes away.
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

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rp.app2p.R;
import com.rp.app2p.keyboard.MyKeyBoardView;

import it.sephiroth.android.library.widget.HListView;

/**
 * Binds VodHListFragment's views, the search button's click and the two delete buttons' clicks.
 * Every lookup is required, so a missing id or a wrong view type throws during binding.
 */
public class VodHListFragment_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind; unbind reads a null here as proof that the bindings were already
   * cleared.
   */
  public VodHListFragment target;

  /**
   * Raw references to the three clickable views, kept apart from the fragment's fields so unbind
   * can remove their listeners after nulling those fields.
   */
  public View searchBtnView;
  public View deleteBtnView;
  public View backspaceBtnView;

  @UiThread
  public VodHListFragment_ViewBinding(final VodHListFragment target, View source) {
    this.target = target;

    // Reused local for each view that needs both a typed field and a listener.
    View view;
    target.group_rview = Utils.findRequiredViewAsType(source, R.id.group_rview, "field 'group_rview'", HListView.class);
    target.groupL1_rview = Utils.findRequiredViewAsType(source, R.id.groupL1_rview, "field 'groupL1_rview'", HListView.class);
    target.channel_rview = Utils.findRequiredViewAsType(source, R.id.channel_rview, "field 'channel_rview'", GridView.class);
    target.l1menu = Utils.findRequiredViewAsType(source, R.id.l1menu, "field 'l1menu'", RelativeLayout.class);
    target.loading_progress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loading_progress'", ProgressBar.class);
    target.favorite_hint = Utils.findRequiredViewAsType(source, R.id.favorite_hint, "field 'favorite_hint'", RelativeLayout.class);
    target.group_split_line = Utils.findRequiredViewAsType(source, R.id.group_split_line, "field 'group_split_line'", ImageView.class);
    target.searchET = Utils.findRequiredViewAsType(source, R.id.searchET, "field 'searchET'", EditText.class);
    // Looked up and cast in two steps so the untyped view is kept for the listener; the
    // description names both the field and the method, so a failed lookup names both.
    view = Utils.findRequiredView(source, R.id.searchBtn, "field 'searchBtn' and method 'searchBtnClick'");
    target.searchBtn = Utils.castView(view, R.id.searchBtn, "field 'searchBtn'", ImageButton.class);
    searchBtnView = view;
    // Butterknife's debouncing listener lets one click through and ignores the others that come
    // right after it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The search handler takes no arguments, so the clicked view is not passed.
        target.searchBtnClick();
      }
    });
    target.keyboard_layout = Utils.findRequiredViewAsType(source, R.id.keyboard_layout, "field 'keyboard_layout'", LinearLayout.class);
    target.keyBoardView = Utils.findRequiredViewAsType(source, R.id.keyboardView, "field 'keyBoardView'", MyKeyBoardView.class);
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'delete_btn' and method 'onKeyDeleteButtonClick'");
    target.delete_btn = Utils.castView(view, R.id.delete_btn, "field 'delete_btn'", ImageButton.class);
    deleteBtnView = view;
    // delete_btn and backspace_btn share one handler, which switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onKeyDeleteButtonClick(clicked);
      }
    });
    // Goes to the same handler as the delete button, which is why the clicked view is passed on.
    view = Utils.findRequiredView(source, R.id.backspace_btn, "field 'backspace_btn' and method 'onKeyDeleteButtonClick'");
    target.backspace_btn = Utils.castView(view, R.id.backspace_btn, "field 'backspace_btn'", ImageButton.class);
    backspaceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onKeyDeleteButtonClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VodHListFragment target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that any later unbind takes the exception path above.
    this.target = null;

    target.group_rview = null;
    target.groupL1_rview = null;
    target.channel_rview = null;
    target.l1menu = null;
    target.loading_progress = null;
    target.favorite_hint = null;
    target.group_split_line = null;
    target.searchET = null;
    target.searchBtn = null;
    target.keyboard_layout = null;
    target.keyBoardView = null;
    target.delete_btn = null;
    target.backspace_btn = null;

    // The fragment's fields are null by now, so the listeners are removed through the references
    // saved during binding.
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
    deleteBtnView.setOnClickListener(null);
    deleteBtnView = null;
    backspaceBtnView.setOnClickListener(null);
    backspaceBtnView = null;
  }
}
