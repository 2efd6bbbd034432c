/*
 * Shows three settings rows, auto start, player and current version, with an icon and a value text
 * chosen by row index. boot_pos and player_pos pick the text for the first two rows, and the
 * version row hides its side arrows. selectItem replaces both values and redraws every row.
 */
package com.rp.app2p.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rp.app2p.R;
import com.rp.app2p.apps.MyApp;

import java.util.List;

public class SettingAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    public RelativeLayout main_lay;
    public TextView title,poweron_text;
    public ImageView auto_start_icon,poweron_left,poweron_right;
    public List<String> settingModels;
    /**
     * boot_pos 1 shows auto start on and any other value shows off. player_pos 0 shows the VLC
     * player and any other value shows ExoPlayer.
     */
    public int boot_pos = 0,player_pos = 0;

    public SettingAdapter(Context context, List<String> settingModels, int boot_pos, int player_pos) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.settingModels = settingModels;
        this.boot_pos = boot_pos;
        this.player_pos = player_pos;
    }

    @Override
    public int getCount() {
        return settingModels.size();
    }

    @Override
    public Object getItem(int i) {
        return settingModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.setting_item, viewGroup, false);
        }
        main_lay = view.findViewById(R.id.main_lay);
        title = view.findViewById(R.id.setting_name);
        auto_start_icon = view.findViewById(R.id.auto_start_icon);
        poweron_left = view.findViewById(R.id.poweron_left);
        poweron_right = view.findViewById(R.id.poweron_right);
        poweron_text = view.findViewById(R.id.poweron_text);
        // A reused view may come from the version row, which hides the arrows.
        poweron_left.setVisibility(View.VISIBLE);
        poweron_right.setVisibility(View.VISIBLE);
        // The index decides the row, so settingModels must list auto start, player and version in
        // that order. Any index above 2 matches no case and keeps the icon and text of the
        // recycled view.
        switch (i) {
            case 0:
                auto_start_icon.setBackgroundResource(R.mipmap.start_icon);
                if (boot_pos == 1) {
                    poweron_text.setText(context.getResources().getString(R.string.auto_start_on));
                } else {
                    poweron_text.setText(context.getResources().getString(R.string.auto_start_off));
                }
                break;
            case 1:
                auto_start_icon.setBackgroundResource(R.mipmap.decode_icon);
                if (player_pos == 0) {
                    poweron_text.setText(context.getResources().getString(R.string.player_vlc));
                } else {
                    poweron_text.setText(context.getResources().getString(R.string.player_exo));
                }
                break;
            case 2:
                poweron_left.setVisibility(View.INVISIBLE);
                poweron_right.setVisibility(View.INVISIBLE);
                auto_start_icon.setBackgroundResource(R.mipmap.updateicon);
                // The version row shows the current_version string followed directly by
                // MyApp.version_name.
                poweron_text.setText(context.getResources().getString(R.string.current_version) + MyApp.version_name);
                break;
        }
        title.setText(settingModels.get(i));
        return view;
    }

    /**
     * Takes player_pos first and boot_pos second, the reverse of the constructor's order.
     */
    public void selectItem(int player_pos, int boot_pos) {
        this.player_pos = player_pos;
        this.boot_pos = boot_pos;
        notifyDataSetChanged();
    }
}
