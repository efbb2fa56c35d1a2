package unnamed;

import java.util.List;

/**
 * The last lines of an ffmpeg log, joined and cut to what an analytics parameter holds.
 */
public final class LogTail {
    private static final int MAX_LENGTH = 100;

    private LogTail() {
    }

    public static String of(List messages) {
        StringBuilder builder = new StringBuilder();
        for (int i = messages.size() - 1; i >= 0 && builder.length() < MAX_LENGTH; i--) {
            builder.insert(0, String.valueOf(messages.get(i)).trim() + " ");
        }
        String text = builder.toString().trim();
        return text.length() > MAX_LENGTH ? text.substring(text.length() - MAX_LENGTH) : text;
    }
}
