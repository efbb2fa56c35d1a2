/*
 * Indents output line by line through one flag, atLineStart, shared by all append overloads, so
 * state carries across separate calls.
 */
package unnamed;

import java.io.IOException;

// Writes to the delegate, putting two spaces at the start of each line.
public final class IndentingAppendable implements Appendable {
    public final Appendable delegate;
    /**
     * It starts true so that the very first write is indented.
     */
    public boolean atLineStart = true;

    public IndentingAppendable(Appendable delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Appendable append(char c) throws IOException {
        if (this.atLineStart) {
            this.atLineStart = false;
            this.delegate.append("  ");
        }
        boolean endsLine = c == '\n';
        this.atLineStart = endsLine;
        this.delegate.append(c);
        return this;
    }

    @Override
    public final Appendable append(CharSequence csq) throws IOException {
        if (csq == null) {
            csq = "";
        }
        // A null sequence is treated as empty and goes through the range overload.
        append(csq, 0, csq.length());
        return this;
    }

    @Override
    public final Appendable append(CharSequence charSequence, int start, int end) throws IOException {
        boolean endsLine = false;
        if (charSequence == null) {
            charSequence = "";
        }
        if (this.atLineStart) {
            this.atLineStart = false;
            this.delegate.append("  ");
        }
        // Only the last character of the range is checked. For example, "a\nb" written at a line
        // start gives "  a\nb", so an inner newline gets no indent. An empty range still writes
        // the indent and clears the flag.
        if (end > start && charSequence.charAt(end - 1) == '\n') {
            endsLine = true;
        }
        this.atLineStart = endsLine;
        this.delegate.append(charSequence, start, end);
        return this;
    }
}
