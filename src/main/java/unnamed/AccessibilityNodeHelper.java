/*
 * Thin static wrappers over AccessibilityNodeInfo calls: one builds a CollectionItemInfo through
 * its Builder and wraps it in CollectionItemWrapper, two read titles from an untyped item, two
 * fetch child or parent nodes, and the rest forward id, selectability and rendering calls straight
 * to the node. No state is kept between calls.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeInfo.CollectionItemInfo;

/**
 * Helper for accessing {@link AccessibilityNodeInfo}.
 */
public abstract class AccessibilityNodeHelper {

    public static CollectionItemWrapper createCollectionItem(
            boolean heading, int columnIndex, int rowIndex, int columnSpan, int rowSpan, boolean selected,
            String rowTitle, String columnTitle
    ) {
        // All eight properties are set in one builder chain, so the built item is complete when it
        // is wrapped.
        return new CollectionItemWrapper(new CollectionItemInfo.Builder()
                .setHeading(heading)
                .setColumnIndex(columnIndex)
                .setRowIndex(rowIndex)
                .setColumnSpan(columnSpan)
                .setRowSpan(rowSpan)
                .setSelected(selected)
                .setRowTitle(rowTitle)
                .setColumnTitle(columnTitle)
                .build());
    }

    /**
     * The argument must be a CollectionItemInfo; any other type throws ClassCastException.
     */
    public static String getColumnTitle2(Object info) {
        return ((CollectionItemInfo) info).getColumnTitle();
    }

    public static String getRowTitle2(Object info) {
        return ((CollectionItemInfo) info).getRowTitle();
    }

    /**
     * When getChild returns null, null is returned instead of an empty wrapper, so callers must
     * null-check.
     */
    public static NodeInfoWrapper getChildNode(AccessibilityNodeInfo info, int index, int prefetchingStrategy) {
        AccessibilityNodeInfo childNode = info.getChild(index, prefetchingStrategy);
        return childNode == null ? null : new NodeInfoWrapper((Object) childNode);
    }

    public static AccessibilityNodeInfo.ExtraRenderingInfo getExtraRenderingInfo(AccessibilityNodeInfo node) {
        return node.getExtraRenderingInfo();
    }

    /**
     * As with child lookup, a null parent is returned as null rather than wrapped.
     */
    public static NodeInfoWrapper getParentNode(AccessibilityNodeInfo info, int mode) {
        AccessibilityNodeInfo parentNode = info.getParent(mode);
        return parentNode == null ? null : new NodeInfoWrapper((Object) parentNode);
    }

    public static String getUniqueId(AccessibilityNodeInfo info) {
        return info.getUniqueId();
    }

    public static boolean isTextSelectable(AccessibilityNodeInfo info) {
        return info.isTextSelectable();
    }

    public static void setTextSelectable(AccessibilityNodeInfo info, boolean selectable) {
        info.setTextSelectable(selectable);
    }

    public static void setUniqueId(AccessibilityNodeInfo info, String id) {
        info.setUniqueId(id);
    }
}
