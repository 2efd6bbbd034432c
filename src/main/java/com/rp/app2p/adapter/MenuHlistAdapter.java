/*
 * Backs a ListView of menu labels on the item_menu layout and marks the selected row with the
 * pressed background. selectItem and setMenuModels each store their value and then redraw every
 * row.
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

import java.util.ArrayList;
import java.util.List;

/**
 * A row is drawn pressed only when it is selected_pos and the global MyApp.is_menu_selected flag
 * is also true. Changing the flag alone does not redraw anything.
 */
public class MenuHlistAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    public RelativeLayout main_lay;
    public List<String> list;
    /**
     * -1 matches no row, so no row is pressed until selectItem is called.
     */
    public int selected_pos = -1;

    public MenuHlistAdapter(Context context, List<String> list) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        // The constructor copies the list, but setMenuModels keeps the new list by reference.
        this.list = new ArrayList<>(list);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Recycled rows have their text and background set again below, so stale state does not
        // carry over.
        if (view == null) {
            view = inflater.inflate(R.layout.item_menu, viewGroup, false);
        }
        main_lay = view.findViewById(R.id.main_lay);
        TextView menu_text = view.findViewById(R.id.group_l1_name);
        menu_text.setText(list.get(i));

        if (selected_pos == i && MyApp.is_menu_selected) {
            main_lay.setBackgroundResource(R.drawable.dialog_btn_bg_pressed);
        } else {
            // Every row that is not pressed gets the plain background back, which clears a
            // recycled pressed row.
            main_lay.setBackgroundResource(R.drawable.search_btn_bg);
        }
        return view;
    }

    public void selectItem(int i) {
        this.selected_pos = i;
        notifyDataSetChanged();
    }

    public void setMenuModels(List<String> menuModels) {
        list = menuModels;
        notifyDataSetChanged();
    }

}
