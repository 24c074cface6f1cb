/*
 * Tests SoundFactor's sound groups under Robolectric's MediaPlayer with sound switched on, each
 * test starting from a fresh SoundFactor. The setup installs a one-byte s.wav asset and makes
 * every media source last 1000 ms, so looper time decides when a sound ends. The helpers reach
 * private state by reflection, from the factor's sounds table through the group's players array to
 * the player's MediaPlayer. The teardown puts the two statics back the way the tests expect to
 * find them.
 */
package cn.com.galdetor.sound;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.os.Looper;

import cn.com.galdetor.libg.TestAssets;
import cn.com.galdetor.main.GameHost;
import cn.com.galdetor.main.Main;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Hashtable;
import java.util.function.BooleanSupplier;

import javax.microedition.MidpTestRunner;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(MidpTestRunner.class)
public class SoundFactorTest {

    private final SoundFactor factor = new SoundFactor();

    /** Sound on, as Main.NOSOUND false turns it. */
    @Before
    public void oneSecondSound() throws Exception {
        Main.NOSOUND = false;
        TestAssets.install("s.wav", new byte[] {0});
        // MediaInfo(1000, 0): a 1000 ms duration with no preparation delay, whatever the data
        // source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void soundOffMp3On() {
        Main.NOSOUND = true;
        PlayerGroup.MP3SUPORT = true;
    }

    /** Lets the main looper run, 10 ms at a time, until done holds (a play runs on its own thread). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 10 ms, about two seconds, then the final assert fails the test if
        // done still does not hold.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private PlayerGroup group() {
        // Always looks up the wav name, so an mp3 name only works here if the factor files it
        // under s.wav.
        return (PlayerGroup) ((Hashtable<?, ?>) GameHost.field(factor, "sounds")).get("s.wav");
    }

    private Player player() {
        return ((Player[]) GameHost.field(group(), "players"))[0];
    }

    private MediaPlayer media() {
        return (MediaPlayer) GameHost.field(player(), "mediaPlayer");
    }

    /** With mp3 off, an mp3 name plays, is asked about and stops as its wav; it ends only once played through. */
    @Test
    public void anMp3NameReachesItsWavSound() throws Exception {
        PlayerGroup.MP3SUPORT = false;
        factor.PlaySound("s.mp3");
        await(() -> group() != null && media().isPlaying());
        // 500 ms is half the 1000 ms duration, so the sound must still count as playing.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(factor.isPlayerEnd("s.mp3", false));
        factor.stopSound("s.mp3");
        assertFalse(media().isPlaying());
        factor.PlaySound("s.mp3");
        await(() -> media().isPlaying());
        // A full 1000 ms reaches the media's end event, and only then must isPlayerEnd report
        // true.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(factor.isPlayerEnd("s.mp3", false));
    }

    /** A player whose start throws is dropped, and the next play builds a new one. */
    @Test
    public void aFailedPlayerIsBuiltAnew() throws Exception {
        factor.insertSound("s.wav");
        Player broken = (Player) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Player.class},
                (p, m, a) -> {
                    if (m.getName().equals("start")) {
                        throw new MediaException("broken");
                    }
                    return null;
                });
        ((Player[]) GameHost.field(group(), "players"))[0] = broken;
        group().play(false);
        // Passes once the group has removed the broken player from slot 0.
        await(() -> player() != broken);
        group().play(false);
        await(() -> player() != null && media().isPlaying());
    }
}
