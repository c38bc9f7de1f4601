/*
 * Carries the data for a share screen as plain fields with getters and setters. It holds mentor
 * details, the user's nickname, a share code, a download path, copy text, money amounts kept as
 * strings, a list of RewardNoteBean entries and a list of strings in robot_data. No field is
 * validated, defaulted or derived from another.
 */
package com.solvanor.share.bean;

import java.util.List;

public class ShareIndexBean {

    private String mentor_avatar;
    private String mentor_id;
    private String share_bind;
    /**
     * red_envelope_money and reward_money_total are strings, so any arithmetic needs parsing by
     * the caller; null or non-numeric values are not checked here.
     */
    private String red_envelope_money;
    private String user_nickname;
    private String reward_money_total;
    private String share_code;
    private String down_path;
    private String copywriting;
    /**
     * Both lists stay null until their setters run; nothing here supplies an empty list.
     */
    private List<RewardNoteBean> reward_note;
    private List<String> robot_data;

    public String getMentor_avatar() {
        return mentor_avatar;
    }

    public String getMentor_id() {
        return mentor_id;
    }

    public String getShare_bind() {
        return share_bind;
    }

    public String getRed_envelope_money() {
        return red_envelope_money;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getReward_money_total() {
        return reward_money_total;
    }

    public String getShare_code() {
        return share_code;
    }

    public String getDown_path() {
        return down_path;
    }

    public String getCopywriting() {
        return copywriting;
    }

    /**
     * Returns the same list instance the setter stored, not a copy, so changes to it change the
     * bean.
     */
    public List<RewardNoteBean> getReward_note() {
        return reward_note;
    }

    public List<String> getRobot_data() {
        return robot_data;
    }

    public void setMentor_avatar(String mentor_avatar) {
        this.mentor_avatar = mentor_avatar;
    }

    public void setMentor_id(String mentor_id) {
        this.mentor_id = mentor_id;
    }

    public void setShare_bind(String share_bind) {
        this.share_bind = share_bind;
    }

    public void setRed_envelope_money(String red_envelope_money) {
        this.red_envelope_money = red_envelope_money;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public void setReward_money_total(String reward_money_total) {
        this.reward_money_total = reward_money_total;
    }

    public void setShare_code(String share_code) {
        this.share_code = share_code;
    }

    public void setDown_path(String down_path) {
        this.down_path = down_path;
    }

    public void setCopywriting(String copywriting) {
        this.copywriting = copywriting;
    }

    /**
     * Stores the given list by reference; later changes the caller makes show through
     * getReward_note.
     */
    public void setReward_note(List<RewardNoteBean> reward_note) {
        this.reward_note = reward_note;
    }

    public void setRobot_data(List<String> robot_data) {
        this.robot_data = robot_data;
    }

    /**
     * One entry of reward_note: user fields (userid, nickname, avatar), a text, a status and a
     * reward_id, all strings with no validation.
     */
    public static class RewardNoteBean {

        private String userid;
        private String nickname;
        private String txt;
        private String avatar;
        /**
         * status is a free string; no allowed values are enforced here.
         */
        private String status;
        private String reward_id;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTxt() {
            return txt;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getStatus() {
            return status;
        }

        public String getReward_id() {
            return reward_id;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setReward_id(String reward_id) {
            this.reward_id = reward_id;
        }
    }
}
