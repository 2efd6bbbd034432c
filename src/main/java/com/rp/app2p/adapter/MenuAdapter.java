/*
 * Shows the menu labels of a VodFragment as rows whose behaviour depends on the fragment's
 * FocusStatus. In menu status, rows get a focus listener, and a row that gains focus takes the
 * focused style and calls the callback with its label and position. In other statuses, listeners
 * are removed and the focus_pos row is simply drawn pressed. A touch release moves the fragment to
 * menu status and either waits for a full rebind or gives focus at once, so focus_pos is the one
 * value shared by binding, focus and touch.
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
import com.rp.app2p.fragments.VodFragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {

    public Context context;
    public VodFragment fragment;
    public List<String> menus;
    /**
     * -1 matches no row until setMenuModels resets it to 0 or a row gains focus.
     */
    public int focus_pos = -1;
    public Function2<String, Integer, Unit> clickListenerFunction;

    public MenuAdapter(VodFragment fragment, List<String> menus, Context context, Function2<String, Integer, Unit> clickListenerFunction) {
        this.clickListenerFunction = clickListenerFunction;
        this.context = context;
        this.fragment = fragment;
        // The constructor copies the list, but setMenuModels later keeps the caller's list by
        // reference.
        this.menus = new ArrayList<>(menus);
    }

    public int getItemCount() {
        return menus == null ? 0 : menus.size();
    }

    /**
     * Only rebinds every row, and binding in menu status asks the focus_pos row for focus.
     */
    public void requestFocus() {
        notifyDataSetChanged();
    }

    public void setMenuModels(List<String> menuModels) {
        menus = menuModels;
        // Resetting to 0 makes the first row of the new list take focus, or be drawn pressed, on
        // the next bind.
        this.focus_pos = 0;
        notifyDataSetChanged();
    }

    public void setSelected_pos(int pos) {
        // Moves focus_pos to pos and redraws the old and the new row.
        notifyItemChanged(focus_pos);
        focus_pos = pos;
        notifyItemChanged(focus_pos);
    }

    public void onBindViewHolder(@NonNull MenuAdapter.MenuViewHolder holder, int position) {
        holder.group_name.setText(menus.get(position));

        View.OnFocusChangeListener onFocusChangeListener = (view, b) -> {
            if (b) {
                focus_pos = position;
                holder.itemView.setBackgroundResource(R.drawable.dialog_btn_bg_focused);
                holder.group_name.setTextColor(context.getResources().getColor(R.color.white));
                // The callback fires on each focus gain, including one caused by requestFocus
                // during binding, so moving focus with the keys also picks the item.
                clickListenerFunction.invoke(menus.get(position), position);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.dialog_btn_bg);
                holder.group_name.setTextColor(context.getResources().getColor(R.color.white_message_text));
            }
        };
        if (fragment.getFocusStatus() == FocusStatus.menu) {
            // Every bind sets the listener, so a reused holder reports its current position. Only
            // the first bind in menu mode applies the idle style to rows that are not focused.
            if (holder.itemView.getOnFocusChangeListener() == null) {
                if (focus_pos != position) {
                    holder.itemView.setBackgroundResource(R.drawable.dialog_btn_bg);
                    holder.group_name.setTextColor(context.getResources().getColor(R.color.white_message_text));
                }
            }
            holder.itemView.setOnFocusChangeListener(onFocusChangeListener);
            if (focus_pos == position) {
                holder.itemView.requestFocus();
            }
        } else {
            // Removing the listener keeps focus changes outside menu status from calling the
            // callback.
            holder.itemView.setOnFocusChangeListener(null);
            if (focus_pos == position) {
                holder.itemView.setBackgroundResource(R.drawable.dialog_btn_bg_pressed);
                holder.group_name.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.itemView.setBackgroundResource(R.drawable.dialog_btn_bg);
                holder.group_name.setTextColor(context.getResources().getColor(R.color.white_message_text));
            }
        }
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the release acts, and returning true consumes every touch event on the row.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int pastFocus = focus_pos;
                    focus_pos = position;

                    fragment.setFocusStatus(FocusStatus.menu);

                    // A null listener means the row was last bound outside menu status. The status
                    // is now menu, so a full rebind 100 ms later attaches listeners to all rows
                    // and requests focus on the touched row.
                    if (holder.itemView.getOnFocusChangeListener() == null) {
                        new Handler().postDelayed(() -> {
                            notifyDataSetChanged();
                        }, 100);
                    } else {
                        if (focus_pos != pastFocus) {
                            // Redraws the old row so it loses its focused or pressed style, then
                            // attaches the listener before requestFocus so the gain runs the
                            // callback.
                            notifyItemChanged(pastFocus);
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
    public MenuAdapter.MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false)
        );
    }

    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        public TextView group_name;

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            group_name = itemView.findViewById(R.id.group_l1_name);
        }
    }


}
