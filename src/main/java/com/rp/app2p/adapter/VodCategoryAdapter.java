/*
 * Lists category names in a RecyclerView and highlights the one at focus_pos, giving the category
 * that matches Constants.Favorites (ignoring case) a star icon. How a row behaves depends on the
 * fragment's focus status. While the category list owns focus, each row gets a focus listener that
 * highlights it and reports the category and its position through the callback, and the row at
 * focus_pos requests focus. Otherwise listeners are removed and the highlight is painted directly.
 * A touch switches the fragment to category focus and moves focus to the touched row.
 */
package com.rp.app2p.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rp.app2p.R;
import com.rp.app2p.apps.Constants;
import com.rp.app2p.fragments.VodFragment;
import com.rp.app2p.models.CategoryModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class VodCategoryAdapter extends RecyclerView.Adapter<VodCategoryAdapter.VodCategoryViewHolder> {
    public VodFragment fragment;
    public List<CategoryModel> categoryModels;
    public Context context;

    /**
     * Index of the highlighted category; reset to 0 whenever the list is replaced.
     */
    public int focus_pos = 0;
    public int group_pos = 0;

    public Function2<CategoryModel, Integer, Unit> clickListenerFunction;

    public VodCategoryAdapter(VodFragment fragment, List<CategoryModel> categoryModels, Context context, int group_pos, Function2<CategoryModel, Integer, Unit> clickListenerFunction) {
        this.clickListenerFunction = clickListenerFunction;
        this.context = context;
        this.fragment = fragment;
        this.group_pos = group_pos;
        this.categoryModels = new ArrayList<>(categoryModels);
    }

    @Override
    public int getItemCount() {
        return categoryModels == null ? 0 : categoryModels.size();
    }

    /**
     * Only a full rebind: if the fragment's status is category, the bind of the row at focus_pos
     * then requests focus.
     */
    public void requestFocus() {
        notifyDataSetChanged();
    }

    public void setCategoryModels(List<CategoryModel> categoryModels) {
        this.categoryModels = categoryModels;
        focus_pos = 0;
        notifyDataSetChanged();
    }

    /**
     * Notifies the old row before focus_pos changes and the new row after, so both repaint. Going
     * from 2 to 5 rebinds rows 2 and 5.
     */
    public void setSelected_pos(int pos) {
        notifyItemChanged(focus_pos);
        focus_pos = pos;
        notifyItemChanged(focus_pos);
    }

    @Override
    public void onBindViewHolder(@NonNull VodCategoryViewHolder holder, int position) {
        holder.group_name.setText(categoryModels.get(position).getName());
        if (categoryModels.get(position).getName().equalsIgnoreCase(Constants.Favorites))
            holder.group_name.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.star_white, 0, 0, 0);
        else
            holder.group_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        // Focus gain paints the name white, selects it, stores the position and reports the
        // category; focus loss only restores the idle colour.
        View.OnFocusChangeListener onFocusChangeListener = (view, b) -> {
            if (b) {
                focus_pos = position;
                holder.group_name.setTextColor(context.getResources().getColor(R.color.white));
                holder.group_name.setSelected(true);
                clickListenerFunction.invoke(categoryModels.get(position), position);
            } else {
                holder.group_name.setTextColor(context.getResources().getColor(R.color.white_message_text));
            }
        };

        if (fragment.getFocusStatus() == FocusStatus.category) {
            // Every bind sets the listener, so a recycled holder reports its current position. The
            // idle colour is applied only when the holder had no listener yet.
            if (holder.itemView.getOnFocusChangeListener() == null) {
                if (focus_pos != position)
                    holder.group_name.setTextColor(context.getResources().getColor(R.color.white_message_text));
            }
            holder.itemView.setOnFocusChangeListener(onFocusChangeListener);
            if (focus_pos == position)
                holder.itemView.requestFocus();
        } else {
            // The listener is removed so that focus moving through these views does not fire the
            // callback while another part of the fragment owns focus.
            holder.itemView.setOnFocusChangeListener(null);
            if (focus_pos == position) {
                holder.group_name.setTextColor(context.getResources().getColor(R.color.white));
                holder.group_name.setSelected(true);
            } else {
                holder.group_name.setTextColor(context.getResources().getColor(R.color.white_message_text));
            }
        }

        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the finger lift acts; every event is consumed by the true return, so the
                // view's normal click handling never runs.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    int back = focus_pos;
                    focus_pos = position;
                    // Switching the status first makes the next bind attach focus listeners and
                    // request focus.
                    fragment.setFocusStatus(FocusStatus.category);

                    // A missing listener means the row was bound while category was not the focus
                    // status. All rows are rebound after 100 ms, on a Handler tied to the current
                    // thread's looper, and the bind then attaches the listeners and focuses the
                    // touched row.
                    if (holder.itemView.getOnFocusChangeListener() == null) {
                        new Handler().postDelayed(() -> notifyDataSetChanged(), 100);
                    } else {
                        // Example: focus_pos 2, touch on row 5. back is 2, focus_pos becomes 5,
                        // row 2 is rebound to its idle colour, and row 5 requests focus, which
                        // fires the listener and reports category 5.
                        if (focus_pos != back) {
                            notifyItemChanged(back);
                        }
                        holder.itemView.setOnFocusChangeListener(onFocusChangeListener);
                        holder.itemView.requestFocus();
                    }
                }
                return true;
            }
        });
    }

    @NonNull
    @Override
    public VodCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vod_category, parent, false);
        return new VodCategoryAdapter.VodCategoryViewHolder(v);
    }

    public static class VodCategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView group_name;

        public VodCategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            group_name = itemView.findViewById(R.id.group_name);
        }
    }
}
