/*
 * Adapter for a ListView-style widget that shows category names, reusing the recycled view when
 * one is passed in. The row at selected_pos gets a gray underline, but only while
 * MyApp.is_category_selected is true. selectItem and setCategoryModels both trigger a full redraw.
 */
package com.rp.app2p.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rp.app2p.R;
import com.rp.app2p.apps.MyApp;
import com.rp.app2p.models.CategoryModel;

import java.util.ArrayList;
import java.util.List;

public class VodCategoryHlistAdapter extends BaseAdapter {
    public List<CategoryModel> categoryModels;
    /**
     * -1 means no row is underlined until selectItem is called.
     */
    public int selected_pos = -1;
    public LayoutInflater inflater;
    public Context context;
    /**
     * Reassigned on every getView, so it refers to the layout of the row bound most recently.
     */
    public RelativeLayout main_lay;

    public VodCategoryHlistAdapter(Context context, List<CategoryModel> categoryModels) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.categoryModels = new ArrayList<>(categoryModels);
    }

    @Override
    public int getCount() {
        return categoryModels.size();
    }

    @Override
    public Object getItem(int i) {
        return categoryModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_vod_category, viewGroup, false);
        }
        main_lay = view.findViewById(R.id.main_lay);

        TextView group_name = view.findViewById(R.id.group_name);
        group_name.setText(categoryModels.get(position).getName());

        // Both conditions are needed: a stored selection stays plain while the global flag is
        // false.
        if (selected_pos == position && MyApp.is_category_selected)
            main_lay.setBackgroundResource(R.mipmap.underline_gray);
        else
            main_lay.setBackgroundResource(R.drawable.underline_item_bg);
        return view;
    }

    public void selectItem(int position) {
        selected_pos = position;
        notifyDataSetChanged();
    }

    /**
     * Keeps the passed list itself and leaves selected_pos unchanged, so the same index stays
     * underlined in the new list.
     */
    public void setCategoryModels(List<CategoryModel> categoryModels) {
        this.categoryModels = categoryModels;
        notifyDataSetChanged();
    }
}
