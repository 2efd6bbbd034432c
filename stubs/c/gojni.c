/* Stand-in for the native library gojni that gomobile builds from the Go library behind the
 * jalriren bindings (that library cannot be had). Each native the app calls hands over to the
 * Java stand-in go.jalriren.GoApiClient, passing the proxy's refnum; Java exceptions propagate. */
#include <jni.h>
#include <stdarg.h>

static jclass go_client(JNIEnv *env) {
  return (*env)->FindClass(env, "go/jalriren/GoApiClient");
}

static jint refnum(JNIEnv *env, jobject self) {
  jclass cls = (*env)->GetObjectClass(env, self);
  return (*env)->GetIntField(env, self, (*env)->GetFieldID(env, cls, "refnum", "I"));
}

static jobject call(JNIEnv *env, const char *name, const char *sig, ...) {
  jclass cls = go_client(env);
  if (cls == NULL) return NULL;
  jmethodID m = (*env)->GetStaticMethodID(env, cls, name, sig);
  if (m == NULL) return NULL;
  va_list args;
  va_start(args, sig);
  jobject result = (*env)->CallStaticObjectMethodV(env, cls, m, args);
  va_end(args);
  return result;
}

#define STRING_CALL(NAME) \
  JNIEXPORT jstring JNICALL Java_jalriren_ApiClient_##NAME(JNIEnv *env, jobject self, jstring a, jstring b) { \
    return (jstring) call(env, #NAME, "(ILjava/lang/String;Ljava/lang/String;)Ljava/lang/String;", refnum(env, self), a, b); \
  }

JNIEXPORT void JNICALL Java_jalriren_Jalriren__1init(JNIEnv *env, jclass clazz) {
}

JNIEXPORT jobject JNICALL Java_jalriren_Jalriren_newApiClient(JNIEnv *env, jclass clazz) {
  return call(env, "newApiClient", "()Ljalriren/ApiClient;");
}

JNIEXPORT jint JNICALL Java_jalriren_ApiClient__1_1NewApiClient(JNIEnv *env, jclass clazz) {
  jclass cls = go_client(env);
  if (cls == NULL) return 0;
  jmethodID m = (*env)->GetStaticMethodID(env, cls, "newRefnum", "()I");
  return m == NULL ? 0 : (*env)->CallStaticIntMethod(env, cls, m);
}

JNIEXPORT jstring JNICALL Java_jalriren_ApiClient_getUrl(JNIEnv *env, jobject self) {
  return (jstring) call(env, "getUrl", "(I)Ljava/lang/String;", refnum(env, self));
}

STRING_CALL(authenticate)
STRING_CALL(m3UXtreamApi)
STRING_CALL(getAllEPG)
STRING_CALL(getSeriesCategories)
STRING_CALL(getSeries)

JNIEXPORT jstring JNICALL Java_jalriren_ApiClient_buildCatchupStreamURL(JNIEnv *env, jobject self, jstring base,
    jstring user, jstring pass, jstring stream, jlong duration) {
  return (jstring) call(env, "buildCatchupStreamURL",
      "(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;J)Ljava/lang/String;",
      refnum(env, self), base, user, pass, stream, duration);
}
