/*
 * Shows a non-cancellable countdown over the live room. help() creates a CountdownHandler bound to
 * the countdown TextView, stores it on the LiveActivity, and starts it with a message of 3. That
 * handler ticks down once per second and dismisses this dialog when the count reaches zero.
 */
package com.example.chaoyun.module.live;

import app.ui.base.widget.holder.BaseViewHolder;
import app.ui.base.fragment.BaseDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.example.chaoyun.R;
import com.example.chaoyun.module.live.vo.PlayInfoListVo;

/**
 * 直播间-倒计时
 */
public class CountdownDialog extends BaseDialog{
    public final LiveActivity activity;
    public final PlayInfoListVo.ListDTO pushInfo;

    public CountdownDialog(LiveActivity activity, Context context, PlayInfoListVo.ListDTO info) {
        super(context);
        this.activity=activity;
        pushInfo=info;
    }

    @Override
    public void setDialogParams(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside tap can close it, so the countdown runs to its end.
        dialog.setCancelable(false);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
        setDialogParams(dialog,-2,-2,Gravity.CENTER);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_countdown;
    }

    @Override
    public void help(BaseViewHolder holder) {
        TextView countdownView=(TextView) holder.getView(R.id.tv_countdown);
        // Alpha 100 of 255 makes the background translucent.
        countdownView.getBackground().setAlpha(100);
        // The handler is kept on the activity, where the handler itself looks it up to post the
        // next tick.
        LiveActivity.setCountdownHandler(activity,new CountdownHandler(this,countdownView));
        //从3秒开始倒数
        LiveActivity.getCountdownHandler(activity).sendEmptyMessage(3);
    }
}
