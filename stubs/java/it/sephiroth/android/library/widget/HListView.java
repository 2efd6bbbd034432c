/* Stand-in for HListView (it.sephiroth.android.library.widget, not served): a small working
 * horizontal list of its adapter's views with the selection, click and checked-item calls this app
 * makes. */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * The list itself takes focus, as a ListView does: left and right move the selection, centre or
 * enter clicks the selected item. A changed selection is reported on the next turn of the main
 * loop; a tap clicks its item.
 */
public class HListView extends AdapterView<ListAdapter> {
    /**
     * Builds a view for every item of the adapter at once into one horizontal row, whereas
     * HListView creates only the visible items and recycles them; the selected and checked
     * positions are drawn by setting each child's selected and activated flags.
     */
    private final LinearLayout row;
    private ListAdapter adapter;
    private int selected = -1;
    private int checked = -1;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        setFocusable(true);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        populate();
    }

    private void populate() {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View child = adapter.getView(i, null, row);
            child.setOnClickListener(v -> {
                selected = position;
                refreshStates();
                performItemClick(position);
            });
            row.addView(child);
        }
        if (selected >= adapter.getCount()) selected = adapter.getCount() - 1;
        refreshStates();
    }

    public void setSelection(int position) {
        if (adapter == null || position < 0 || position >= adapter.getCount() || position == selected) return;
        selected = position;
        refreshStates();
        View child = row.getChildAt(position);
        post(() -> {
            requestChildRectangleOnScreen(row, new Rect(child.getLeft(), 0, child.getRight(), child.getHeight()), false);
            if (onItemSelectedListener != null && selected == position) {
                onItemSelectedListener.onItemSelected(this, child, position, adapter.getItemId(position));
            }
        });
    }

    /**
     * Records the checked position even though no choice mode is set, whereas HListView ignores
     * setItemChecked while its choice mode is none; only one position is checked at a time.
     */
    public void setItemChecked(int position, boolean value) {
        if (value) checked = position;
        else if (checked == position) checked = -1;
        refreshStates();
    }

    private void performItemClick(int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, row.getChildAt(position), position, adapter.getItemId(position));
        }
    }

    private void refreshStates() {
        for (int i = 0; i < row.getChildCount(); i++) {
            row.getChildAt(i).setSelected(i == selected && hasFocus());
            row.getChildAt(i).setActivated(i == checked);
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus && selected < 0) setSelection(0);
        refreshStates();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && adapter != null && selected >= 0) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (selected == 0) return false;
                    setSelection(selected - 1);
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (selected == adapter.getCount() - 1) return false;
                    setSelection(selected + 1);
                    return true;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    performItemClick(selected);
                    return true;
            }
        }
        return event.getKeyCode() != KeyEvent.KEYCODE_DPAD_LEFT && event.getKeyCode() != KeyEvent.KEYCODE_DPAD_RIGHT
                && super.dispatchKeyEvent(event);
    }
}
