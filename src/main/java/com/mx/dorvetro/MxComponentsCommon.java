/*
 * Declares one native call that gives the native library a config file path.
 */
package com.mx.dorvetro;

public class MxComponentsCommon {
    public static native void MxSetConfigFilePath(String config_file_path);
}
