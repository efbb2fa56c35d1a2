/*
 * Appends a straight line to a path in this segment's own coordinate space: the path is mapped
 * back through the inverse matrix, the line is added, then the path is mapped forward again.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public final class LineSegment extends PathSegment {
    public float endX;
    public float endY;

    @Override // unnamed.PathSegment
    public final void applyTo(Matrix matrix, Path path) {
        // The inherited matrix field is reused to hold the inverse, overwriting what it held
        // before.
        Matrix inverse = this.matrix;
        matrix.invert(inverse);
        path.transform(inverse);
        path.lineTo(this.endX, this.endY);
        path.transform(matrix);
    }
}
