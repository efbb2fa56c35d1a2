/*
 * Robolectric tests for CompareActivity that make two real clips with the ffmpeg command-line tool
 * in a temporary folder and start the activity with an explicit intent. The intent carries the
 * original as a URI string, the compressed file as a plain path, and both sizes in KB. The first
 * test checks the size labels, which file each player holds, and that both players are prepared
 * while open and released when the activity is destroyed. The second test checks that a size of 0
 * hides its label.
 */
package com.talrator.hritik.video.compressor.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.talrator.hritik.proton.video.compressor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CompareActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Renders two seconds of the lavfi test pattern at 10 fps in the given size. This needs ffmpeg
     * on the PATH, and -y lets a rerun overwrite the file. A nonzero exit code fails the test here
     * rather than at launch.
     */
    private File video(String name, String size) throws Exception {
        File file = new File(tmp.getRoot(), name);
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=size=" + size + ":rate=10",
                "-t", "2", "-pix_fmt", "yuv420p", file.getPath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        return file;
    }

    /** Started by an explicit intent, as other code would start it. */
    private ActivityController<CompareActivity> launch(File original, File compressed, long originalKb, long compressedKb) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CompareActivity.class)
                .putExtra("originalUri", Uri.fromFile(original).toString())
                .putExtra("compressedPath", compressed.getPath())
                .putExtra("originalFileSize", originalKb)
                .putExtra("compressedFileSize", compressedKb);
        // setup() takes the activity through create, start and resume, so both players exist and
        // are prepared when this returns.
        return Robolectric.buildActivity(CompareActivity.class, intent).setup();
    }

    private static Player player(CompareActivity a, int id) {
        return ((StyledPlayerView) a.findViewById(id)).getPlayer();
    }

    @Test
    public void playsBothFilesWithTheirSizesAndReleasesThePlayersWhenClosed() throws Exception {
        File original = video("original.mp4", "320x240");
        File compressed = video("compressed.mp4", "160x120");
        ActivityController<CompareActivity> controller = launch(original, compressed, 2048, 512);
        CompareActivity a = controller.get();
        // 2048 KB is shown as "2 MB", while 512 KB keeps its KB unit.
        assertEquals("2 MB", ((TextView) a.findViewById(R.id.originalFileSize)).getText().toString());
        assertEquals("512 KB", ((TextView) a.findViewById(R.id.compressedFileSize)).getText().toString());
        // The test keeps its own references to both players so it can inspect them after the
        // activity clears its fields on destroy.
        Player left = player(a, R.id.originalPlayer);
        Player right = player(a, R.id.compressedPlayer);
        assertEquals(Uri.fromFile(original), left.getCurrentMediaItem().localConfiguration.uri);
        assertEquals(Uri.fromFile(compressed), right.getCurrentMediaItem().localConfiguration.uri);
        assertNotEquals(Player.STATE_IDLE, left.getPlaybackState()); // prepared
        assertNotEquals(Player.STATE_IDLE, right.getPlaybackState());

        // The lifecycle must reach destroy before the players are released. Afterwards each player
        // is back to idle and both fields are null.
        controller.pause().stop().destroy();
        assertEquals(Player.STATE_IDLE, left.getPlaybackState()); // released
        assertEquals(Player.STATE_IDLE, right.getPlaybackState());
        assertNull(a.playerOriginal);
        assertNull(a.playerCompressed);
    }

    @Test
    public void anUnknownSizeHidesItsLabel() throws Exception {
        File original = video("original.mp4", "320x240");
        // The same file serves both sides because only the labels are checked. An original size of
        // 0 hides that label while the 512 KB label stays visible.
        CompareActivity a = launch(original, original, 0, 512).get();
        assertEquals(View.GONE, a.findViewById(R.id.originalFileSize).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.compressedFileSize).getVisibility());
    }
}
