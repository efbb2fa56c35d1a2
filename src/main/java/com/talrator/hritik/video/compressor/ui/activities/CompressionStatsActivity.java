/*
 * Shows the compression stats layout with inset padding. On creation it starts a review-flow
 * request through Play Core and passes its completion to a listener tied to the application
 * object.
 */
package com.talrator.hritik.video.compressor.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.google.android.play.core.review.ReviewManagerFactory;

import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.App;

import unnamed.Analytics;
import unnamed.AppTaskDispatcher;
import unnamed.InsetsPadding;
import unnamed.ThemeSetup;

public final class CompressionStatsActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeSetup.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compression_stats);

        ConstraintLayout root = findViewById(R.id.root);
        ViewCompat.setOnApplyWindowInsetsListener(root, new InsetsPadding());

        // The application object serves both as the review manager's context and as the listener's
        // target.
        App app = Analytics.app();
        // The review info is fetched ahead; the kind 0 listener keeps it on the app once the task
        // reports back.
        ReviewManagerFactory.create(app).requestReviewFlow().addOnCompleteListener(new AppTaskDispatcher(0, app));
    }
}
