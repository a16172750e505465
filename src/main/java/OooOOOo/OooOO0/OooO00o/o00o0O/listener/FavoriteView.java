package OooOOOo.OooOO0.OooO00o.o00o0O.listener;

import com.example.chaoyun.module.me.vo.ImFavoriteVo;
import com.example.chaoyun.module.me.vo.TextFavoriteListVo;
import com.tencent.qcloud.tim.uikit.modules.vo.ConsultingVo;
import com.tencent.qcloud.tim.uikit.modules.vo.ShareFriendVo;

import java.util.List;

/**
 * 收藏
 */

public interface FavoriteView {

    /**
     * 展示空数据
     */
    void showEmpty();

    /**
     * 展示文本收藏
     */
    void showTextFavorites(List<TextFavoriteListVo.ListDTO> data);

    /**
     * 展示私信收藏
     */
    void showImFavorites(List<ImFavoriteVo.ListDTO> data);

    /**
     * 展示资讯收藏
     */
    void showConsulting(List<ConsultingVo> data);

    /**
     * 展示会话收藏
     */
    void showShareFriends(List<ShareFriendVo> data);
}
