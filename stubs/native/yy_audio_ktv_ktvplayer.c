/*
 * Stand-in for the native library yy_audio_ktv_ktvplayer (not served by any registry), loaded by
 * AudioKalaok, AudioKalaokPreview, PCMExtractor and AacPlayer in com.duowan.mktv.audio. It does
 * the plain work on the files and buffers the Java side gives it, with no MP3/AAC coding and no
 * reverb or other effect: audio passes through.
 *
 * Input files are WAV (16-bit PCM, any rate, mono or stereo) or, without a RIFF header, raw
 * 16-bit stereo PCM at 44100 Hz. A file named .mp3/.aac holds such bytes. Everything is handed to
 * Java as the engine's play format, 16-bit stereo at 32000 Hz (nearest-sample rate conversion).
 * Files written (the recording, the extracted accompaniment) are WAV in that format, under the
 * name asked for. Lengths in ms come from the data.
 *
 * KtvPlayer: plays the accompaniment (main) and the original vocal (accompany). Mode 2 plays the
 * accompaniment alone; modes 1 and 3 play both mixed; the recording buffer (nativeKalaPcm) always
 * holds the accompaniment alone. The gain pair passed with each read is not applied.
 * AudioKalaokPreview: writes the recording, the voice (16 kHz mono capture) mixed over the played
 * accompaniment, and reads it back for listening with the attenuation gains on the two channels.
 * PCMExtractor: converts a local accompaniment file into a WAV in the play format.
 * AacPlayer: no Java code creates its context, so a read reports the end.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define OUT_RATE 32000
#define MAX_HANDLES 256

/* ---- handles: the Java side keeps an int, so contexts live in a table ---- */

static void *handles[MAX_HANDLES];
static pthread_mutex_t handle_lock = PTHREAD_MUTEX_INITIALIZER;

static jint handle_new(void *ctx) {
    jint h = 0;
    pthread_mutex_lock(&handle_lock);
    for (int i = 1; i < MAX_HANDLES; i++) {
        if (handles[i] == NULL) {
            handles[i] = ctx;
            h = i;
            break;
        }
    }
    pthread_mutex_unlock(&handle_lock);
    return h;
}

static void *handle_get(jint h) {
    return (h > 0 && h < MAX_HANDLES) ? handles[h] : NULL;
}

static void *handle_free(jint h) {
    void *ctx = NULL;
    pthread_mutex_lock(&handle_lock);
    if (h > 0 && h < MAX_HANDLES) {
        ctx = handles[h];
        handles[h] = NULL;
    }
    pthread_mutex_unlock(&handle_lock);
    return ctx;
}

static char *copy_string(JNIEnv *env, jstring s) {
    if (s == NULL) return NULL;
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    char *copy = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
    return copy;
}

static short clip(int v) {
    return (short) (v > 32767 ? 32767 : (v < -32768 ? -32768 : v));
}

/* ---- reader: a WAV or raw PCM file, read as 32 kHz stereo frames ---- */

typedef struct {
    FILE *file;
    int rate;
    int channels;
    long data_frames;   /* source frames in the data */
    long src_read;      /* source frames read so far */
    long out_pos;       /* output frames produced so far */
    short last[2];      /* the last source frame read */
} Reader;

static unsigned int le32(const unsigned char *b) {
    return b[0] | (b[1] << 8) | (b[2] << 16) | ((unsigned int) b[3] << 24);
}

static Reader *reader_open(const char *path) {
    if (path == NULL) return NULL;
    FILE *f = fopen(path, "rb");
    if (f == NULL) return NULL;
    Reader *r = calloc(1, sizeof(Reader));
    r->file = f;
    r->rate = 44100;
    r->channels = 2;
    unsigned char head[12];
    long data_bytes = -1;
    if (fread(head, 1, 12, f) == 12 && memcmp(head, "RIFF", 4) == 0 && memcmp(head + 8, "WAVE", 4) == 0) {
        unsigned char chunk[8];
        while (fread(chunk, 1, 8, f) == 8) {
            unsigned int size = le32(chunk + 4);
            if (memcmp(chunk, "fmt ", 4) == 0) {
                unsigned char fmt[16];
                if (size < 16 || fread(fmt, 1, 16, f) != 16) break;
                r->channels = fmt[2] | (fmt[3] << 8);
                r->rate = (int) le32(fmt + 4);
                fseek(f, size - 16 + (size & 1), SEEK_CUR);
            } else if (memcmp(chunk, "data", 4) == 0) {
                long here = ftell(f);
                fseek(f, 0, SEEK_END);
                long avail = ftell(f) - here;
                fseek(f, here, SEEK_SET);
                /* a header still holding 0 (a file not finished) counts as all the rest */
                data_bytes = (size == 0 || size > avail) ? avail : size;
                break;
            } else {
                fseek(f, size + (size & 1), SEEK_CUR);
            }
        }
        if (data_bytes < 0) data_bytes = 0;
    } else {
        fseek(f, 0, SEEK_END);
        data_bytes = ftell(f);
        fseek(f, 0, SEEK_SET);
    }
    if (r->channels < 1) r->channels = 1;
    if (r->rate <= 0) r->rate = 44100;
    r->data_frames = data_bytes / (2 * r->channels);
    return r;
}

static void reader_close(Reader *r) {
    if (r == NULL) return;
    fclose(r->file);
    free(r);
}

static int reader_length_ms(Reader *r) {
    return r == NULL ? 0 : (int) (r->data_frames * 1000 / r->rate);
}

/* Reads up to frames stereo frames at OUT_RATE into out; returns the frames read (0 at the end). */
static int reader_read(Reader *r, short *out, int frames) {
    if (r == NULL) return 0;
    short frame[16];
    int n = 0;
    while (n < frames) {
        long want = (long) ((long long) r->out_pos * r->rate / OUT_RATE);
        while (r->src_read <= want) {
            if (r->src_read >= r->data_frames) return n;
            int ch = r->channels > 16 ? 16 : r->channels;
            if (fread(frame, 2, ch, r->file) != (size_t) ch) {
                r->data_frames = r->src_read;
                return n;
            }
            if (r->channels > ch) fseek(r->file, 2L * (r->channels - ch), SEEK_CUR);
            r->last[0] = frame[0];
            r->last[1] = ch > 1 ? frame[1] : frame[0];
            r->src_read++;
        }
        out[2 * n] = r->last[0];
        out[2 * n + 1] = r->last[1];
        r->out_pos++;
        n++;
    }
    return n;
}

/* Share of the source read, 0 to 100. */
static int reader_percent(Reader *r) {
    if (r == NULL || r->data_frames == 0) return 100;
    return (int) (r->src_read * 100 / r->data_frames);
}

/* ---- WAV writer in the play format ---- */

static void put32(unsigned char *b, unsigned int v) {
    b[0] = v; b[1] = v >> 8; b[2] = v >> 16; b[3] = v >> 24;
}

static void write_wav_header(FILE *f, long data_bytes) {
    unsigned char h[44];
    memcpy(h, "RIFF", 4);
    put32(h + 4, (unsigned int) (36 + data_bytes));
    memcpy(h + 8, "WAVEfmt ", 8);
    put32(h + 16, 16);
    h[20] = 1; h[21] = 0;                 /* PCM */
    h[22] = 2; h[23] = 0;                 /* stereo */
    put32(h + 24, OUT_RATE);
    put32(h + 28, OUT_RATE * 4);
    h[32] = 4; h[33] = 0;                 /* block align */
    h[34] = 16; h[35] = 0;                /* bits */
    memcpy(h + 36, "data", 4);
    put32(h + 40, (unsigned int) data_bytes);
    fseek(f, 0, SEEK_SET);
    fwrite(h, 1, 44, f);
    fseek(f, 0, SEEK_END);
}

typedef struct {
    FILE *file;
    long data_bytes;
} Writer;

static int writer_open(Writer *w, const char *path) {
    w->file = path == NULL ? NULL : fopen(path, "wb");
    w->data_bytes = 0;
    if (w->file == NULL) return -1;
    write_wav_header(w->file, 0);
    return 0;
}

static void writer_write(Writer *w, const short *frames, int count) {
    if (w->file == NULL) return;
    w->data_bytes += 4L * (long) fwrite(frames, 4, count, w->file);
}

static void writer_close(Writer *w) {
    if (w->file == NULL) return;
    write_wav_header(w->file, w->data_bytes);
    fclose(w->file);
    w->file = NULL;
}

/* Sets the byte[] field name of obj to len bytes of data, making a new array when it is too small. */
static void set_pcm_field(JNIEnv *env, jobject obj, const char *name, const char *length_name,
                          const short *data, int len) {
    jclass cls = (*env)->GetObjectClass(env, obj);
    jfieldID array_id = (*env)->GetFieldID(env, cls, name, "[B");
    jbyteArray array = (jbyteArray) (*env)->GetObjectField(env, obj, array_id);
    if (array == NULL || (*env)->GetArrayLength(env, array) < len) {
        array = (*env)->NewByteArray(env, len);
        (*env)->SetObjectField(env, obj, array_id, array);
    }
    (*env)->SetByteArrayRegion(env, array, 0, len, (const jbyte *) data);
    (*env)->SetIntField(env, obj, (*env)->GetFieldID(env, cls, length_name, "I"), len);
}

/* ======================= KtvPlayer ======================= */

typedef struct {
    Reader *main;
    Reader *vocal;
    int mode;
} Player;

static void player_close(Player *p) {
    reader_close(p->main);
    reader_close(p->vocal);
    p->main = NULL;
    p->vocal = NULL;
}

JNIEXPORT jint JNICALL Java_com_duowan_mktv_audio_KtvPlayer_nativeCreate(JNIEnv *env, jobject obj) {
    Player *p = calloc(1, sizeof(Player));
    p->mode = 2;
    return handle_new(p);
}

JNIEXPORT void JNICALL Java_com_duowan_mktv_audio_KtvPlayer_nativeDestroy(JNIEnv *env, jobject obj, jint h) {
    Player *p = handle_free(h);
    if (p == NULL) return;
    player_close(p);
    free(p);
}

JNIEXPORT void JNICALL Java_com_duowan_mktv_audio_KtvPlayer_nativeStart(JNIEnv *env, jobject obj, jint h,
        jstring main, jstring accompany, jint mode) {
    Player *p = handle_get(h);
    if (p == NULL) return;
    player_close(p);
    char *main_path = copy_string(env, main);
    char *vocal_path = copy_string(env, accompany);
    p->main = reader_open(main_path);
    p->vocal = reader_open(vocal_path);
    p->mode = mode;
    free(main_path);
    free(vocal_path);
}

JNIEXPORT void JNICALL Java_com_duowan_mktv_audio_KtvPlayer_nativeStop(JNIEnv *env, jobject obj, jint h) {
    Player *p = handle_get(h);
    if (p != NULL) player_close(p);
}

JNIEXPORT void JNICALL Java_com_duowan_mktv_audio_KtvPlayer_nativeSetPlayMode(JNIEnv *env, jobject obj, jint h, jint mode) {
    Player *p = handle_get(h);
    if (p != NULL) p->mode = mode;
}

JNIEXPORT jint JNICALL Java_com_duowan_mktv_audio_KtvPlayer_nativeGetFileLengthMS(JNIEnv *env, jobject obj, jint h) {
    Player *p = handle_get(h);
    if (p == NULL) return 0;
    return reader_length_ms(p->main != NULL ? p->main : p->vocal);
}

/* Fills nativePlayPcm/nativeKalaPcm with up to byteToRead bytes and nativePcmLevel with the peak
 * of the played block (0 to 1); returns true once the files are read to their end. */
JNIEXPORT jboolean JNICALL Java_com_duowan_mktv_audio_KtvPlayer_nativeGetPCM(JNIEnv *env, jobject obj, jint h,
        jint byteToRead, jdouble leftGain, jdouble rightGain) {
    Player *p = handle_get(h);
    int frames = byteToRead / 4;
    if (p == NULL || frames <= 0) return JNI_TRUE;
    short *acc = calloc(frames * 2, sizeof(short));
    short *vocal = calloc(frames * 2, sizeof(short));
    short *play = calloc(frames * 2, sizeof(short));
    int acc_frames = reader_read(p->main, acc, frames);
    int vocal_frames = reader_read(p->vocal, vocal, frames);
    int n = acc_frames > vocal_frames ? acc_frames : vocal_frames;
    int peak = 0;
    for (int i = 0; i < n * 2; i++) {
        int v = p->mode == 2 && p->main != NULL ? acc[i] : acc[i] + vocal[i];
        play[i] = clip(v);
        if (abs(play[i]) > peak) peak = abs(play[i]);
    }
    set_pcm_field(env, obj, "nativePlayPcm", "nativePlayPcmLength", play, n * 4);
    set_pcm_field(env, obj, "nativeKalaPcm", "nativeKalaPcmLength", p->main != NULL ? acc : play, n * 4);
    jclass cls = (*env)->GetObjectClass(env, obj);
    (*env)->SetDoubleField(env, obj, (*env)->GetFieldID(env, cls, "nativePcmLevel", "D"), peak / 32768.0);
    free(acc);
    free(vocal);
    free(play);
    return n < frames ? JNI_TRUE : JNI_FALSE;
}

/* ======================= AudioKalaokPreview ======================= */

typedef struct {
    char *path;          /* the recording file */
    Writer out;
    Reader *listen;      /* the finished recording, read back for listening */
    double gain_left;
    double gain_right;
    int reverb_preset;   /* kept; no reverb is applied */
    int reverb_on;
} Preview;

JNIEXPORT jint JNICALL Java_com_duowan_mktv_audio_AudioKalaokPreview_nativeCreate(JNIEnv *env, jobject obj) {
    Preview *p = calloc(1, sizeof(Preview));
    p->gain_left = 1.0;
    p->gain_right = 1.0;
    return handle_new(p);
}

JNIEXPORT void JNICALL Java_com_duowan_mktv_audio_AudioKalaokPreview_nativeDestroy(JNIEnv *env, jobject obj, jint h) {
    Preview *p = handle_free(h);
    if (p == NULL) return;
    writer_close(&p->out);
    reader_close(p->listen);
    free(p->path);
    free(p);
}

JNIEXPORT void JNICALL Java_com_duowan_mktv_audio_AudioKalaokPreview_nativeSetMpl3File(JNIEnv *env, jobject obj,
        jint h, jstring file) {
    Preview *p = handle_get(h);
    if (p == NULL) return;
    writer_close(&p->out);
    reader_close(p->listen);
    p->listen = NULL;
    free(p->path);
    p->path = copy_string(env, file);
    writer_open(&p->out, p->path);
}

JNIEXPORT void JNICALL Java_com_duowan_mktv_audio_AudioKalaokPreview_nativeSetReverbPreset(JNIEnv *env, jobject obj,
        jint h, jint preset) {
    Preview *p = handle_get(h);
    if (p != NULL) p->reverb_preset = preset;
}

JNIEXPORT void JNICALL Java_com_duowan_mktv_audio_AudioKalaokPreview_nativeOpenReverb(JNIEnv *env, jobject obj, jint h) {
    Preview *p = handle_get(h);
    if (p != NULL) p->reverb_on = 1;
}

JNIEXPORT void JNICALL Java_com_duowan_mktv_audio_AudioKalaokPreview_nativeAttenuation(JNIEnv *env, jobject obj,
        jint h, jdouble left, jdouble right) {
    Preview *p = handle_get(h);
    if (p == NULL) return;
    p->gain_left = left;
    p->gain_right = right;
}

/* Mixes one block of played accompaniment (32 kHz stereo) with one block of captured voice
 * (16 kHz mono, each sample spread over two frames on both channels) into the recording. */
JNIEXPORT void JNICALL Java_com_duowan_mktv_audio_AudioKalaokPreview_nativeSaveData(JNIEnv *env, jobject obj, jint h,
        jbyteArray play, jint playLen, jbyteArray capture, jint captureLen) {
    Preview *p = handle_get(h);
    if (p == NULL || p->out.file == NULL) return;
    int play_frames = playLen / 4;
    int voice_samples = captureLen / 2;
    int frames = play_frames > voice_samples * 2 ? play_frames : voice_samples * 2;
    if (frames <= 0) return;
    short *acc = calloc(play_frames * 2 + 2, sizeof(short));
    short *voice = calloc(voice_samples + 1, sizeof(short));
    short *mix = calloc(frames * 2, sizeof(short));
    if (play_frames > 0) (*env)->GetByteArrayRegion(env, play, 0, play_frames * 4, (jbyte *) acc);
    if (voice_samples > 0) (*env)->GetByteArrayRegion(env, capture, 0, voice_samples * 2, (jbyte *) voice);
    for (int i = 0; i < frames; i++) {
        int v = i / 2 < voice_samples ? voice[i / 2] : 0;
        int l = i < play_frames ? acc[2 * i] : 0;
        int r = i < play_frames ? acc[2 * i + 1] : 0;
        mix[2 * i] = clip(l + v);
        mix[2 * i + 1] = clip(r + v);
    }
    writer_write(&p->out, mix, frames);
    free(acc);
    free(voice);
    free(mix);
}

JNIEXPORT void JNICALL Java_com_duowan_mktv_audio_AudioKalaokPreview_nativeStop(JNIEnv *env, jobject obj, jint h) {
    Preview *p = handle_get(h);
    if (p != NULL) writer_close(&p->out);
}

/* The recording is written as WAV while it is made, so saving only finishes the file. */
JNIEXPORT jboolean JNICALL Java_com_duowan_mktv_audio_AudioKalaokPreview_nativeSavePcmDataToMp3(JNIEnv *env,
        jobject obj, jint h) {
    Preview *p = handle_get(h);
    if (p != NULL) writer_close(&p->out);
    return JNI_TRUE;
}

/* Reads the finished recording back into nativePCM, the channels scaled by the attenuation
 * gains; returns true at its end. */
JNIEXPORT jboolean JNICALL Java_com_duowan_mktv_audio_AudioKalaokPreview_nativeGetPcmData(JNIEnv *env, jobject obj,
        jint h, jint frameSize) {
    Preview *p = handle_get(h);
    int frames = frameSize / 4;
    if (p == NULL || p->out.file != NULL || frames <= 0) return p == NULL ? JNI_TRUE : JNI_FALSE;
    if (p->listen == NULL) p->listen = reader_open(p->path);
    if (p->listen == NULL) return JNI_TRUE;
    short *pcm = calloc(frames * 2, sizeof(short));
    int n = reader_read(p->listen, pcm, frames);
    for (int i = 0; i < n; i++) {
        pcm[2 * i] = clip((int) (pcm[2 * i] * p->gain_left));
        pcm[2 * i + 1] = clip((int) (pcm[2 * i + 1] * p->gain_right));
    }
    set_pcm_field(env, obj, "nativePCM", "nativePCMLength", pcm, n * 4);
    free(pcm);
    return n < frames ? JNI_TRUE : JNI_FALSE;
}

/* ======================= PCMExtractor ======================= */

typedef struct {
    Reader *in;
    Writer out;
} Extractor;

JNIEXPORT jint JNICALL Java_com_duowan_mktv_audio_PCMExtractor_nativeCreate(JNIEnv *env, jobject obj) {
    return handle_new(calloc(1, sizeof(Extractor)));
}

JNIEXPORT void JNICALL Java_com_duowan_mktv_audio_PCMExtractor_nativeCloseFile(JNIEnv *env, jobject obj, jint h) {
    Extractor *e = handle_get(h);
    if (e == NULL) return;
    reader_close(e->in);
    e->in = NULL;
    writer_close(&e->out);
}

JNIEXPORT void JNICALL Java_com_duowan_mktv_audio_PCMExtractor_nativeDestroy(JNIEnv *env, jobject obj, jint h) {
    Extractor *e = handle_free(h);
    if (e == NULL) return;
    reader_close(e->in);
    writer_close(&e->out);
    free(e);
}

JNIEXPORT void JNICALL Java_com_duowan_mktv_audio_PCMExtractor_nativeOpenFile(JNIEnv *env, jobject obj, jint h,
        jstring input, jstring pcm) {
    Extractor *e = handle_get(h);
    if (e == NULL) return;
    reader_close(e->in);
    writer_close(&e->out);
    char *in_path = copy_string(env, input);
    char *out_path = copy_string(env, pcm);
    e->in = reader_open(in_path);
    if (e->in != NULL) writer_open(&e->out, out_path);
    free(in_path);
    free(out_path);
}

/* Converts up to half a second of the input; returns the share of the input done, 0 to 100. */
JNIEXPORT jint JNICALL Java_com_duowan_mktv_audio_PCMExtractor_nativeProcess(JNIEnv *env, jobject obj, jint h) {
    Extractor *e = handle_get(h);
    if (e == NULL || e->in == NULL) return 100;
    short block[OUT_RATE];
    int n = reader_read(e->in, block, OUT_RATE / 2);
    writer_write(&e->out, block, n);
    return n < OUT_RATE / 2 ? 100 : reader_percent(e->in);
}

/* ======================= AacPlayer ======================= */

/* No Java code creates an AacPlayer context (its nativeCreate and nativeOpenFile are never
 * called), so there is never a file to read: a read reports the end with no data and a flush has
 * nothing to drop. */
JNIEXPORT jboolean JNICALL Java_com_duowan_mktv_audio_AacPlayer_nativeGetPcmData(JNIEnv *env, jobject obj, jint h,
        jint maxSize) {
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_duowan_mktv_audio_AacPlayer_nativeFlush(JNIEnv *env, jobject obj, jint h) {
}
