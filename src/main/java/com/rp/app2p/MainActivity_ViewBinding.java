/*
 * ButterKnife binding that connects MainActivity's annotated fields and handlers to the inflated
 * layout. The constructor finds each view by id and casts it to its field's type. For the five tab
 * buttons it adds a click listener that calls the matching On...Click method and a focus listener
 * that forwards to OnMenuItemFocused. Those five views are kept in fields so unbind can detach the
 * listeners later, after clearing every bound field on the activity; unbind may run only once.
 */
package com.rp.app2p;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  public MainActivity target;

  /**
   * Kept only so unbind can remove the listeners added to these buttons.
   */
  public View menuView;
  public View playbackView;
  public View vodView;
  public View userView;
  public View appsView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the whole window's decor view, so the layout must already be set, as
    // ButterKnife.bind after setContentView in onCreate ensures.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type.
    target.main_lay = Utils.findRequiredViewAsType(source, R.id.root, "field 'main_lay'", FrameLayout.class);
    target.txt_version = Utils.findRequiredViewAsType(source, R.id.version, "field 'txt_version'", TextView.class);
    target.main_rb = Utils.findRequiredViewAsType(source, R.id.main_rb, "field 'main_rb'", RadioGroup.class);
    // The description lists every binding on this id, so the error for a missing view names all of
    // them.
    view = Utils.findRequiredView(source, R.id.rb_menu, "field 'rb_menu', method 'OnMenuClick', and method 'OnMenuItemFocused'");
    target.rb_menu = Utils.castView(view, R.id.rb_menu, "field 'rb_menu'", RadioButton.class);
    menuView = view;
    // DebouncingOnClickListener drops a second click that comes in quick succession, so a fast
    // double press calls OnMenuClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMenuClick();
      }
    });
    // All five focus listeners call the same handler, which tells the buttons apart by view id.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.OnMenuItemFocused(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_menu_playback, "field 'rb_playback', method 'OnPlayBackClick', and method 'OnMenuItemFocused'");
    target.rb_playback = Utils.castView(view, R.id.rb_menu_playback, "field 'rb_playback'", RadioButton.class);
    playbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnPlayBackClick();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.OnMenuItemFocused(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_vod, "field 'rb_vod', method 'OnVodClick', and method 'OnMenuItemFocused'");
    target.rb_vod = Utils.castView(view, R.id.rb_vod, "field 'rb_vod'", RadioButton.class);
    vodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnVodClick();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.OnMenuItemFocused(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_user, "field 'rb_user', method 'OnUserClick', and method 'OnMenuItemFocused'");
    target.rb_user = Utils.castView(view, R.id.rb_user, "field 'rb_user'", RadioButton.class);
    userView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnUserClick();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.OnMenuItemFocused(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_apps, "field 'rb_apps', method 'OnAppsClick', and method 'OnMenuItemFocused'");
    target.rb_apps = Utils.castView(view, R.id.rb_apps, "field 'rb_apps'", RadioButton.class);
    appsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnAppsClick();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.OnMenuItemFocused(p0, p1);
      }
    });
    // Views that take no input get only a field assignment and no listeners.
    target.txt_loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'txt_loading'", TextView.class);
    target.content_frame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'content_frame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // The target is cleared before the fields, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_lay = null;
    target.txt_version = null;
    target.main_rb = null;
    target.rb_menu = null;
    target.rb_playback = null;
    target.rb_vod = null;
    target.rb_user = null;
    target.rb_apps = null;
    target.txt_loading = null;
    target.content_frame = null;

    // Each anonymous listener holds the final target it captured, so detaching them drops those
    // references to the activity.
    menuView.setOnClickListener(null);
    menuView.setOnFocusChangeListener(null);
    menuView = null;
    playbackView.setOnClickListener(null);
    playbackView.setOnFocusChangeListener(null);
    playbackView = null;
    vodView.setOnClickListener(null);
    vodView.setOnFocusChangeListener(null);
    vodView = null;
    userView.setOnClickListener(null);
    userView.setOnFocusChangeListener(null);
    userView = null;
    appsView.setOnClickListener(null);
    appsView.setOnFocusChangeListener(null);
    appsView = null;
  }
}
