/*
 * Whenever it receives any broadcast, it registers its PhoneStateListener with TelephonyManager
 * for call-state changes. The listener reports ringing as true and idle as false to the
 * PausePhoneListener supplied through setPausePhoneListener. setPausePhoneListener must be called
 * before call-state changes arrive, because the callback calls phoneListener directly.
 */
package cn.net.eldatia.dratelix.base.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class PhoneReceiver extends BroadcastReceiver {

    Context context;
    PausePhoneListener phoneListener;

    PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // CALL_STATE_OFFHOOK has no case, so answering or dialling reports nothing and the
            // caller keeps the last value it was given.
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.e("TAG", "onCallStateChanged: 电话11111");
                    phoneListener.isCallState(true);
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    phoneListener.isCallState(false);
                    break;
            }
        }
    };


    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // Both branches register the same listener in the same way, so an outgoing-call broadcast
        // and any other action behave identically.
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * isPushPause is true while the phone rings and false once the call state returns to idle.
     */
    public interface PausePhoneListener {
        void isCallState(boolean isPushPause);
    }

    public void setPausePhoneListener(PausePhoneListener phoneListener) {
        this.phoneListener = phoneListener;
    }
}
