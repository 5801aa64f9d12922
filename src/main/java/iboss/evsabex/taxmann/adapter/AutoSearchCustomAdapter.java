/*
 * ArrayAdapter with a prefix filter for an auto-complete field. A copy of the full item list is
 * kept in tempCustomer. performFiltering collects the items whose lowercase form starts with the
 * lowercase query, and publishResults replaces the adapter's contents with those matches. getView
 * shows each item as two colored parts split on " in ".
 */
package iboss.evsabex.taxmann.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.evsabex.taxmann.R;

import java.util.ArrayList;

public class AutoSearchCustomAdapter extends ArrayAdapter<String> implements Filterable {
    private ArrayList<String> items;
    private ArrayList<String> tempCustomer;
    private ArrayList<String> suggestions;

    public AutoSearchCustomAdapter(Context context,
                                   ArrayList<String> objects) {
        super(context, R.layout.filter_item, objects);
        this.items = objects;
        // ArrayAdapter uses the passed list as its own backing list, and items points to it too,
        // so clear and add in publishResults change that list. The snapshot keeps the full set for
        // matching.
        tempCustomer = new ArrayList<String>(objects);
        suggestions = new ArrayList<String>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.filter_item, null);
        }
        // items is the adapter's live list, so position lines up with what the filter last
        // published.
        String house = items.get(position);
        if (house != null) {
            TextView lblName = (TextView) v.findViewById(R.id.text1);
            if (lblName != null) {
                // An item without " in " yields one element, and seperated[1] then throws
                // ArrayIndexOutOfBoundsException. For "GST in Articles", "GST in " is black and
                // "Articles" is light blue; any text after a second " in " is dropped.
                String[] seperated = house.split(" in ");
                lblName.setText(Html.fromHtml("<font color='black'>" + seperated[0] + " in </font>" + "<font color='#65b1ff'>" + seperated[1] + "</font>"));

            }
        }
        return v;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    /**
     * Custom Filter implementation for custom suggestions we provide.
     */
    Filter nameFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            return (String) resultValue;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {


            // A null query returns empty results with count 0, which publishResults ignores.
            if (constraint != null) {
                // Each call matches against tempCustomer, a copy of the full item list that
                // publishResults never touches, and fills a new suggestions list, so publishResults
                // never reads a list that a later call is refilling.
                suggestions = new ArrayList<String>();
                for (String customer : tempCustomer) {
                    // This is a case-insensitive prefix test: "gs" matches "GST in Acts" but "st"
                    // does not.
                    if (customer.toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(customer);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<String> filterList = (ArrayList<String>) results.values;
            // A query with no matches leaves the previous list on screen instead of clearing it.
            if (results != null && results.count > 0) {
                clear();
                for (String people : filterList) {
                    add(people);
                }
                notifyDataSetChanged();
            }
        }
    };

}
