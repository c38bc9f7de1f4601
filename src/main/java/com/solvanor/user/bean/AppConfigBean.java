/*
 * Read-only config holder. Its fields have no setters here, so they get values only when the
 * response is parsed. A bean made with new, as AppConfig.init does, returns null from every
 * getter, and WechatLogin.isOpen returns false.
 */
package com.solvanor.user.bean;

/**
 * The server's init config: the switches, the texts the screens show, the ad ids and the coin
 * settings (amount per slot, slot countdown and dialog close countdown in seconds).
 */
public class AppConfigBean {
    /**
     * Null when the response has no such object, so callers check it before calling isOpen.
     */
    private WechatLogin wechat_login;
    private String coin_freeze;
    private String bind_title;
    private String invite_code_desc;
    private String bind_tips;
    private String bind_tips2;
    private String submit_btn1;
    private String invite_reward_receive;
    private String invite_reward_title;
    private String invite_reward_desc;
    private String share_cancel;
    private String copy_url;
    private String share_tv;
    /**
     * InviteActivity uses this as a String.format pattern with the share code as its only
     * argument. If it has no placeholder, the code is left out.
     */
    private String my_invite;
    private String qrcode_desc;
    private String qrcode_desc1;
    private String qrcode_desc2;
    private String link_title;
    private String save_qrcode;
    private String url_copy;
    /**
     * Text that ReceiveCallback puts on the dialog's receive button after a successful video
     * reward.
     */
    private String coin_receive;
    private String risk;
    private String coin_success_btn;
    /**
     * AppConfigCallback saves this and the next three ids to prefs under reward, insert, express
     * and splash.
     */
    private String reward_id;
    private String insert_id;
    private String express_id;
    private String splash_id;
    /**
     * Sent as the amount when ReceiveCallback claims video coins.
     */
    private String coin_amount;
    /**
     * Read when a slot's receive succeeds and passed to startCountdown.
     */
    private String coin_time;
    /**
     * ReceiveDialog parses this with parseIntOrDefault. A value that isn't a number is treated as
     * 0 seconds.
     */
    private String close_time;

    public WechatLogin getWechat_login() {
        return wechat_login;
    }

    public String getCoin_freeze() {
        return coin_freeze;
    }

    public String getBind_title() {
        return bind_title;
    }

    public String getInvite_code_desc() {
        return invite_code_desc;
    }

    public String getBind_tips() {
        return bind_tips;
    }

    public String getBind_tips2() {
        return bind_tips2;
    }

    public String getSubmit_btn1() {
        return submit_btn1;
    }

    public String getInvite_reward_receive() {
        return invite_reward_receive;
    }

    public String getInvite_reward_title() {
        return invite_reward_title;
    }

    public String getInvite_reward_desc() {
        return invite_reward_desc;
    }

    public String getShare_cancel() {
        return share_cancel;
    }

    public String getCopy_url() {
        return copy_url;
    }

    public String getShare_tv() {
        return share_tv;
    }

    public String getMy_invite() {
        return my_invite;
    }

    public String getQrcode_desc() {
        return qrcode_desc;
    }

    public String getQrcode_desc1() {
        return qrcode_desc1;
    }

    public String getQrcode_desc2() {
        return qrcode_desc2;
    }

    public String getLink_title() {
        return link_title;
    }

    public String getSave_qrcode() {
        return save_qrcode;
    }

    public String getUrl_copy() {
        return url_copy;
    }

    public String getCoin_receive() {
        return coin_receive;
    }

    public String getRisk() {
        return risk;
    }

    public String getCoin_success_btn() {
        return coin_success_btn;
    }

    public String getReward_id() {
        return reward_id;
    }

    public String getInsert_id() {
        return insert_id;
    }

    public String getExpress_id() {
        return express_id;
    }

    public String getSplash_id() {
        return splash_id;
    }

    public String getCoin_amount() {
        return coin_amount;
    }

    public String getCoin_time() {
        return coin_time;
    }

    public String getClose_time() {
        return close_time;
    }

    /**
     * Nested object in the config. open is false when the key is absent.
     */
    public static class WechatLogin {
        private boolean open;

        public boolean isOpen() {
            return open;
        }
    }
}
