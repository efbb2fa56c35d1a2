/*
 * Lets the user enter a custom output width and height and keeps the two in the original
 * proportions as either field is edited. onCreate reads the original size from the arguments,
 * onViewCreated fills the fields and attaches their watchers, and Done checks both values before
 * passing them on. A shared updating flag stops each programmatic setText from firing the other
 * field's watcher, which would otherwise loop.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.talrator.hritik.proton.video.compressor.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The custom resolution sheet. Arguments: originalWidth, originalHeight, and optionally newWidth,
 * newHeight (the current choice). Typing one side fills in the other at the original aspect ratio;
 * Done hands both to resultListener.
 */
public final class ResolutionBottomSheet extends BottomSheetDialogFragment {
    public Function2<Integer, Integer, Unit> resultListener;
    public int originalWidth;
    public int originalHeight;
    public EditText widthInput;
    public EditText heightInput;
    public TextView error;
    private boolean updating;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if there are no arguments; a missing key reads as 0, and with a
        // zero original side otherSide returns the typed value unchanged.
        originalWidth = requireArguments().getInt("originalWidth");
        originalHeight = requireArguments().getInt("originalHeight");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_custom_resolution, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        widthInput = view.findViewById(R.id.widthInput);
        heightInput = view.findViewById(R.id.heightInput);
        error = view.findViewById(R.id.resolutionError);
        Bundle args = requireArguments();
        // When newWidth or newHeight is missing, the original size is used, so with neither key
        // the fields show the original dimensions.
        int width = args.getInt("newWidth", originalWidth);
        int height = args.getInt("newHeight", originalHeight);
        // Only one side given: the other follows the aspect ratio.
        if (args.containsKey("newWidth") && !args.containsKey("newHeight")) {
            // For example, original 1920x1080 with newWidth 1000 gives round(1000 * 1080 / 1920) =
            // round(562.5) = 563, lowered to the even 562.
            height = otherSide(width, originalHeight, originalWidth);
        } else if (!args.containsKey("newWidth") && args.containsKey("newHeight")) {
            width = otherSide(height, originalWidth, originalHeight);
        }
        updating = true;
        widthInput.setText(String.valueOf(width));
        heightInput.setText(String.valueOf(height));
        updating = false;
        // The watchers are attached only after the initial values are written, so filling the
        // fields does not start a proportional update.
        widthInput.addTextChangedListener(new SideWatcher(true));
        heightInput.addTextChangedListener(new SideWatcher(false));
        view.findViewById(R.id.resolutionCancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.resolutionDone).setOnClickListener(v -> done());
    }

    private void done() {
        int width = parse(widthInput);
        int height = parse(heightInput);
        // Empty or non-numeric text also fails here, because parse returns 0. Odd values of 2 or
        // more are accepted as typed, since only linked values are made even.
        if (width < 2 || height < 2) {
            error.setVisibility(View.VISIBLE);
            error.setText("Please enter a valid resolution");
            return;
        }
        // With no listener set, Done still dismisses, but the entered size goes nowhere.
        if (resultListener != null) {
            resultListener.invoke(width, height);
        }
        dismiss();
    }

    /** The side that keeps the aspect ratio given the other side, rounded to an even number. */
    private static int otherSide(int side, int originalOther, int originalSide) {
        // Avoids dividing by zero when the original side is unknown.
        if (originalSide <= 0) {
            return side;
        }
        int value = (int) Math.round(side * (double) originalOther / originalSide);
        // For non-negative values the remainder is 0 or 1, so an odd result drops by one rather
        // than rounding up.
        return value - value % 2;
    }

    private static int parse(EditText input) {
        try {
            // Surrounding spaces are tolerated; empty text, other characters and numbers beyond
            // int range all become 0.
            return Integer.parseInt(input.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private final class SideWatcher implements TextWatcher {
        private final boolean isWidth;

        SideWatcher(boolean isWidth) {
            this.isWidth = isWidth;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Set while a watcher writes the opposite field, so that write does not bounce back
            // and recompute this one.
            if (updating) {
                return;
            }
            // Any edit hides an earlier validation error.
            error.setVisibility(View.GONE);
            int value = parse(isWidth ? widthInput : heightInput);
            // Empty or zero input leaves the other field as it is instead of zeroing it.
            if (value <= 0) {
                return;
            }
            updating = true;
            if (isWidth) {
                heightInput.setText(String.valueOf(otherSide(value, originalHeight, originalWidth)));
            } else {
                widthInput.setText(String.valueOf(otherSide(value, originalWidth, originalHeight)));
            }
            updating = false;
        }
    }
}
