package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The app's Fragment base. It bridges the shapes the screens are written in to the real Fragment:
 * the two-argument onCreateView and the one-argument onViewCreated are called from the real
 * three- and two-argument forms; the default onCreateView inflates the layout given to the
 * constructor.
 *
 * Lifecycle overrides must call super (the real Fragment checks it); the {@code called} field is
 * only kept so that old assignments compile, and it does nothing.
 */
public class BaseFragment extends Fragment {
    public boolean called;

    public BaseFragment() {
        super();
    }

    public BaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    /** Default: inflates the layout given to the constructor (none: no view). */
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return super.onCreateView(inflater, container, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
    }

    public void onViewCreated(View view) {
    }

    /** registerForActivityResult with the callback first. */
    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultCallback<O> callback, ActivityResultContract<I, O> contract) {
        return registerForActivityResult(contract, callback);
    }

    public final <I, O> ActivityResultLauncher<I> registerPermissionLauncher(ActivityResultCallback<O> callback, ActivityResultContract<I, O> contract) {
        return registerForActivityResult(contract, callback);
    }

    /** requestPermissions with the request code first; the result comes to onRequestPermissionsResult. */
    @SuppressWarnings("deprecation")
    public final void requestAccess(int requestCode, String[] permissions) {
        requestPermissions(permissions, requestCode);
    }

    public final FragmentActivity getMainActivity() {
        return requireActivity();
    }
}
