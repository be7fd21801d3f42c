/*
 * Stand-in for the native library reverb (not served by any registry), loaded by
 * com.duowan.mktv.audio.PCMReverber. It applies no reverb: create keeps the format it is given,
 * reverb hands the PCM back unchanged, destory frees the instance.
 */
#include <jni.h>
#include <stdlib.h>

#define MAX_HANDLES 64

typedef struct {
    int sample_rate;
    int channels;
    int bytes_per_second;
} Reverb;

static Reverb *handles[MAX_HANDLES];

JNIEXPORT jint JNICALL Java_com_duowan_mktv_audio_PCMReverber_create(JNIEnv *env, jobject obj, jint sampleRate,
        jshort channels, jint bps) {
    for (int i = 1; i < MAX_HANDLES; i++) {
        if (handles[i] == NULL) {
            handles[i] = malloc(sizeof(Reverb));
            handles[i]->sample_rate = sampleRate;
            handles[i]->channels = channels;
            handles[i]->bytes_per_second = bps;
            return i;
        }
    }
    return 0;
}

JNIEXPORT jbyteArray JNICALL Java_com_duowan_mktv_audio_PCMReverber_reverb(JNIEnv *env, jobject obj, jbyteArray pcm,
        jint inPlace, jint pointer) {
    return pcm;
}

JNIEXPORT void JNICALL Java_com_duowan_mktv_audio_PCMReverber_destory(JNIEnv *env, jobject obj, jint pointer) {
    if (pointer > 0 && pointer < MAX_HANDLES) {
        free(handles[pointer]);
        handles[pointer] = NULL;
    }
}
