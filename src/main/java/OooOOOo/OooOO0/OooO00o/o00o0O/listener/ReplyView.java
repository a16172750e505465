package OooOOOo.OooOO0.OooO00o.o00o0O.listener;

import com.example.chaoyun.module.me.vo.ReplyScVo;

import java.util.List;

/**
 * 回复
 */

public interface ReplyView {

    /**
     * 回复
     */
    void onReplyUpdated(int parentId, int replyId, ReplyScVo.ReplyListDTO child);

    /**
     * 展示图片
     */
    void onReplyImages( int type, List<String> data);
}
