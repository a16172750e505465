package app.decoration.sticky.core.listener;

/**
 * Called when a section header is tapped.
 */
public interface HeaderClickListener {
    /**
     * @param comingPosition  first position of the tapped header's section
     * @param currentPosition first visible position of the list
     */
    void onHeaderClick(int comingPosition, int currentPosition);
}
