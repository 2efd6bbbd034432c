/*
 * Shows a list of EPG channels, each row with its name, the title of the event airing now, a
 * marker for the selected channel and a highlight for the focused one. selected_pos and focus_pos
 * are kept apart, so one row can be marked as playing while another holds the highlight.
 * focusedItem, selectItem and setDatas each store their value and then redraw every row, and
 * getView reads both positions on each bind.
 */
package com.rp.app2p.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rp.app2p.R;
import com.rp.app2p.apps.Constants;
import com.rp.app2p.models.EPGChannel;

import java.util.List;

public class ChannelAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    public TextView channel_name,program_item;
    public ImageView channel_started;
    public List<EPGChannel> channelModels;
    /**
     * Both positions start at -1, which matches no row, so nothing is marked or highlighted until
     * selectItem or focusedItem is called.
     */
    public int selected_pos = -1;
    public int focus_pos = -1;

    public ChannelAdapter(Context context, List<EPGChannel> channelModels) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.channelModels = channelModels;
    }

    public void focusedItem(int pos){
        this.focus_pos = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return channelModels.size();
    }

    @Override
    public Object getItem(int i) {
        return channelModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void selectItem(int i){
        this.selected_pos = i;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Rows are recycled, so every field of the view is reset below instead of trusting what
        // the old row left behind.
        if (view == null) {
            view = inflater.inflate(R.layout.chanel_item, viewGroup, false);
        }
        LinearLayout main_lay = view.findViewById(R.id.main_lay);
        EPGChannel model = channelModels.get(i);
        channel_name = view.findViewById(R.id.channel_name);
        String name = model.getName();
        channel_name.setText(name);
        program_item = view.findViewById(R.id.program_item);
        // Hidden first so a recycled row never keeps the event title of another channel when this
        // channel has no current event.
        program_item.setVisibility(View.GONE);
        if (model.getEvents() != null && model.getEvents().size() > 0) {
            // An index of -1 means no event matched now, and the title line stays hidden.
            int found_position = Constants.findNowEvent(model.getEvents());
            if(found_position != -1){
                program_item.setVisibility(View.VISIBLE);
                program_item.setText(model.getEvents().get(found_position).getTitle());
            }
        }

        channel_started = view.findViewById(R.id.channel_started);
        channel_started.setVisibility(View.GONE);
        if(selected_pos == i ){
            channel_started.setVisibility(View.VISIBLE);
        }else {
            channel_started.setVisibility(View.GONE);
        }

        if(focus_pos == i ){
            // The focused row gets a flat colour, and every other row gets the default drawable
            // back.
            main_lay.setBackgroundResource(R.color.channel_bg_un);
        }else {
            main_lay.setBackgroundResource(R.drawable.group_item_bg);
        }

        return view;
    }

    /**
     * The list is stored as given, not copied, so later changes the caller makes to it show up on
     * the next redraw.
     */
    public void setDatas(List<EPGChannel> datas) {
        channelModels = datas;
        notifyDataSetChanged();
    }
}
