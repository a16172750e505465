/*
 * Reads the selected province, city and area, and resets the selectors.
 */
package wheelpicker.config.picker;

public interface AddressPicker {

    String getProvince();
    String getCity();
    String getArea();

    /**
     * 复位所有区域选择器的位置
     */
    void reset();
}
