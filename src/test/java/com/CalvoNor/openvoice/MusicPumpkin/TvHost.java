/*
 * Supplies MainActivity's surroundings under Robolectric: services that the shadow application
 * resolves by action and package, a microphone that yields a tone, the home-key broadcast and a
 * bounded wait on the main looper.
 */
package com.CalvoNor.openvoice.MusicPumpkin;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.iflytek.yyt.GameService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import tv.yuyin.openvoice2.OpenVoiceService;

/** What the TV gives MainActivity under Robolectric: its services, a voice at the microphone, the home key. */
class TvHost {

    static final String XIRI = "com.iflytek.xiri";

    static void registerOpenVoice() {
        Intent intent = new Intent("com.iflytek.xiri.openvoice").setPackage(XIRI);
        // The binder comes from a real OpenVoiceService that Robolectric builds, creates and binds
        // with this same intent; a bindService call with an equal intent then receives it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(XIRI, OpenVoiceService.class.getName()),
                Robolectric.buildService(OpenVoiceService.class, intent).create().get().onBind(intent));
    }

    static void registerGameService(IBinder service) {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.iflytek.gameinfo").setPackage(XIRI), new ComponentName(XIRI, GameService.class.getName()), service);
    }

    /** The TV's own game-info service: the stand-in, which prints each report. */
    static void registerGameService() {
        registerGameService(Robolectric.buildService(GameService.class).create().get().onBind(null));
    }

    /** Someone speaks at the microphone: a 440 Hz tone in real time; returns the count of reads. */
    static AtomicInteger speak() {
        AtomicInteger reads = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audio, int offset, int size, boolean isBlocking) {
                // Samples are 16-bit, low byte first, at 16000 per second: sample k is
                // 8000·sin(2π·440·k/16000). The i + 1 < size test leaves a final odd byte
                // unwritten, and each read restarts at k = 0.
                for (int i = 0; i + 1 < size; i += 2) {
                    short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * (i / 2) / 16000.0));
                    audio[offset + i] = (byte) s;
                    audio[offset + i + 1] = (byte) (s >> 8);
                }
                reads.incrementAndGet();
                try {
                    // At 16000 two-byte samples per second, 32 bytes make a millisecond, so a
                    // 3200-byte read sleeps 100 ms and reads keep pace with real time; an
                    // interrupt ends the read with 0 bytes.
                    Thread.sleep(size / 32);
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
        return reads;
    }

    static void pressHome() {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds (at most 5 s). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of a 10 ms sleep followed by an idle bound the wait near 5 s; it returns
        // without failing either way, so callers check the condition afterwards.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }
}
