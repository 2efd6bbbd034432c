/*
 * Shows a list of setting rows read from a string array resource; clicking the first or second row
 * toggles a stored value, the boot setting or the external player. onCreateView reads both values
 * from the app preference store, falling back to defaults, and hands them to the adapter. It also
 * saves each change as soon as a row is clicked. A selection listener records the highlighted row
 * in setting_pos. myOnKeyDown uses that value to stop DPAD up and down at the ends of the list,
 * and on DPAD left it hands focus to the activity's rb_apps view. The list starts unfocusable and
 * becomes focusable only through a callback given to the activity.
 */
package com.rp.app2p.fragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rp.app2p.MainActivity;
import com.rp.app2p.R;
import com.rp.app2p.adapter.SettingAdapter;
import com.rp.app2p.apps.Constants;
import com.rp.app2p.apps.MyApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * SETTING Fragment
 */
public class SettingFragment extends MyFragment {
    /**
     * Filled by ButterKnife.bind in onCreateView and set to null again by unbind in onDestroyView.
     */
    @BindView(R.id.setting_list)
    public ListView setting_list;

    public Unbinder unbinder;

    public List<String> settingList;
    public SettingAdapter adapter;
    public  int player_pos ;
    public int boot_pos;
    /**
     * Index of the selected row, updated by the selection listener; it starts at the top row.
     */
    public  int setting_pos = 0;
    /**
     * Creates a new fragment; the flag is not used.
     */
    public static SettingFragment newInstance(boolean panel_open) {
        return new SettingFragment();
    }

    /**
     * --------------------------------Override Methods -------------------------------------------------
     */
    /**
     * Keeps the selection inside the list at its top and bottom, and hands
     * focus back to the apps button on DPAD left.
     *
     * @param event    Key event
     * @return         true when the event is consumed
     */
    @Override
    public boolean myOnKeyDown(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only key presses are handled; key releases fall through and return false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP: {
                    if (setting_pos == 0)
                        return true;
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    // Row 2 is treated as the last row, so DOWN is consumed there.
                    if (setting_pos == 2)
                        return true;
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    // The host must be a MainActivity, or this cast throws.
                    MainActivity activity = (MainActivity) getActivity();
                    activity.is_fragment=false;
                    setting_list.setFocusable(false);
                    activity.findViewById(R.id.rb_apps).requestFocus();
                    activity.findViewById(R.id.rb_apps).setBackgroundResource(R.drawable.apps_rb_bg);
                    break;
                }
            }
        }
        // Returning false leaves the event to the caller, including DPAD left after focus has
        // moved.
        return false;
    }

    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        View rootview = inflater.inflate(R.layout.fragment_setting, container, false);

        unbinder =  ButterKnife.bind(this,rootview);

        settingList = new ArrayList<>();
        settingList.addAll(Arrays.asList(getResources().getStringArray(R.array.setting_list)));

        // With no stored value, the player defaults to 0 and boot to 1; a stored value must be an
        // Integer for the cast to succeed.
        if (MyApp.instance.getPreference().get(Constants.getExternalPlayer()) == null) {
            player_pos = 0;
        } else {
            player_pos = (int) MyApp.instance.getPreference().get(Constants.getExternalPlayer());
        }
        if (MyApp.instance.getPreference().get(Constants.BOOT_SETTING) == null) {
            boot_pos = 1;
        } else {
            boot_pos = (int) MyApp.instance.getPreference().get(Constants.BOOT_SETTING);
        }
        adapter = new SettingAdapter(getContext(), settingList, boot_pos,player_pos);

        setting_list.setAdapter(adapter);
        // Stays unfocusable until the callback passed to the activity's passVal at the end of this
        // method is called.
        setting_list.setFocusable(false);

        setting_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                setting_pos = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        setting_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position){
                    case 0:
                        // Toggles between 0 and 1: a stored 1 becomes 0, and 0 becomes 1.
                        boot_pos = Math.abs(boot_pos - 1);
                        // After each toggle, the adapter is given both current values, not just
                        // the one that changed.
                        adapter.selectItem(player_pos,boot_pos);
                        // Saved at once, so the next onCreateView reads the new value.
                        MyApp.instance.getPreference().put(Constants.BOOT_SETTING, boot_pos);
                        break;
                    case 1:
                        player_pos = Math.abs(player_pos - 1);
                        adapter.selectItem(player_pos,boot_pos);
                        MyApp.instance.getPreference().put(Constants.getExternalPlayer(), player_pos);
                        break;
                }
            }
        });
        ((MainActivity)getActivity()).passVal(s -> setting_list.setFocusable(true));
        return rootview;
    }

     @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears setting_list; a second unbind of the same binding throws.
        unbinder.unbind();
    }
}
