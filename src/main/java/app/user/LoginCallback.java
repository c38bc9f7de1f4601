/*
 * Observer for user/login. On success it copies the user into UserSession, saves four of its
 * fields to prefs and then tells the callback. On failure it shows the toast through super and
 * then tells the callback.
 */
package app.user;

import android.content.Context;

import app.net.http.callback.ResultCallback;
import app.net.http.observer.BaseObserver;
import lib.common.base.util.PrefsHelper;

import com.norriza.scurvy.bean.BaseBean;
import com.solvanor.user.bean.UserBean;

/**
 * Keeps the signed-in user in UserSession and its id, name, avatar and token in prefs.
 */
public final class LoginCallback extends BaseObserver<UserBean> {
    public final ResultCallback callback;

    public LoginCallback(Context context, ResultCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseBean<UserBean> value) {
        UserBean user = value.getData();
        UserSession session = UserSession.getInstance();
        // Every session field is updated in memory. Only id, name, avatar and token go to prefs,
        // so the spare text and withdraw fields are missing after a restart until the next login.
        session.userId = user.getUserid();
        session.nickname = user.getNickname();
        session.avatar = user.getAvatar();
        // HttpClientProvider reads this on every request, so calls after this one carry the new
        // token.
        session.loginToken = user.getToken();
        session.spareText = user.getSpare_text();
        session.withdrawType = user.getWithdraw_type();
        session.withdrawWay = user.getWithdraw_way();
        session.withdrawBound = user.isWithdraw_bound();
        // The keys match the ones UserSession.getInstance reads back. commit is synchronous, so
        // the values are stored before the callback runs.
        PrefsHelper.getInstance().editor.putString("user_id", session.userId)
                .putString("nickname", session.nickname)
                .putString("avatar", session.avatar)
                .putString("login_token", session.loginToken).commit();
        callback.onSuccess(user);
    }

    @Override
    public void onFailure(BaseBean value) {
        super.onFailure(value);
        callback.onFailure(value.getCode(), value.getMessage());
    }
}
