/*
 * Handles dismissal of a consent form, and only kind 0 does anything. Any form error is sent to
 * Crashlytics both as a log line and as a recorded exception. After that, an app startup block is
 * launched on the IO dispatcher whether or not an error occurred.
 */
package unnamed;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.talrator.hritik.video.compressor.App;
import com.talrator.hritik.video.compressor.ui.activities.MainActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ConsentFormCallback implements ConsentForm.OnConsentFormDismissedListener {
   public final int kind;

   public ConsentFormCallback(int kind) {
      this.kind = kind;
   }

   @Override
   public final void onConsentFormDismissed(FormError error) {
      if (this.kind != 0) {
         return;
      }

      int requestId = MainActivity.requestId;
      if (error != null) {
         String message = error.getMessage();
         FirebaseCrashlytics.getInstance().log("UMP form error: " + message);
         FirebaseCrashlytics.getInstance().recordException(new Exception("UMP form: " + message));
      }

      boolean ready = App.ready;
      App app = App.instance;
      // Runs in a freshly created scope, so the startup block is not cancelled with whatever
      // screen dismissed the form.
      BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AppStartupBlock(app, null));
   }

   private final void handleDismissed(FormError error) {
   }
}
