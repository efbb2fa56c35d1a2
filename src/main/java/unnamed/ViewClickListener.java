/*
 * Ties one sort option to its row in the sort sheet; the listener keeps the sheet so it can reach
 * the view model and close the sheet after the tap.
 */
package unnamed;

import android.view.View;

import com.talrator.hritik.video.compressor.App;

/** A sort row: stores the order (pref "sort"), reloads the videos sorted and closes the sheet. */
public final class ViewClickListener implements View.OnClickListener {
    public final SortFragment fragment;
    public final int kind;
    public final SortOrder option;

    public ViewClickListener(SortFragment fragment, int kind, SortOrder option) {
        this.fragment = fragment;
        this.kind = kind;
        this.option = option;
    }

    @Override
    public final void onClick(View view) {
        AllVideosViewModel viewModel = (AllVideosViewModel) this.fragment.viewModel.getValue();
        // The order is set on the view model before loadVideos runs, so the reload sorts by the
        // new option.
        viewModel.sortOrder = this.option;
        // apply saves the preference in the background, so the reload does not wait for the write.
        App.getPreferences().edit().putString("sort", this.option.name()).apply();
        viewModel.loadVideos(true);
        this.fragment.dismiss();
    }
}
