/*
 * Fills an analytics-style Bundle with key/value pairs taken from two objects captured at
 * construction, as a Kotlin Function1 whose invoke receives the Bundle and returns Unit.INSTANCE.
 * The kind field picks one branch, and that branch decides what first and second must be (video
 * info with a fragment, a service with ffmpeg Statistics, an activity with an exception, and so
 * on). Arguments of the wrong type fail with ClassCastException inside invoke. Values are read
 * when invoke runs, not at construction, so later changes to the captured objects show up in the
 * bundle.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;

import com.talrator.hritik.video.compressor.service.CompressionService;
import com.talrator.hritik.video.compressor.ui.activities.EntryActivity;
import com.talrator.hritik.video.compressor.ui.activities.MainActivity;
import com.talrator.hritik.video.compressor.ui.fragments.CompressionResultsFragment;
import com.talrator.hritik.video.compressor.ui.fragments.HomeFragment;

import com.arthenica.ffmpegkit.Statistics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class PairBundleFiller implements Function1<Object, Object> {
   /**
    * Kinds 0 to 9 each have their own branch; any other value falls to the default branch, which
    * expects a Uri and a String.
    */
   public final int kind;
   public final Object first;
   public final Object second;

   public PairBundleFiller(Object first, int kind, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke(Object arg) {
      // uriChanged is cleared only by kind 1 when outputUri is null, and index serves only as the
      // loop counter in kind 7.
      boolean uriChanged = true;
      int index = 0;
      switch(this.kind) {
         case 0: {
            VideoInfo videoInfo = (VideoInfo)this.first;
            BaseFragment holder = (AlbumsFragment)this.second;
            Bundle bundle = (Bundle)arg;
            // getClass throws NullPointerException on a null bundle before any key is written;
            // kinds 1 and 6 skip this check.
            bundle.getClass();
            bundle.putString("source", "albums");
            bundle.putLong("duration", videoInfo.durationSeconds);
            bundle.putLong("file_size", videoInfo.sizeKb);
            // ContentResolver.getType returns null for an unknown type, and that null is stored as
            // the mime_type value.
            bundle.putString("mime_type", holder.requireContext().getContentResolver().getType(videoInfo.getUri()));
            return Unit.INSTANCE;
         }
         case 1: {
            CompressionResultsFragment resultsFragment = (CompressionResultsFragment)this.first;
            Uri uri = (Uri)this.second;
            Bundle bundle = (Bundle)arg;
            // The score is scaled by 100 and truncated to an int, so 0.456f becomes 45.
            bundle.putInt("compression_ratio", (int)(resultsFragment.ratingScore * 100.0f));
            bundle.putString("type", "original");
            bundle.putBoolean("delete_exception_caught", resultsFragment.isFullScreenLoading);
            // is_uri_changed is true exactly when the fragment holds a non-null outputUri.
            if(resultsFragment.outputUri == null) {
               uriChanged = false;
            }

            bundle.putBoolean("is_uri_changed", uriChanged);
            bundle.putStringArrayList("handled_exception", resultsFragment.placeholderList);
            bundle.putString("uri", uri.toString());
            return Unit.INSTANCE;
         }
         case 2: {
            CompressionService service = (CompressionService)this.first;
            Bundle bundle = (Bundle)arg;
            boolean running = CompressionService.isRunning;
            bundle.getClass();
            // Wall-clock time since the service recorded its start; a start of 1000 ms and a
            // current time of 4500 ms give 3500.
            bundle.putLong("elapsed_ms_since_start", System.currentTimeMillis() - service.startTimeMillis);
            // The statistics time is truncated to a long, and the session id below is narrowed to
            // an int.
            bundle.putLong("it_time", (long)((Statistics)this.second).getTime());
            bundle.putLong("it_size", ((Statistics)this.second).getSize());
            bundle.putDouble("it_bitrate", ((Statistics)this.second).getBitrate());
            bundle.putInt("session_id", (int)((Statistics)this.second).getSessionId());
            return Unit.INSTANCE;
         }
         case 3: {
            CompressionService service = (CompressionService)this.first;
            Bundle bundle = (Bundle)arg;
            boolean running = CompressionService.isRunning;
            bundle.getClass();
            bundle.putInt("retry_count", service.automaticRetryCount);
            // The second field here is a Pair whose second component is a VideoOptions, and its
            // sourcePath is stored under failed_reason.
            bundle.putString("failed_reason", ((VideoOptions)((Pair)this.second).getSecond()).sourcePath);
            return Unit.INSTANCE;
         }
         case 4: {
            String error = (String)this.first;
            FileNameBottomSheet fileNameBottomSheet = (FileNameBottomSheet)this.second;
            Bundle bundle = (Bundle)arg;
            bundle.getClass();
            bundle.putString("error", error);
            bundle.putString("original_filename", fileNameBottomSheet.originalName);
            DialogBinding binding = fileNameBottomSheet.binding;
            // throwUninitializedPropertyAccessException always throws, so the following throw null
            // is never reached; a missing binding aborts before user_input is written.
            if(binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }

            bundle.putString("user_input", ((EditText)binding.fileName).getText().toString());
            bundle.putString("extension", fileNameBottomSheet.extension);
            return Unit.INSTANCE;
         }
         case 5: {
            EntryActivity entryActivity = (EntryActivity)this.first;
            Exception exception = (Exception)this.second;
            Bundle bundle = (Bundle)arg;
            int entryValue = EntryActivity.entryDefault;
            bundle.getClass();
            bundle.putString("shared_uri", entryActivity.sharedUri);
            String message = exception.getMessage();
            // A null exception message becomes "Unknown", so the message key always holds a
            // non-null string.
            if(message == null) {
               message = "Unknown";
            }

            bundle.putString("message", message);
            return Unit.INSTANCE;
         }
         case 6: {
            VideoInfo videoInfo = (VideoInfo)this.first;
            BaseFragment holder = (HomeFragment)this.second;
            Bundle bundle = (Bundle)arg;
            bundle.putString("source", "browse");
            // This matches the kind 0 and kind 9 branches apart from the source label and this
            // extra flag.
            bundle.putBoolean("new_approach", true);
            bundle.putLong("duration", videoInfo.durationSeconds);
            bundle.putLong("file_size", videoInfo.sizeKb);
            bundle.putString("mime_type", holder.requireContext().getContentResolver().getType(videoInfo.getUri()));
            return Unit.INSTANCE;
         }
         case 7: {
            MainActivity mainActivity = (MainActivity)this.first;
            Throwable throwable = (Throwable)this.second;
            Bundle bundle = (Bundle)arg;
            int mainValue = MainActivity.defaultResult;
            bundle.getClass();
            try {
               ArrayList arrayList = new ArrayList();
               // File.list returns null when the directory cannot be listed, and in that case an
               // empty list is stored under libs.
               String[] libraryFiles = new File(mainActivity.getApplicationInfo().nativeLibraryDir).list();
               if(libraryFiles != null) {
                  for(int count = libraryFiles.length; index < count; ++index) {
                     String library = libraryFiles[index];
                     arrayList.add(library);
                  }
               }

               bundle.putStringArrayList("libs", arrayList);
            }
            catch(Exception e) {
               FirebaseCrashlytics.getInstance().recordException(e);
            }

            try {
               String[] abis = Build.SUPPORTED_ABIS;
               // The array copy is spread as varargs into a new ArrayList.
               bundle.putStringArrayList("supported_abis", CollectionsKt.arrayListOf(Arrays.copyOf(abis, abis.length)));
               String[] abis32 = Build.SUPPORTED_32_BIT_ABIS;
               bundle.putStringArrayList("supported_abis_32", CollectionsKt.arrayListOf(Arrays.copyOf(abis32, abis32.length)));
               String[] abis64 = Build.SUPPORTED_64_BIT_ABIS;
               bundle.putStringArrayList("supported_abis_64", CollectionsKt.arrayListOf(Arrays.copyOf(abis64, abis64.length)));
            }
            catch(Exception e) {
               FirebaseCrashlytics.getInstance().recordException(e);
            }

            // Unlike kind 5, a null message is stored as null here.
            bundle.putString("message", throwable.getMessage());
            return Unit.INSTANCE;
         }
         case 8: {
            String originalName = (String)this.first;
            Ref.ObjectRef valueHolder = (Ref.ObjectRef)this.second;
            Bundle bundle = (Bundle)arg;
            bundle.getClass();
            bundle.putString("original_filename", originalName);
            // The holder's element is read at invoke time, so "a.mp4" with an element of "b.mp4"
            // gives the result "a.mp4 -> b.mp4".
            bundle.putString("new_filename", (String)valueHolder.element);
            bundle.putString("result", originalName + " -> " + valueHolder.element);
            return Unit.INSTANCE;
         }
         case 9: {
            VideoInfo videoInfo = (VideoInfo)this.first;
            BaseFragment holder = (VideoListFragment)this.second;
            Bundle bundle = (Bundle)arg;
            bundle.getClass();
            bundle.putString("source", "video_list");
            bundle.putLong("duration", videoInfo.durationSeconds);
            bundle.putLong("file_size", videoInfo.sizeKb);
            bundle.putString("mime_type", holder.requireContext().getContentResolver().getType(videoInfo.getUri()));
            return Unit.INSTANCE;
         }
         default: {
            Uri uri = (Uri)this.first;
            String source = (String)this.second;
            Bundle bundle = (Bundle)arg;
            bundle.getClass();
            bundle.putString("uri", uri.toString());
            bundle.putString("source", source);
            return Unit.INSTANCE;
         }
      }
   }
}
