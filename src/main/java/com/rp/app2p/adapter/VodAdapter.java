/*
 * Binds movie or series entries to poster tiles in a RecyclerView, loading each poster with Glide
 * and marking favourites with a star. Focus, click and long click on a tile all report through one
 * callback with the entry, its position and an action code: 0 when focus is gained, 1 for a click
 * and 2 for a long click. selected_pos holds the chosen tile and focus_pos the tile that should
 * hold focus. requestFocus copies the selection into focus_pos and rebinds that row, and the bind
 * then calls requestFocus on the row's view.
 */
package com.rp.app2p.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rp.app2p.R;
import com.rp.app2p.apps.MyApp;
import com.rp.app2p.models.MovieModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class VodAdapter extends RecyclerView.Adapter<VodAdapter.VodViewHolder> {
    /**
     * Called with the entry, its adapter position and the action code (0 focus, 1 click, 2 long
     * click).
     */
    public Function3<MovieModel, Integer, Integer, Unit> clickListenerFunction;

    public List<MovieModel> movieModels;
    public Context context;
    public int selected_pos = 0;
    /**
     * -1 means no tile should take focus on bind; set by requestFocus and by a tile gaining focus.
     */
    public int focus_pos = -1;
    public boolean is_series = false;

    public VodAdapter(List<MovieModel> movieModels, boolean is_series, Context context, Function3<MovieModel, Integer, Integer, Unit> clickListenerFunction) {
        this.clickListenerFunction = clickListenerFunction;
        this.context = context;
        this.is_series = is_series;
        // Copies the given list, so later changes to the caller's list are not seen here;
        // setVodModels instead keeps the passed list itself.
        this.movieModels = new ArrayList<>(movieModels);
    }

    @Override
    public int getItemCount() {
        // A null list set through setVodModels counts as empty.
        return movieModels == null ? 0 : movieModels.size();
    }

    public void requestFocus() {
        focus_pos = selected_pos;
        notifyItemChanged(focus_pos);
    }

    /**
     * Rebinds the old and the new row, e.g. moving from 3 to 7 refreshes rows 3 and 7. The bind
     * itself does not read selected_pos; the value matters when requestFocus later turns it into
     * focus_pos.
     */
    public void setSelected_pos(int pos) {
        int last = selected_pos;
        selected_pos = pos;
        notifyItemChanged(last);
        notifyItemChanged(selected_pos);
    }

    public void setVodModels(List<MovieModel> movieModels, boolean is_series) {
        this.movieModels = movieModels;
        this.is_series = is_series;
        // Resets the selection to the first entry but leaves focus_pos as it was.
        selected_pos = 0;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull VodViewHolder holder, int position) {
        MovieModel movieModel = movieModels.get(position);
        holder.vod_name.setText(movieModel.getName());

        // is_series picks the series cover over the stream icon; if building the request throws,
        // the error image is shown instead.
        try {
            if (is_series)
                Glide.with(context).load(movieModel.getSeries_cover()).placeholder(R.mipmap.loading).error(R.mipmap.load_error).into(holder.vod_image);
            else
                Glide.with(context).load(movieModel.getStream_icon()).placeholder(R.mipmap.loading).error(R.mipmap.load_error).into(holder.vod_image);
        } catch (Exception e) {
            Glide.with(context).load(R.mipmap.load_error).placeholder(R.mipmap.loading).error(R.mipmap.load_error).into(holder.vod_image);
        }

        if (movieModel.isIs_favorite())
            holder.vod_name.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.star_white, 0, 0, 0);
        else
            holder.vod_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On gaining focus, records the position, draws the frame, selects the name and
                // reports action 0. On losing focus, clears the frame and the name's selection.
                if (b) {
                    focus_pos = position;
                    holder.vod_image.setBackgroundResource(R.mipmap.vod_small_frame);
                    holder.vod_name.setSelected(true);
                    clickListenerFunction.invoke(movieModels.get(position), position, 0);
                } else {
                    holder.vod_image.setBackgroundResource(R.color.transparency);
                    holder.vod_name.setSelected(false);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Suppressed while MyApp.is_long is set, so the click that follows a long press is
                // not reported as a second action.
                if (!MyApp.is_long) {
                    clickListenerFunction.invoke(movieModels.get(position), position, 1);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                MyApp.is_long = true;
                clickListenerFunction.invoke(movieModels.get(position), position, 2);
                // Returning false leaves the long press unconsumed, so Android also performs a
                // click on release; the is_long flag set above is what keeps onClick from
                // reporting it.
                return false;
            }
        });

        // This is how requestFocus and a rebind after a data change restore focus to the tile at
        // focus_pos.
        if (focus_pos == position)
            holder.itemView.requestFocus();

    }

    @NonNull
    @Override
    public VodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vod_item, parent, false);
        return new VodAdapter.VodViewHolder(v);
    }

    public static class VodViewHolder extends RecyclerView.ViewHolder {
        public TextView vod_name;
        public ImageView vod_image;

        public VodViewHolder(@NonNull View itemView) {
            super(itemView);
            vod_name = itemView.findViewById(R.id.channel_name);
            vod_image = itemView.findViewById(R.id.image);
        }
    }
}
