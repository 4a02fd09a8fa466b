/*
 * Stand-in for the game engine library libshell (the native methods of WelcomeActivity and
 * GameControlActivity). The emulator core cannot be had here: each call prints what it got on
 * Java's System.out, one line starting with "engine:".
 */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *line)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, system, outField);
    jclass stream = (*env)->GetObjectClass(env, out);
    jmethodID println = (*env)->GetMethodID(env, stream, "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_teltenex_kof98_WelcomeActivity_loadGame(JNIEnv *env, jobject self,
        jstring romPath, jstring libPath)
{
    char line[1024];
    const char *rom = (*env)->GetStringUTFChars(env, romPath, NULL);
    const char *lib = (*env)->GetStringUTFChars(env, libPath, NULL);
    snprintf(line, sizeof line, "engine: loadGame rom=%s lib=%s", rom, lib);
    (*env)->ReleaseStringUTFChars(env, romPath, rom);
    (*env)->ReleaseStringUTFChars(env, libPath, lib);
    say(env, line);
}

JNIEXPORT void JNICALL Java_com_teltenex_kof98_WelcomeActivity_unloadGame(JNIEnv *env, jobject self)
{
    say(env, "engine: unloadGame");
}

JNIEXPORT void JNICALL Java_com_teltenex_kof98_GameControlActivity_dispatchKeyEventFast(JNIEnv *env,
        jobject self, jboolean pressed, jint key)
{
    char line[64];
    snprintf(line, sizeof line, "engine: key %d %s", (int) key, pressed ? "down" : "up");
    say(env, line);
}

JNIEXPORT void JNICALL Java_com_teltenex_kof98_GameControlActivity_setFrameSize(JNIEnv *env,
        jobject self, jint width, jint height)
{
    char line[64];
    snprintf(line, sizeof line, "engine: frame %dx%d", (int) width, (int) height);
    say(env, line);
}

JNIEXPORT void JNICALL Java_com_teltenex_kof98_GameControlActivity_setMute(JNIEnv *env, jobject self,
        jboolean mute)
{
    say(env, mute ? "engine: mute on" : "engine: mute off");
}

JNIEXPORT void JNICALL Java_com_teltenex_kof98_GameControlActivity_setQuitFlag(JNIEnv *env, jobject self)
{
    say(env, "engine: quit");
}
