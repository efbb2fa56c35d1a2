package unnamed;

import android.view.View;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;

/**
 * The preview's length chips listener (AppTaskDispatcher kind 23): the ChipGroup reports the one checked
 * chip (single selection), passed on as the list of checked ids, empty when the selection is cleared.
 */
public interface ChipSelectionListener extends ChipGroup.OnCheckedChangeListener {
    void onChipsChanged(ChipGroup chipGroup, ArrayList checkedIds);

    @Override
    default void onCheckedChanged(ChipGroup chipGroup, int checkedId) {
        ArrayList checkedIds = new ArrayList();
        if (checkedId != View.NO_ID) {
            checkedIds.add(checkedId);
        }
        onChipsChanged(chipGroup, checkedIds);
    }
}
