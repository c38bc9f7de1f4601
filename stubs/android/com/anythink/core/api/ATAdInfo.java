// Stand-in for the TopOn ad SDK (com.anythink): what the SDK tells about a shown ad.
package com.anythink.core.api;

public class ATAdInfo {
    public String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    public String getScenarioId() {
        return "";
    }

    public String getScenarioRewardName() {
        return "reward";
    }

    public int getScenarioRewardNumber() {
        return 1;
    }

    @Override
    public String toString() {
        return "{\"placement_id\":\"" + placementId + "\"}";
    }
}
