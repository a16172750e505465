// Stand-in for the TRTC calling SDK's call model (com.tencent.liteav.model.CallModel): reads a call
// invitation out of an IM custom message. Calls themselves are not available here.
package com.tencent.liteav.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.Serializable;

public class CallModel implements Serializable {

    /** Signalling actions: 1 invite, 2 cancel, 3 accept, 4 reject, 5 timeout. */
    public static final int VIDEO_CALL_ACTION_DIALING = 1;

    public int action;
    public int callType;
    public String callId;
    public String sender;
    public String groupId;

    /**
     * The call carried by a signalling custom message ({"actionType":n,"inviteID":..,"inviter":..,
     * "groupID":..,"data":"{\"call_type\":1}"}), or null when the message is no call.
     */
    public static CallModel convert2VideoCallData(V2TIMMessage message) {
        if (message == null || message.getCustomElem() == null || message.getCustomElem().getData() == null) {
            return null;
        }
        try {
            JsonObject json = JsonParser.parseString(new String(message.getCustomElem().getData())).getAsJsonObject();
            if (!json.has("actionType") || !json.has("data")) {
                return null;
            }
            CallModel model = new CallModel();
            model.action = json.get("actionType").getAsInt();
            model.callId = json.has("inviteID") ? json.get("inviteID").getAsString() : null;
            model.sender = json.has("inviter") ? json.get("inviter").getAsString() : message.getSender();
            model.groupId = json.has("groupID") ? json.get("groupID").getAsString() : null;
            JsonObject data = new Gson().fromJson(json.get("data").getAsString(), JsonObject.class);
            model.callType = data != null && data.has("call_type") ? data.get("call_type").getAsInt() : 0;
            return model;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
