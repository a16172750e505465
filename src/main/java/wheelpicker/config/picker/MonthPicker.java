/*
 * Reads and sets the selected month by position, and reads the current month.
 */
package wheelpicker.config.picker;

public interface MonthPicker {

    /**
     * 获取当前选中月
     */
    int getSelectedMonth();

    /**
     * 设置当前选中月
     */
    void setSelectedMonth(int position);

    /**
     * 获取当前月
     */
    int getCurrentMonth();
}
