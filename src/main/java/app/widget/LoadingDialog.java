/*
 * Loading dialog that cannot be cancelled and does not dim the screen. Its progress bar animates
 * only while the dialog is shown: indeterminate mode is switched on after the base show and off
 * after the base dismiss.
 */
package app.widget;

import android.content.Context;
import android.widget.ProgressBar;

import app.core.base.BaseDialog;

import com.dealers.penalize.maker.R;

public class LoadingDialog extends BaseDialog {
    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_loading;
    }

    @Override
    public void initView() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // A dim amount of 0 leaves the content behind fully visible.
        setDimAmount(0.0F);
    }

    @Override
    public void show() {
        super.show();
        ((ProgressBar) findViewById(R.id.dg_progress)).setIndeterminate(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        ((ProgressBar) findViewById(R.id.dg_progress)).setIndeterminate(false);
    }
}
