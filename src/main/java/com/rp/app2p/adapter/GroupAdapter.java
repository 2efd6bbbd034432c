/*
 * Lists category groups by name, marks the first row with a star and highlights the selected row
 * only while is_checked is true. SelectItem sets both values and redraws every row, and getView
 * reads them on each bind.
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
import com.rp.app2p.models.FullModel;

import java.util.List;

public class GroupAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    public RelativeLayout main_lay;
    public TextView title;
    public ImageView star;
    public List<FullModel> fullModels;

    public int selected_pos = -1;
    public boolean is_checked = false;

    public GroupAdapter(Context context, List<FullModel> fullModels) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.fullModels = fullModels;
    }

    /**
     * A false checked value clears the highlight even though the position is kept.
     */
    public void SelectItem(int pos, boolean checked) {
        is_checked = checked;
        this.selected_pos = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fullModels.size();
    }

    @Override
    public Object getItem(int i) {
        return fullModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.group_item, viewGroup, false);
        }
        main_lay = view.findViewById(R.id.main_lay);
        title = view.findViewById(R.id.group_name);
        String group = null;
        // Rows 0 and 1 show the full category name. Later rows show only the part after the first
        // underscore, so "12_News" shows "News" and "a_b_c" shows "b". A name with no underscore
        // at those positions throws ArrayIndexOutOfBoundsException.
        if (i > 1) {
            group = fullModels.get(i).getCategory_name().split("_")[1];
        } else {
            group = fullModels.get(i).getCategory_name();
        }
        title.setText(group);
        star = view.findViewById(R.id.group_item_bg);
        // Only row 0 shows the star icon, and every other row hides it, so recycled views do not
        // keep it.
        if (i == 0) {
            star.setVisibility(View.VISIBLE);
        } else {
            star.setVisibility(View.GONE);
        }
        // Both conditions must hold, so after SelectItem(pos, false) no row is highlighted.
        if (selected_pos == i && is_checked) {
            main_lay.setBackgroundResource(R.color.channel_bg_un);
        } else {
            main_lay.setBackgroundResource(R.drawable.group_item_bg);
        }

        return view;
    }
}
