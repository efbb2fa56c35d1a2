/*
 * Inflates activity_main, wraps its root and two containers in MainBinding, then runs
 * AppTaskDispatcher kind 0 on this activity. The launch intent decides the rest: a true
 * "start_stats" extra opens CompressionStatsActivity, and a data Uri shows the loading container
 * and starts AppSuspendLambda kind 8, which hands the Uri to UriLoader with the tag "external".
 */
package com.talrator.hritik.video.compressor.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrator.hritik.proton.video.compressor.R;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import unnamed.MainBinding;
import unnamed.AppSuspendLambda;
import unnamed.AppTaskDispatcher;

/**
 * Hosts the main navigation graph. It starts the ads consent step, loads a video shared from
 * another app, and opens the progress screen when the compression notification is tapped.
 */
public final class MainActivity extends AppCompatActivity {
    public static int requestId;
    public static int defaultResult;

    public MainBinding binding;

    public final MainBinding getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // The cast requires activity_main's root to be a ConstraintLayout; the two container
        // lookups are passed on unchecked.
        binding = new MainBinding((ConstraintLayout) view, view.findViewById(R.id.loadingContainer), view.findViewById(R.id.progressContainer));
        setContentView(binding.root);

        new AppTaskDispatcher(0, this).run();

        // AppDispatchRunnable's progress notification puts this extra in its tap intent, so
        // tapping that notification leads here.
        if (getIntent().getBooleanExtra("start_stats", false)) {
            startActivity(new Intent(this, CompressionStatsActivity.class));
        }
        if (getIntent().getData() != null) {
            binding.loadingContainer.setVisibility(View.VISIBLE);
            // The reference starts empty and is shared with the VideoSelectionHandler that kind 8
            // creates.
            Ref.ObjectRef reference = new Ref.ObjectRef();
            // Kind 8 reads the intent data with a non-null assertion, which the check above keeps
            // from failing.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AppSuspendLambda(this, reference, null, 8));
        }
    }
}
