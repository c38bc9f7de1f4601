package lib.feature.reward.manager;

import android.util.SparseArray;

/**
 * State of the coin slots: a slot holding an item is frozen, taps on it are recorded, and each
 * slot runs at most one countdown task.
 */
public class ItemSelector {
    private static ItemSelector instance;
    // one entry per coin slot of fragment_coin
    public Item[] items = new Item[4];
    public SparseArray<String> records = new SparseArray<>();
    public CountdownTask[] tasks = new CountdownTask[4];

    /**
     * Synchronized so two threads never create two instances.
     */
    public static synchronized ItemSelector getInstance() {
        if (instance == null) {
            instance = new ItemSelector();
        }
        return instance;
    }

    /**
     * Freezes the slot until its countdown ends; the item's value is the slot index.
     */
    public void onTaskAdded(int index) {
        // Replaces any item already in the slot; index must be 0 to 3, or this throws.
        items[index] = new Item(index);
    }

    public static class Item {
        public int value;

        public Item(int value) {
            this.value = value;
        }
    }

    public class CountdownTask {
        public SelectionListener listener;
        /**
         * Slot position, 0 to 3; CountdownTimer.onFinish clears items and tasks at this index.
         */
        public int index;
        public int totalSeconds;
        public int elapsedSeconds;
        public CountdownTimer timer;

        public CountdownTask(SelectionListener listener) {
            this.listener = listener;
        }
    }

    public interface SelectionListener {
        void hideTime();
    }
}
