package app.lib;

import com.valrabex.wrapper.vo.EnhanceConfigVo;

/**
 * 全局配置
 */
public class GlobalConfig {

    /**
     * 视频缓存目录（相对应用缓存目录），WrapperApplication.loadMetaData 在其后追加 meta-data VIDEO_CACHE
     */
    public static String CACHE_VIDEO_PATH = "";

    /**
     * 最近一次保存的 IM 增强配置，与 WrapperApplication 中的副本保持一致
     */
    public static EnhanceConfigVo enhanceConfigVo;

    public static void saveEnhanceConfigVo(EnhanceConfigVo vo) {
        enhanceConfigVo = vo;
    }
}
