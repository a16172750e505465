/*
 * Sets and reads the year and month, limits the day range shown, and reads or sets the selected
 * day by position.
 */
package wheelpicker.config.picker;

public interface DatePicker {

    /**
     * 设置年份
     */
    void setYear(int year);
    int getYear();
    /**
     * 设置月份
     */
    void setMonth(int month);
    int getMonth();

    /**
     * 指定显示的天数范围
     */
    void setDayRange(int start, int end);

    /**
     * 获取当前天
     */
    public int getCurrentDay();
    int getSelectedDay();
    void setSelectedDay(int position);

}
