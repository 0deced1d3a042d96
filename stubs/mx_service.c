/*
 * Stand-in for the mx native SDK engine, a binary SDK that can't be had here. The build compiles
 * it into libMxService.so and libmx-service.so, the two names the Java code loads. It implements
 * only the natives the project calls: each call writes one line through android.util.Log (tag
 * MxService) with the function and its arguments. It keeps no state and sends nothing.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static void log_call(JNIEnv *env, const char *call, jstring arg)
{
    const char *text = arg ? (*env)->GetStringUTFChars(env, arg, NULL) : NULL;
    size_t size = strlen(call) + (text ? strlen(text) : 0) + 2;
    char *line = malloc(size);
    snprintf(line, size, "%s %s", call, text ? text : "");
    if (text)
        (*env)->ReleaseStringUTFChars(env, arg, text);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "MxService"),
                                (*env)->NewStringUTF(env, line));
    free(line);
}

static jboolean log_init(JNIEnv *env, const char *call, jstring config)
{
    log_call(env, call, config);
    return config != NULL && (*env)->GetStringUTFLength(env, config) > 0;
}

static void log_command(JNIEnv *env, const char *call, jint command, jstring params)
{
    char head[64];
    snprintf(head, sizeof head, "%s %d", call, (int) command);
    log_call(env, head, params);
}

JNIEXPORT void JNICALL Java_com_mx_dorvetro_MxComponentsUeip_SetLogConfigPath(JNIEnv *env, jclass cls, jstring path)
{
    log_call(env, "SetLogConfigPath", path);
}

JNIEXPORT jboolean JNICALL Java_com_mx_dorvetro_MxComponentsUeip_MxUeipInit(JNIEnv *env, jclass cls, jstring config)
{
    return log_init(env, "MxUeipInit", config);
}

JNIEXPORT void JNICALL Java_com_mx_dorvetro_MxComponentsUeip_MxUeipUnInit(JNIEnv *env, jclass cls)
{
    log_call(env, "MxUeipUnInit", NULL);
}

JNIEXPORT void JNICALL Java_com_mx_dorvetro_MxComponentsUeip_MxUeipRunCommand(JNIEnv *env, jclass cls, jint command,
                                                                             jstring params)
{
    log_command(env, "MxUeipRunCommand", command, params);
}

JNIEXPORT void JNICALL Java_com_mx_dorvetro_MxComponentsWarn_MxWarnInit(JNIEnv *env, jclass cls, jstring config)
{
    log_call(env, "MxWarnInit", config);
}

JNIEXPORT void JNICALL Java_com_mx_dorvetro_MxComponentsWarn_MxWarnRunCommand(JNIEnv *env, jclass cls, jint command,
                                                                             jstring params)
{
    log_command(env, "MxWarnRunCommand", command, params);
}
