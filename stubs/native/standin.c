/*
 * Stand-in for the player SDK maker's native libraries (the PE engine, dmpbase and the epp
 * streaming proxy), which cannot be had. It exports the JNI functions that the SDK's Java classes
 * declare so that their Java code runs: it renders and plays nothing, contacts no address, and
 * turns no check off (a licence flag keeps the default its caller gives). The build loads this one
 * library under each name that the Java code asks for.
 */
#include <jni.h>

#define PE(name) Java_com_huawei_PEPlayerInterface_PEPlayer_##name
#define NO_ENGINE (-1)

static jlong nextHandle = 1;

/* PEPlayer: an engine instance can be made and released, but it takes no stream */
JNIEXPORT jlong JNICALL PE(initNative)(JNIEnv *env, jobject self) { return nextHandle++; }
JNIEXPORT void JNICALL PE(releaseNative)(JNIEnv *env, jobject self, jlong h) { }
JNIEXPORT jint JNICALL PE(setUrlNative)(JNIEnv *env, jobject self, jlong h, jstring url) { return NO_ENGINE; }
JNIEXPORT jint JNICALL PE(setParamNative)(JNIEnv *env, jobject self, jlong h, jint id, jobject v) { return 0; }
JNIEXPORT jobject JNICALL PE(getInfoClassNative)(JNIEnv *env, jobject self, jlong h, jint id) { return NULL; }
JNIEXPORT jint JNICALL PE(getInfoIntegerNative)(JNIEnv *env, jobject self, jlong h, jint id) { return 0; }
JNIEXPORT jobjectArray JNICALL PE(getInfoStringArrayNative)(JNIEnv *env, jobject self, jlong h, jint id) { return NULL; }
JNIEXPORT jdouble JNICALL PE(getInfoDoubleNative)(JNIEnv *env, jobject self, jlong h, jint id) { return 0; }
JNIEXPORT jlong JNICALL PE(getInfoLongLongNative)(JNIEnv *env, jobject self, jlong h, jint id) { return 0; }
JNIEXPORT jintArray JNICALL PE(getInfoIntArrayNative)(JNIEnv *env, jobject self, jlong h, jint id) { return NULL; }
JNIEXPORT jstring JNICALL PE(getInfoStringNative)(JNIEnv *env, jobject self, jlong h, jint id) { return NULL; }
JNIEXPORT jobject JNICALL PE(getDataClassNative)(JNIEnv *env, jobject self, jlong h, jint id) { return NULL; }
JNIEXPORT jint JNICALL PE(startNative)(JNIEnv *env, jobject self, jlong h) { return NO_ENGINE; }
JNIEXPORT jint JNICALL PE(stopNative)(JNIEnv *env, jobject self, jlong h) { return NO_ENGINE; }
JNIEXPORT jint JNICALL PE(pauseNative)(JNIEnv *env, jobject self, jlong h) { return NO_ENGINE; }
JNIEXPORT jint JNICALL PE(playNative)(JNIEnv *env, jobject self, jlong h) { return NO_ENGINE; }
JNIEXPORT jint JNICALL PE(switchNative)(JNIEnv *env, jobject self, jlong h, jint id, jobject v) { return NO_ENGINE; }
JNIEXPORT jint JNICALL PE(selectNative)(JNIEnv *env, jobject self, jlong h, jstring name) { return NO_ENGINE; }
JNIEXPORT jint JNICALL PE(seekToNative)(JNIEnv *env, jobject self, jlong h, jint time) { return NO_ENGINE; }
JNIEXPORT jstring JNICALL PE(getVersion)(JNIEnv *env, jclass cls) { return (*env)->NewStringUTF(env, "stand-in"); }
JNIEXPORT jobject JNICALL PE(getLastErrorNative)(JNIEnv *env, jobject self, jlong h) { return NULL; }
JNIEXPORT jint JNICALL PE(getStateNative)(JNIEnv *env, jobject self, jlong h) { return 0; }
JNIEXPORT jint JNICALL PE(redrawFrameNative)(JNIEnv *env, jobject self, jlong h) { return NO_ENGINE; }
JNIEXPORT void JNICALL PE(doNative)(JNIEnv *env, jobject self, jlong h, jint id, jobject v) { }

/* DmpBase */
JNIEXPORT jstring JNICALL Java_com_huawei_dmpbase_DmpBase_nativeGetDmpBaseVer(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, "stand-in");
}
JNIEXPORT void JNICALL Java_com_huawei_dmpbase_DmpBase_nativeWriteDiagTrace(JNIEnv *env, jclass cls, jint code, jstring info) { }
JNIEXPORT jboolean JNICALL Java_com_huawei_dmpbase_DmpBase_nativeGetLicenseBool(JNIEnv *env, jclass cls, jint key, jboolean def)
{
    return def;
}

/* OTTProxy: a proxy with no session reports no event */
JNIEXPORT jstring JNICALL Java_com_huawei_so_OTTProxy_native_1proxy_1get_1version(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, "stand-in");
}
JNIEXPORT jint JNICALL Java_com_huawei_so_OTTProxy_native_1proxy_1get_1event_1code(JNIEnv *env, jclass cls, jint code) { return 0; }
JNIEXPORT jint JNICALL Java_com_huawei_so_OTTProxy_getOptIntegerNative(JNIEnv *env, jclass cls, jlong h, jint opt) { return 0; }
