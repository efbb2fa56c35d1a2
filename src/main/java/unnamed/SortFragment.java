package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.App;

public final class SortFragment extends BaseBottomSheet {

    public final LazyViewModel viewModel;
    public CompressionDao binding;

    public SortFragment() {
        TypeRef viewModelClass = TypeRefs.of( AllVideosViewModel.class );
        SortFragmentProducer i0 = new SortFragmentProducer( this, 0 );
        SortFragmentProducer i1 = new SortFragmentProducer( this, 1 );
        SortFragmentProducer i2 = new SortFragmentProducer( this, 2 );
        // The producers are passed in the order 0, 2, 1.
        viewModel = new LazyViewModel( viewModelClass, i0, i2, i1 );
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup container) {
        layoutInflater.getClass();
        // Inflated with no parent, so nothing is attached and the XML root's layout parameters are
        // dropped.
        View rootView = layoutInflater.inflate( R.layout.fragment_sort, null, false );

        if (rootView == null) {
            ErrorLog.missingView("rootView");
            return null;
        }

        // viewCreated adds its rows to this binding, so it must be set here first.
        binding = new CompressionDao( 16, ( LinearLayout ) rootView );
        return (LinearLayout) rootView;
    }

    @Override
    public final void resume() {
        called = true;
        boolean ready = App.ready;
        // This event is logged on every resume, not only the first display.
        Analytics.get().log( "view_sort_bottom_sheet", null );
    }

    @Override
    public final void viewCreated(View view) {
        view.getClass();
        // One row per SortOption in declaration order; the current order is matched by label, so
        // options sharing a label both highlight.
        for (SortOption sortOrder : SortOption.values() ) {
            TextView textView = new TextView( requireHostContext() );
            textView.setText( sortOrder.label );
            textView.setPadding( 36, 42, 36, 42 );
            // -1 is opaque white as an ARGB int.
            textView.setTextColor( -1 );
            if (((AllVideosViewModel) viewModel.getValue() ).sortOrder.label.equals( sortOrder.label ))
                textView.setBackgroundResource( R.color.colorPrimaryVariant );
            else
                textView.setBackgroundResource( R.color.colorSecondaryVariant );
            textView.setOnClickListener( new ViewClickListener( this, 2, sortOrder ) );
            CompressionDao localBinding = binding;
            if (localBinding == null) {
                zz0.z( "binding" );
                // Throwing null raises a NullPointerException.
                throw null;
            }
            ((LinearLayout) localBinding.root ).addView( textView );
        }
    }
}
