/*
 * Binds episode titles into a RecyclerView and tracks the row that last had focus in focus_pos. On
 * focus gain a row switches to the focused background, white text and a selected (marquee) title,
 * and on focus loss it switches back. A click passes the episode, its position and true to the
 * callback. After a rebind, the row equal to focus_pos asks for focus again, so focus comes back
 * after a refresh.
 */
package com.rp.app2p.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rp.app2p.R;
import com.rp.app2p.models.EpisodeModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder> {

    public Context context;
    public List<EpisodeModel> episodeModels;
    /**
     * Starts at 0, so the first row asks for focus when it is first bound.
     */
    public int focus_pos = 0;
    public Function3<EpisodeModel, Integer, Boolean, Unit> clickListenerFunction;

    public boolean is_series = false;

    public EpisodeAdapter(List<EpisodeModel> list, boolean is_series, Context context, Function3<EpisodeModel, Integer, Boolean, Unit> clickListenerFunction) {
        this.clickListenerFunction = clickListenerFunction;
        this.context = context;
        this.is_series = is_series;
        // The list is copied, so later changes to the caller's list do not reach the adapter.
        this.episodeModels = new ArrayList<>(list);
    }

    public int getItemCount() {
        return episodeModels == null ? 0 : episodeModels.size();
    }

    public void onBindViewHolder(@NonNull EpisodeAdapter.EpisodeViewHolder holder, int position) {
        EpisodeModel model = this.episodeModels.get(position);

        holder.vod_name.setText(model.getTitle());

        // The listener keeps the position from this bind, and focus_pos is updated from that value
        // whenever the row gains focus.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean b) {
                if (b) {
                    focus_pos = position;
                    holder.itemView.setBackgroundResource(R.mipmap.episode_focus);
                    holder.vod_name.setSelected(true);
                    holder.vod_name.setTextColor(Color.parseColor("#ffffffff"));
                } else {
                    holder.itemView.setBackgroundResource(R.mipmap.episode_unfocus);
                    holder.vod_name.setSelected(false);
                    // The unfocused colour has an alpha of 0x89, so idle titles are drawn
                    // part-transparent.
                    holder.vod_name.setTextColor(Color.parseColor("#89f1f1f1"));
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The third argument is always true from this adapter.
                EpisodeAdapter.this.clickListenerFunction.invoke(EpisodeAdapter.this.episodeModels.get(position), position, true);
            }
        });

        // Moves focus back to the remembered row whenever it is rebound, for example after
        // notifyDataSetChanged.
        if (this.focus_pos == position) {
            holder.itemView.requestFocus();
        }
    }

    @NonNull
    public EpisodeAdapter.EpisodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EpisodeViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.vod_episode_item, parent, false)
        );
    }

    public static class EpisodeViewHolder extends RecyclerView.ViewHolder {
        public TextView vod_name;

        public EpisodeViewHolder(@NonNull View itemView) {
            super(itemView);
            vod_name = itemView.findViewById(R.id.episode_name);
        }
    }
}
