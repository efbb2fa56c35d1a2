/*
 * Shows a bottom sheet that lists every SortOrder as a clickable row and highlights the row
 * matching the view model's current order. onCreateView inflates the layout and stores its
 * binding. onViewCreated runs after it, builds one TextView per order and adds each to the
 * binding's root, so the binding must already be set. The view model is created lazily on first
 * access. onResume logs an analytics event each time the sheet resumes.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrator.hritik.proton.video.compressor.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.talrator.hritik.video.compressor.App;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class SortFragment extends BottomSheetDialogFragment {

    public final Lazy viewModel;
    public SortBinding binding;

    public SortFragment() {
        viewModel = LazyKt.lazy( new LambdaWithHost( this, 0 ) );
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater.getClass();
        // With a null parent and attachToRoot false, inflate returns the layout's own root, which
        // SortBinding takes as a LinearLayout.
        View rootView = layoutInflater.inflate( R.layout.fragment_sort, null, false );

        if (rootView == null) {
            ErrorLog.fail("rootView");
            return null;
        }

        binding = new SortBinding( ( LinearLayout ) rootView );
        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        boolean ready = App.ready;
        Analytics.get().logEvent( "view_sort_bottom_sheet", null );
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        view.getClass();
        for (SortOrder sortOrder : SortOrder.values() ) {
            TextView textView = new TextView( requireContext() );
            textView.setText( sortOrder.label );
            textView.setPadding( 36, 42, 36, 42 );
            textView.setTextColor( Color.WHITE );
            // Orders are compared by label, so any order sharing the current label is highlighted
            // too.
            if (((AllVideosViewModel) viewModel.getValue() ).sortOrder.label.equals( sortOrder.label ))
                textView.setBackgroundResource( R.color.colorPrimaryVariant );
            else
                textView.setBackgroundResource( R.color.colorSecondaryVariant );
            textView.setOnClickListener( new ViewClickListener( this, 2, sortOrder ) );
            SortBinding localBinding = binding;
            if (localBinding == null) {
                // Reached only when onViewCreated runs without a prior successful onCreateView.
                Intrinsics.throwUninitializedPropertyAccessException( "binding" );
                throw null;
            }
            ((LinearLayout) localBinding.root ).addView( textView );
        }
    }
}
