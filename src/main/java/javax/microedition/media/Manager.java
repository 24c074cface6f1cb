package javax.microedition.media;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Creates players: a MediaPlayerImpl for audio data or a locator, a ToneSequencePlayer for the
 * tone device.
 */
public class Manager {
    public static final String TONE_DEVICE_LOCATOR = "device://tone";

    /**
     * The content type is not needed: the platform's player tells the format from the data.
     */
    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
        MediaPlayerImpl player = new MediaPlayerImpl();
        openStream(-1, stream, player);
        return player;
    }

    public static Player createPlayer(String locator) throws IOException, MediaException {
        if (TONE_DEVICE_LOCATOR.equals(locator)) {
            return new ToneSequencePlayer();
        }
        MediaPlayerImpl player = new MediaPlayerImpl();
        player.openPath(locator);
        return player;
    }

    /**
     * Copies the data to a temporary file and opens the player on its descriptor. The file is
     * deleted at once and its data stays readable while the descriptor is open: a player that
     * caches the descriptor (hash other than -1) gets it left open for reopening later.
     */
    static void openStream(int hash, InputStream stream, MediaPlayerImpl player) throws IOException {
        File file = File.createTempFile("media", null);
        FileOutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[4096];
        for (int read; (read = stream.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
        out.close();
        FileInputStream in = new FileInputStream(file);
        file.delete();
        player.openDescriptor(hash, in.getFD());
        if (hash == -1) {
            in.close();
        }
    }
}
