package com.solvanor.user.view;

import lib.common.base.BaseActivity;

import com.dealers.penalize.maker.R;

/**
 * The WeChat sign-in screen; sign-in itself is a service that is not rebuilt here.
 */
public class LoginActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Nothing to wire here: the layout from getLayoutId is all this screen sets up.
     */
    @Override
    public void initView() {
    }
}
