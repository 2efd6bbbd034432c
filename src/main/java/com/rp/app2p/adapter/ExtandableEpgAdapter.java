/*
 * Backs an expandable list in which each group is a CatchupModel shown by its name and each child
 * is one of that model's EPG events. A child is shown as text from Constants.Offset for the
 * event's start time, then "- " and the title. Group rows show an up arrow when expanded and a
 * down arrow when collapsed. setDatas swaps in a new group list by reference and redraws.
 */
package com.rp.app2p.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rp.app2p.R;
import com.rp.app2p.apps.Constants;
import com.rp.app2p.models.CatchupModel;
import com.rp.app2p.models.EPGEvent;

import java.util.List;

public class ExtandableEpgAdapter extends BaseExpandableListAdapter {

    public Context context;
    public List<CatchupModel> catchupModelList;

    public ExtandableEpgAdapter(Context context, List<CatchupModel> catchupModelList) {
        this.context = context;
        this.catchupModelList = catchupModelList;
    }

    @Override
    public EPGEvent getChild(int listPosition, int expandedListPosition) {
        // A child is looked up through its group's event list, so both indexes must be in range
        // for that group.
        return this.catchupModelList.get(listPosition).getEpgEvents().get(expandedListPosition);
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        // The id is unique only within one group, because hasStableIds returns false and the ids
        // are just positions.
        return expandedListPosition;
    }

    @Override
    public View getChildView(int listPosition, final int expandedListPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        EPGEvent epgEvent = getChild(listPosition, expandedListPosition);
        // The text is built before the view is inflated or reused, and it is set each time, so
        // recycled rows always show the current event.
        String expandedListText = Constants.Offset(true, epgEvent.getStartTime()) + "- " + epgEvent.getTitle();
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_epg_item, null);
        }
        TextView expandedListTextView = convertView
                .findViewById(R.id.expandedListItem);
        expandedListTextView.setText(expandedListText);
        return convertView;
    }

    @Override
    public int getChildrenCount(int listPosition) {
        // Calls getEpgEvents on the group, so each CatchupModel must return a list there.
        return this.catchupModelList.get(listPosition).getEpgEvents().size();
    }

    @Override
    public CatchupModel getGroup(int listPosition) {
        return this.catchupModelList.get(listPosition);
    }

    @Override
    public int getGroupCount() {
        return this.catchupModelList.size();
    }

    @Override
    public long getGroupId(int listPosition) {
        return listPosition;
    }

    @Override
    public View getGroupView(int listPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        CatchupModel catchupModel = getGroup(listPosition);
        String listTitle = catchupModel.getName();
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_date, null);
        }

        TextView listTitleTextView = convertView
                .findViewById(R.id.listTitle);
        // Bold is applied on every bind, so a recycled group view also keeps the bold style.
        listTitleTextView.setTypeface(null, Typeface.BOLD);
        listTitleTextView.setText(listTitle);

        ImageView indicate = convertView.findViewById(R.id.image_indicate);
        // The first two branches give the same result: any expanded group, including group 0,
        // shows the up arrow.
        if (listPosition == 0 && isExpanded) {
            indicate.setImageResource(R.mipmap.up);
        } else if (isExpanded) {
            indicate.setImageResource(R.mipmap.up);
        } else {
            indicate.setImageResource(R.mipmap.down);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        // Returning true lets child rows be selected, so child click events reach the list.
        return true;
    }

    public void setDatas(List<CatchupModel> catchupModels) {
        // The list is kept by reference, not copied, so the caller's later changes are seen on the
        // next redraw.
        this.catchupModelList = catchupModels;
        notifyDataSetChanged();
    }
}
