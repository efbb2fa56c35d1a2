/*
 * Walks a single directory level. The first call to next returns the root itself, later calls
 * return its direct children one at a time, and null marks the end.
 */
package unnamed;

import java.io.File;

public final class DirectoryFileIterator extends DirectoryState {
    public File[] children;
    public int index;
    public boolean started;

    public DirectoryFileIterator(File root) {
        super(root);
    }

    @Override // unnamed.DirectoryState
    public final File next() {
        if (!this.started) {
            this.started = true;
            return this.root;
        }
        File[] files = this.children;
        if (files != null && this.index >= files.length) {
            return null;
        }
        // Children are listed lazily, on the first call after the root. A null listing (not a
        // directory, or an I/O error) or an empty one returns null.
        if (files == null) {
            File[] listed = this.root.listFiles();
            this.children = listed;
            if (listed == null || listed.length == 0) {
                return null;
            }
        }
        File[] current = this.children;
        current.getClass();
        File file = current[this.index];
        this.index++;
        return file;
    }
}
