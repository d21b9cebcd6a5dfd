/*
 * Keeps two lists of servers: allServers, which the filter searches, and servers, which the list
 * shows. The filter rebuilds the shown list from allServers on each query, so queries never narrow
 * a previous result. setServers replaces the shown list directly and redraws, while setAllServers
 * only changes what later queries search.
 */
package epic.mychart.android.library.prelogin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Organizations as a flat list: name and location. Its filter searches all the organizations
 * by name, and with matchLocation also by location (e.g. "Madison, Wisconsin").
 */
public class ServerSearchAdapter extends BaseAdapter implements Filterable {
    private final LayoutInflater inflater;
    private final boolean matchLocation;
    /**
     * The constructor keeps the caller's list by reference, whereas setAllServers stores a copy.
     */
    private ArrayList<WebServer> allServers;
    private ArrayList<WebServer> servers;
    private Filter filter;

    public ServerSearchAdapter(Context context, ArrayList<WebServer> servers, boolean matchLocation) {
        inflater = LayoutInflater.from(context);
        this.matchLocation = matchLocation;
        allServers = servers;
        // The shown list starts as a copy of every server, so the screen opens unfiltered.
        this.servers = new ArrayList<>(servers);
    }

    /** The organizations shown. */
    public void setServers(ArrayList<WebServer> servers) {
        // The list is kept by reference, and notifyDataSetChanged makes the view redraw from it.
        this.servers = servers;
        notifyDataSetChanged();
    }

    /** The organizations the filter searches. */
    public void setAllServers(ArrayList<WebServer> servers) {
        // No redraw happens here; the rows on screen stay the same until the next query is
        // published.
        allServers = new ArrayList<>(servers);
    }

    @Override
    public int getCount() {
        return servers.size();
    }

    @Override
    public Object getItem(int position) {
        return servers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        WebServer server = servers.get(position);
        ((TextView)view.findViewById(android.R.id.text1)).setText(server.getName());
        ((TextView)view.findViewById(android.R.id.text2)).setText(server.getLocation());
        return view;
    }

    @Override
    public Filter getFilter() {
        // The filter is created once and reused, so every query goes through the same Filter,
        // which lets a newer query replace one still pending.
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Both the query and the values are lower-cased with the default locale. For
                    // example, " mad " becomes "mad", which matches the name "Madison Clinic". An
                    // empty query matches every server that has a name.
                    String text = constraint.toString().trim().toLowerCase(Locale.getDefault());
                    ArrayList<WebServer> matches = new ArrayList<>();
                    for (WebServer server : allServers) {
                        // The location is checked only when the name misses and matchLocation is
                        // true.
                        if (contains(server.getName(), text) || (matchLocation && contains(server.getLocation(), text))) {
                            matches.add(server);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = matches;
                    results.count = matches.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Filter delivers results on the main thread, and setServers swaps in the
                    // matches and redraws.
                    setServers((ArrayList<WebServer>)results.values);
                }
            };
        }
        return filter;
    }

    private static boolean contains(String value, String lowerCaseText) {
        // A null name or location never matches, not even an empty query.
        return value != null && value.toLowerCase(Locale.getDefault()).contains(lowerCaseText);
    }
}
