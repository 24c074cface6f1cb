/*
 * Adapts an Android MediaPlayer to the Player and VolumeControl interfaces, so one object is both
 * the player and its only control. The platform player is created lazily, given a file descriptor
 * or path, and prepared. Until onPrepared sets the prepared flag, playback and volume calls only
 * update fields and queue an integer action code. onPrepared then replays the queued codes in
 * order. Each replayed call reads the current field values, so it applies the latest loop count,
 * mute, level or media time.
 */
package javax.microedition.media;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.Config;

class MediaPlayerImpl implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, Player, VolumeControl {

    /**
     * Null until ensurePlayer first runs; once created, the same instance is reused.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Last requested position in microseconds, used before preparation and replayed by action 7.
     */
    private long mediaTime;
    private boolean prepared, muted;
    private ArrayList<PlayerListener> listeners = new ArrayList<PlayerListener>();
    /**
     * level runs 0 to 100 as exposed through VolumeControl; state starts UNREALIZED, and a value
     * of 0 is treated as closed.
     */
    int level = 100, loopCount, state = Player.UNREALIZED;
    /**
     * Action codes queued while unprepared: 0 stop, 1 close, 3 start, 4 loop count, 5 mute, 6
     * level, 7 media time. Duplicates are kept and each one is replayed.
     */
    private ArrayList<Integer> pendingActions = new ArrayList<Integer>();
    /**
     * Descriptors keyed by the caller's hash, read back by restoreDescriptor.
     */
    private Map<Integer, FileDescriptor> fileDescriptors = new HashMap<Integer, FileDescriptor>();

    public MediaPlayerImpl() {        
    }

    /**
     * Creating the player and registering both listeners happen together, so every platform player
     * used here reports preparation and completion back to this object.
     */
    void ensurePlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
        }
    }

    /**
     * realize and prefetch only record the state; no platform call is made.
     */
    public void realize() throws MediaException {
        state = Player.REALIZED;
    }

    public void prefetch() throws MediaException {
        state = Player.PREFETCHED;
    }

    /**
     * When unprepared, the state reads STARTED at once, but playback waits for action 3 to be
     * replayed in onPrepared. Platform state errors are logged, not rethrown.
     */
    public void start() throws MediaException {
        if (prepared) {
            realize();
            prefetch();
            state = Player.STARTED;
            try {
                mediaPlayer.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        } else {
            state = Player.STARTED;
            pendingActions.add(3);
        }
    }

    public void stop() throws MediaException {
        // Only a closed player (state 0) refuses; one that isn't started has nothing to stop.
        if (state == 0) {
            throw new MediaException("closed");
        }
        if (state < STARTED) {
            return;
        }
        // Pausing keeps the position, so a later start resumes from it.
        if (prepared) {
            try {
                mediaPlayer.pause();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        } else {
            pendingActions.add(0);
        }
        state = Player.PREFETCHED;
    }

    /**
     * Listeners are cleared even when unprepared; only a prepared player is stopped, reset to
     * UNREALIZED and marked unprepared, after which a new data source must be prepared before
     * playback.
     */
    public void deallocate() {
        listeners.clear();
        if (prepared) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            state = Player.UNREALIZED;
            prepared = false;
        }
    }

    /**
     * Release happens only for a prepared player; otherwise the close waits in the queue.
     */
    public void close() {
        if (prepared) {
            deallocate();
            mediaPlayer.release();
        } else {
            pendingActions.add(1);
        }
    }

    public long setMediaTime(long now) throws MediaException {
        if (state == UNREALIZED || state == 0) {
            throw new MediaException();
        }
        long time = 0;
        if (now > 0) {
            // Negative or zero times become 0.
            time = now;
        }
        mediaTime = time;
        if (prepared) {
            // Player times are microseconds and the platform's are milliseconds, so 2,500,000
            // becomes seekTo(2500).
            mediaPlayer.seekTo((int) (time / 1000));
            // Only a started player plays on from the new time.
            if (state == STARTED) {
                mediaPlayer.start();
            }
        } else {
            pendingActions.add(7);
        }
        return time;
    }

    public long getMediaTime() {
        if (state == 0) {
            throw new IllegalStateException();
        }
        if (mediaPlayer != null && prepared) {
            // The long multiplier keeps the millisecond-to-microsecond conversion out of int
            // overflow: 3,000,000 ms gives 3,000,000,000.
            return mediaPlayer.getCurrentPosition() * 1000L;
        } else {
            return mediaTime;
        }
    }

    public int getState() {
        return state;
    }

    public long getDuration() {
        if (state == 0) {
            throw new IllegalStateException();
        }
        if (mediaPlayer != null && prepared) {
            return mediaPlayer.getDuration() * 1000L;
        } else {
            // -1 signals an unknown duration until preparation.
            return -1;
        }

    }

    public void setLoopCount(int count) {
        loopCount = count;
        if (prepared) {
            // Only -1 turns on looping; any other count, 3 included, plays once.
            mediaPlayer.setLooping(loopCount == -1);
        } else {
            pendingActions.add(4);
        }
    }

    public void addPlayerListener(PlayerListener l) {
        listeners.add(l);
    }

    public void removePlayerListener(PlayerListener l) {
        listeners.remove(l);
    }

    /**
     * The player is its own volume control.
     */
    public Control[] getControls() {
        return new Control[] {
            this
        };
    }

    /**
     * A hash of -1 opens without caching. prepare() runs synchronously and its exceptions reach
     * the caller.
     */
    protected void openDescriptor(int hash, FileDescriptor descriptor) throws IllegalArgumentException, IllegalStateException, IOException {
        if (hash != -1) {
            cacheDescriptor(hash, descriptor);
        }
        ensurePlayer();
        mediaPlayer.setDataSource(descriptor);
        mediaPlayer.prepare();
    }

    protected void openPath(String url) throws IllegalArgumentException, IllegalStateException, IOException {
        ensurePlayer();
        mediaPlayer.setDataSource(url);
        mediaPlayer.prepare();
    }

    public void setMute(boolean mute) {
        muted = mute;
        if (prepared) {
            // Unmuting restores the stored level: level 50 gives volume 0.5 on both channels.
            float volume = mute ? 0 : level / 100f;
            mediaPlayer.setVolume(volume, volume);
        } else {
            pendingActions.add(5);
        }
    }

    public boolean isMuted() {
        return muted;
    }

    /**
     * The level is stored and returned as given, with no range check, and the mute flag is not
     * consulted here.
     */
    public int setLevel(int level) {
        // Levels run 0 to 100; the platform's volume runs 0 to 1.
        this.level = level;
        if (prepared) {
            mediaPlayer.setVolume(level / 100f, level / 100f);
        } else {
            pendingActions.add(6);
        }
        return getLevel();
    }

    public int getLevel() {
        return level;
    }

    /**
     * Every listener gets STOPPED at the end of playback; the state field is left unchanged.
     */
    public void onCompletion(MediaPlayer mp) {
        for (PlayerListener l : listeners) {
            l.playerUpdate(this, PlayerListener.STOPPED, null);
        }
    }

    public void onPrepared(MediaPlayer mp) {
		if (Config.isDebug) {
		    Log.i("MP", "onPrepared "+mp.toString());
        }
        prepared = true;
        if (pendingActions.size() > 0) {
            // A replayed close or deallocate unprepares the player: the calls after it queue
            // again, for the next preparation.
            ArrayList<Integer> actions = new ArrayList<Integer>(pendingActions);
            // Clearing before the replay lets replayed calls append to the queue without changing
            // the list being iterated.
            pendingActions.clear();
            try {
                // Replay the actions requested before the player was prepared.
                for (int action : actions) {
                    switch (action) {
                        case 0:
                            stop();
                            break;                            
                        case 1:
                            close();
                            break;
                        case 2:
                            deallocate();
                            break;
                        case 3:
                            start();
                            break;
                        case 4:
                            setLoopCount(loopCount);
                            break;
                        case 5:
                            setMute(muted);
                            break;
                        case 6:
                            setLevel(level);
                            break;
                        case 7:
                            setMediaTime(mediaTime);
                            break;
                    }
                }
            } catch (MediaException e) {
                // A MediaException from any replayed call stops the loop, and the rest of that
                // batch is dropped because the queue was already cleared.
                e.printStackTrace();
            }
        }
    }

    private void cacheDescriptor(int hash, FileDescriptor descriptor) {
        fileDescriptors.put(hash, descriptor);
    }

    /**
     * Reopens a cached descriptor on the platform player and prepares it. Returns true only on
     * success; an unknown key or any platform or I/O error, which is logged, gives false so the
     * caller can rebuild the data.
     */
    boolean restoreDescriptor(int hash) {
        if (fileDescriptors.containsKey(hash)) {
            try {
                ensurePlayer();
                FileDescriptor fd = fileDescriptors.get(hash);
                fd.valid();
                mediaPlayer.setDataSource(fd);
                mediaPlayer.prepare();
                return true;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public String getContentType() {
        return "audio/*";
    }

    /**
     * Returns this object whatever control type is asked for.
     */
    public Control getControl(String controlType) {
        return this;
    }
}
