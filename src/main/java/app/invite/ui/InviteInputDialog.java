/*
 * Shows a dialog where the user types an invite code, with its title, description, hint and button
 * text all taken from the app config. Submit trims the input and rejects an empty code with a
 * toast. Otherwise it passes the code to ImageUtils.bindInviteCode and waits on a ResultCallback.
 * On failure the server message is shown and the dialog stays open. On success a confirmation
 * toast is shown and the dialog closes.
 */
package app.invite.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.core.base.BaseDialog;
import app.device.AppConfig;
import app.device.DeviceHelper;
import app.module.index.helper.ImageUtils;
import app.net.http.callback.ResultCallback;

import com.dealers.penalize.maker.R;

public class InviteInputDialog extends BaseDialog {

    public InviteInputDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_invite_input;
    }

    @Override
    public void initView() {
        setupWindow();
        findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((TextView) findViewById(R.id.title_tv)).setText(AppConfig.getConfig().getBind_title());

        ((TextView) findViewById(R.id.code_desc)).setText(AppConfig.getConfig().getInvite_code_desc());
        final EditText inviteCodeInput = findViewById(R.id.invite_code_input);
        inviteCodeInput.setHint(AppConfig.getConfig().getBind_tips2());
        final TextView inviteCodeSubmit = findViewById(R.id.invite_code_submit);
        inviteCodeSubmit.setText(AppConfig.getConfig().getSubmit_btn1());

        inviteCodeSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input of only spaces counts as empty: "  " becomes "" and shows
                // the warning toast, so no request is sent.
                final String code = inviteCodeInput.getText().toString().trim();

                if (TextUtils.isEmpty(code)) {
                    // The input's hint text doubles as the empty-code warning.
                    DeviceHelper.showToast(AppConfig.getConfig().getBind_tips2());
                } else {
                    ImageUtils.bindInviteCode(code, getContext(),
                            new ResultCallback() {
                                @Override
                                public void onFailure(int errCode, String errMsg) {
                                    // The dialog is not dismissed here, so the typed code stays in
                                    // place for another try.
                                    DeviceHelper.showToast(errMsg);
                                }

                                @Override
                                public void onSuccess(Object object) {
                                    // The dialog closes only after the bind succeeds.
                                    DeviceHelper.showToast(AppConfig.getConfig().getBind_tips());
                                    dismiss();
                                }
                            });
                }
            }
        });
    }
}
