/*
 * Stand-in of libency, the native library that Ak (com.lannevel.union.sdk.hz) loads. It decodes
 * nothing: h says whether the channel is one of the comma-separated names in the list, g and b
 * accept the load, f answers true for a non-null intent.
 */
#include <jni.h>
#include <string.h>

JNIEXPORT jboolean JNICALL
Java_com_lannevel_union_sdk_hz_Ak_h(JNIEnv *env, jclass cls, jstring list, jstring channel)
{
    if (list == NULL || channel == NULL) {
        return JNI_FALSE;
    }
    const char *names = (*env)->GetStringUTFChars(env, list, NULL);
    const char *name = (*env)->GetStringUTFChars(env, channel, NULL);
    size_t len = strlen(name);
    jboolean found = JNI_FALSE;
    const char *start = names;
    while (!found) {
        const char *end = strchr(start, ',');
        size_t n = end ? (size_t) (end - start) : strlen(start);
        found = n == len && strncmp(start, name, len) == 0;
        if (!end) {
            break;
        }
        start = end + 1;
    }
    (*env)->ReleaseStringUTFChars(env, channel, name);
    (*env)->ReleaseStringUTFChars(env, list, names);
    return found;
}

JNIEXPORT jboolean JNICALL
Java_com_lannevel_union_sdk_hz_Ak_g(JNIEnv *env, jclass cls, jstring list, jstring channel)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL
Java_com_lannevel_union_sdk_hz_Ak_b(JNIEnv *env, jclass cls, jobject activity, jstring list, jstring channel)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL
Java_com_lannevel_union_sdk_hz_Ak_f(JNIEnv *env, jclass cls, jobject intent, jstring cn, jstring tn)
{
    return intent != NULL;
}
