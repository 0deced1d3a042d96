/*
 * Declares native init, teardown and numbered-action calls for the Lvt component.
 */
package com.mx.dorvetro;

public class MxComponentsLvt {
    public static native boolean MsLvtInit(String lvt_config);
    public static native void MsLvtUnInit();
    public static native boolean MsLvtRunAction(int action, String data);
}
