/*
 * Builds the profile tab from the current UserSession. The avatar loads with ic_default_circle as
 * the default image, name and id are filled in, and a tap on the invite row opens InviteActivity.
 * Values are read once, when the view is created, so later session changes show only after the
 * view is rebuilt.
 */
package lib.feature.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.device.DeviceHelper;
import app.user.UserSession;

import com.dealers.penalize.maker.R;
import com.solvanor.share.ui.InviteActivity;

/**
 * The profile tab: the user's avatar, name and id, and a row that opens the invite screen.
 */
public class ProfileFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        UserSession user = UserSession.getInstance();
        DeviceHelper.loadImage(view.findViewById(R.id.profile_avatar), user.avatar, R.mipmap.ic_default_circle);
        ((TextView) view.findViewById(R.id.profile_name)).setText(user.nickname);
        ((TextView) view.findViewById(R.id.profile_id)).setText("ID: " + user.userId);
        view.findViewById(R.id.profile_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment must still be attached when tapped, since the intent uses its
                // context.
                startActivity(new Intent(getContext(), InviteActivity.class));
            }
        });
        return view;
    }
}
