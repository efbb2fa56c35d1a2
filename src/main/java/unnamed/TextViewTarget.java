/*
 * Passes the TextView to the gu1 parent and also keeps it in a field typed as TextView.
 */
package unnamed;

import android.widget.TextView;

public final class TextViewTarget extends gu1 {
    public final TextView textView;

    public TextViewTarget(TextView view) {
        super(view);
        this.textView = view;
    }

}
