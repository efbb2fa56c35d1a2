/*
 * Bottom sheet that lets the user edit an output file name. onCreate reads the original name and
 * extension from the arguments and dismisses the sheet if either is empty. onCreateView binds the
 * views, and onViewCreated fills the field with the name minus its extension and wires the cancel
 * and done buttons through FileNameClickListener. showError shows a message under the field, and
 * putResultArguments packs the input together with the sheet's name and extension into a bundle.
 * Analytics events are logged on start, on each error and on cancel.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.App;
import com.talrator.hritik.video.compressor.customviews.ButtonPrimary;
import com.talrator.hritik.video.compressor.customviews.ButtonSecondary;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class FileNameBottomSheet extends BottomSheetDialogFragment {
    /**
     * Set by onCreateView. Every method that reads it throws if it is still null, for example when
     * a required view was missing.
     */
    public DialogBinding binding;
    /**
     * Both stay empty until onCreate reads the arguments, and empty values make the sheet dismiss
     * itself.
     */
    public String originalName = "";
    public String extension = "";
    public BundleFiller fileNameCallback;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requireArguments throws if the sheet has no arguments. Missing keys fall back to empty
        // strings.
        String original = requireArguments().getString("original", "");
        original.getClass();
        this.originalName = original;
        String extension = requireArguments().getString("extension", "");
        extension.getClass();
        this.extension = extension;
        // Without both a name and an extension there is nothing to edit, so the sheet closes at
        // once.
        if (this.originalName.length() == 0 || this.extension.length() == 0) {
            this.dismiss();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        layoutInflater.getClass();
        // Each required child is looked up in turn, and id follows the one being checked, so the
        // error report names the first view that was missing.
        View inflate = layoutInflater.inflate(R.layout.bottom_sheet_custom_file_name, viewGroup, false);
        int id = R.id.cancel;
        ButtonSecondary buttonSecondary = (ButtonSecondary) ViewBindings.findChildViewById(inflate, R.id.cancel);
        if (buttonSecondary != null) {
            id = R.id.cardView;
            if (((CardView) ViewBindings.findChildViewById(inflate, R.id.cardView)) != null) {
                id = R.id.done;
                ButtonPrimary buttonPrimary = (ButtonPrimary) ViewBindings.findChildViewById(inflate, R.id.done);
                if (buttonPrimary != null) {
                    id = R.id.error;
                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.error);
                    if (textView != null) {
                        id = R.id.fileName;
                        EditText editText = (EditText) ViewBindings.findChildViewById(inflate, R.id.fileName);
                        if (editText != null) {
                            ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                            id = R.id.textView12;
                            // textView12 is only checked for presence and is not kept in the
                            // binding.
                            if (((TextView) ViewBindings.findChildViewById(inflate, R.id.textView12)) != null) {
                                this.binding = new DialogBinding(buttonSecondary, buttonPrimary, textView, editText, constraintLayout);
                                return constraintLayout;
                            }
                        }
                    }
                }
            }
        }
        // A missing view is reported and null is returned, which leaves binding unset.
        ErrorLog.report("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        boolean ready = App.ready;
        // Logged every time the sheet starts, so coming back to it logs the event again.
        Analytics.getInstance().logEvent("output_filename_change_bottom_sheet_view", new BottomSheetEventParams(6, this));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        view.getClass();
        DialogBinding dialogBinding = binding;
        if (dialogBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((EditText) dialogBinding.fileName).setText(this.originalName.replace("." + this.extension, ""));
        DialogBinding dialogBinding2 = binding;
        if (dialogBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((ButtonSecondary) dialogBinding2.cancel).setOnClickListener(new FileNameClickListener(this, 0));
        DialogBinding dialogBinding3 = binding;
        if (dialogBinding3 != null) {
            ((ButtonPrimary) dialogBinding3.done).setOnClickListener(new FileNameClickListener(this, 1));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog onCreateDialog = super.onCreateDialog(bundle);
        Window window = onCreateDialog.getWindow();
        if (window != null) {
            // The keyboard resizes the window rather than covering the name field.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return onCreateDialog;
    }

    /**
     * Logs the message to analytics, then makes the error label visible with that text. Nothing in
     * this class hides the label again.
     */
    public final void showError(String message) {
        boolean ready = App.ready;
        Analytics.getInstance().logEvent("custom_filename_error_shown", new PairBundleFiller(message, 4, this));
        DialogBinding dialogBinding = binding;
        if (dialogBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((TextView) dialogBinding.error).setVisibility(View.VISIBLE);
        DialogBinding dialogBinding2 = binding;
        if (dialogBinding2 != null) {
            ((TextView) dialogBinding2.error).setText(message);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        dialogInterface.getClass();
        boolean ready = App.ready;
        // Only cancelling the dialog reaches here, not a plain dismiss, so this event marks the
        // sheet being closed without finishing.
        Analytics.getInstance().logEvent("custom_filename_bottom_sheet_closed", new ClosedCallback(4));
    }

    /**
     * Fills a result bundle with the raw input and the name without extension, both given by the
     * caller, plus the sheet's original name and extension.
     */
    public static final void putResultArguments(String userInput, String nameWithoutExtension, FileNameBottomSheet sheet, Bundle bundle) {
        bundle.putString("user_input", userInput);
        bundle.putString("name_without_extension", nameWithoutExtension);
        bundle.putString("original_name", sheet.originalName);
        bundle.putString("extension", sheet.extension);
    }
}
