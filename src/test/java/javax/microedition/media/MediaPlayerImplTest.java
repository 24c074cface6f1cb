package javax.microedition.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import java.time.Duration;

import javax.microedition.MidpTestRunner;
import javax.microedition.media.control.VolumeControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(MidpTestRunner.class)
public class MediaPlayerImplTest {

    /**
     * A sound stream, muted at the level set before it was prepared, unmutes to that level, plays
     * and tells its times in microseconds.
     */
    @Test
    public void soundPlaysAtItsLevel() throws Exception {
        MediaPlayer[] android = new MediaPlayer[1];
        Player p = sound(android);
        p.stop();
        p.realize();
        VolumeControl volume = (VolumeControl) p.getControl("VolumeControl");
        assertEquals(80, volume.setLevel(80));
        assertEquals(80, volume.getLevel());
        volume.setMute(true);
        ShadowLooper.idleMainLooper();
        assertEquals(0f, shadowOf(android[0]).getLeftVolume(), 0f);
        volume.setMute(false);
        assertEquals(0.8f, shadowOf(android[0]).getLeftVolume(), 1e-6f);

        p.start();
        assertEquals(Player.STARTED, p.getState());
        assertTrue(android[0].isPlaying());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        assertEquals(1_000_000, p.getMediaTime());
        assertEquals(3_000_000, p.getDuration());
    }

    /**
     * Calls made before the sound is prepared replay in order: started, stopped and moved to 2 s,
     * it stays stopped at 2 s. A close queued before another call ends the player quietly.
     */
    @Test
    public void queuedCallsReplayInOrder() throws Exception {
        MediaPlayer[] android = new MediaPlayer[1];
        Player p = sound(android);
        MediaPlayer played = android[0];
        p.start();
        p.stop();
        assertEquals(2_000_000, p.setMediaTime(2_000_000));
        Player closed = sound(android);
        closed.close();
        ((VolumeControl) closed.getControl("VolumeControl")).setLevel(50);
        ShadowLooper.idleMainLooper();

        assertFalse(played.isPlaying());
        assertEquals(Player.PREFETCHED, p.getState());
        assertEquals(2_000_000, p.getMediaTime());
    }

    /** A sound stream of 3 s through Manager; android[0] gets the platform's player. */
    private static Player sound(MediaPlayer[] android) throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> android[0] = player);
        return Manager.createPlayer(RuntimeEnvironment.getApplication().getAssets().open("sound/make1.mp3"), "audio/mp3");
    }
}
