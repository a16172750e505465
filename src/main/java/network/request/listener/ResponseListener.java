package network.request.listener;

import anet.channel.bytes.ByteArray;

import anetwork.channel.aidl.DefaultFinishEvent;

import java.util.List;
import java.util.Map;

/**
 * Events of one request as the network task reports them.
 */
public interface ResponseListener {

    void onResponseCode(int httpCode, Map<String, List<String>> headers);

    /**
     * @param index number of the chunk, from 0
     * @param total content length, 0 when unknown
     */
    void onData(int index, int total, ByteArray buffer);

    void onFinish(DefaultFinishEvent event);
}
