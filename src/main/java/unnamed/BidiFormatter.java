/*
 * Adds Unicode direction marks and embeddings around text so it displays in the right order inside
 * a left-to-right or right-to-left context. getEntryDirection and getExitDirection scan a
 * CharSequence forward or backward with a DirectionalityScanner. While scanning they track
 * embedding depth from embedding, override and pop characters to find the direction at the start
 * or end of the text. unicodeWrap combines those results with a first-strong heuristic to decide
 * which marks to put before and after the text and whether to embed it. The two shared instances
 * differ only in isRtlContext.
 */
package unnamed;

import android.text.SpannableStringBuilder;

public final class BidiFormatter {
    public static final String LRM_STRING;
    public static final String RLM_STRING;
    public static final BidiFormatter DEFAULT_LTR_INSTANCE;
    public static final BidiFormatter DEFAULT_RTL_INSTANCE;
    /**
     * Direction of the surrounding text: true means the result is placed inside right-to-left
     * text, and it decides which mark (LRM or RLM) unicodeWrap may add.
     */
    public final boolean isRtlContext;

    static {
        DirectionHeuristic defaultHeuristic = DirectionHeuristics.FIRSTSTRONG_LTR;
        // U+200E is the left-to-right mark and U+200F the right-to-left mark; both are invisible
        // characters that only set direction.
        LRM_STRING = Character.toString('\u200e');
        RLM_STRING = Character.toString('\u200f');
        DEFAULT_LTR_INSTANCE = new BidiFormatter(false);
        DEFAULT_RTL_INSTANCE = new BidiFormatter(true);
    }

    public BidiFormatter(boolean isRtlContext) {
        DirectionHeuristic heuristic = DirectionHeuristics.LTR;
        this.isRtlContext = isRtlContext;
    }

    /**
     * Returns -1 when the text starts left-to-right, 1 when it starts right-to-left and 0 when unknown.
     * Directionality codes: 0 = L, 1/2 = R/AL, 9 = boundary neutral, 14-17 = embeddings and overrides, 18 = pop.
     */
    public static int getEntryDirection(CharSequence str) {
        DirectionalityScanner scanner = new DirectionalityScanner(str);
        // level counts open embeddings seen so far. levelDirection holds the direction of the most
        // recent push, or 0 after a pop. firstNonEmptyLevel stays 0 until something other than a
        // boundary neutral turns up inside an embedding, and that ends the loop.
        scanner.charIndex = 0;
        int firstNonEmptyLevel = 0;
        int levelDirection = 0;
        int level = 0;
        while (true) {
            int index = scanner.charIndex;
            if (index >= scanner.length || firstNonEmptyLevel != 0) {
                break;
            }
            CharSequence text = scanner.text;
            // lastChar is stored on the scanner before the surrogate test. For a high surrogate
            // the whole code point is read and the index moves past both chars; otherwise it moves
            // by one.
            boolean highSurrogate = Character.isHighSurrogate(scanner.lastChar = text.charAt(index));
            int next = scanner.charIndex;
            byte directionality;
            if (highSurrogate) {
                int codePoint = Character.codePointAt(text, next);
                int current = scanner.charIndex;
                scanner.charIndex = Character.charCount(codePoint) + current;
                directionality = Character.getDirectionality(codePoint);
            } else {
                next++;
                scanner.charIndex = next;
                char lastChar = scanner.lastChar;
                // Chars below U+0700 are looked up in the scanner's cache table instead of asking
                // Character each time.
                if (lastChar < '\u0700') {
                    directionality = DirectionalityScanner.DIR_TYPE_CACHE[lastChar];
                } else {
                    directionality = Character.getDirectionality(lastChar);
                }
            }
            if (directionality != 0) {
                if (directionality != 1 && directionality != 2) {
                    if (directionality == 9) {
                        continue;
                    }
                    switch (directionality) {
                        case 14:
                        case 15:
                            level++;
                            levelDirection = -1;
                            continue;
                        case 16:
                        case 17:
                            level++;
                            levelDirection = 1;
                            continue;
                        case 18:
                            level--;
                            levelDirection = 0;
                            continue;
                        default:
                            break;
                    }
                } else if (level == 0) {
                    return 1;
                }
            } else if (level == 0) {
                return -1;
            }
            firstNonEmptyLevel = level;
        }
        // Example: RLE then 'x' gives level 1 and levelDirection 1; 'x' sits at depth 1, so the
        // loop stops and 1 is returned. If a pop came last, levelDirection is 0 and the text is
        // scanned backward for the embedding that opened the recorded depth.
        if (firstNonEmptyLevel != 0) {
            if (levelDirection != 0) {
                return levelDirection;
            }
            while (scanner.charIndex > 0) {
                switch (scanner.dirTypeBackward()) {
                    case 14:
                    case 15:
                        if (firstNonEmptyLevel == level) {
                            return -1;
                        }
                        break;
                    case 16:
                    case 17:
                        if (firstNonEmptyLevel == level) {
                            return 1;
                        }
                        break;
                    case 18:
                        level++;
                        continue;
                    default:
                        continue;
                }
                level--;
            }
        }
        // An empty string, or text with nothing that decides the direction, yields 0.
        return 0;
    }

    /**
     * Returns -1 when the text ends left-to-right, 1 when it ends right-to-left and 0 when unknown.
     */
    public static int getExitDirection(CharSequence str) {
        DirectionalityScanner scanner = new DirectionalityScanner(str);
        // Scans backward from the end. Going backward, a pop (18) opens a level and an embedding
        // or override start closes one, so the counting is the reverse of the forward scan.
        scanner.charIndex = scanner.length;
        int level = 0;
        int lastNonEmptyLevel = 0;
        while (scanner.charIndex > 0) {
            byte directionality = scanner.dirTypeBackward();
            if (directionality != 0) {
                if (directionality != 1 && directionality != 2) {
                    if (directionality == 9) {
                        continue;
                    }
                    switch (directionality) {
                        case 14:
                        case 15:
                            // An embedding start at the same depth as the last strong character
                            // opens that character's run, so its direction is the answer. Example:
                            // 'x', RLE, an R character, PDF: the pop gives level 1, the R
                            // character records 1, and the RLE then returns 1.
                            if (lastNonEmptyLevel == level) {
                                return -1;
                            }
                            level--;
                            continue;
                        case 16:
                        case 17:
                            if (lastNonEmptyLevel == level) {
                                return 1;
                            }
                            level--;
                            continue;
                        case 18:
                            level++;
                            continue;
                        default:
                            // Other neutral characters also record the current depth, but only
                            // until the first one is recorded; after that they are skipped like
                            // boundary neutrals.
                            if (lastNonEmptyLevel == 0) {
                                break;
                            }
                            continue;
                    }
                } else {
                    // A strong character outside every embedding settles the exit direction;
                    // inside one, only the first such character from the end records its depth.
                    if (level == 0) {
                        return 1;
                    }
                    if (lastNonEmptyLevel != 0) {
                        continue;
                    }
                }
            } else {
                if (level == 0) {
                    return -1;
                }
                if (lastNonEmptyLevel != 0) {
                    continue;
                }
            }
            lastNonEmptyLevel = level;
        }
        return 0;
    }

    /**
     * Returns null for null input; otherwise it builds a new builder with an optional leading
     * mark, the text (embedded when its direction differs from the context) and an optional
     * trailing mark.
     */
    public final SpannableStringBuilder unicodeWrap(CharSequence source) {
        DirectionHeuristic heuristic = DirectionHeuristics.FIRSTSTRONG_LTR;
        if (source == null) {
            return null;
        }
        // isRtl comes from the first-strong heuristic over the whole text, falling back to
        // left-to-right. It picks which fixed heuristic is asked for entryRtl and exitRtl.
        boolean isRtl = heuristic.isRtl(source, source.length());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        boolean entryRtl = (isRtl ? DirectionHeuristics.RTL : DirectionHeuristics.LTR).isRtl(source, source.length());
        String str = "";
        // In a left-to-right context an LRM is prepended when entryRtl holds or the text starts
        // right-to-left (entry direction 1). In a right-to-left context an RLM is prepended when
        // entryRtl is false or the text starts left-to-right (-1). Otherwise nothing is added.
        spannableStringBuilder.append((CharSequence) (!this.isRtlContext && (entryRtl || getEntryDirection(source) == 1)
                ? LRM_STRING
                : this.isRtlContext && (!entryRtl || getEntryDirection(source) == -1) ? RLM_STRING : ""));
        // Only text whose direction differs from the context is embedded: U+202B (RLE) for
        // right-to-left text or U+202A (LRE) for left-to-right text, closed by U+202C (PDF).
        if (isRtl != this.isRtlContext) {
            spannableStringBuilder.append(isRtl ? (char) 8235 : (char) 8234);
            spannableStringBuilder.append(source);
            spannableStringBuilder.append((char) 8236);
        } else {
            spannableStringBuilder.append(source);
        }
        boolean exitRtl = (isRtl ? DirectionHeuristics.RTL : DirectionHeuristics.LTR).isRtl(source, source.length());
        // Mirrors the leading-mark rule at the end, using exitRtl and the exit direction, so
        // neutral characters after the text keep the context direction.
        if (!this.isRtlContext && (exitRtl || getExitDirection(source) == 1)) {
            str = LRM_STRING;
        } else if (this.isRtlContext && (!exitRtl || getExitDirection(source) == -1)) {
            str = RLM_STRING;
        }
        spannableStringBuilder.append((CharSequence) str);
        return spannableStringBuilder;
    }
}
