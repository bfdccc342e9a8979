/*
 * Checked exception for audio processing failures, carrying only a message.
 */
package app.error;

public class AudioProcessingException extends Exception {
    public AudioProcessingException(String msg) {
        super(msg);
    }
}
