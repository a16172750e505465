package com.tencent.qcloud.tim.uikit.modules.vo;

import java.util.List;

/**
 * 被引用消息的元素，只有一个不为空
 */
public class ReferenceVoV2 {
    public TextElem textElem;
    public ImageElem imageElem;
    public VideoElem videoElem;
    public ShareFriendVo shareFriendVo;
    public ConsultingVo consultingVo;

    public static class TextElem {
        public String text;
    }

    public static class ImageElem {
        public String path;
        public List<ImageListDTO> imageList;

        public static class ImageListDTO {
            public String uuid;
            public String url;
            public int type;
            public int size;
            public int width;
            public int height;
        }
    }

    public static class VideoElem {
        public String videoUUID;
        public String videoPath;
        public String videoType;
        public int videoSize;
        public int duration;
        public String snapshotUUID;
        public String snapshotPath;
        public int snapshotSize;
        public int snapshotWidth;
        public int snapshotHeight;
    }
}
