/*
 * Fetches a remote JSON device table as soon as it is constructed and applies the capture tuning
 * values that fit this phone. The asynchronous request reports failure through callback.OooO00o.
 * On success it scans special_phones for an entry whose model equals this device's and whose
 * phoneSDK is "0" or equals its SDK string. The first such entry goes to applySpecialConfig;
 * otherwise other_phones goes to applyCommonConfig. Both apply methods write each non-empty value
 * to the SDK and to the OcrCaptureManager singleton, keeping the two in step, then call
 * callback.onSuccess.
 */
package ocr.sdk.config;

import android.text.TextUtils;

import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.net.CommonPhoneControlInfo;
import com.webank.mbank.ocr.net.GetCdnInfoResponse;
import com.webank.mbank.ocr.net.SpecialPhoneControlInfo;
import com.webank.mbank.wehttp2.WeReq;

import ocr.net.OcrHttpClient;
import ocr.scan.control.OcrCaptureManager;
import app.sdk.common.log.Logger;

import java.io.IOException;

public class PhoneModelChecker
{
    public WbCloudOcrSDK sdk;
    public PhoneInfo deviceInfo;
    public WbCloudOcrSDK.OooOO0O_2 callback;

    /**
     * The fields are assigned before checkCdnConfig starts the request, because the response
     * handlers read deviceInfo, callback and sdk. The fetch begins inside the constructor, so
     * creating the object is what triggers it.
     */
    public PhoneModelChecker(String phoneModel,
                             String phoneSDK,
                             WbCloudOcrSDK.OooOO0O_2 callback)
    {
        deviceInfo = new PhoneInfo(phoneModel, phoneSDK);
        this.callback = callback;
        sdk = WbCloudOcrSDK.OooOoOO();
        checkCdnConfig();
    }

    private void checkCdnConfig()
    {
        // The JSON path is joined to baseUrl by plain string concatenation.
        String url = OcrHttpClient.baseUrl + "kyc/OcrConfig.json";

        new OcrHttpClient().get(url).
            enqueue(new WeReq.OooO00o<GetCdnInfoResponse>()
            {
                @Override
                public void OooO00o(WeReq weReq, WeReq.ErrType errType, int errorCode, String errorMsg,
                                    IOException e)
                {
                    // Every transport or HTTP error is reported the same way; the error type,
                    // code, message and exception are not passed on.
                    callback.OooO00o();
                }

                @Override
                public void OooO0O0(WeReq weReq,
                                    GetCdnInfoResponse response)
                {
                    // A null body is treated like a request failure.
                    if (response == null)
                    {
                        callback.OooO00o();
                        return;
                    }
                    SpecialPhoneControlInfo[] controlInfoList = response.special_phones;
                    CommonPhoneControlInfo commonControlInfo = response.other_phones;

                    // Entries are checked in array order and the first match ends the scan. A
                    // phoneSDK of "0" matches every system version of that model: model X on SDK
                    // "10" with entries (X, "9") then (X, "0") skips the first and stops at the
                    // second.
                    if (controlInfoList != null)
                    {
                        for (int i = 0; i < controlInfoList.length; i++)
                        {
                            String targetPhoneModel = controlInfoList[i].phoneModel;
                            String targetPhoneSystemVersion = controlInfoList[i].phoneSDK;
                            if (deviceInfo.model.equals(targetPhoneModel) && "0".equals(
                                targetPhoneSystemVersion))
                            {
                                //型号匹配且android版本全匹配时进入
                                Logger.d("CheckPhoneList", "bingo!此手机在问题手机列表中! ");
                                // 命中特殊机型之后强制立即return
                                applySpecialConfig(controlInfoList[i]);
                                return;
                            }
                            // Exact model and SDK string match, using case-sensitive
                            // String.equals.
                            if (deviceInfo.model.equals(targetPhoneModel)
                                && deviceInfo.sdkVersion.equals(
                                targetPhoneSystemVersion))
                            {
                                //型号匹配且android版本也匹配时进入
                                Logger.d("CheckPhoneList", "bingo!此手机在问题手机列表中! ");
                                applySpecialConfig(controlInfoList[i]);
                                return;
                            }
                        }
                    }
                    Logger.d("CheckPhoneList", "本机检测结束，不在问题机型中!");
                    // Reached when the list is null or nothing matched; if other_phones is also
                    // null, nothing changes but onSuccess still fires.
                    applyCommonConfig(commonControlInfo);
                }

                @Override
                public void OooO0OO(WeReq weReq)
                {
                }

                @Override
                public void onFinish()
                {
                }
            });
    }


    /**
     * Every field is optional, and an empty or null string leaves that setting unchanged. Values
     * are parsed as float or int, so a malformed number throws NumberFormatException and onSuccess
     * is never reached. Each parsed value goes to both the SDK and OcrCaptureManager so the two
     * agree.
     */
    private void applyCommonConfig(CommonPhoneControlInfo configItem)
    {
        if (configItem != null)
        {
            if (!TextUtils.isEmpty(configItem.idCardBlur))
            {
                sdk.OooooOo(Float.parseFloat(configItem.idCardBlur));
                OcrCaptureManager.getInstance().setIdBlurThreshold(
                    Float.parseFloat(configItem.idCardBlur));
            }

            if (!TextUtils.isEmpty(configItem.bankCardBlur))
            {
                sdk.OoooOOo(
                    Float.parseFloat(configItem.bankCardBlur));
                OcrCaptureManager.getInstance().setBankBlurThreshold(
                    Float.parseFloat(configItem.bankCardBlur));
            }

            if (!TextUtils.isEmpty(configItem.sizePercent))
            {
                sdk.o00O0O(Float.parseFloat(configItem.sizePercent));
                OcrCaptureManager.getInstance().setAreaRatioThreshold(
                    Float.parseFloat(configItem.sizePercent));
            }

            if (!TextUtils.isEmpty(configItem.frameCount))
            {
                sdk.Ooooo0o(Integer.parseInt(configItem.frameCount));
                OcrCaptureManager.getInstance().setMaxFailCount(
                    Integer.parseInt(configItem.frameCount));
            }

            if (!TextUtils.isEmpty(configItem.timeLimit))
            {
                sdk.o00Oo0(Integer.parseInt(configItem.timeLimit));
                OcrCaptureManager.getInstance().setFrameIntervalMs(
                    Integer.parseInt(configItem.timeLimit));
            }

            // Autofocus uses a substring test, so model "AB1" is enabled by a list "AB12,CD3" as
            // well as by an exact entry. This path can only switch autofocus on, never off.
            if (!TextUtils.isEmpty(configItem.autofocus)
                && configItem.autofocus.contains(
                this.deviceInfo.model))
            {
                //自动对焦
                sdk.ooOO(true);
            }
        }
        callback.onSuccess();
    }

    /**
     * Applies the same five thresholds as the common path, but autofocus is left untouched for a
     * matched special phone.
     */
    private void applySpecialConfig(SpecialPhoneControlInfo configItem)
    {
        if (configItem != null)
        {
            if (!TextUtils.isEmpty(configItem.idCardBlur))
            {
                sdk.OooooOo(Float.parseFloat(configItem.idCardBlur));
                OcrCaptureManager.getInstance().setIdBlurThreshold(
                    Float.parseFloat(configItem.idCardBlur));
            }

            if (!TextUtils.isEmpty(configItem.bankCardBlur))
            {
                sdk.OoooOOo(
                    Float.parseFloat(configItem.bankCardBlur));
                OcrCaptureManager.getInstance().setBankBlurThreshold(
                    Float.parseFloat(configItem.bankCardBlur));
            }

            if (!TextUtils.isEmpty(configItem.sizePercent))
            {
                sdk.o00O0O(Float.parseFloat(configItem.sizePercent));
                OcrCaptureManager.getInstance().setAreaRatioThreshold(
                    Float.parseFloat(configItem.sizePercent));
            }

            if (!TextUtils.isEmpty(configItem.frameCount))
            {
                sdk.Ooooo0o(Integer.parseInt(configItem.frameCount));
                OcrCaptureManager.getInstance().setMaxFailCount(
                    Integer.parseInt(configItem.frameCount));
            }

            if (!TextUtils.isEmpty(configItem.timeLimit))
            {
                sdk.o00Oo0(Integer.parseInt(configItem.timeLimit));
                OcrCaptureManager.getInstance().setFrameIntervalMs(
                    Integer.parseInt(configItem.timeLimit));
            }
        }
        callback.onSuccess();
    }
}
