/*
 * Hosts the main tabbed screen: a column of radio buttons swaps fragments into content_frame, and
 * key presses go either to the visible fragment or stay with the menu. onCreate builds a
 * four-entry fragmentList and hides the rb_menu, rb_playback and rb_vod tabs until doNextTask
 * runs. It then shows the login fragment at slot 2, either right away or after the permission step
 * on API 23 and above. Click and focus handlers set group_position and is_fragment, and
 * dispatchKeyEvent reads them to route keys. Tab positions map to list slots as 0 and 1 to slot 0,
 * 2 to 1, 3 to 2 and 4 to 3.
 */
package com.rp.app2p;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.rp.app2p.apps.Constants;
import com.rp.app2p.apps.LoadingApp;
import com.rp.app2p.apps.MyApp;
import com.rp.app2p.fragments.AllChildLoginFragment;
import com.rp.app2p.fragments.AllLoginFragment;
import com.rp.app2p.fragments.FragmentCommunicator;
import com.rp.app2p.fragments.LiveFragment;
import com.rp.app2p.fragments.MyFragment;
import com.rp.app2p.fragments.SettingFragment;
import com.rp.app2p.fragments.VodHListFragment;
import com.rp.app2p.models.LoginModel;
import com.rp.app2p.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends LoadingApp implements AllChildLoginFragment.OnLoginCallbackListener {

    /**
     * Bound views are filled by ButterKnife.bind in onCreate through MainActivity_ViewBinding;
     * they are null before that call and after unbind.
     */
    @BindView(R.id.root)
    public FrameLayout main_lay;
    @BindView(R.id.version)
    public TextView txt_version;
    @BindView(R.id.main_rb)
    public RadioGroup main_rb;
    @BindView(R.id.rb_menu)
    public RadioButton rb_menu;
    @BindView(R.id.rb_menu_playback)
    public RadioButton rb_playback;
    @BindView(R.id.rb_vod)
    public RadioButton rb_vod;
    @BindView(R.id.rb_user)
    public RadioButton rb_user;
    @BindView(R.id.rb_apps)
    public RadioButton rb_apps;
    @BindView(R.id.loading)
    public TextView txt_loading;
    @BindView(R.id.content_frame)
    public FrameLayout content_frame;

    /**
     * Set only through passVal; changeRadioButtonBg sends request strings through it for every
     * position except 3, so it must be set before DPAD-right leaves the menu on those tabs.
     */
    public FragmentCommunicator fragmentCommunicator;
    /**
     * Slots are 0 LiveFragment, 1 VodHListFragment, 2 AllLoginFragment and 3 SettingFragment;
     * dispatchKeyEvent walks this list, so the fragment on screen must be the instance held here.
     */
    public List<MyFragment> fragmentList;
    /**
     * False until doNextTask; while false the three content tabs stay hidden and DPAD-right on the
     * menu is not handled.
     */
    public boolean is_login = false;
    public LoginModel loginModel;

    /**
     * Selected tab as 0 rb_menu, 1 rb_playback, 2 rb_vod, 3 rb_user, 4 rb_apps; this is not the
     * fragmentList index, e.g. 4 shows slot 3.
     */
    public int group_position = 0;
    /**
     * When true, key-downs are offered to the visible fragment first; when false, keys take the
     * default path except a DPAD-right release after login, which sets this to true.
     */
    public boolean is_fragment = false;

    /**
     * Sticky immersive mode hides the navigation bar and lets a swipe reveal it only briefly;
     * doNextTask calls this after login.
     */
    public void FullScreencall() {
        View v = this.getWindow().getDecorView();
        v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public void LoginPassed() {
        // Called by the child login fragment on success; passes this activity to the inherited
        // reloadM3UChannels.
        reloadM3UChannels(this);
    }

    @OnClick(R.id.rb_menu)
    public void OnMenuClick() {
        rb_menu.setChecked(true);
        // A click, unlike a mere focus change, also sends later key-downs to the fragment.
        is_fragment = true;
        group_position = 0;
        // Slot 0 gets a new LiveFragment, so the live and playback tabs each show a fresh instance
        // and the list still holds the one on screen for key routing.
        fragmentList.set(0, new LiveFragment());
        ChangeFragment(fragmentList.get(0));
    }

    @OnClick(R.id.rb_menu_playback)
    public void OnPlayBackClick() {
        rb_playback.setChecked(true);
        is_fragment = true;
        group_position = 1;
        fragmentList.set(0, new LiveFragment());
        ChangeFragment(fragmentList.get(0));
    }

    @OnClick(R.id.rb_vod)
    public void OnVodClick() {
        rb_vod.setChecked(true);
        is_fragment = true;
        group_position = 2;
        // VOD reuses the single VodHListFragment in slot 1 instead of creating a new one.
        ChangeFragment(fragmentList.get(1));
    }

    @OnClick(R.id.rb_apps)
    public void OnAppsClick() {
        rb_apps.setChecked(true);
        is_fragment = true;
        // Position 4 but slot 3, because positions and slots are numbered separately; the user tab
        // is position 3, slot 2.
        group_position = 4;
        ChangeFragment(fragmentList.get(3));
    }

    @OnClick(R.id.rb_user)
    public void OnUserClick() {
        rb_user.setChecked(true);
        is_fragment = true;
        group_position = 3;
        ChangeFragment(fragmentList.get(2));
    }

    /**
     * Gaining focus alone switches tabs: it checks the button, sets group_position and swaps the
     * fragment, but leaves is_fragment unchanged so keys stay with the menu; losing focus does
     * nothing.
     */
    @OnFocusChange({R.id.rb_menu, R.id.rb_menu_playback, R.id.rb_vod, R.id.rb_apps, R.id.rb_user})
    public void OnMenuItemFocused(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.rb_menu:
                if (hasFocus) {
                    rb_menu.setChecked(true);
                    group_position = 0;
                    fragmentList.set(0, new LiveFragment());
                    ChangeFragment(fragmentList.get(0));
                }
                break;
            case R.id.rb_menu_playback:
                if (hasFocus) {
                    rb_playback.setChecked(true);
                    group_position = 1;
                    fragmentList.set(0, new LiveFragment());
                    ChangeFragment(fragmentList.get(0));
                }
                break;
            case R.id.rb_vod:
                if (hasFocus) {
                    rb_vod.setChecked(true);
                    group_position = 2;
                    ChangeFragment(fragmentList.get(1));
                }
                break;
            case R.id.rb_apps:
                if (hasFocus) {
                    group_position = 4;
                    rb_apps.setChecked(true);
                    ChangeFragment(fragmentList.get(3));
                }
                break;
            case R.id.rb_user:
                if (hasFocus) {
                    group_position = 3;
                    rb_user.setChecked(true);
                    ChangeFragment(fragmentList.get(2));
                }
                break;
        }
    }

    /**
     * Runs when DPAD-right moves from the menu into content: it marks the tab's background and,
     * except at position 3, sends the fragment a request string. Positions 0 and 1 both send
     * live_request, and values outside 0 to 4 do nothing.
     */
    private void changeRadioButtonBg(int position) {
        switch (position) {
            case 0:
                fragmentCommunicator.passData("live_request");
                rb_menu.setBackgroundResource(R.mipmap.menu_checked_bg);
                break;
            case 1:
                fragmentCommunicator.passData("live_request");
                rb_playback.setBackgroundResource(R.mipmap.playback_checked_bg);
                break;
            case 2:
                fragmentCommunicator.passData("vod_request");
                rb_vod.setBackgroundResource(R.mipmap.vod_checked_bg);
                break;
            case 3:
                rb_user.setBackgroundResource(R.mipmap.user_checked_bg);
                break;
            case 4:
                fragmentCommunicator.passData("apps_request");
                rb_apps.setBackgroundResource(R.mipmap.apps_checked_bg);
                break;
        }
    }

    /**
     * Replaces whatever is in content_frame and pushes the transaction onto the back stack;
     * commitAllowingStateLoss lets the switch go through even after state is saved, though that
     * change can be lost on restore.
     */
    private void ChangeFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment)
                .addToBackStack(null).commitAllowingStateLoss();
    }

    public void passVal(FragmentCommunicator fragmentCommunicator) {
        this.fragmentCommunicator = fragmentCommunicator;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must follow setContentView, because the binding looks the views up in the inflated
        // layout and throws if one is missing.
        ButterKnife.bind(this);
        // Keeps the screen awake and hides the status bar for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Insertion order fixes the slot numbers that every handler indexes by.
        fragmentList = new ArrayList<>();
        fragmentList.add(new LiveFragment());
        fragmentList.add(new VodHListFragment());
        fragmentList.add(new AllLoginFragment());
        fragmentList.add(new SettingFragment());

        // A new activity starts with is_login false, so the three content tabs begin hidden.
        if (!is_login) {
            rb_menu.setVisibility(View.GONE);
            rb_playback.setVisibility(View.GONE);
            rb_vod.setVisibility(View.GONE);
        }
        // On API 23 and above the login fragment appears after the permission check or its result
        // callback; older versions show it immediately.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            CheckSDK23Permission();
        } else {
            rb_user.setFocusable(true);
            ChangeFragment(fragmentList.get(2));
        }

        // Defaults for the boot setting, the external player and the PIN code are stored only when
        // absent, so existing values are not overwritten.
        if (MyApp.instance.getPreference().get(Constants.BOOT_SETTING) == null)
            MyApp.instance.getPreference().put(Constants.BOOT_SETTING, 1);

        if (MyApp.instance.getPreference().get(Constants.getExternalPlayer()) == null)
            MyApp.instance.getPreference().put(Constants.getExternalPlayer(), 0);

        if (MyApp.instance.getPreference().get(Constants.getPIN_CODE()) == null)
            MyApp.instance.getPreference().put(Constants.getPIN_CODE(), "8888");

        MyApp.instance.loadVersion();
    }

    /**
     * Adds the permission to the request list whenever it is not granted; returns false only when
     * it is missing and no rationale needs showing, and true when granted or when a rationale
     * applies.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void CheckSDK23Permission() {
        List<String> permissionsNeeded = new ArrayList<>();
        List<String> permissionsList = new ArrayList<>();
        if(!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("READ / WRITE SD CARD");
        if (!addPermission(permissionsList, Manifest.permission.READ_PHONE_STATE)) {
            permissionsNeeded.add("READPHONE");
        }

        // Asks for all missing permissions in one request with code 124; with none missing the
        // login fragment is shown now, otherwise onRequestPermissionsResult shows it.
        if (permissionsList.size() > 0) {
            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 124);
        } else {
            ChangeFragment(fragmentList.get(2));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.e("PermissionsResult", "onRequestPermissionsResult");
        // Shows the login fragment whatever the request code or grant results, so startup goes on
        // even when permissions are denied.
        ChangeFragment(fragmentList.get(2));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Marks the user logged in, reveals the three tabs and focuses rb_menu, which fires
     * OnMenuItemFocused and loads LiveFragment if rb_menu was not already focused. Only on
     * non-tablets is is_fragment forced to true.
     */
    @Override
    public void doNextTask() {
        is_login = true;
        rb_menu.setVisibility(View.VISIBLE);
        rb_playback.setVisibility(View.VISIBLE);
        rb_vod.setVisibility(View.VISIBLE);
        rb_menu.requestFocus();
        rb_menu.setChecked(true);
        if (!Utils.isTablet(this)) {
            is_fragment = true;
        }
        FullScreencall();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Each key-down is offered to every visible MyFragment in list order, and the first that
        // returns true consumes it; e.g. on the VOD tab VodHListFragment in slot 1 sees the key.
        // Anything unhandled falls through to the default dispatch.
        if (is_fragment) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                for (MyFragment myFragment : fragmentList) {
                    if (myFragment.isVisible()) {
                        if(myFragment.myOnKeyDown(event)) {
                            return true;
                        }
                    }
                }
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            // Only a DPAD-right release after login moves into content, and never from the user
            // tab; e.g. at position 2 it sends vod_request and consumes the release.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && is_login) {
                if (group_position != 3) {
                    is_fragment = true;
                    changeRadioButtonBg(group_position);
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Returns whatever setLoginModel last stored, or null if it was never called.
     */
    public LoginModel getLoginModel() {
        return loginModel;
    }

    public void setLoginModel(LoginModel loginModel) {
        this.loginModel = loginModel;
    }
}
