/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the base of a message's element.
 */
package com.tencent.imsdk.v2;

import java.io.Serializable;

public class V2TIMElem implements Serializable {
}
