package network.request.aidl.response;

import anet.channel.bytes.ByteArray;

import anetwork.channel.aidl.adapter.ParcelableInputStreamImpl;

/**
 * Body of a streamed response: chunks are appended as they arrive and read through the stream;
 * writeEnd marks the end.
 */
public class ResponseBody extends ParcelableInputStreamImpl {

    public void append(ByteArray data) {
        write(data);
    }
}
