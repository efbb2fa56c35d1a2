/*
 * Handles two buttons of a file-name sheet. Action 0 logs a close event and dismisses. Any other
 * action validates the typed name: trim, strip trailing video extensions, reject an empty name,
 * reject reserved characters, reject a name already in the default output directory, then test by
 * creating and deleting the file. On success it hands "name.extension" to the sheet's callback,
 * logs and dismisses. Each rejection logs an event and shows an error, leaving the sheet open.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.talrator.hritik.video.compressor.App;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FileNameClickListener implements View.OnClickListener {
    public final int action;
    public final FileNameBottomSheet sheet;

    public FileNameClickListener(FileNameBottomSheet sheet, int action) {
        this.action = action;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 means close; any other value runs the done path.
        switch (action) {
            case 0: {
                boolean onResume = App.ready;
                EventParams params = new EventParams(5);
                Analytics.tracker().logEvent("custom_filename_bottom_sheet_closed", params);
                sheet.dismiss();
                return;
            }
            default: {
                FileNameBottomSheet sheet = this.sheet;
                DialogBinding binding = sheet.binding;
                // The Kotlin helper always throws, so a sheet whose binding was never set fails
                // here before any text is read.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Trimming comes first, so " clip.mp4 " ends as "clip" after stripping.
                String input = StringsKt.trim((CharSequence) ((EditText) binding.fileName).getText().toString()).toString();
                List entries = VideoFileUtils.VIDEO_EXTENSIONS;
                // Strip any known video extension the user typed
                Iterator iterator = ((Iterable) CollectionsKt.listOf(new String[]{".mp4", ".mkv", ".ts", ".avi", ".mov",
                        ".mpeg", ".webm", ".3gp", ".qt", ".m4v", ".wmv"})).iterator();
                String name = input;
                // One pass in list order; each extension the name ends with is cut from its end, so
                // "clip.mp4" becomes "clip" and "a.mp4 b.mp4" becomes "a.mp4 b".
                while (iterator.hasNext()) {
                    String extension = (String) iterator.next();
                    if (name.endsWith(extension)) {
                        name = name.substring(0, name.length() - extension.length());
                    }
                }
                int length = name.length();
                int i = 0;
                // Input made only of an extension, such as ".mp4", strips to "" and is reported as
                // a missing name.
                if (length == 0) {
                    boolean onResume = App.ready;
                    Analytics.tracker().logEvent("custom_filename_done_clicked",
                            new FileNameInputParams(input, name, sheet, 0));
                    sheet.showError("Please enter a file name");
                } else {
                    List entriesAgain = VideoFileUtils.VIDEO_EXTENSIONS;
                    ArrayList invalidChars = new ArrayList<>();
                    for (; i < name.length(); i++) {
                        char charAt = name.charAt(i);
                        // Rejects control characters U+0000 to U+001F, DEL and " * / : < > ? \ |.
                        // Every occurrence is recorded, so "a:b:c" shows ": :" in the error.
                        if (charAt >= '\0' && charAt <= '\u001f' || charAt == '"' || charAt == '*' || charAt == '/'
                                || charAt == ':' || charAt == '<' || charAt == '\\' || charAt == '|'
                                || charAt == '\u007f' || charAt == '>' || charAt == '?') {
                            invalidChars.add(String.valueOf(charAt));
                        }
                    }
                    if (!invalidChars.isEmpty()) {
                        boolean onResume = App.ready;
                        Analytics.tracker().logEvent("custom_filename_done_clicked",
                                new FileNameResultParams(invalidChars, input, name, sheet, 0));
                        sheet.showError("Invalid file name. Should not contain: "
                                .concat(String.join(" ", invalidChars)));
                    } else {
                        // A dot is always inserted, so name "clip" with extension "mp4" gives
                        // "clip.mp4".
                        String fileName = name + "." + sheet.extension;
                        List entriesForDir = VideoFileUtils.VIDEO_EXTENSIONS;
                        String outputDir = VideoFileUtils.getDefaultOutputDirectory();
                        File file = new File(outputDir, fileName);
                        // Only the default output directory is checked for a clash.
                        if (file.exists()) {
                            boolean onResume = App.ready;
                            Analytics.tracker().logEvent("custom_filename_done_clicked",
                                    new FileNameInputParams(input, name, sheet, 1));
                            sheet.showError("File with this name already exists");
                        } else {
                            // Check that a file with this name can actually be created
                            try {
                                // Creating and removing the file confirms the filesystem accepts
                                // the name. A false return is not treated as failure; only a
                                // thrown exception rejects the name.
                                if (file.createNewFile()) {
                                    file.delete();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                boolean onResume = App.ready;
                                Analytics.tracker().logEvent("custom_filename_done_clicked",
                                        new FileNameResultParams(e, input, name, sheet, 1));
                                sheet.showError("Unable to rename. Please try with a different name");
                                // Returning here skips the callback and keeps the sheet open.
                                return;
                            }
                            // The callback is optional; when it is null the name is still logged
                            // and the sheet still dismissed.
                            BundleFiller callback = sheet.fileNameCallback;
                            if (callback != null) {
                                callback.invoke(fileName);
                            }
                            boolean onResume = App.ready;
                            Analytics.tracker().logEvent("custom_filename_done_clicked",
                                    new FileNameResultParams(fileName, sheet, input, name));
                            sheet.dismiss();
                        }
                    }
                }
                return;
            }
        }
    }
}
