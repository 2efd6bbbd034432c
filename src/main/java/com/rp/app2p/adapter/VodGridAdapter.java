/*
 * Adapter for a grid of movie or series tiles: each row shows the title with a star for favourites
 * and a poster loaded with Glide. is_series chooses between the series cover and the stream icon.
 * Tapping a poster calls the callback with that entry and its position. setVodModels swaps the
 * list and the series flag and redraws, and requestFocus only triggers a redraw.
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

import com.bumptech.glide.Glide;
import com.rp.app2p.R;
import com.rp.app2p.models.MovieModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class VodGridAdapter extends BaseAdapter {
    public Function2<MovieModel, Integer, Unit> clickListener;
    public List<MovieModel> movieModels;
    public LayoutInflater inflater;
    public Context context;
    public boolean is_series = false;

    /**
     * These three views are overwritten on each getView call and so point into the row bound most
     * recently.
     */
    public ImageView image;
    public TextView title;
    public RelativeLayout main_lay;

    public VodGridAdapter(Context context, List<MovieModel> movieModels, boolean is_series, Function2<MovieModel, Integer, Unit> clickListener) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        // The caller's list is stored without copying, so its contents are what getCount and
        // getView read.
        this.movieModels = movieModels;
        this.is_series = is_series;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return movieModels.size();
    }

    @Override
    public Object getItem(int i) {
        return movieModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Inflates only when no recycled view is supplied; otherwise the given view is filled
        // again.
        if (view == null) {
            view = inflater.inflate(R.layout.vod_item, viewGroup, false);
        }
        main_lay = view.findViewById(R.id.main_lay);
        title = view.findViewById(R.id.channel_name);

        MovieModel movieModel = movieModels.get(position);
        title.setText(movieModel.getName());

        if (movieModel.isIs_favorite())
            title.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.star_white, 0, 0, 0);
        else
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        image = view.findViewById(R.id.image);
        // If building the Glide request throws, the error image is loaded instead so the tile is
        // never left blank.
        try {
            if (is_series)
                Glide.with(context).load(movieModel.getSeries_cover()).placeholder(R.mipmap.loading).error(R.mipmap.load_error).into(image);
            else
                Glide.with(context).load(movieModel.getStream_icon()).placeholder(R.mipmap.loading).error(R.mipmap.load_error).into(image);
        } catch (Exception e) {
            Glide.with(context).load(R.mipmap.load_error).placeholder(R.mipmap.loading).error(R.mipmap.load_error).into(image);
        }

        // The listener captures this row's entry and position, and each bind replaces it when the
        // view is recycled.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.invoke(movieModel, position);
            }
        });

        return view;
    }

    public void requestFocus() {
        notifyDataSetChanged();
    }

    public void setVodModels(List<MovieModel> movieModels, boolean is_series) {
        this.movieModels = movieModels;
        this.is_series = is_series;
        notifyDataSetChanged();
    }
}
