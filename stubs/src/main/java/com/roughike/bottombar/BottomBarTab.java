// Stand-in for the BottomBar library's BottomBarTab: one tab of a BottomBar (icon over title), its view id is
// the tab id; it can show a small count badge.
package com.roughike.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomBarTab extends FrameLayout {

    private final GradientDrawable badgeShape = new GradientDrawable();
    private final TextView badge;
    private int badgeCount;

    BottomBarTab(Context context, int id, int icon, CharSequence title) {
        super(context);
        setId(id);
        setClickable(true);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        ImageView iconView = new ImageView(context);
        if (icon != 0) {
            iconView.setImageResource(icon);
        }
        content.addView(iconView, new LinearLayout.LayoutParams(dp(24), dp(24)));
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        content.addView(titleView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        badge = new TextView(context);
        badgeShape.setShape(GradientDrawable.OVAL);
        badgeShape.setColor(Color.RED);
        badge.setBackground(badgeShape);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        badge.setMinWidth(dp(18));
        badge.setVisibility(View.GONE);
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(18),
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        badgeParams.leftMargin = dp(20);
        addView(badge, badgeParams);
    }

    public void setBadgeBackgroundColor(int color) {
        badgeShape.setColor(color);
        badge.invalidate();
    }

    /** Shows count in the badge; 0 or less hides it. */
    public void setBadgeCount(int count) {
        if (count <= 0) {
            removeBadge();
            return;
        }
        badgeCount = count;
        badge.setText(String.valueOf(count));
        // Here the badge stays shown while its tab is selected. By default the library hides it on
        // the active tab.
        badge.setVisibility(View.VISIBLE);
    }

    public void removeBadge() {
        badgeCount = 0;
        badge.setText("");
        badge.setVisibility(View.GONE);
    }

    /** The count the badge shows, 0 when it shows none. */
    public int getBadgeCount() {
        return badgeCount;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
