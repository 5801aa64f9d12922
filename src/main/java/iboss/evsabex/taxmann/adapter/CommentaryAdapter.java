/*
 * Adapter for an animated expandable list in which each Story is a group and its SubTitle entries
 * are the children. Group and child rows inflate their own layouts and reuse convertView when one
 * is given. Each row shows the title or subtitle in a light typeface loaded from assets.
 */
package iboss.evsabex.taxmann.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsabex.taxmann.R;

import iboss.evsabex.taxmann.model.Story;
import iboss.evsabex.taxmann.model.SubTitle;
import iboss.evsabex.taxmann.view.AnimatedExpandableListView;

import java.util.List;

public class CommentaryAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    private LayoutInflater inflater;

    private List<Story> stories;
    TextView tv;
    Activity activity;

    public CommentaryAdapter(List<Story> stories, Activity activity) {
        this.stories = stories;
        this.activity = activity;
    }

    @Override
    public SubTitle getChild(int groupPosition, int childPosition) {
        // Assumes a non-null subtitle list. getRealChildrenCount reports 0 for a null list, so no
        // children are requested for that group.
        return stories.get(groupPosition).getSubTitles().get(childPosition);
    }




    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {

        // A null subtitle string skips the text update and leaves a recycled view showing its
        // previous text.
        String title = stories.get(groupPosition).getSubTitles().get(childPosition).getSubTitle();
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the layout params on the row's XML root are not
            // applied.
            convertView = infalInflater.inflate(R.layout.each_row_of_commentary_child, null);
        }
        TextView item = (TextView) convertView.findViewById(R.id.short_description);
        if (item != null && title != null) {
            item.setText(title);
            // The typeface is created from the asset file on every bind. createFromAsset throws if
            // no asset with that name exists.
            Typeface typefaceLight = Typeface.createFromAsset(activity.getAssets(), "HelveticaLT-Light.ttf");
            item.setTypeface(typefaceLight);
        }
        return convertView;
    }


    @Override
    public int getRealChildrenCount(int groupPosition) {
        // A null subtitle list counts as zero children, so that group expands to nothing.
        if (stories.get(groupPosition).getSubTitles() != null)
            return stories.get(groupPosition).getSubTitles().size();
        else
            return 0;
    }

    @Override
    public Story getGroup(int groupPosition) {
        return stories.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return stories.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Same binding as getRealChildView, but using the story title and the group layout.
        String title = stories.get(groupPosition).getTitle();
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = infalInflater.inflate(R.layout.each_row_of_commentary, null);
        }
        TextView item = (TextView) convertView.findViewById(R.id.short_description);

        if (item != null && title != null) {
            item.setText(title);
            Typeface typefaceLight = Typeface.createFromAsset(activity.getAssets(), "HelveticaLT-Light.ttf");
            item.setTypeface(typefaceLight);
        }
        return convertView;
    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are unique only within a group: child 0 of every group has id 0.
        return childPosition;
    }


    @Override
    public long getGroupId(int groupPosition) {
        // Group ids equal positions, so they shift if stories is reordered.
        return groupPosition;
    }


    @Override
    public boolean hasStableIds() {
        return true;
    }


    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }
}
