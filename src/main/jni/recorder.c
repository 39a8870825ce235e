/* The app's native library: MainActivity logs the string it returns at start. */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_ws_bravovo_mvp_view_activity_MainActivity_stringFromJNI(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "recorder native library loaded");
}
