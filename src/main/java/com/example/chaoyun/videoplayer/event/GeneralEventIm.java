/*
 * Integer event type codes, kept as interface constants shared by implementers.
 */
package com.example.chaoyun.videoplayer.event;

public interface GeneralEventIm {
    //收藏
    int TYPE_COLLECTION = 1;
    //刷新点赞数
    int TYPE_UPDATA_GIVE = 2;
}
