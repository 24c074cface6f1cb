/*
 * Plays a tone sequence by turning it into a MIDI file and handing that to a MediaPlayerImpl
 * delegate, which does the lifecycle, listener and volume work. setSequence scans the header and
 * the block definitions, storing each block's bytes in tones by id, then passes the rest to
 * playSequence. playSequence emits notes and volume events through MidiSequenceWriter and opens
 * the built bytes via Manager, with the sequence array's hashCode as cache key. A byte array's
 * hashCode is identity-based, so only passing the same array object again reuses the cached
 * descriptor.
 */
package javax.microedition.media;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.microedition.media.control.ToneControl;
import javax.microedition.media.control.VolumeControl;

class ToneSequencePlayer implements Player, ToneControl, VolumeControl {

    /**
     * Tempo for the MIDI header; it stays 0 unless the sequence carries a -3 byte.
     */
    private short speed = 0;
    private MediaPlayerImpl delegate;
    private long startTime;
    /**
     * Block bodies indexed by block id, so ids must lie in 0 to 126.
     */
    byte[][] tones;

    public ToneSequencePlayer() {
        tones = new byte[127][];
        delegate = new MediaPlayerImpl();
    }

    public void realize() throws MediaException {
        delegate.realize();
    }

    public void prefetch() throws MediaException {
        delegate.prefetch();
    }

    public void start() throws MediaException {
        realize();
        prefetch();
        delegate.start();
        // Recorded after the delegate starts; getMediaTime measures from here.
        startTime = System.currentTimeMillis();
    }

    public void stop() throws MediaException {
        delegate.stop();
    }

    public void deallocate() {
        delegate.deallocate();
    }

    public void close() {
        // Only deallocates the delegate; the delegate's close is not called.
        deallocate();
    }

    public long setMediaTime(long now) throws MediaException {
        // Seeking is not supported: the argument is ignored and 0 is returned.
        return 0;
    }

    public long getMediaTime() {
        // Milliseconds since start, reported in microseconds.
        return (System.currentTimeMillis() - startTime) * 1000;
    }

    public int getState() {
        return delegate.getState();
    }

    public long getDuration() {
        return -1;
    }

    public void setLoopCount(int count) {
        delegate.setLoopCount(count);
    }

    public void addPlayerListener(PlayerListener l) {
        delegate.addPlayerListener(l);
    }

    public void removePlayerListener(PlayerListener l) {
        delegate.removePlayerListener(l);
    }

    public Control[] getControls() {
        return new Control[] {
            this
        };
    }

    public void setMute(boolean mute) {
        delegate.setMute(mute);
    }

    public boolean isMuted() {
        return delegate.isMuted();
    }

    public int setLevel(int level) {
        delegate.setLevel(level);
        return getLevel();
    }

    public int getLevel() {
        return delegate.getLevel();
    }

    public void setSequence(byte[] sequence) {
        // An array opened before is reopened from the delegate's cache and not parsed again.
        if (delegate.restoreDescriptor(sequence.hashCode())) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int start = 0, limit = sequence.length;
        // Parsing starts at index 2, past the first two bytes.
        for (int i = 2; i < limit; i++) {
            switch (sequence[i]) {
                case -5: // block start
                    i++; // id
                    byte id = sequence[i];
                    do {
                        i++;
                        baos.write(sequence[i]);
                    } while (sequence[i + 1] != -6);
                    // Bytes are copied until the next one is -6, so a block of -5, 1, 60, 8, -6
                    // stores tones[1] = {60, 8}.
                    tones[id] = baos.toByteArray();
                    // Skips the -6 and the byte after it; the loop's i++ then moves on.
                    i += 2;
                    baos.reset();
                    break;
                case -4:
                case -2: // skip the parameter byte
                    i++;
                    break;
                case -3:
                    // The parameter is scaled by 4: 30 gives a tempo of 120.
                    speed = (short) (sequence[i + 1] * 4);
                    i++;
                    break;
                default:
                    // The first byte no case claims marks where the body to play begins; if there
                    // is none, start stays 0 and the whole array is played.
                    if (start == 0) {
                        start = i;
                    }
                    break;
            }
        }
        byte[] body = new byte[limit - start];
        System.arraycopy(sequence, start, body, 0, body.length);
        playSequence(body, sequence.hashCode());
    }

    private void playSequence(byte[] sequence, int hash) {
        MidiSequenceWriter w = new MidiSequenceWriter();
        w.setTempo(speed);
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int index = 0, limit = sequence.length;
            while (index < limit) {
                int octave, note;
                switch (sequence[index]) {
                    case -7: // play block
                        index++;
                        byte id = sequence[index];
                        // Each block is read as pairs, so j advances twice per pair.
                        for (int j = 0, l = tones[id].length; j < l; j++) {
                            octave = tones[id][j];
                            note = tones[id][j + 1];
                            // The pair's first byte goes to addNote's note argument, where -1
                            // becomes a rest, and the second byte to its velocity argument;
                            // duration 30 and timing 0 are fixed.
                            w.addNote((byte) 0, (byte) note, (byte) octave, (byte) 30, (byte) 0);
                            j++;
                        }
                        break;
                    case -9: // play sequence
                        index++;
                        byte count = sequence[index];
                        int countIndex = index;
                        // Each repetition rewinds to the count byte and reads pairs until the next
                        // byte is -7, -9, -8 or the end: -9, 2, 60, 8, 62, 8 emits 60/8 and 62/8
                        // twice. A count of 0 or less emits nothing, and the pairs that follow are
                        // then read as plain notes.
                        for (int j = 0; j < count; j++) {
                            index = countIndex;
                            do {
                                index++;
                                octave = sequence[index];
                                index++;
                                note = sequence[index];
                                w.addNote((byte) 0, (byte) note, (byte) octave, (byte) 30, (byte) 0);
                            } while (index + 1 < limit && sequence[index + 1] != -7 && sequence[index + 1] != -9
                                && sequence[index + 1] != -8);
                        }
                        break;
                    case -8: // volume
                        index++;
                        // Volume takes one parameter byte and becomes a controller event after a
                        // zero delta-time.
                        w.addEvent(new byte[] {0,-80,7,sequence[index]});
                        break;
                    default:
                        // Any other byte begins a plain note pair.
                        octave = sequence[index];
                        index++;
                        note = sequence[index];
                        w.addNote((byte) 0, (byte) note, (byte) octave, (byte) 30, (byte) 0);
                }
                // Every case leaves index on its last consumed byte, so this step moves to the
                // next command.
                index++;
            }
            byte[] midi = w.build();
            Manager.openStream(hash, new ByteArrayInputStream(midi), delegate);

        } catch (Exception ex) {
            // Any failure while building or opening is logged, and nothing is played.
            ex.printStackTrace();
        }
    }

    public String getContentType() {
        return "audio/x-tone-seq";
    }

    public Control getControl(String controlType) {
        return this;
    }
}
