package com.talrator.hritik.video.compressor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way a launcher would, under Robolectric, and shows what is on the screen: the texts of the
 * visible TextViews (buttons included), one per line, and a PNG of the window.
 *
 * <pre>mvn -q test-compile exec:exec@start [-Dstart.png=target/screen.png] [-Dstart.qualifiers=...] [-Dstart.wait=3000]
 *     [-Dstart.returning=true] [-Dstart.videos=folder]</pre>
 *
 * start.returning stores the consent of a user who has been through the first screen; start.videos lists the
 * video files of that folder in the host's MediaStore ({@link FakeMediaStore}) and grants the media permission.
 *
 * Not a test (surefire runs *Test classes only): main() runs {@link Screen} through JUnitCore.
 */
public class StartApp {
  public static void main(String[] args) {
    Result result = new JUnitCore().run(Screen.class);
    for (Failure failure : result.getFailures()) {
      System.err.println(failure.getTrace());
    }
    System.exit(result.wasSuccessful() && result.getRunCount() == 1 ? 0 : 1);
  }

  /** The application and its theme come from the manifest. A 1080x2400 xxhdpi phone unless start.qualifiers says otherwise. */
  @RunWith(RobolectricTestRunner.class)
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  @Config(qualifiers = "w360dp-h800dp-xxhdpi")
  public static class Screen {
    @Test
    public void start() throws Exception {
      String qualifiers = System.getProperty("start.qualifiers", "");
      if (!qualifiers.isEmpty()) {
        RuntimeEnvironment.setQualifiers(qualifiers);
      }
      long waitMs = Long.getLong("start.wait", 3000);
      Context app = RuntimeEnvironment.getApplication();
      if (Boolean.getBoolean("start.returning")) {
        app.getSharedPreferences("consent_prefs", Context.MODE_PRIVATE).edit().putBoolean("consent_seen", true).apply();
        App.getPreferences().edit().putBoolean("show_get_started", false).apply();
      }
      String videos = System.getProperty("start.videos", "");
      if (!videos.isEmpty()) {
        FakeMediaStore.install(FakeMediaStore.folder(new File(videos)));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
      }

      Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
      if (intent == null) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
          throw new AssertionError("the manifest has no MAIN/LAUNCHER activity");
        }
        ActivityInfo info = found.get(0).activityInfo;
        intent = main.setClassName(info.packageName, info.targetActivity != null ? info.targetActivity : info.name);
      }

      Activity shown = null;
      for (int hop = 0; intent != null && hop < 10; hop++) {
        System.out.println("activity: " + intent.getComponent().getClassName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        shown = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        intent = nextOwnActivity(app);
        if (intent == null && waitMs > 0) { // a splash screen that moves on after a delay
          shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(waitMs));
          intent = nextOwnActivity(app);
        }
      }

      if (!videos.isEmpty()) { // the videos load in the background once the home screen asks for them
        FakeMediaStore.waitUntil(() -> FakeMediaStore.queries > 0);
        long end = System.currentTimeMillis() + 1000;
        FakeMediaStore.waitUntil(() -> System.currentTimeMillis() > end);
      }

      View decor = shown.getWindow().getDecorView();
      DisplayMetrics metrics = shown.getResources().getDisplayMetrics();
      int width = decor.getWidth() > 0 ? decor.getWidth() : metrics.widthPixels;
      int height = decor.getHeight() > 0 ? decor.getHeight() : metrics.heightPixels;
      decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
      decor.layout(0, 0, width, height);
      printTexts(decor);

      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      decor.draw(new Canvas(bitmap));
      File png = new File(System.getProperty("start.png", "target/screen.png")).getAbsoluteFile();
      png.getParentFile().mkdirs();
      try (OutputStream out = new FileOutputStream(png)) {
        if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
          throw new AssertionError("could not write " + png);
        }
      }
      System.out.println("screen: " + png + " (" + width + "x" + height + ")");
    }

    /** The next activity started since the last call that is one of the app's own; others are skipped. */
    private static Intent nextOwnActivity(Context app) {
      Intent next;
      while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
        if (next.getComponent() == null) {
          ResolveInfo info = app.getPackageManager().resolveActivity(next, 0);
          if (info == null) {
            continue;
          }
          next.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        if (next.getComponent().getPackageName().equals(app.getPackageName())) {
          return next;
        }
        System.out.println("not followed: " + next);
      }
      return null;
    }

    private static void printTexts(View view) {
      if (!view.isShown()) {
        return;
      }
      if (view instanceof TextView) {
        CharSequence text = ((TextView) view).getText();
        if (text != null && text.length() > 0) {
          System.out.println(text.toString().replace("\n", "\\n"));
        }
      }
      if (view instanceof ViewGroup) {
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
          printTexts(group.getChildAt(i));
        }
      }
    }
  }
}
