/*
 * Feeds an ExpandableListView from a list of header strings and a map from each header to its list
 * of child strings. A group position indexes the header list. A child lookup goes from position to
 * header, then through the map, then into that header's list, so every header needs a map entry or
 * getChild and getChildrenCount throw a NullPointerException. Both collections are kept by
 * reference, not copied, so later changes by the caller show once the adapter is told its data
 * changed. Group rows flip an arrow when expanded; child rows show one string each.
 */
package apps.webmazix.zetalents_new.all.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import apps.webmazix.zetalents_new.R;

import java.util.HashMap;
import java.util.List;

/**
 * Groups are the header strings; each group's children are looked up by its header in the map.
 * Uses the drawer's row layouts with any context.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Used only to get a LayoutInflater when a row must be inflated.
     */
    private Context _context;
    private List<String> _listDataHeader;
    private HashMap<String, List<String>> _listDataChild;

    public ExpandableListAdapter(Context context, List<String> listDataHeader,
                                 HashMap<String, List<String>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    /**
     * Throws if the header has no map entry or childPosition is past the end of that header's
     * list.
     */
    public Object getChild(int groupPosition, int childPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosition);
    }

    /**
     * Ids are only positions, so they are unique within one group but repeat across groups;
     * hasStableIds answers false to match.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        // A recycled row is reused when the list offers one, and a row is inflated only otherwise;
        // attachToRoot is false because the list attaches the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(_context).inflate(R.layout.list_item_drawer, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.lblListItem)).setText((String) getChild(groupPosition, childPosition));
        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
    }

    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(_context).inflate(R.layout.list_group_drawer, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.lblListHeader)).setText((String) getGroup(groupPosition));
        // The rotation is set on every bind, not only on a change, because a recycled row may
        // still carry the rotation of another group.
        convertView.findViewById(R.id.iv_arrow_down).setRotation(isExpanded ? 180 : 0);
        return convertView;
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
