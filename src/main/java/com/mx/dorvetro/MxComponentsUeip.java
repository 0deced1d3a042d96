package com.mx.dorvetro;

/**
 * Only MxUeipInit reports an outcome, through its boolean result.
 */
public class MxComponentsUeip {

    public static native void SetLogConfigPath(String config_path);
    public static native boolean MxUeipInit(String config);
    public static native void MxUeipUnInit();
    public static native void MxUeipRunCommand(int command_type, String json_params);

}
