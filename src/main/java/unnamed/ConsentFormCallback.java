package unnamed;

import com.talrator.hritik.video.compressor.App;
import com.talrator.hritik.video.compressor.ui.activities.MainActivity;

public final class ConsentFormCallback {
   public final int kind;

   public ConsentFormCallback(int kind) {
      this.kind = kind;
   }

   /**
    * Only kind 0 reacts. A form error is logged and reported, but the startup block is launched on
    * the background dispatcher either way.
    */
   public final void onConsentFormDismissed(ConsentFormError error) {
      if (this.kind != 0) {
         return;
      }

      int requestId = MainActivity.requestId;
      if (error != null) {
         String message = error.message;
         CrashReporter.getInstance().log("UMP form error: " + message);
         CrashReporter.getInstance().recordException(new Exception(TextJoin.combine("UMP form: ", message)));
      }

      boolean ready = App.ready;
      App app = AppInstance.current();
      CoroutineLaunchers.launch(ScopeFactory.scopeOf(DispatcherPool.BACKGROUND), null, new AppStartupBlock(app, null), 3);
   }

   private final void handleDismissed(ConsentFormError error) {
   }
}
