package com.example.chaoyun.module.live.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * Live rooms; ListDTO is one room, also the answer when a live push starts.
 */
public class PlayInfoListVo extends BaseVo {
    public List<ListDTO> list;

    public static class ListDTO extends BaseVo {
        /** RTMP address the anchor pushes to. */
        public String push_url;
        /** IM group of the room. */
        public String room_id;
        /** Room number shown to the audience. */
        public String room_num;
        /** 1: gifts are open. */
        public int open_gift;
        /** Welcome text sent as the first barrage. */
        public String welcom_info;
        public String extend_url;
        public String extend_title;
        /** Link icon, 0 for no link. */
        public int extend_icon;
    }
}
