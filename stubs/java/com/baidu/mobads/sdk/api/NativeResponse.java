/*
 * Stand-in for the Baidu mobads SDK's native-ad response (com.baidu.mobads.sdk.api.NativeResponse,
 * not served): the type the ad container hands around. No ad is ever loaded here.
 */
package com.baidu.mobads.sdk.api;

public interface NativeResponse {
}
