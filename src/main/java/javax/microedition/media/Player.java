/*
 * The interface a media player implements. The four state constants rise by 100 in the order a
 * player moves from unrealized to started, so numeric comparisons between states follow that
 * order. The methods cover moving between states, seeking, looping, listeners and controls.
 */
package javax.microedition.media;

/**
 * Plays one media. The states go UNREALIZED, REALIZED, PREFETCHED, STARTED; a closed player
 * reads 0.
 */
public interface Player {
    int UNREALIZED = 100;
    int REALIZED = 200;
    int PREFETCHED = 300;
    int STARTED = 400;

    void realize() throws MediaException;

    void prefetch() throws MediaException;

    void start() throws MediaException;

    void stop() throws MediaException;

    void deallocate();

    void close();

    long setMediaTime(long now) throws MediaException;

    long getMediaTime();

    int getState();

    long getDuration();

    void setLoopCount(int count);

    void addPlayerListener(PlayerListener playerListener);

    void removePlayerListener(PlayerListener playerListener);

    Control[] getControls();

    Control getControl(String controlType);

    String getContentType();
}
