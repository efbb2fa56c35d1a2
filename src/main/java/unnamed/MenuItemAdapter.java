/*
 * List adapter over a menu's non-action items that leaves out the currently expanded item.
 * expandedIndex records where that item sits, and getItem and getCount shift positions and the
 * count around it. notifyDataSetChanged refreshes the index first, so positions stay in step with
 * the menu.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talrator.hritik.proton.video.compressor.R;

import java.util.ArrayList;

public final class MenuItemAdapter extends BaseAdapter {
    public final MenuListPresenter menuView;
    /**
     * -1 means no expanded item is among the non-action items.
     */
    public int expandedIndex = -1;

    public MenuItemAdapter(MenuListPresenter menuView) {
        this.menuView = menuView;
        refreshExpandedIndex();
    }

    public final void refreshExpandedIndex() {
        MenuBuilder menu = menuView.menu;
        MenuItemImpl expandedItem = menu.mExpandedItem;
        if (expandedItem != null) {
            // flagActionItems runs before each read of mNonActionItems, here and in getItem and
            // getCount.
            menu.flagActionItems();
            ArrayList<MenuItemImpl> nonActionItems = menu.mNonActionItems;
            int size = nonActionItems.size();
            for (int i = 0; i < size; i++) {
                // Matched by identity. If the expanded item is not in the list, the index falls
                // through to -1.
                if (nonActionItems.get(i) == expandedItem) {
                    expandedIndex = i;
                    return;
                }
            }
        }
        expandedIndex = -1;
    }


    @Override
    public final MenuItemImpl getItem(int position) {
        MenuBuilder menu = menuView.menu;
        menu.flagActionItems();
        ArrayList<MenuItemImpl> menuItems = menu.mNonActionItems;
        // The expanded item is not listed, so skip over it.
        if (expandedIndex >= 0 && position >= expandedIndex) {
            // Example with expandedIndex 2: positions 0 and 1 give items 0 and 1, and position 2
            // gives item 3.
            position++;
        }
        return menuItems.get(position);
    }

    @Override
    public final int getCount() {
        MenuBuilder menu = menuView.menu;
        menu.flagActionItems();
        ArrayList<MenuItemImpl> menuItems = menu.mNonActionItems;
        int count = menuItems.size();
        // The expanded item is not listed.
        return expandedIndex < 0 ? count : count - 1;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = menuView.inflater.inflate(R.layout.abc_list_menu_item_layout, parent, false);
        }
        MenuItemView itemView = (MenuItemView) convertView;
        // A passed-in view is reused as is and is assumed to be a MenuItemView.
        itemView.initialize(getItem(position));
        return convertView;
    }

    @Override
    public final void notifyDataSetChanged() {
        // The index is refreshed before listeners query getCount and getItem again.
        refreshExpandedIndex();
        super.notifyDataSetChanged();
    }
}
