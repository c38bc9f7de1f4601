/*
 * Binds each invite reward record row: avatar, nickname, formatted text, and a claim button whose
 * label and enabled state follow the record's status. Each row stores its record as the item
 * view's tag, and InviteRecordClickListener reads that tag back on click.
 */
package app.invite.ui;

import android.widget.TextView;

import app.device.AppConfig;
import app.device.DeviceHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dealers.penalize.maker.R;
import com.solvanor.share.bean.ShareIndexBean;

public class InviteRecordAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public InviteRecordAdapter() {
        super(R.layout.item_invite_record, null);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, Object item) {
        // Items are plain Objects, so any non-null item must be a RewardNoteBean or this cast
        // throws.
        final ShareIndexBean.RewardNoteBean note = (ShareIndexBean.RewardNoteBean) item;
        if (note == null) {
            return;
        }

        // The click listener reads the row's data from this tag rather than from the adapter's
        // list.
        viewHolder.itemView.setTag(note);
        DeviceHelper.loadImage(viewHolder.getView(R.id.invite_avatar),
                note.getAvatar(), R.mipmap.ic_default_circle);
        viewHolder.setText(R.id.item_name, note.getNickname());

        final TextView descTv = viewHolder.getView(R.id.item_desc);
        final TextView btnTv = viewHolder.getView(R.id.item_btn);

        descTv.setText(AppConfig.formatText(note.getTxt()));
        // Only status "0" counts as unclaimed. Any other value, null included, shows the claimed
        // label and disables the button.
        final boolean enabled = "0".equals(note.getStatus());
        btnTv.setText(enabled ? "领取" : "已领取");
        btnTv.setEnabled(enabled);
    }

}
