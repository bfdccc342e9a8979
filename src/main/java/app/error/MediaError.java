/*
 * Media-related errors, each tied to a code number and a string resource that gives its
 * user-facing message.
 */
package app.error;

import com.bribedex.bananaalarm.R;

public enum MediaError {
    UNSUPPORTED_MEDIA_FILE_EXCEPTION      (8001, R.string.text_unsupported_media),
    NOT_ENOUGH_SPACE_TO_PROCESS           (8005, R.string.text_not_enough_space),
    NOT_SUPPORTED_MUSIC_FILE_ERROR        (8010, R.string.text_stop_not_supported_file),
    USE_ALTERNATIVE_TO_UNSUPPORTED_FILE   (8015, R.string.text_use_alternative_music);

    public int msgRes;

    /**
     * Only the string resource id is stored, in msgRes. The numeric code is not kept on the
     * constant.
     */
    MediaError(int i, int resId) {
        this.msgRes = resId;
    }
}
