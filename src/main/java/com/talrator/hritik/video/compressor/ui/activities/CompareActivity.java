/*
 * Plays two videos for comparison: one from a Uri passed in the intent and one from a local file
 * path, each with its own size label and player. onCreate reads the intent extras and formats or
 * hides the size labels. It then builds and prepares one ExoPlayer per video, attaches each to a
 * styled player view with trimmed controls, and logs a view event. onDestroy releases both players
 * and clears the fields.
 */
package com.talrator.hritik.video.compressor.ui.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.talrator.hritik.proton.video.compressor.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;

import unnamed.Analytics;
import unnamed.InsetsPadding;
import unnamed.ThemeSetup;
import unnamed.VideoFileUtils;

public final class CompareActivity extends AppCompatActivity {
    public ExoPlayer playerOriginal;
    public ExoPlayer playerCompressed;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeSetup.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare);

        ConstraintLayout root = findViewById(R.id.root);

        ViewCompat.setOnApplyWindowInsetsListener(root, new InsetsPadding());

        // Both the originalUri and compressedPath extras must be present, because Uri.parse and
        // new File both throw on null.
        Uri originalUri = Uri.parse(getIntent().getStringExtra("originalUri"));
        String compressedPath = getIntent().getStringExtra("compressedPath");
        long originalFileSize = getIntent().getLongExtra("originalFileSize", 0); // size in kb
        long compressedFileSize = getIntent().getLongExtra("compressedFileSize", 0);

        // A size of 0 or less, which includes a missing extra, hides the label. A positive size is
        // multiplied by 1000 before formatting, so 2500 is passed as 2500000.
        TextView originalSizeView = findViewById(R.id.originalFileSize);
        if (originalFileSize > 0)
            originalSizeView.setText(VideoFileUtils.formatFileSize(true, originalFileSize * 1000));
        else
            originalSizeView.setVisibility(View.GONE);

        // The compressed size follows the same rule as the original size.
        TextView compressedSizeView = findViewById(R.id.compressedFileSize);
        if (compressedFileSize > 0)
            compressedSizeView.setText(VideoFileUtils.formatFileSize(true, compressedFileSize * 1000));
        else
            compressedSizeView.setVisibility(View.GONE);

        playerOriginal = new ExoPlayer.Builder(this).build();
        playerCompressed = new ExoPlayer.Builder(this).build();
        // The original plays from its Uri as given; the compressed video plays from its path
        // wrapped in a file Uri.
        playerOriginal.setMediaItem(MediaItem.fromUri(originalUri));
        playerCompressed.setMediaItem(MediaItem.fromUri(Uri.fromFile(new File(compressedPath))));
        // prepare starts loading the media without starting playback, since playWhenReady stays at
        // its default.
        playerOriginal.prepare();
        playerCompressed.prepare();

        StyledPlayerView originalView = findViewById(R.id.originalPlayer);
        // Controls hide after 3000 ms without interaction. The next, previous, shuffle and
        // subtitle buttons are hidden because each player holds a single item.
        originalView.setControllerShowTimeoutMs(3000);
        originalView.setUseController(true);


        originalView.setShowNextButton(false);
        originalView.setShowPreviousButton(false);
        originalView.setShowShuffleButton(false);
        originalView.setShowSubtitleButton(false);


        StyledPlayerView compressedView = findViewById(R.id.compressedPlayer);
        compressedView.setControllerShowTimeoutMs(3000);
        compressedView.setUseController(true);


        compressedView.setShowNextButton(false);
        compressedView.setShowPreviousButton(false);
        compressedView.setShowShuffleButton(false);
        compressedView.setShowSubtitleButton(false);

        originalView.setPlayer(playerOriginal);
        compressedView.setPlayer(playerCompressed);

        // exo_settings is looked up inside each player view. If it is absent, setVisibility
        // throws, and the catch records the exception so the rest of onCreate still runs.
        try {
            View settings = originalView.findViewById(R.id.exo_settings);
            settings.setVisibility(View.GONE);

            View settingsComp = compressedView.findViewById(R.id.exo_settings);
            settingsComp.setVisibility(View.GONE);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }


        Analytics.getLogger().logEvent("view_compare_activity", null);

    }

    // Both players are released with the screen, so their decoders and surfaces are freed.
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (playerOriginal != null) {
            playerOriginal.release();
            // Clearing the field makes a repeated call skip the release.
            playerOriginal = null;
        }
        if (playerCompressed != null) {
            playerCompressed.release();
            playerCompressed = null;
        }
    }
}
