/*
 * Drives the live-room countdown, where each message's what field is the number of seconds left. A
 * positive value is shown and re-posted one lower after a second. At zero or below, the handler
 * reveals the live-room controls, sets the room number and optional link row, joins the room's
 * group, refreshes the online count, sends the welcome barrage line and dismisses the dialog.
 */
package com.example.chaoyun.module.live;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.chaoyun.R;

public class CountdownHandler extends Handler{
        public final CountdownDialog countdownDialog;
        public final TextView countdownView;


        public CountdownHandler(CountdownDialog dialog, TextView countdownTv) {
            countdownDialog=dialog;
            countdownView=countdownTv;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Starting from 3, the view shows "3", then "2" and "1" a second apart, and the
            // message with 0 takes the finish branch about three seconds after start.
            int streamState = msg.what;
            if (streamState <= 0){
                //倒计时结束，显示直播界面
                LiveActivity.getCountdownHandler(countdownDialog.activity).removeCallbacksAndMessages(null);
                countdownDialog.activity.llAttribute.setVisibility(View.VISIBLE);
                countdownDialog.activity.llLiveBottom.setVisibility(View.VISIBLE);
                countdownDialog.activity.llLeftCorner.setVisibility(View.VISIBLE);
                countdownDialog.activity.llShowGift.setVisibility(View.VISIBLE);
                countdownDialog.activity.llBarrage.setVisibility(View.VISIBLE);
                countdownDialog.activity.ivSelPay.setVisibility(View.VISIBLE);
                countdownDialog.activity.llllOnline.setVisibility(View.VISIBLE);
                countdownDialog.activity.ivSelAn.setVisibility(View.VISIBLE);
                countdownDialog.activity.tvRoomId.setText(String.format(countdownDialog.activity.getString(R.string.s_room_id),countdownDialog.pushInfo.room_num));
                // The link row is shown only when the URL and title are both non-empty and the
                // icon is non-zero.
                if (!TextUtils.isEmpty(countdownDialog.pushInfo.extend_url) && !TextUtils.isEmpty(countdownDialog.pushInfo.extend_title) && countdownDialog.pushInfo.extend_icon != 0) {
                    countdownDialog.activity.llLiveLink.setVisibility(View.VISIBLE);
                    countdownDialog.activity.tvLiveLinkName.setText(countdownDialog.pushInfo.extend_title);
                }
                // Icon 0 hides the row, and 1 to 3 pick its image. Any other value leaves the
                // row's visibility and image as they were.
                switch (countdownDialog.pushInfo.extend_icon){
                    case 0:
                        countdownDialog.activity.llLiveLink.setVisibility(View.GONE);
                        break;
                    case 1:
                        countdownDialog.activity.ivLiveSvLink.setImageResource(R.mipmap.links);
                        break;
                    case 2:
                        countdownDialog.activity.ivLiveSvLink.setImageResource(R.mipmap.cheche);
                        break;
                    case 3:
                        countdownDialog.activity.ivLiveSvLink.setImageResource(R.mipmap.dianpu);
                        break;
                }
                LiveActivity.joinGroupById(countdownDialog.activity,countdownDialog.pushInfo.room_id);
                LiveActivity.refreshOnlineCountOf(countdownDialog.activity);
                LiveActivity.sendBarrageMessageOf(countdownDialog.activity, countdownDialog.pushInfo.welcom_info, true);
                countdownDialog.dismiss();
            }else {
                countdownView.setText(String.valueOf(streamState));
                // --msg.what lowers the count before posting. The post goes through the handler
                // stored on the activity, which CountdownDialog set to this handler.
                LiveActivity.getCountdownHandler(countdownDialog.activity).sendEmptyMessageDelayed(--msg.what, 1000);
            }
        }
    }
