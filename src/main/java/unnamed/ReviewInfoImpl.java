/*
 * Holds an immutable review pending intent plus a no-op flag, and gives value-based equals,
 * hashCode and toString over both fields.
 */
package unnamed;

import android.app.PendingIntent;

import com.google.android.play.core.review.ReviewInfo;

public final class ReviewInfoImpl extends ReviewInfo {
    public final PendingIntent pendingIntent;
    public final boolean isNoOp;

    public ReviewInfoImpl(PendingIntent pendingIntent, boolean isNoOp) {
        if (pendingIntent != null) {
            this.pendingIntent = pendingIntent;
            this.isNoOp = isNoOp;
            return;
        }
        // After reporting, throw null raises a NullPointerException, so no instance ever has a
        // null pendingIntent.
        ErrorLog.report("Null pendingIntent");
        throw null;
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this || ((obj instanceof ReviewInfo) && this.pendingIntent.equals(((ReviewInfoImpl) obj).pendingIntent) && this.isNoOp == ((ReviewInfoImpl) obj).isNoOp);
    }

    @Override
    public int hashCode() {
        int hashCode = this.pendingIntent.hashCode();
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, mixed with the
        // intent hash through the 1000003 multiplier.
        return (this.isNoOp ? 1231 : 1237) ^ ((hashCode ^ 1000003) * 1000003);
    }

    @Override
    public String toString() {
        boolean noOp = this.isNoOp;
        String intentText = this.pendingIntent.toString();
        // The capacity is the intent text length plus 58 spare characters for the fixed text and
        // the flag.
        StringBuilder sb = new StringBuilder(intentText.length() + 58);
        sb.append("ReviewInfo{pendingIntent=");
        sb.append(intentText);
        sb.append(", isNoOp=");
        sb.append(noOp);
        sb.append("}");
        return sb.toString();
    }
}
