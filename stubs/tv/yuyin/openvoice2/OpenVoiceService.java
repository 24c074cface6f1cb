// Stand-in for the TV's OpenVoice device service (bound with the action com.iflytek.xiri.openvoice;
// no speech engine): it says it is available and, between start and stop, reads the microphone and
// hands the callback each chunk of 16 kHz 16-bit mono audio with its volume (0-100, from the RMS).
package tv.yuyin.openvoice2;

import android.app.Service;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.Arrays;

public class OpenVoiceService extends Service {

    private static final int RATE = 16000;
    private static final int CHUNK = 640;

    private final IOpenVoice.Stub binder = new IOpenVoice.Stub() {
        private AudioRecord record;
        private Thread recorder;

        @Override
        public boolean isAvailable() {
            return true;
        }

        @Override
        public synchronized void start(final IOpenVoiceDataCallBack callBack) {
            stop();
            final AudioRecord mic = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    Math.max(CHUNK, AudioRecord.getMinBufferSize(RATE,
                            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)));
            mic.startRecording();
            record = mic;
            recorder = new Thread(new Runnable() {
                @Override
                public void run() {
                    byte[] chunk = new byte[CHUNK];
                    int n;
                    try {
                        while (mic.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING
                                && (n = mic.read(chunk, 0, CHUNK)) > 0) {
                            callBack.onData(Arrays.copyOf(chunk, n), n, volume(chunk, n));
                        }
                    } catch (RemoteException e) {
                        mic.stop();
                    }
                }
            });
            recorder.start();
        }

        @Override
        public synchronized void stop() {
            if (record == null) {
                return;
            }
            record.stop();
            try {
                recorder.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            record.release();
            record = null;
        }
    };

    static int volume(byte[] pcm, int size) {
        double sum = 0;
        for (int i = 0; i + 1 < size; i += 2) {
            double sample = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
            sum += sample * sample;
        }
        return (int) Math.round(100 * Math.sqrt(sum / Math.max(1, size / 2)) / 32768);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
