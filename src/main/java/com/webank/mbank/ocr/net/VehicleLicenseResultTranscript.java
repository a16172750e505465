/*
 * Holds the back-page fields of a vehicle licence reply as plain strings, together with a local
 * image path.
 */
package com.webank.mbank.ocr.net;

/**
 * 行驶证副页识别结果。
 */
public class VehicleLicenseResultTranscript {
    public String orderNo, ocrId, sign, imageSrc;
    public String authorizedCarryCapacity, authorizedLoadQuality, fileNumber, total;
    public String inspectionRecord, externalDimensions, totalQuasiTractionMass, curbWeright;
    public String licensePlateNum;
}
