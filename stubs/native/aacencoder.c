/*
 * Stand-in for the native library aacencoder (not served by any registry), loaded by
 * com.duowan.mktv.audio.AACEncoder. It does no AAC coding: the output file, under the name asked
 * for, is a WAV holding the PCM it is given, in the format of the WAV it comes from (channels,
 * sample rate and bits from init; the fixed first argument of init is not used).
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static FILE *out = NULL;
static long data_bytes = 0;
static int channels = 2;
static int sample_rate = 44100;
static int bits = 16;

static void put32(unsigned char *b, unsigned int v) {
    b[0] = v; b[1] = v >> 8; b[2] = v >> 16; b[3] = v >> 24;
}

static void write_header(void) {
    unsigned char h[44];
    int block = channels * bits / 8;
    memcpy(h, "RIFF", 4);
    put32(h + 4, (unsigned int) (36 + data_bytes));
    memcpy(h + 8, "WAVEfmt ", 8);
    put32(h + 16, 16);
    h[20] = 1; h[21] = 0;
    h[22] = channels; h[23] = 0;
    put32(h + 24, sample_rate);
    put32(h + 28, sample_rate * block);
    h[32] = block; h[33] = 0;
    h[34] = bits; h[35] = 0;
    memcpy(h + 36, "data", 4);
    put32(h + 40, (unsigned int) data_bytes);
    fseek(out, 0, SEEK_SET);
    fwrite(h, 1, 44, out);
    fseek(out, 0, SEEK_END);
}

static void finish(void) {
    if (out == NULL) return;
    write_header();
    fclose(out);
    out = NULL;
}

JNIEXPORT void JNICALL Java_com_duowan_mktv_audio_AACEncoder_init(JNIEnv *env, jobject obj, jint i, jint ch,
        jint rate, jint bitsPerSample, jstring path) {
    finish();
    channels = ch > 0 ? ch : 2;
    sample_rate = rate > 0 ? rate : 44100;
    bits = bitsPerSample > 0 ? bitsPerSample : 16;
    data_bytes = 0;
    const char *name = (*env)->GetStringUTFChars(env, path, NULL);
    out = fopen(name, "wb");
    (*env)->ReleaseStringUTFChars(env, path, name);
    if (out != NULL) write_header();
}

JNIEXPORT void JNICALL Java_com_duowan_mktv_audio_AACEncoder_encode(JNIEnv *env, jobject obj, jbyteArray data) {
    if (out == NULL || data == NULL) return;
    jsize len = (*env)->GetArrayLength(env, data);
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    data_bytes += (long) fwrite(bytes, 1, len, out);
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
}

JNIEXPORT void JNICALL Java_com_duowan_mktv_audio_AACEncoder_uninit(JNIEnv *env, jobject obj) {
    finish();
}
