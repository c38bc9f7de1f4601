/*
 * Inflates the coin tab and wires each child of the coin_slots group. Each child must be a
 * CoinCountdownView; it gets its position as its index and a CoinReceiveHandler built from the
 * same position as text plus the configured coin amount. Slot order in the layout therefore
 * decides each slot's index.
 */
package lib.feature.reward.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.device.AppConfig;
import app.module.index.coin.CoinReceiveHandler;

import com.dealers.penalize.maker.R;
import com.solvanor.index.view.CoinCountdownView;

/**
 * The coin tab: its coin slots, each with its index and its own CoinReceiveHandler.
 */
public class CoinFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coin, container, false);
        ViewGroup slots = view.findViewById(R.id.coin_slots);
        for (int i = 0; i < slots.getChildCount(); i++) {
            CoinCountdownView coin = (CoinCountdownView) slots.getChildAt(i);
            coin.setIndex(i);
            coin.setOnReceiveCoinListener(new CoinReceiveHandler(coin, String.valueOf(i),
                    AppConfig.getConfig().getCoin_amount()));
        }
        return view;
    }
}
