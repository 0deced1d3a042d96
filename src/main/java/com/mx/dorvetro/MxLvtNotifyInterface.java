/*
 * Forwards each string message from onLvtNotify to the registered listener, or logs it under a
 * fixed tag when no listener has been set.
 */
package com.mx.dorvetro;

import android.util.Log;

public class MxLvtNotifyInterface {
    public interface Listener {
        public void onNotify(String msg);
    }

    public native void SetLvtJNIListener();

    private Listener mListener;

    public void setListener(Listener l) {
        mListener = l;
    }

    public void onLvtNotify(String msg) {
        if (mListener != null)
            mListener.onNotify(msg);
        else
            Log.i("TestObj", "no listener, msg = " + msg);
    }
}
