/*
 * A checked exception, so every caller that looks up the ringing alarm has to catch it or declare
 * it.
 */
package app.alarm.core.error;

/**
 * Thrown when no alarm record is found for the ringing alarm. Carries only a message.
 */
public class EmptyAlarmException extends Exception {
    public EmptyAlarmException(String msg) {
        super(msg);
    }
}
