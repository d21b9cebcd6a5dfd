/*
 * Adapts a map from group name to servers for an expandable list. The constructor fixes the group
 * order once, from the map's keys: sorted, with "Other" moved to the end. Group rows show the
 * group name, and child rows show a server's name and location. The map itself is kept by
 * reference, so the children are read from it each time, but the set of groups is only what the
 * map held at construction.
 */
package epic.mychart.android.library.prelogin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Organizations grouped by state: the groups in alphabetical order, "Other" (no state) last.
 */
public class SectionedServerAdapter extends BaseExpandableListAdapter {
    /**
     * This is the group key for servers with no state. It moves to the end only if the caller used
     * exactly this string.
     */
    private static final String OTHER = "Other";

    private final LayoutInflater inflater;
    private final HashMap<String, ArrayList<WebServer>> serverGroups;
    private final ArrayList<String> groups;

    public SectionedServerAdapter(Context context, HashMap<String, ArrayList<WebServer>> serverGroups) {
        inflater = LayoutInflater.from(context);
        this.serverGroups = serverGroups;
        groups = new ArrayList<>(serverGroups.keySet());
        // The sort is String's natural, case-sensitive order. For example, keys Wisconsin, Other
        // and Iowa sort to Iowa, Other, Wisconsin, and the next step makes it Iowa, Wisconsin,
        // Other.
        Collections.sort(groups);
        // remove() returns false when there is no "Other" group, so nothing is appended.
        if (groups.remove(OTHER)) {
            groups.add(OTHER);
        }
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The group key came from the map's own keys, so this lookup finds a list as long as the
        // map has not changed since the constructor ran.
        return serverGroups.get(groups.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return serverGroups.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at zero in each group, so ids repeat across groups, which is why
        // hasStableIds is false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The platform's expandable group layout has a TextView as its root, which makes the cast
        // hold.
        TextView view = (TextView)(convertView != null ? convertView : inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false));
        view.setText(groups.get(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The two-line layout puts the name in text1 and the location in text2.
        View view = convertView != null ? convertView : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        WebServer server = (WebServer)getChild(groupPosition, childPosition);
        ((TextView)view.findViewById(android.R.id.text1)).setText(server.getName());
        ((TextView)view.findViewById(android.R.id.text2)).setText(server.getLocation());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every organization row can be tapped, so the list's click listener receives it.
        return true;
    }
}
