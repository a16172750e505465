package wheelpicker.config.picker;

public interface YearPicker {
    /**
     * 设置要显示的年份范围
     *
     * @param start 起始年份
     * @param end   结束年份
     */
    void setYearRange(int start, int end);

    /**
     * 获取当前年份
     */
    int getCurrentYear();

    /**
     * 获取选中的年
     */
    int getSelectedYear();

    /**
     * 设置选中的年
     */
    void setSelectedYear(int year);

    /**
     * 设置要显示的起始年份
     *
     * @see #setYearRange(int, int)
     */
    void setYearStart(int yearStart);

    /**
     * Returns the lower bound of the displayed year range.
     */
    int getYearStart();

    /**
     * 设置要显示的结束年份
     *
     * @see #setYearRange(int, int)
     */
    void setYearEnd(int yearEnd);

    /**
     * Returns the upper bound of the displayed year range.
     */
    int getYearEnd();
}
