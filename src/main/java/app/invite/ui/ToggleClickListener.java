/*
 * Flips the activity's expanded flag, then has the activity redraw the record list, icon and label
 * for the new state. The listener keeps no state of its own, so the activity holds the single copy
 * of the flag.
 */
package app.invite.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvanor.share.ui.InviteActivity;

public class ToggleClickListener implements View.OnClickListener {
    public final InviteActivity activity;
    public final InviteRecordAdapter adapter;
    public final ImageView icon;
    public final TextView label;

    public ToggleClickListener(InviteActivity activity, InviteRecordAdapter adapter, ImageView icon, TextView label) {
        this.activity = activity;
        this.adapter = adapter;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped before applyExpandState so that the call sees the new value.
        activity.expanded = !activity.expanded;
        activity.applyExpandState(adapter, icon, label);
    }

}
