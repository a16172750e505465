/*
 * Holds four values, two of them numeric limits named max_time_length and maxsize, with maxsize as
 * a long.
 */
package com.example.chaoyun.videoplayer.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class OssConfig extends BaseVo {

    public String ababcde;

    public String dbdbdbd;

    public int max_time_length;

    public long maxsize;

}
