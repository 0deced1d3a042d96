/*
 * Passes account notifications from native code into Java: each onAccountNotify goes to the
 * registered listener, or is logged when none is set.
 */
package com.mx.dorvetro;

import android.util.Log;

public class MxAccountNotifyInterface {
    public interface Listener {
        public void onNotify(int action_type, int action_id, String data);
    }

    public native void SetAccountJNIListener();

    private Listener mListener;

    public void setListener(Listener l) {
        mListener = l;
    }

    /**
     * The listener is checked at call time, so a notification that arrives before setListener is
     * logged rather than failing.
     */
    public void onAccountNotify(int action_type, int action_id, String data) {
        if (mListener != null)
            mListener.onNotify(action_type, action_id, data);
        else
            Log.i("TestObj", "no listener, msg = " + data);
    }
}
