/*
 * Plain holder of public string fields for a vehicle licence front-page result. toString prints
 * only the order number, ocrId, plate, type, owner and VIN, leaving out the address, sign and
 * image source.
 */
package ocr.scan.session;

/**
 * 行驶证正页识别结果。
 */
public class VehicleLicenseFrontInfo {
    public String orderNo, ocrId, sign, imageSrc;
    public String plateNo, vehicleType, owner, address, useCharacter, model, vin, engineNo;
    public String registeDate, issueDate, licenseStamp;

    @Override
    public String toString() {
        return "VehicleLicenseFrontInfo{orderNo=" + orderNo + ", ocrId=" + ocrId + ", plateNo=" + plateNo
                + ", vehicleType=" + vehicleType + ", owner=" + owner + ", vin=" + vin + '}';
    }
}
