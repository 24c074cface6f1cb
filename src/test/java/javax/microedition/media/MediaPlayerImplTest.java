package javax.microedition.media;

import static org.junit.Assert.assertEquals;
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
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        MediaPlayer[] android = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> android[0] = player);

        Player p = Manager.createPlayer(RuntimeEnvironment.getApplication().getAssets().open("sound/make1.mp3"), "audio/mp3");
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
}
