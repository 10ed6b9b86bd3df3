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
JNIEXPORT jstring JNICALL Java_com_huawei_dmpbase_DmpBase_getDevUid(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, "stand-in");
}
JNIEXPORT jstring JNICALL Java_com_huawei_dmpbase_DmpBase_nativeGetCpuUsageHistory(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, "");
}
/* a crash report goes to the SDK's own log, at error level */
JNIEXPORT void JNICALL Java_com_huawei_dmpbase_DmpBase_nativeWriteCrashLog(JNIEnv *env, jclass cls, jstring report)
{
    jmethodID writeLog = (*env)->GetStaticMethodID(env, cls, "writeLog", "(ILjava/lang/String;Ljava/lang/String;)V");
    (*env)->CallStaticVoidMethod(env, cls, writeLog, 3, (*env)->NewStringUTF(env, "DmpCrashReporter"), report);
}

/*
 * OTTProxy's SQM session: the quality engine is not rebuilt. A session takes its registration
 * without contacting the server it names, keeps each option and each data value under its key and
 * gives the last one back (data with no value read as "0"), and takes a log for upload once
 * registered; it measures, scores and sends nothing.
 */
#include <pthread.h>
#include <stdlib.h>
#include <string.h>
#define PROXY(name) Java_com_huawei_so_OTTProxy_##name
#define KEYS 256
static pthread_mutex_t sqmLock = PTHREAD_MUTEX_INITIALIZER;
static char *options[KEYS];
static char *data[KEYS];
static jlong registered = 0;

static void clearSession(void)
{
    for (int i = 0; i < KEYS; i++) {
        free(options[i]);
        free(data[i]);
        options[i] = data[i] = NULL;
    }
    registered = 0;
}

static jint put(JNIEnv *env, char **table, jint key, jstring value)
{
    if (key < 0 || key >= KEYS || value == NULL) {
        return NO_ENGINE;
    }
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    pthread_mutex_lock(&sqmLock);
    free(table[key]);
    table[key] = strdup(chars);
    pthread_mutex_unlock(&sqmLock);
    (*env)->ReleaseStringUTFChars(env, value, chars);
    return 0;
}

static jstring get(JNIEnv *env, char **table, jint key, const char *none)
{
    pthread_mutex_lock(&sqmLock);
    const char *value = key >= 0 && key < KEYS && table[key] != NULL ? table[key] : none;
    jstring result = value == NULL ? NULL : (*env)->NewStringUTF(env, value);
    pthread_mutex_unlock(&sqmLock);
    return result;
}

static jint getInt(JNIEnv *env, char **table, jint key)
{
    pthread_mutex_lock(&sqmLock);
    jint value = key >= 0 && key < KEYS && table[key] != NULL ? atoi(table[key]) : 0;
    pthread_mutex_unlock(&sqmLock);
    return value;
}

JNIEXPORT jstring JNICALL PROXY(getOptStringNative)(JNIEnv *env, jclass cls, jlong h, jint opt) { return get(env, options, opt, NULL); }
JNIEXPORT jint JNICALL PROXY(setOptNative)(JNIEnv *env, jclass cls, jlong h, jint opt, jstring v) { return put(env, options, opt, v); }
JNIEXPORT jint JNICALL PROXY(getOptIntegerNative)(JNIEnv *env, jclass cls, jlong h, jint opt) { return getInt(env, options, opt); }
JNIEXPORT jint JNICALL PROXY(getDataIntegerNative)(JNIEnv *env, jclass cls, jlong h, jint t, jint k) { return getInt(env, data, k); }
JNIEXPORT jstring JNICALL PROXY(getDataStringNative)(JNIEnv *env, jclass cls, jlong h, jint t, jint k) { return get(env, data, k, "0"); }
JNIEXPORT jint JNICALL PROXY(setDataNative)(JNIEnv *env, jclass cls, jlong h, jint k, jstring v) { return put(env, data, k, v); }
JNIEXPORT jlong JNICALL PROXY(initNative)(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&sqmLock);
    clearSession();
    pthread_mutex_unlock(&sqmLock);
    return nextHandle++;
}
JNIEXPORT void JNICALL PROXY(releaseNative)(JNIEnv *env, jclass cls, jlong h)
{
    pthread_mutex_lock(&sqmLock);
    if (h == registered) {
        clearSession();
    }
    pthread_mutex_unlock(&sqmLock);
}
JNIEXPORT jint JNICALL PROXY(getStateNative)(JNIEnv *env, jclass cls, jlong h) { return h != 0 && h == registered ? 1 : 0; }
JNIEXPORT jint JNICALL PROXY(regisiterNative)(JNIEnv *env, jclass cls, jlong h, jstring u, jstring p)
{
    registered = h;
    return 0;
}
JNIEXPORT void JNICALL PROXY(resetStunNative)(JNIEnv *env, jclass cls, jlong h) { }
JNIEXPORT jint JNICALL PROXY(uploadLogNative)(JNIEnv *env, jclass cls, jlong h, jint t, jstring l)
{
    return h != 0 && h == registered && l != NULL ? 0 : NO_ENGINE;
}
JNIEXPORT jlong JNICALL PROXY(uvmosRegisterNative)(JNIEnv *env, jclass cls, jstring info) { return 0; }
JNIEXPORT jint JNICALL PROXY(uvmosUnRegisterNative)(JNIEnv *env, jclass cls, jlong s) { return 0; }
JNIEXPORT jstring JNICALL PROXY(uvmosCalcSegmentNative)(JNIEnv *env, jclass cls, jlong s, jstring st) { return NULL; }
JNIEXPORT jstring JNICALL PROXY(uvmosCalcNetworkPlan)(JNIEnv *env, jclass cls, jstring i, jstring st) { return NULL; }
JNIEXPORT void JNICALL PROXY(native_1eop_1sqm_1init)(JNIEnv *env, jclass cls) { }
JNIEXPORT void JNICALL PROXY(native_1proxy_1init)(JNIEnv *env, jclass cls) { }
JNIEXPORT jint JNICALL PROXY(native_1proxy_1tsOpen)(JNIEnv *env, jclass cls, jstring u, jint b, jint w, jint h) { return NO_ENGINE; }
JNIEXPORT jint JNICALL PROXY(native_1proxy_1get_1resolution_1width)(JNIEnv *env, jclass cls, jint b) { return 0; }
JNIEXPORT jint JNICALL PROXY(native_1proxy_1get_1resolution_1height)(JNIEnv *env, jclass cls, jint b) { return 0; }
JNIEXPORT void JNICALL PROXY(native_1proxy_1sqm_1set_1ts_1info)(JNIEnv *env, jclass cls, jlong h, jlong v, jint k) { }
JNIEXPORT jstring JNICALL PROXY(native_1proxy_1get_1playlist_1content)(JNIEnv *env, jclass cls) { return NULL; }
JNIEXPORT jstring JNICALL PROXY(native_1proxy_1get_1ts_1request_1url)(JNIEnv *env, jclass cls) { return NULL; }
JNIEXPORT jstring JNICALL PROXY(native_1proxy_1get_1stream_1info)(JNIEnv *env, jclass cls, jstring u, jint k) { return NULL; }
JNIEXPORT jint JNICALL PROXY(native_1proxy_1get_1ts_1request_1num)(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jint JNICALL PROXY(native_1proxy_1get_1http_1request_1failed_1num)(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jlong JNICALL PROXY(native_1proxy_1get_1http_1received_1bytes)(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jint JNICALL PROXY(native_1proxy_1get_1redirect_1num)(JNIEnv *env, jclass cls) { return 0; }

/*
 * OTTCA (libOttCaInterface): the CA and DRM client is not rebuilt. It takes parameters, and every
 * licence, domain and registration request is refused, as a licence server that cannot be had
 * would; no DRM or CA address is contacted.
 */
#define CA(name) Java_com_huawei_ca_OTTCA_##name
#define REFUSED (-1)
JNIEXPORT jstring JNICALL CA(nativeGetOTTCAVer)(JNIEnv *env, jclass cls) { return (*env)->NewStringUTF(env, "stand-in"); }
JNIEXPORT jint JNICALL CA(nativeGetLicense)(JNIEnv *env, jclass cls, jstring path) { return REFUSED; }
JNIEXPORT jint JNICALL CA(nativeJoinDomain)(JNIEnv *env, jclass cls, jstring p, jstring c, jstring l) { return REFUSED; }
JNIEXPORT jint JNICALL CA(nativeLeaveDomain)(JNIEnv *env, jclass cls, jstring p, jstring c, jstring l) { return REFUSED; }
JNIEXPORT jint JNICALL CA(nativeGetRootLicense)(JNIEnv *env, jclass cls, jstring p, jstring c, jstring l, jstring t) { return REFUSED; }
JNIEXPORT void JNICALL CA(nativeSetDrmPara)(JNIEnv *env, jclass cls, jint type, jstring param) { }
JNIEXPORT jint JNICALL CA(nativeSetNovelPara)(JNIEnv *env, jclass cls, jint type, jbyteArray data, jshort length) { return 0; }
JNIEXPORT jint JNICALL CA(nativeRegNovel)(JNIEnv *env, jclass cls) { return REFUSED; }
JNIEXPORT jint JNICALL CA(nativeUnReg)(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jint JNICALL CA(nativeRegVmx)(JNIEnv *env, jclass cls, jstring s, jstring d, jstring n, jstring k) { return REFUSED; }
