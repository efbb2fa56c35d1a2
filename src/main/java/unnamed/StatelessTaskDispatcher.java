/*
 * Implements several callback interfaces in one class, and the int kind chosen at construction
 * decides what each method does. It loads optional extractor constructors by reflection and turns
 * an input into either a listener wrapper or UTF-8 JSON bytes for a session event. It also reacts
 * to listener dispatch by kind, supplies executors or a user-agent publisher from a component
 * container, and pads a view by the system bar insets. kind is its only field.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.talrator.hritik.video.compressor.ui.activities.EntryActivity;
import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public final class StatelessTaskDispatcher implements ListenerEvent, IdleCallback, ValueFunction, ComponentFactory, SimpleTask, InsetsListener {
   public final int kind;

   public StatelessTaskDispatcher(int kind) {
      this.kind = kind;
   }

   public StatelessTaskDispatcher(EventTimeInfo eventTime, LoadEventInfo loadInfo, MediaLoadInfo mediaLoad, IOException error, boolean canceled) {
      // Fixes kind 1, whose dispatch sets loadErrorType to 1 on the listener.
      this.kind = 1;
   }

   public StatelessTaskDispatcher(VersionRegistrar registrar) {
      // Fixes kind 22, the one kind whose apply encodes session events.
      this.kind = 22;
   }

   /**
    * Always throws; the message is the prefix followed by the value's string form.
    */
   public static void throwIoException(Object value, String prefix) throws IOException {
      StringBuilder message = new StringBuilder(prefix);
      message.append(value);
      throw new IOException(message.toString());
   }

   public static void throwIndexOutOfBounds(String message) {
      throw new IndexOutOfBoundsException(message);
   }

   /**
    * Kind 14 returns the FLAC extractor's int-taking constructor only when the FLAC library
    * reports itself available, and null otherwise; every other kind returns the MIDI extractor's
    * no-argument constructor. An absent class surfaces to the caller as ClassNotFoundException.
    */
   public Constructor createExtractor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      switch(this.kind) {
      case 14:
         if (Boolean.TRUE.equals(Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary").getMethod("isAvailable").invoke((Object)null))) {
            return (Constructor)Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor").asSubclass(MediaExtractor.class).getConstructor(Integer.TYPE);
         }

         return null;
      default:
         return (Constructor)Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor").asSubclass(MediaExtractor.class).getConstructor();
      }
   }

   @Override
   public Object apply(Object input) {
      // Every kind except 22 wraps the input in a new player event listener.
      if (this.kind != 22) {
         return new PlayerEventListener((ListenerDelegate)input);
      } else {
         SessionEvent event = (SessionEvent)input;
         String json = SessionEvents.ENCODER.encode(event);
         Log.d("EventGDTLogger", "Session Event: ".concat(json));
         // The encoded JSON is also logged in full before being returned as UTF-8 bytes.
         byte[] bytes = json.getBytes(CharsetConstants.UTF_8);
         return bytes;
      }
   }

   @Override
   public void onIdle() {
   }

   @Override
   public void dispatch(Object listener) {
      // Kind 1 marks a load error, kinds 0 and 2 to 12 do nothing, and every other value,
      // including negatives, reports a player release timeout to the listener.
      switch(this.kind) {
      case 0:
         return;
      case 1:
         PlaybackEventListener target = (PlaybackEventListener)listener;
         target.loadErrorType = 1;
         return;
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
         return;
      default:
         PlayerErrorListener errorListener = (PlayerErrorListener)listener;
         TimeoutError timeout = new TimeoutError("Player release timed out.");
         errorListener.onPlayerError(new PlaybackError(2, timeout, 1003));
         return;
      }
   }

   @Override
   public Object provideScheduler(ComponentLookup container) {
      switch(this.kind) {
      case 16: {
         Set versions = container.getAll(LibraryVersionEntry.class);
         VersionRegistrar registrar = VersionRegistrar.instance;
         // The field is read again under the class lock, so two threads racing here do not both
         // create a registrar.
         if (registrar == null) {
            synchronized(VersionRegistrar.class) {
               registrar = VersionRegistrar.instance;
               if (registrar == null) {
                  registrar = new VersionRegistrar(0);
                  VersionRegistrar.instance = registrar;
               }
            }
         }

         return new UserAgentPublisher(versions, registrar);
      }
      case 23:
         return (ScheduledExecutorService)ExecutorsRegistrar.a.get();
      case 24:
         return (ScheduledExecutorService)ExecutorsRegistrar.c.get();
      case 25:
         return (ScheduledExecutorService)ExecutorsRegistrar.b.get();
      // Any kind other than 16 and 23 to 25 returns the main-thread executor.
      default: {
         LazyValue executorRef = ExecutorsRegistrar.a;
         return MainThreadExecutor.INSTANCE;
      }
      }
   }

   @Override
   public WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets) {
      int entryDefault = EntryActivity.entryDefault;
      InsetValues bars = insets.impl.getInsets(7);
      // Only top and bottom padding are replaced by the bar insets; left and right padding are
      // kept.
      view.setPadding(view.getPaddingLeft(), bars.top, view.getPaddingRight(), bars.bottom);
      // Returns the consumed-insets constant instead of passing the insets on.
      return WindowInsetsWrapper.CONSUMED_INSETS;
   }
}
