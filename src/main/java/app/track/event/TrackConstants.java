/*
 * Groups the string values used to label tracking events: module names, event names and the
 * platform an event came from. Each group sits in its own nested holder of static constants.
 */
package app.track.event;

public final class TrackConstants {

    /**
     * Module names; like the other two holders, this class contains only static string constants.
     */
    public static final class ModuleName {

        public static final String IDENTITY = "identity";
        public static final String EXCEPTION = "exception";
        public static final String CRASH = "crash";
        public static final String WEBVIEW = "webview";
        public static final String TAKE_PHOTO = "takePhoto";
        public static final String BIOMETRICS = "biometrics";
        /**
         * Values are mixed case as written, such as RPTestLog and netWork, so any comparison
         * against them must match case exactly.
         */
        public static final String RP_TEST_LOG = "RPTestLog";
        public static final String NETWORK = "netWork";


    }

    /**
     * Event names in camel case. Many form pairs by stem, such as uploadApiBegin and uploadApiEnd,
     * or cameraStart and cameraFinish.
     */
    public static final class EventName {
        public static final String LOAD = "load";
        public static final String START = "start";
        public static final String ALGO_START = "algoStart";
        public static final String UPLOAD_START = "uploadStart";
        public static final String UPLOAD_FINISH = "uploadFinish";
        public static final String SOUND_SWITCH = "soundSwitch";
        public static final String FINISH = "finish";
        /**
         * Same string as ModuleName.EXCEPTION; CRASH and TAKE_PHOTO also repeat module values, so
         * a bare string does not tell which holder it came from.
         */
        public static final String EXCEPTION = "exception";
        public static final String CRASH = "crash";
        public static final String ENTER = "enter";
        public static final String EXIT = "exit";
        public static final String ERROR = "error";
        public static final String PRIVACY_PAGE = "privacyPage";
        public static final String GUIDE_PAGE = "guidePage";
        public static final String COLORFUL_BIO = "colorfulBio";
        public static final String CAMERA_START = "cameraStart";
        public static final String START_BEGIN = "startBegin";
        public static final String CAMERA_FINISH = "cameraFinish";
        public static final String START_END = "startEnd";
        public static final String UPLOAD_API_BEGIN = "uploadApiBegin";
        public static final String DYNAMIC_API_END = "dynamicApiEnd";
        public static final String DYNAMIC_API_BEGIN = "dynamicApiBegin";
        public static final String START_API_BEGIN = "startApiBegin";
        public static final String START_API_END = "startApiEnd";
        public static final String UPLOAD_RESULT_API_BEGIN = "uploadResultApiBegin";
        public static final String UPLOAD_API_END = "uploadApiEnd";
        public static final String UPLOAD_RESULT_API_END = "uploadResultApiEnd";
        public static final String SUBMIT_RESULT_API_END = "submitResultApiEnd";
        public static final String SUBMIT_RESULT_API_BEGIN = "submitResultApiBegin";
        public static final String TAKE_PHOTO = "takePhoto";
        public static final String DETECT = "detect";
        public static final String INVOKE_CTID_APP_END = "invokeCtidAppEnd";
        public static final String HTTP_URL_CONNECTION = "httpUrlConnection";
        public static final String ACTION = "action";
        public static final String ADJUST = "adjust";
        public static final String RESIGN_ACTIVE = "resignActive";
        public static final String RP_OK_HTTP = "rpOkHttp";
        public static final String UPLOAD_FILE_API_BEGIN = "uploadFileApiBegin";
        public static final String HTTP_REQUEST = "httpRequest";
        public static final String UPLOAD_FILE_API_END = "uploadFileApiEnd";
        public static final String LITE_VM_ENCRYPT = "liteVMEncrypt";
        public static final String INVOKE_CTID_APP_BEGIN = "invokeCtidAppBegin";
        public static final String COST_TIME = "costTime";


    }

    /**
     * Two origin values, sdk and h5.
     */
    public static final class Platform {
        public static final String SDK = "sdk";
        public static final String H5 = "h5";

    }
}
