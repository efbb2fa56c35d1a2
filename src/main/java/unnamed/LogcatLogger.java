/*
 * Provides a shared leveled logger that writes to Logcat, and doubles as a DrawableTransition that
 * fades an ImageView from its current drawable to a new one. getInstance lazily builds a single
 * instance with level 3 under a lock. Each log method writes only when level is at or below the
 * matching android.util.Log priority, so level 3 (Log.DEBUG) lets debug, info, warning and error
 * all through. The same level field also serves as the transition duration in apply.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.Log;
import android.widget.ImageView;

public final class LogcatLogger implements DrawableTransition {

    public static volatile LogcatLogger instance;

    public static final Object LOCK = new Object();

    public final int kind;

    public final int level;

    public static LogcatLogger getInstance() {
        synchronized (LOCK) {
            // The null check runs inside the lock, so concurrent first calls still create only one
            // instance.
            if (instance == null) {
                instance = new LogcatLogger(3, 0);
            }
            return instance;
        }
    }

    // Prefixes the tag with "WM-" and truncates it so the result stays within 23 characters.
    public static String createTag(String tag) {
        final String classTag = "WM-";
        int length = tag.length();
        StringBuilder tagBuilder = new StringBuilder(23);
        tagBuilder.append(classTag);
        // Example: a 25-character tag keeps its first 20 characters, giving a 23-character result;
        // a 12-character tag is kept whole, giving 15.
        if (length >= 20) {
            tagBuilder.append(tag.substring(0, 20));
        } else {
            tagBuilder.append(tag);
        }
        return tagBuilder.toString();
    }

    public LogcatLogger(int level, int kind) {
        this.kind = kind;
        this.level = level;
    }

    public void debug(String tag, String message) {
        if (level <= Log.DEBUG) {
            Log.d(tag, message);
        }
    }

    public void error(String tag, String message) {
        if (level <= Log.ERROR) {
            Log.e(tag, message);
        }
    }

    public void error(String tag, String message, Throwable throwable) {
        if (level <= Log.ERROR) {
            Log.e(tag, message, throwable);
        }
    }

    public void info(String tag, String message) {
        if (level <= Log.INFO) {
            Log.i(tag, message);
        }
    }

    public int getLevelValue() {
        // Only the listed level values map to fixed codes; any other level, including the shared
        // instance's 3, yields 0.
        switch (level) {
            case 2:
                return 10;
            case 5:
                return 11;
            case 29:
                return 12;
            case 42:
                return 16;
            case 22:
                return 1073741824;
            case 23:
                return 15;
            default:
                return 0;
        }
    }

    @Override
    public String toString() {
        // Only kind 2 prints the bare level; the shared instance (kind 0) falls back to Object's
        // toString.
        switch (kind) {
            case 2:
                return String.valueOf(level);
            default:
                return super.toString();
        }
    }

    @Override
    public boolean apply(Object object, ImageViewHolder holder) {
        Drawable next = (Drawable) object;
        ImageView view = holder.imageView;
        Drawable current = view.getDrawable();
        // A transparent ColorDrawable stands in as the start layer, so the transition always has
        // two layers.
        if (current == null)
            current = new ColorDrawable(0);
        Drawable[] layers = new Drawable[]{ current, next };
        TransitionDrawable transition = new TransitionDrawable(layers);
        // With cross-fade off, the first layer stays drawn while the second fades in over it.
        transition.setCrossFadeEnabled(false);
        // The duration is in milliseconds, so the shared instance fades over 3 ms.
        transition.startTransition(level);
        view.setImageDrawable(transition);
        return true;
    }

    public void warning(String tag, String message) {
        if (level <= Log.WARN) {
            Log.w(tag, message);
        }
    }
}
