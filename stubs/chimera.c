/*
 * Stand-in for the game engine (libchimera). createNativeInstance builds the activity's
 * PlatformProxy through its private constructor and returns a handle. On each resume, on the game
 * thread, the engine sets its frame rate and takes the splash screen off; on the first it also
 * creates the push system and the local notification scheduler. The PushNotificationSystem
 * callbacks print what they receive to System.out.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

#define SENDER_ID "stand-in-sender"

static jobject proxy, pushSystem, scheduler;
static jint instances;

static void println(JNIEnv *env, jstring line) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jobject out = (*env)->GetStaticObjectField(env, system,
            (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
    (*env)->CallVoidMethod(env, out, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out),
            "println", "(Ljava/lang/String;)V"), line);
}

/* Prints "engine: call[arg, ...]". */
static void report(JNIEnv *env, const char *call, int count, ...) {
    jclass string = (*env)->FindClass(env, "java/lang/String");
    jobjectArray args = (*env)->NewObjectArray(env, count, string, NULL);
    va_list list;
    va_start(list, count);
    for (int i = 0; i < count; i++)
        (*env)->SetObjectArrayElement(env, args, i, va_arg(list, jstring));
    va_end(list);
    jclass arrays = (*env)->FindClass(env, "java/util/Arrays");
    jobject text = (*env)->CallStaticObjectMethod(env, arrays, (*env)->GetStaticMethodID(env, arrays,
            "toString", "([Ljava/lang/Object;)Ljava/lang/String;"), args);
    char prefix[128];
    snprintf(prefix, sizeof prefix, "engine: %s", call);
    println(env, (*env)->CallObjectMethod(env, (*env)->NewStringUTF(env, prefix),
            (*env)->GetMethodID(env, string, "concat", "(Ljava/lang/String;)Ljava/lang/String;"), text));
}

static jobject create(JNIEnv *env, const char *name) {
    jclass type = (*env)->FindClass(env, name);
    return (*env)->NewGlobalRef(env, (*env)->NewObject(env, type, (*env)->GetMethodID(env, type, "<init>", "()V")));
}

JNIEXPORT jint JNICALL Java_com_sollato_apps_farmheroes4_PlatformProxy_createNativeInstance(
        JNIEnv *env, jclass type, jobject activity) {
    jmethodID init = (*env)->GetMethodID(env, type, "<init>", "(Lcom/sollato/apps/farmheroes4/ChimeraActivity;)V");
    if (proxy)
        (*env)->DeleteGlobalRef(env, proxy);
    proxy = (*env)->NewGlobalRef(env, (*env)->NewObject(env, type, init, activity));
    return ++instances;
}

JNIEXPORT void JNICALL Java_com_king_core_GameActivity_nativeOnResume(JNIEnv *env, jclass type, jint instance) {
    jclass proxyType = (*env)->GetObjectClass(env, proxy);
    (*env)->CallVoidMethod(env, proxy, (*env)->GetMethodID(env, proxyType, "setTargetFps", "(I)V"), 60);
    (*env)->CallVoidMethod(env, proxy, (*env)->GetMethodID(env, proxyType, "removeSplashScreen", "()V"));
    if (pushSystem)
        return;
    pushSystem = create(env, "com/king/notification/PushSystem");
    scheduler = create(env, "com/king/notification/LocalNotificationScheduler");
    jclass push = (*env)->GetObjectClass(env, pushSystem);
    jboolean supported = (*env)->CallBooleanMethod(env, pushSystem, (*env)->GetMethodID(env, push, "isSupported", "()Z"));
    if (supported)
        (*env)->CallVoidMethod(env, pushSystem, (*env)->GetMethodID(env, push, "initialize", "(Ljava/lang/String;)V"),
                (*env)->NewStringUTF(env, SENDER_ID));
    jboolean enabled = (*env)->CallBooleanMethod(env, pushSystem,
            (*env)->GetMethodID(env, push, "areNotificationsEnabled", "()Z"));
    char line[96];
    snprintf(line, sizeof line, "engine: push supported %s, notifications enabled %s",
            supported ? "yes" : "no", enabled ? "yes" : "no");
    println(env, (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_king_notification_PushNotificationSystem_onNotificationClicked(
        JNIEnv *env, jclass type, jstring title, jstring body, jstring id, jstring date) {
    report(env, "onNotificationClicked", 4, title, body, id, date);
}

JNIEXPORT void JNICALL Java_com_king_notification_PushNotificationSystem_onNotificationReceived(
        JNIEnv *env, jclass type, jstring title, jstring body, jstring id, jstring date) {
    report(env, "onNotificationReceived", 4, title, body, id, date);
}

JNIEXPORT void JNICALL Java_com_king_notification_PushNotificationSystem_onDeviceIdRegistered(
        JNIEnv *env, jclass type, jstring id) {
    report(env, "onDeviceIdRegistered", 1, id);
}
