package com.talrator.hritik.video.compressor.ui.activities;

import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.App;

import unnamed.Analytics;
import unnamed.BaseActivity;
import unnamed.CoroutineLog;
import unnamed.StatsCallback;
import unnamed.TaskDispatcher;
import unnamed.TaskResult;
import unnamed.ThemeSetup;
import unnamed.WindowInsetsHelper;

public final class CompressionStatsActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate so the views inflated below pick it up.
        ThemeSetup.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compression_stats);

        ConstraintLayout root = findViewById(R.id.root);
        WindowInsetsHelper.apply(root, new CoroutineLog(11));

        App app = Analytics.app();
        // The screen's work happens in the StatsCallback listener, which receives the app instance
        // once the task reports back.
        TaskResult task = TaskDispatcher.from(app).createTask();
        task.addListener(new StatsCallback(0, app));
    }
}
