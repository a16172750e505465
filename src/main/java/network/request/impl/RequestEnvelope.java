package network.request.impl;

import anet.channel.request.Request;

import anetwork.channel.aidl.ParcelableRequest;
import anetwork.channel.entity.g;

/**
 * One request's settings as the network builds them from the {@link ParcelableRequest}.
 */
public class RequestEnvelope extends g {

    /**
     * @param sync true when callbacks run on the network thread instead of being posted
     */
    public RequestEnvelope(ParcelableRequest request, int requestType, boolean sync) {
        super(request, requestType, sync);
    }

    public Request getRequest() {
        return a();
    }

    public String getUrlString() {
        return g();
    }

    public boolean isSyncRequest() {
        return c();
    }

    public boolean isCookieEnabled() {
        return i();
    }
}
