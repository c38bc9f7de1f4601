package app.module.index.coin;

import app.widget.DebouncedClickListener;

import com.solvanor.index.view.CoinCountdownView;

/**
 * Click listener of one coin slot; DebouncedClickListener does the work.
 */
public class CoinHolder extends DebouncedClickListener {
    /**
     * The slot's countdown view. It is set once in the constructor.
     */
    public final CoinCountdownView coinView;

    public CoinHolder(CoinCountdownView coinView) {
        this.coinView = coinView;
    }
}
