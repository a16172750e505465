/*
 * Holds one vehicle licence recognition reply, for either page, as plain string fields. The fields
 * of the front page and the fields of the back page sit in the same object.
 */
package com.webank.mbank.ocr.net;

/**
 * 行驶证识别结果；vehicleLicenseSide 为 "1" 是正页，"2" 是副页。
 */
public class VehicleLicenseResult {
    public String vehicleLicenseSide, ocrId, orderNo, sign, retry;
    public String plateNo, vehicleType, owner, address, useCharacter, model, vin, engineNo;
    public String registeDate, issueDate, licenseStamp;
    public String authorizedCarryCapacity, authorizedLoadQuality, fileNumber, total;
    public String inspectionRecord, externalDimensions, totalQuasiTractionMass, curbWeright;
    public String licensePlateNum;

    @Override
    public String toString() {
        // Only the page, the plate number, ocrId and retry are printed; the other page fields stay
        // out of logs.
        return "VehicleLicenseResult{side=" + vehicleLicenseSide + ", plateNo=" + plateNo
                + ", ocrId=" + ocrId + ", retry=" + retry + '}';
    }
}
