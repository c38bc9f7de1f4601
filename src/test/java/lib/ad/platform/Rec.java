/*
 * Logs each ad callback as a word, in call order, and keeps the last reward result, so tests can
 * compare callback sequences as one string.
 */
package lib.ad.platform;

import java.util.ArrayList;
import java.util.List;

/** Records ad callbacks as words. */
public class Rec implements AdListener {
    public List<String> log = new ArrayList<>();
    public RewardResult result;

    public void onFail(int code, String error) {
        log.add("fail " + error);
    }

    public void onImpress() {
        log.add("impress");
    }

    public void onClick() {
        log.add("click");
    }

    public void onResult(RewardResult r) {
        result = r;
        log.add("result " + r.rewarded);
    }
}
