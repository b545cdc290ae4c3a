/*
 * Drives the red packet flow in a live room. Three methods register listeners on LogicCenter's
 * callback manager under message codes 5686, 5684 and 5682. These listeners turn server results
 * into dialogs, toasts or chat entries, and each one casts the callback object to the matching
 * response type. showSendRedPacketDialog validates the send form and sends the request as JSON
 * through the JNI adapter. The chat view is passed as an Object and used only when it is a
 * LiveChatView; any other value skips the chat updates.
 */
package com.fenvilin.showlive.util;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.ui.LiveChatView;
import com.fenvilin.showlive.ui.RedbagEndDialog;
import com.fenvilin.showlive.ui.RedbagMoneyHaveDialog;
import com.fenvilin.showlive.ui.RedbagMoneyNoDialog;
import com.fenvilin.showlive.ui.RedbagSendDialog;
import com.fenvilin.showlive.ui.ToastTextDialog;
import com.brirovio.sina.libcommon.crs.CrsRedPacketEndRS;
import com.brirovio.sina.libcommon.crs.CrsRedPacketRS;
import com.brirovio.sina.libcommon.crs.CrsRedPacketResultRS;
import com.brirovio.sina.libcommon.crs.req.CRSRedPacketRQ;
import com.brirovio.sina.libcommon.info.InfoMsg;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.UtilLog;

public class RedPacketUtil {

    public static void showRedPacketEnd(Context context) {
        // Only the sender of the packet sees the end dialog; callbacks for packets sent by other
        // users return early.
        LogicCenter.getInstance().getCallBackManager().register(5686, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean b, Object o) {
                final CrsRedPacketEndRS rs = (CrsRedPacketEndRS) o;
                if (rs.redPacketSenderId != AppKernelManager.localUser.getAiUserId()) {
                    return;
                }
                final RedbagEndDialog dialog = new RedbagEndDialog(context, R.style.MyDialog2, rs);
                dialog.setData(rs);
                dialog.show();
            }
        });
    }

    public static void showRedPacketResult(final Context context, final Object chatView) {
        LogicCenter.getInstance().getCallBackManager().register(5684, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean b, Object o) {
                // The chat view is notified before the result code is checked, so it hears about
                // every result, successful or not.
                if(chatView instanceof LiveChatView) {
                    ((LiveChatView)chatView).onRedPacketResult();
                }
                final CrsRedPacketResultRS rs = (CrsRedPacketResultRS) o;
                if(rs.err_code == 0){

                    final RedbagMoneyHaveDialog dialog = new RedbagMoneyHaveDialog(context, R.style.MyDialog2,rs);
                    dialog.setListener(new RedbagMoneyHaveDialog.RedbagMoneyHaveListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()){
                                case R.id.btn_red_thanks:
                                    // The thank-you text fills the red456 format with the sender
                                    // name and robpoint. It is added to the local chat view and
                                    // also sent through sendChatCrs.
                                    String sendContent = String.format(context.getString(R.string.red456), dialog.getSenderName()+"",rs.robpoint+"")
                                            ;
                                    InfoMsg infoMsg = new InfoMsg((byte) 0, AppKernelManager.localUser.getAiUserId(), 0, "", "", sendContent);
                                    if (chatView instanceof LiveChatView) {
                                        ((LiveChatView)chatView).addMessage(infoMsg);
                                    }
                                    LogicCenter.getInstance().getJniAdapter().sendChatCrs((byte) 0, sendContent, 0, MyApp.application.getResources().getString(R.string.talk_to), "");
                                    break;

                                case R.id.tv_red_cancelhave:
                                    break;

                                default:
                                    // Clicks on any other view return here and leave the dialog
                                    // open; only the two buttons above reach dismiss.
                                    return;
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.setData(rs);
                    dialog.show();
                }else if(rs.err_code == -311){
                    RedPacketUtil.showToast(context.getString(R.string.red7), context);
                }else if(rs.err_code == -315){
                    RedPacketUtil.showToast(context.getString(R.string.red8), context);
                }else{
                    final RedbagMoneyNoDialog dialog = new RedbagMoneyNoDialog(context, R.style.MyDialog2,rs);
                    dialog.setData(rs);
                    dialog.show();
                }
            }
        });

    }

    public static void showRedPacketNotice(final Context context, final Object chatView) {
        LogicCenter.getInstance().getCallBackManager().register(5682, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean b, Object o) {
                CrsRedPacketRS rs = (CrsRedPacketRS) o;
                if(rs.err_code == 0){
                    // A successful notice becomes a chat entry of kind -2 and type 1, with the
                    // whole response attached as user data.
                    final InfoMsg infoMsg = new InfoMsg((byte) -2, rs.redPacketSenderId, 0, "", "", "");
                    infoMsg.setType(1);
                    infoMsg.setUserData(rs);
                    if (chatView instanceof LiveChatView) {
                        ((LiveChatView)chatView).addMessage(infoMsg);
                    }
                }else if(rs.err_code != 0 &&rs.redPacketSenderId  == AppKernelManager.localUser.getAiUserId()){
                    RedPacketUtil.showToast(context.getString(R.string.net1), context);
                }

            }
        });
    }

    public static void showSendRedPacketDialog(final Context context) {
        // One Gson instance serves every send attempt while this dialog lives.
        final Gson gson = new Gson();
        final RedbagSendDialog sendDialog = new RedbagSendDialog(context, R.style.MyDialog2);
        sendDialog.setListener(new RedbagSendDialog.RedbagSendListener() {
            @Override
            public void onClick(View v, int red_FEE) {
                switch (v.getId()){
                    case R.id.iv_jdy://开关

                        // Turning the custom switch on adds red_FEE to the count, or fills in
                        // 42000 when the count is empty; turning it off subtracts the fee. For
                        // example, a count of 50000 with a fee of 2000 becomes 52000 when switched
                        // on and 50000 again when switched off.
                        if(!sendDialog.isCustomOn()){
                            sendDialog.getCustomSwitch().setBackground(context.getResources().getDrawable(R.drawable.hb_jdyon));
                            sendDialog.setCustomOn(true);
                            if("".equals(sendDialog.getCountView().getText().toString())){
                                sendDialog.getCountView().setText("42000");
                            }else{
                                sendDialog.getCountView().setText(Long.valueOf(sendDialog.getCountView().getText().toString())+red_FEE+"");
                            }
                        }else{
                            sendDialog.getCustomSwitch().setBackground(context.getResources().getDrawable(R.drawable.hb_jdyoff));
                            sendDialog.setCustomOn(false);
                            sendDialog.getCountView().setText(Long.valueOf(sendDialog.getCountView().getText().toString())-red_FEE+"");
                        }

                        break;
                    case R.id.btn_red_send:
                        String hongbaoTotalVirtualStr = sendDialog.getTotalView().getText().toString();//红包虚拟币总额
                        String hongbaoCount = sendDialog.getCountView().getText().toString();
                        // The balance comes from the locally stored account as text parsed to
                        // long, and only the count check below uses it.
                        long CurUserAcountVirtual = Long.valueOf(UserSet.instatnce().getCurUserAcount().getTotalVitualRemain(context, null, false));//获取用户本地的虚拟币
                        String hongbaoPerVirtualStr = sendDialog.getPerView().getText().toString();
                        // Checks run in this order: total at least 600000, per value from 10 to
                        // 1000, then count not above the local balance. The first failure shows
                        // its toast and returns with the dialog still open. For example, a total
                        // of 700000, a per value of 50 and a count of 42000 against a balance of
                        // 100000 pass every check.
                        if("".equals(hongbaoTotalVirtualStr)||Long.valueOf(hongbaoTotalVirtualStr)<600000){
                            RedPacketUtil.showToast(context.getResources().getString(R.string.red_text),context);
                            return;
                        }else if("".equals(hongbaoPerVirtualStr)||Long.valueOf(hongbaoPerVirtualStr)<10){
                            RedPacketUtil.showToast(context.getResources().getString(R.string.red_text_num1),context);
                            return;
                        }else if(Long.valueOf(hongbaoPerVirtualStr)>1000){
                            RedPacketUtil.showToast(context.getResources().getString(R.string.red_text_num3),context);
                            return;
                        }else if("".equals(hongbaoCount)||Long.valueOf(hongbaoCount)>CurUserAcountVirtual){//红包金额，不得大于剩余金额总数
                            RedPacketUtil.showToast(context.getResources().getString(R.string.red_text_num2),context);
                            return;
                        }else{
                            // The per value is sent as an int and the custom switch as 1 or 0; the
                            // request is serialized with Gson, logged and sent under CRS_MSG, and
                            // only then is the dialog dismissed.
                            CRSRedPacketRQ rq = new CRSRedPacketRQ(AppKernelManager.localUser.getAiUserId(), Long.valueOf(hongbaoTotalVirtualStr), Integer.valueOf(hongbaoPerVirtualStr), sendDialog.isCustomOn()?1:0,0);
                            String rqString = gson.toJson(rq);
                            UtilLog.e("rqString", rqString);
                            LogicCenter.getInstance().getJniAdapter().sendCrsJson(CRSRedPacketRQ.CRS_MSG, rqString);
                            sendDialog.dismiss();
                        }
                        break;
                }
            }
        });
        sendDialog.show();
    }

    public static void showToast(String text,Context context){
        // Each call builds and shows a new dialog holding the given text.
        ToastTextDialog dialog = new ToastTextDialog(context, R.style.MyDialog2);
        dialog.setText(text);
        dialog.show();
    }
}
