package app.error2;

/**
 * Checked exception that carries only a message, with no cause attached.
 */
public class AudioFileException extends Exception {
    public AudioFileException(String msg) {
        super(msg);
    }
}
