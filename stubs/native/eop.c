/*
 * Stand-in for the player SDK maker's offline download engine (libeop), which cannot be had. It
 * keeps the download tasks that are started, paused, resumed and deleted, tells each change as an
 * event (the EOP_EVENT_JSON option), and keeps the options that are set; it downloads nothing,
 * contacts no address, and a task plays from the address it was started with.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define EOP(name) Java_com_huawei_ott_eop_OTTEop_##name
#define MAX_TASKS 64
#define MAX_OPTIONS 128
#define MAX_EVENTS 64
#define EVENT_OPTION 0
#define STATUS_START 101
#define STATUS_PAUSE 102

struct task { int id; int status; char *source; };
struct option { int type; char *key; char *value; };

static pthread_mutex_t eopLock = PTHREAD_MUTEX_INITIALIZER;
static struct task tasks[MAX_TASKS];
static int taskCount = 0;
static int nextId = 1;
static struct option options[MAX_OPTIONS];
static int optionCount = 0;
static char *events[MAX_EVENTS];
static int eventCount = 0;

static char *text(JNIEnv *env, jstring value)
{
    if (value == NULL) {
        return strdup("");
    }
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    char *copy = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
    return copy;
}

static void tell(int id, int eventId, const char *info)
{
    if (eventCount == MAX_EVENTS) {
        return;
    }
    char event[256];
    snprintf(event, sizeof event, "{\"EventId\":%d,\"EventLevel\":0,\"EventContentId\":\"%d\","
             "\"EventInfo\":\"%s\",\"EventReason\":\"\",\"EventSource\":\"eop\"}", eventId, id, info);
    events[eventCount++] = strdup(event);
}

static struct task *find(JNIEnv *env, jstring contentId)
{
    char *id = text(env, contentId);
    struct task *found = NULL;
    for (int i = 0; i < taskCount; i++) {
        if (tasks[i].id == atoi(id)) {
            found = &tasks[i];
        }
    }
    free(id);
    return found;
}

static void setStatus(JNIEnv *env, jstring contentId, int status, const char *info)
{
    pthread_mutex_lock(&eopLock);
    struct task *task = find(env, contentId);
    if (task != NULL && task->status != status) {
        task->status = status;
        tell(task->id, status, info);
    }
    pthread_mutex_unlock(&eopLock);
}

static void clearAll(void)
{
    for (int i = 0; i < taskCount; i++) {
        free(tasks[i].source);
    }
    for (int i = 0; i < optionCount; i++) {
        free(options[i].key);
        free(options[i].value);
    }
    for (int i = 0; i < eventCount; i++) {
        free(events[i]);
    }
    taskCount = optionCount = eventCount = 0;
}

JNIEXPORT void JNICALL EOP(native_1eop_1init)(JNIEnv *env, jclass cls) { }

JNIEXPORT void JNICALL EOP(native_1eop_1release)(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&eopLock);
    clearAll();
    pthread_mutex_unlock(&eopLock);
}

JNIEXPORT jstring JNICALL EOP(native_1eop_1start_1download)(JNIEnv *env, jclass cls, jstring source)
{
    char result[64] = "";
    pthread_mutex_lock(&eopLock);
    if (taskCount < MAX_TASKS) {
        struct task *task = &tasks[taskCount++];
        task->id = nextId++;
        task->status = STATUS_START;
        task->source = text(env, source);
        tell(task->id, STATUS_START, "start");
        snprintf(result, sizeof result, "{\"ContentId\":\"%d\"}", task->id);
    }
    pthread_mutex_unlock(&eopLock);
    return (*env)->NewStringUTF(env, result);
}

JNIEXPORT void JNICALL EOP(native_1eop_1pause_1download)(JNIEnv *env, jclass cls, jstring contentId)
{
    setStatus(env, contentId, STATUS_PAUSE, "pause");
}

JNIEXPORT void JNICALL EOP(native_1eop_1resume_1download)(JNIEnv *env, jclass cls, jstring contentId)
{
    setStatus(env, contentId, STATUS_START, "resume");
}

JNIEXPORT void JNICALL EOP(native_1eop_1delete_1content)(JNIEnv *env, jclass cls, jstring contentId)
{
    pthread_mutex_lock(&eopLock);
    struct task *task = find(env, contentId);
    if (task != NULL) {
        free(task->source);
        *task = tasks[--taskCount];
    }
    pthread_mutex_unlock(&eopLock);
}

/* the ids of the tasks, comma-separated; the stand-in applies no filter */
static jstring taskList(JNIEnv *env)
{
    char list[MAX_TASKS * 12] = "";
    pthread_mutex_lock(&eopLock);
    for (int i = 0; i < taskCount; i++) {
        char id[16];
        snprintf(id, sizeof id, i == 0 ? "%d" : ",%d", tasks[i].id);
        strcat(list, id);
    }
    pthread_mutex_unlock(&eopLock);
    return (*env)->NewStringUTF(env, list);
}

JNIEXPORT jstring JNICALL EOP(native_1eop_1get_1tasklist)(JNIEnv *env, jclass cls) { return taskList(env); }

JNIEXPORT jstring JNICALL EOP(native_1eop_1get_1filter_1taskList)(JNIEnv *env, jclass cls, jstring filter)
{
    return taskList(env);
}

JNIEXPORT jstring JNICALL EOP(native_1eop_1play)(JNIEnv *env, jclass cls, jstring contentId)
{
    pthread_mutex_lock(&eopLock);
    struct task *task = find(env, contentId);
    jstring url = (*env)->NewStringUTF(env, task != NULL ? task->source : "");
    pthread_mutex_unlock(&eopLock);
    return url;
}

/* "key:value" is kept under its key, and a value with no ':' under the empty key */
JNIEXPORT void JNICALL EOP(native_1eop_1set_1opt)(JNIEnv *env, jclass cls, jint type, jstring value)
{
    char *key = text(env, value);
    char *colon = strrchr(key, ':');
    char *stored = strdup(colon != NULL ? colon + 1 : key);
    if (colon != NULL) {
        *colon = '\0';
    } else {
        key[0] = '\0';
    }
    pthread_mutex_lock(&eopLock);
    int i = 0;
    while (i < optionCount && !(options[i].type == type && strcmp(options[i].key, key) == 0)) {
        i++;
    }
    if (i < optionCount) {
        free(options[i].key);
        free(options[i].value);
    } else if (optionCount < MAX_OPTIONS) {
        optionCount++;
    } else {
        free(key);
        free(stored);
        pthread_mutex_unlock(&eopLock);
        return;
    }
    options[i] = (struct option) {type, key, stored};
    pthread_mutex_unlock(&eopLock);
}

JNIEXPORT jstring JNICALL EOP(native_1eop_1get_1opt)(JNIEnv *env, jclass cls, jint type, jstring info)
{
    char *key = text(env, info);
    jstring result = NULL;
    pthread_mutex_lock(&eopLock);
    if (type == EVENT_OPTION && eventCount > 0) {
        result = (*env)->NewStringUTF(env, events[0]);
        free(events[0]);
        memmove(events, events + 1, --eventCount * sizeof events[0]);
    }
    for (int i = 0; type != EVENT_OPTION && i < optionCount && result == NULL; i++) {
        if (options[i].type == type && strcmp(options[i].key, key) == 0) {
            result = (*env)->NewStringUTF(env, options[i].value);
        }
    }
    pthread_mutex_unlock(&eopLock);
    free(key);
    return result != NULL ? result : (*env)->NewStringUTF(env, "");
}

JNIEXPORT void JNICALL EOP(native_1eop_1refreshCA)(JNIEnv *env, jclass cls) { }
JNIEXPORT jint JNICALL EOP(native_1eop_1refreshContentCA)(JNIEnv *env, jclass cls, jstring drm) { return 0; }
JNIEXPORT jstring JNICALL EOP(native_1eop_1get_1chunk_1opt)(JNIEnv *env, jclass cls, jstring a, jstring b)
{
    return (*env)->NewStringUTF(env, "");
}
JNIEXPORT jint JNICALL EOP(native_1eop_1sqm_1init)(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jstring JNICALL EOP(native_1eop_1sqm_1get_1download_1playinfo)(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, "");
}
