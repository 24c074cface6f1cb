/*
 * Checks that a tone sequence set on the tone player becomes a MIDI file with one track whose
 * notes are the sequence's notes. The bytes handed to the media player are caught through a
 * file-descriptor hook. The test then walks the track event by event and finally starts the
 * player.
 */
package javax.microedition.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import javax.microedition.MidpTestRunner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(MidpTestRunner.class)
public class ToneSequencePlayerTest {

    @Test
    public void toneSequenceBecomesAWellFormedMidiTrack() throws Exception {
        // The descriptor handed to the media player is read here: that is the MIDI stream played.
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        // Every descriptor the shadow player opens is read in full into played and mapped to the
        // "tone" source registered below, so playback can go on.
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            try {
                played.write(new FileInputStream(fd).readAllBytes());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return "tone";
        });
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("tone"), new ShadowMediaPlayer.MediaInfo());

        Player p = Manager.createPlayer(Manager.TONE_DEVICE_LOCATOR);
        // version 1, tempo 30, block 0 = {C4, D4}, play block 0, volume 100, repeat E4 twice, play
        // block 0, a rest
        ((ToneSequencePlayer) p).setSequence(new byte[] {-2, 1, -3, 30, -5, 0, 60, 8, 62, 8, -6, 0,
                -7, 0, -8, 100, -9, 2, 64, 8, -7, 0, -1, 8});

        byte[] midi = played.toByteArray();
        assertEquals("MThd", new String(midi, 0, 4, "US-ASCII"));
        // In the MIDI header, bytes 12 and 13 hold the 16-bit field that must read 120.
        assertEquals("tempo 30 is 120 beats a minute", 120, midi[12] << 8 | midi[13]);
        assertEquals("MTrk", new String(midi, 14, 4, "US-ASCII"));
        // The track body starts at 22. Its length is taken from the low two bytes of the 4-byte
        // length at 18.
        int end = 22 + ((midi[20] & 0xff) << 8 | (midi[21] & 0xff));
        assertEquals(midi.length, end);
        ByteArrayOutputStream notes = new ByteArrayOutputStream();
        int p0 = 22;
        while (true) {
            // Delta times are variable length: bytes with the high bit set, negative as Java
            // bytes, are skipped, and p0 then steps past the last one onto the status byte.
            while (midi[p0++] < 0) {
                // delta-time continuation bytes
            }
            int status = midi[p0] & 0xff;
            // The only meta event expected is end of track, FF 2F 00, which must close the chunk
            // exactly.
            if (status == 0xff) {
                assertEquals(0x2f, midi[p0 + 1]);
                assertEquals(end, p0 + 3);
                break;
            }
            assertTrue("status byte expected at " + p0, status >= 0x80);
            // A note on with velocity 0 counts as a note off, so only sounding notes are kept.
            if (status == 0x90 && midi[p0 + 2] != 0) {
                notes.write(midi[p0 + 1]);
            }
            // Program change events take two bytes; every other event is taken as three.
            p0 += (status & 0xf0) == 0xc0 ? 2 : 3;
        }
        // Block 0, then E4 twice, then block 0 again gives C4 D4 E4 E4 C4 D4; the rest adds no
        // note.
        assertArrayEquals(new byte[] {60, 62, 64, 64, 60, 62}, notes.toByteArray());

        p.start();
        // Media time is in microseconds, so just after start it must be under one second.
        long playing = p.getMediaTime();
        assertTrue("media time " + playing + " counts from start", playing >= 0 && playing < 1_000_000);
    }
}
