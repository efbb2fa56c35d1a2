package unnamed;

import android.content.Intent;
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
 * The results screen's Fragment base, under the short names that screen is written with: the real
 * lifecycle methods run first and then call C (onCreate), D (onCreateView), O (onViewCreated),
 * K (onResume), F (onDestroyView) and E (onDestroy). Z is kept only so old assignments compile.
 */
public class vp0 extends Fragment {
    public boolean Z;

    public vp0(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        C(savedInstanceState);
    }

    public void C(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return D(inflater, container);
    }

    public View D(LayoutInflater inflater, ViewGroup container) {
        return super.onCreateView(inflater, container, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        O(view);
    }

    public void O(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        K();
    }

    public void K() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        F();
    }

    public void F() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        E();
    }

    public void E() {
    }

    public final FragmentActivity U() {
        return requireActivity();
    }

    public final Bundle V() {
        return requireArguments();
    }

    public final android.content.Context W() {
        return requireContext();
    }

    public final FragmentActivity j() {
        return getActivity();
    }

    public final void b0(Intent intent) {
        startActivity(intent);
    }

    public final String p(int resId) {
        return getString(resId);
    }

    /** registerForActivityResult with the callback first. */
    public final <I, O> ActivityResultLauncher<I> R(ActivityResultCallback<O> callback, ActivityResultContract<I, O> contract) {
        return registerForActivityResult(contract, callback);
    }
}
