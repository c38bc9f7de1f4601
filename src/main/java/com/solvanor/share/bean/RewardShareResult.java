/*
 * Holds two money amounts, red_envelope_money and reward_money, as strings with plain getters and
 * setters and no parsing or checks.
 */
package com.solvanor.share.bean;

public class RewardShareResult {
    private String red_envelope_money;
    private String reward_money;

    public String getRed_envelope_money() {
        return red_envelope_money;
    }

    public String getReward_money() {
        return reward_money;
    }

    public void setRed_envelope_money(String red_envelope_money) {
        this.red_envelope_money = red_envelope_money;
    }

    public void setReward_money(String reward_money) {
        this.reward_money = reward_money;
    }
}
