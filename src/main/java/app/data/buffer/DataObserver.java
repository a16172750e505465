/*
 * Callbacks for changes to a data set, either as a whole or over a range given by a start position
 * and an item count, plus a nested registry for adding and removing observers.
 */
package app.data.buffer;

public abstract interface DataObserver {

    public abstract void onDataChanged();

    public abstract void onDataRangeChanged(int position, int count);

    public abstract void onDataRangeInserted(int position, int count);

    public abstract void onDataRangeMoved(int fromPosition, int toPosition, int count);

    public abstract void onDataRangeRemoved(int position, int count);

    public interface DataObserverRegistry {

        void registerObserver(DataObserver observer);

        void unregisterObserver(DataObserver observer);
    }
}
