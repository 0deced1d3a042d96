/*
 * Declares native init, teardown and typed JSON command calls for the Warn component.
 */
package com.mx.dorvetro;

public class MxComponentsWarn {

    public static native void MxWarnInit(String config);
    public static native void MxWarnUnInit();
    public static native void MxWarnRunCommand(int command_type, String json_params);

}
