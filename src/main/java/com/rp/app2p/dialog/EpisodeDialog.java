/*
 * Shows a dialog listing a movie's episodes in a six-column grid and reports the picked item's
 * title and stream URL to a DialogClickListener. The constructor does all the work: it inflates
 * the untitled, transparent-background layout, fills in the name and description, builds the list
 * and wires the adapter's click callback, so the dialog is ready once constructed.
 */
package com.rp.app2p.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rp.app2p.R;
import com.rp.app2p.adapter.EpisodeAdapter;
import com.rp.app2p.models.EpisodeModel;
import com.rp.app2p.models.MovieModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * 에피소드 목록을 보여주는 다이얼로그입니다.
 *
 * 설명
 * 1. 에피소드가 없으면 "Play" 항목 하나를 만듭니다.
 * 2. 항목을 누르면 리스너로 제목과 URL을 전달합니다.
 */
public class EpisodeDialog extends Dialog {
    public Context context;
    public DialogClickListener listener;
    public TextView name, description;
    public RecyclerView episode_list;

    public MovieModel movieModel;
    public EpisodeAdapter episodeAdapter;
    public List<EpisodeModel> episodeModelList;

    public EpisodeDialog(@NonNull Context context, MovieModel movieModel, DialogClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.movieModel = movieModel;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.episode_dlg_layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        name = findViewById(R.id.name);
        description = findViewById(R.id.description);
        episode_list = findViewById(R.id.episode_rview);
        // When the model has no episodes, a single entry titled "Play" that carries the movie's
        // own URL is written back into the MovieModel, so the caller's model keeps this entry
        // after the dialog is built.
        if(this.movieModel.getEpisodeModels() == null || this.movieModel.getEpisodeModels().size() == 0){
            ArrayList<EpisodeModel> episodeModels = new ArrayList<>();
            EpisodeModel play = new EpisodeModel();
            play.setTitle("Play");
            play.setUrl(this.movieModel.getUrl());
            episodeModels.add(play);
            this.movieModel.setEpisodeModels(episodeModels);
        }
        name.setText(this.movieModel.getName());
        description.setText(this.movieModel.getSeries_desc());

        // Copying before reversing leaves the model's list in its stored order while the grid
        // shows it last-first; for example, stored [E1, E2, E3] appears as E3, E2, E1.
        episodeModelList = new ArrayList<>(this.movieModel.getEpisodeModels());
        Collections.reverse(episodeModelList);
        episodeAdapter = new EpisodeAdapter(episodeModelList, true, context, new Function3<EpisodeModel, Integer, Boolean, Unit>() {
            @Override
            public Unit invoke(EpisodeModel episode, Integer idx, Boolean flag) {
                // Any item titled "play" in any letter case, the synthesized entry included,
                // reports the movie's name and URL instead of the episode's own.
                if(episode.getTitle().equalsIgnoreCase("play")){
                    listener.onDialogClick(movieModel.getName(), movieModel.getUrl());
                }else {
                    listener.onDialogClick(episode.getTitle(), episode.getUrl());
                }
                return null;
            }
        });

        episode_list.setLayoutManager(new GridLayoutManager(context, 6));
        episode_list.setAdapter(episodeAdapter);
    }

    /**
     * onClickListener
     */
    public interface DialogClickListener {
        /**
         * Receives the title to show and the URL to stream for the chosen item.
         */
        public void onDialogClick(String title, String stream_url);
    }
}
