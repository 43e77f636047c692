/*
 * Supplies the drawer menu to an ExpandableListView from a list of header titles and a map from
 * each title to its child titles. Group rows show the title, an arrow and an icon chosen by group
 * index. The arrow is hidden when the group has no children and turned 180 degrees while the group
 * is expanded. Child rows show only their text. The constructor casts the context to
 * Activity_Drawer, so the adapter must be built from that activity.
 */
package apps.webmazix.zetalents_new.all.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.activity.Activity_Drawer;

import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter_drawer extends BaseExpandableListAdapter {

    private Context _context;
    private final Activity_Drawer activity_drawer;
    private List<String> _listDataHeader;
// child data in format of header title, child title
    private HashMap<String, List<String>> _listDataChild;

    public ExpandableListAdapter_drawer(Context context, List<String> listDataHeader,
                                        HashMap<String, List<String>> listChildData) {
        this._context = context;

        this.activity_drawer=(Activity_Drawer) context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;

    }


    /**
     * Finds the child list through the header string at groupPosition. If a header has no entry in
     * the map, get returns null and this call throws NullPointerException. Every header therefore
     * needs an entry, even if it is an empty list.
     */
    public Object getChild(int groupPosition, int childPosititon) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    /**
     * Ids are simply positions, which matches hasStableIds returning false.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final String childText = (String) getChild(groupPosition, childPosition);

        // Recycled row views are reused as they are. A new one is inflated with a null parent, so
        // the layout parameters on the XML root are not applied.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item_drawer, null);
        }

        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.lblListItem);

        txtListChild.setText(childText);
        return convertView;
    }

    /**
     * The same lookup rule as getChild applies: a missing map entry throws, and an empty list
     * gives 0.
     */
    public int getChildrenCount(int groupPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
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

    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group_drawer, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);

        ImageView iv_arrow_down = (ImageView) convertView
                .findViewById(R.id.iv_arrow_down);

        ImageView iv_main_image = (ImageView) convertView
                .findViewById(R.id.iv_main_image);

        // For example, a header mapped to an empty list hides the arrow, so the group reads as a
        // plain menu item.
        if(getChildrenCount(groupPosition)>0){
            iv_arrow_down.setVisibility(View.VISIBLE);

        }
        else{
            iv_arrow_down.setVisibility(View.GONE);

        }
        // Rotation is set in both branches because a recycled view may still be rotated from an
        // expanded group.
        if(isExpanded==true) {
            iv_arrow_down.setRotation(180);

        }
        else
        {
            iv_arrow_down.setRotation(0);
        }

        // Icons are bound to fixed positions 0 to 9, with positions 5 and 7 sharing
        // icon_notifications. Reordering the header list changes which icon each title gets. For a
        // position of 10 or more, no branch runs and a recycled view keeps whatever icon it last
        // had.
        if(groupPosition==0){
            iv_main_image.setBackground(_context.getResources().getDrawable(R.drawable.icon_home));

        }
        else if(groupPosition==1){
            iv_main_image.setBackground(_context.getResources().getDrawable(R.drawable.icon_profile));

        }
        else if(groupPosition==2){
            iv_main_image.setBackground(_context.getResources().getDrawable(R.drawable.icon_enquiry));

        }
        else if(groupPosition==3){
            iv_main_image.setBackground(_context.getResources().getDrawable(R.drawable.icon_trans));

        }
        else if(groupPosition==4){
            iv_main_image.setBackground(_context.getResources().getDrawable(R.drawable.icon_request));

        }
        else if(groupPosition==5){
            iv_main_image.setBackground(_context.getResources().getDrawable(R.drawable.icon_notifications));

        }
        else if(groupPosition==6){
            iv_main_image.setBackground(_context.getResources().getDrawable(R.drawable.change_password));

        }
        else if(groupPosition==7){
            iv_main_image.setBackground(_context.getResources().getDrawable(R.drawable.icon_notifications));

        }
        else if(groupPosition==8){
            iv_main_image.setBackground(_context.getResources().getDrawable(R.drawable.change_lang));

        }
        else if(groupPosition==9){
            iv_main_image.setBackground(_context.getResources().getDrawable(R.drawable.icon_signout));

        }

        lblListHeader.setText(headerTitle);
        return convertView;
    }

    public boolean hasStableIds() {
        return false;
    }

    /**
     * Returning true lets the list deliver child clicks to its child click listener.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }




}
