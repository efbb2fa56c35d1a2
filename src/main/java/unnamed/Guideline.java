/*
 * A constraint-layout guideline: a zero-thickness line placed at a fixed distance from the
 * parent's start (begin), at a fixed distance from its end (end), or by percent. apply checks
 * these three in that order. Its only anchor is top for orientation 0 and left for orientation 1,
 * and setOrientation keeps anchorList and every anchorArray slot pointing at that anchor. apply
 * adds the matching equations to the linear system. After setMargin has marked it dirty, and once
 * its anchor has resolved, apply instead pins it to the anchor's margin as a constant.
 */
package unnamed;

public final class Guideline extends ConstraintWidget {
    /**
     * Set by setMargin; while set, isResolved and isMeasureRequested report true. Cleared only by
     * a constant-path apply.
     */
    public boolean dirty;
    /**
     * -1 means unset here and in begin and end; only the first of begin, end and percent that is
     * set takes effect.
     */
    public float percent = -1.0f;
    /**
     * 0 uses the top anchor with parent anchors 3 and 5; 1 uses the left anchor with parent
     * anchors 2 and 4.
     */
    public int orientation = 0;
    public int begin = -1;
    public int end = -1;
    /**
     * Starts at top to match the default orientation 0.
     */
    public ConstraintAnchor anchor = this.top;

    public Guideline() {
        // Replaces the inherited anchors so the guideline exposes only its one anchor, in the list
        // and in every array slot.
        this.anchorList.clear();
        this.anchorList.add(this.anchor);
        int length = this.anchorArray.length;
        for (int i = 0; i < length; i++) {
            this.anchorArray[i] = this.anchor;
        }
    }

    @Override
    public final void apply(LinearSystem system, boolean optimizedMode) {
        // The parent is cast to a container; with no parent, apply adds nothing.
        ConstraintWidgetContainer constraintWidgetContainer = (ConstraintWidgetContainer) this.parent;
        if (constraintWidgetContainer != null) {
            ConstraintAnchor left = constraintWidgetContainer.getAnchor(2);
            ConstraintAnchor right = constraintWidgetContainer.getAnchor(4);
            ConstraintWidget constraintWidget = this.parent;
            // When the parent's match-constraint default at the axis index is 2, the branches
            // below add extra strength-5 connections to the parent's anchors.
            boolean horizontalDimensionFixed = constraintWidget != null && constraintWidget.mMatchConstraintDefaultWidth[0] == 2;
            if (this.orientation == 0) {
                left = constraintWidgetContainer.getAnchor(3);
                right = constraintWidgetContainer.getAnchor(5);
                ConstraintWidget constraintWidget2 = this.parent;
                horizontalDimensionFixed = constraintWidget2 != null && constraintWidget2.mMatchConstraintDefaultWidth[1] == 2;
            }
            // Full equations are used unless setMargin marked the guideline dirty and its anchor
            // is already resolved.
            if (!this.dirty || !this.anchor.resolved) {
                if (this.begin != -1) {
                    SolverVariable guideline = system.createObjectVariable(this.anchor);
                    // begin: guideline equals the start-side anchor plus begin at strength 8, so
                    // begin 16 gives start + 16.
                    system.addEqualityWithOffset(guideline, system.createObjectVariable(left), this.begin, 8);
                    if (horizontalDimensionFixed) {
                        system.addConnection(system.createObjectVariable(right), guideline, 0, 5);
                    }
                } else if (this.end != -1) {
                    SolverVariable guideline2 = system.createObjectVariable(this.anchor);
                    SolverVariable end2 = system.createObjectVariable(right);
                    // end: guideline equals the end-side anchor minus end, so end 16 puts it 16
                    // before that anchor.
                    system.addEqualityWithOffset(guideline2, end2, -this.end, 8);
                    if (horizontalDimensionFixed) {
                        system.addConnection(guideline2, system.createObjectVariable(left), 0, 5);
                        system.addConnection(end2, guideline2, 0, 5);
                    }
                } else if (this.percent != -1.0f) {
                    SolverVariable guideline3 = system.createObjectVariable(this.anchor);
                    SolverVariable end3 = system.createObjectVariable(right);
                    float f = this.percent;
                    // percent: a row with coefficient -1 for the guideline and percent for the
                    // end-side variable, with no constant term, so 0.5 expresses guideline = 0.5 ×
                    // end; the start-side anchor takes no part.
                    ArrayRow row = system.createRow();
                    row.variables.put(guideline3, -1.0f);
                    row.variables.put(end3, f);
                    system.addRow(row);
                }
            } else {
                SolverVariable guideline4 = system.createObjectVariable(this.anchor);
                int margin = this.anchor.getMargin();
                // Fixes the guideline at the margin value as a constant instead of solving for it.
                system.addConstant(guideline4, margin);
                if (this.begin != -1) {
                    if (horizontalDimensionFixed) {
                        system.addConnection(system.createObjectVariable(right), guideline4, 0, 5);
                    }
                } else if (this.end != -1 && horizontalDimensionFixed) {
                    SolverVariable end4 = system.createObjectVariable(right);
                    SolverVariable begin2 = system.createObjectVariable(left);
                    system.addConnection(guideline4, begin2, 0, 5);
                    system.addConnection(end4, guideline4, 0, 5);
                }
                // Clearing here means the next apply goes back to full equations unless setMargin
                // is called again.
                this.dirty = false;
            }
        }
    }

    @Override
    public final ConstraintAnchor getAnchor(int anchorType) {
        // Ordinals 1 and 3 belong to orientation 1, ordinals 2 and 4 to orientation 0.
        switch (EnumUnboxing.ordinal(anchorType)) {
            case 1:
            case 3:
                if (this.orientation == 1) {
                    return this.anchor;
                }
                break;
            case 2:
            case 4:
                if (this.orientation == 0) {
                    return this.anchor;
                }
                break;
        }
        // Any other anchor type, or one that doesn't match the orientation, yields null.
        return null;
    }

    @Override
    public final boolean isMeasureRequested() {
        return this.dirty;
    }

    @Override
    public final boolean isResolved() {
        return this.dirty;
    }

    public final void setMargin(int margin) {
        this.anchor.setMargin(margin);
        // Sends the next apply down the constant path once the anchor is resolved.
        this.dirty = true;
    }

    public final void setOrientation(int orientation) {
        // Setting the current orientation again changes nothing, so the anchors aren't rebuilt.
        if (this.orientation != orientation) {
            this.orientation = orientation;
            this.anchorList.clear();
            if (this.orientation == 1) {
                this.anchor = this.left;
            } else {
                this.anchor = this.top;
            }
            // List and array are rebuilt together so both always hold the same single anchor.
            this.anchorList.add(this.anchor);
            ConstraintAnchor[] constraintAnchorArr = this.anchorArray;
            int length = constraintAnchorArr.length;
            for (int i = 0; i < length; i++) {
                constraintAnchorArr[i] = this.anchor;
            }
        }
    }

    @Override
    public final void resolve(LinearSystem system, boolean optimizedMode) {
        // Without a parent nothing changes. Otherwise the guideline spans the parent along the
        // axis it does not sit on, with zero size across it (a vertical one at x spans the
        // parent's height), and the anchor type becomes its coordinate.
        if (this.parent != null) {
            int type = LinearSystem.getAnchorType(this.anchor);
            if (this.orientation == 1) {
                this.x = type;
                this.y = 0;
                setHeight(this.parent.getHeight());
                setWidth(0);
                return;
            }
            this.x = 0;
            this.y = type;
            setWidth(this.parent.getWidth());
            setHeight(0);
        }
    }

    @Override
    public final boolean isTerminal() {
        return true;
    }
}
