/*
 * Works out which video, if any, the app was launched with, then either forwards straight to
 * MainActivity or shows a consent screen first. onCreate looks for a Uri string in VIEW or EDIT
 * data, or for SEND in the stream extra or the first ClipData item. It stores that Uri with any
 * campaign extra, and skips the screen once the get-started flag is off and consent was seen.
 * Otherwise it checks every required view, builds the binding and loads the consent switches from
 * saved preferences. openMainActivity forwards the Uri with read permission, falling back to a
 * plain launch if starting fails.
 */
package com.talrator.hritik.video.compressor.ui.activities;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;
import androidx.core.view.ViewCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.App;
import com.talrator.hritik.video.compressor.customviews.ButtonPrimary;
import com.google.android.material.switchmaterial.SwitchMaterial;

import unnamed.Analytics;
import unnamed.PairBundleFiller;
import unnamed.CampaignBundleFiller;
import unnamed.EntryBinding;
import unnamed.EntryClickListener;
import unnamed.ErrorLog;
import unnamed.InsetsPadding;
import unnamed.ThemeSetup;
import unnamed.TouchListener;
import unnamed.ViewBindings;

import timber.log.Timber;

public final class EntryActivity extends AppCompatActivity {
    public static int entryDefault;
    public EntryBinding binding;
    /**
     * Both are set from the launch intent in onCreate and read later by openMainActivity.
     */
    public String sharedUri, campaign;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        String action = null,uri = null;
        // A null intent or action leaves uri null, so MainActivity is later opened without data.
        if (intent != null) {

            action = intent.getAction();
            if (action != null) {
                switch (action) {
                    // VIEW and EDIT both carry the video as the intent data.
                    case Intent.ACTION_VIEW:
                    case Intent.ACTION_EDIT:
                        Uri dataUri = intent.getData();
                        if (dataUri != null) {
                            uri = dataUri.toString();
                        }
                        break;

                    // For SEND the sources are tried in order: the EXTRA_STREAM parcelable, the
                    // same extra read as a String, then the first ClipData item. The first
                    // non-empty one wins.
                    case Intent.ACTION_SEND:
                        Uri extraUri = null;
                        Bundle extras = intent.getExtras();
                        if (extras != null) {
                            extraUri = extras.getParcelable(Intent.EXTRA_STREAM);
                        }
                        // A Uri whose string form is empty counts as missing, so the next source
                        // is tried.
                        if (extraUri != null && !extraUri.toString().isEmpty()) {
                            uri = extraUri.toString();
                        } else {
                            // Fall back to the stream extra as a string if the extras held no usable Uri
                            String streamUri = intent.getStringExtra(Intent.EXTRA_STREAM);
                            if (streamUri != null && !streamUri.isEmpty()) {
                                uri = streamUri;
                            } else {
                                // Attempt to get the URI from the ClipData
                                ClipData clipData = intent.getClipData();
                                if (clipData != null) {
                                    // Only the first clip item is read, so any further shared
                                    // items are ignored.
                                    ClipData.Item item = clipData.getItemAt(0);
                                    if (item != null) {
                                        Uri clipUri = item.getUri();
                                        if (clipUri != null) {
                                            uri = clipUri.toString();
                                        }
                                    }
                                }
                            }
                        }
                        break;

                    default:
                        // Other actions carry no video URI
                        uri = null;
                        break;
                }

            }
        }

        sharedUri = uri;

        campaign = getIntent().getStringExtra("campaign");
        // A non-empty campaign is written into App.userId; an empty or absent one leaves it
        // unchanged.
        if (campaign != null && !campaign.isEmpty())
            App.userId = campaign;

        Timber.d("SharedUri:" + uri + " Action:" + action + " KeyValue: " + getIntent().getStringExtra("key1"));

        Analytics.app();
        // The screen is skipped only when show_get_started is false (it defaults to true) and
        // consent_seen is true (it defaults to false). With no stored values, the consent screen
        // is therefore shown. The return comes before the theme is applied or anything is
        // inflated.
        if ((!App.getPreferences().getBoolean("show_get_started", true)) && (getSharedPreferences("consent_prefs", MODE_PRIVATE).getBoolean("consent_seen", false))) {
            openMainActivity();
            return;
        }

        ThemeSetup.applyTheme(this);

        View view = getLayoutInflater().inflate(R.layout.activity_entry, null, false);
        // Look up the layout's views; missingId holds the first one that is not found
        int missingId = R.id.feature1;
        // missingId is moved forward before each lookup, so a failed lookup leaves it naming that
        // view. For example, a missing privacy text stops with missingId at R.id.privacy.
        if (ViewBindings.findChildViewById(view, R.id.feature1) != null) {
            missingId = R.id.feature2;
            if (ViewBindings.findChildViewById(view, R.id.feature2) != null) {
                missingId = R.id.imageView3;
                if (ViewBindings.findChildViewById(view, R.id.imageView3) != null) {
                    missingId = R.id.next;
                    ButtonPrimary next = (ButtonPrimary) ViewBindings.findChildViewById(view, R.id.next);
                    if (next != null) {
                        missingId = R.id.privacy;
                        TextView privacy = (TextView) ViewBindings.findChildViewById(view, R.id.privacy);
                        if (privacy != null) {
                            missingId = R.id.switchAnalytics;
                            SwitchMaterial switchAnalytics = (SwitchMaterial) ViewBindings.findChildViewById(view, R.id.switchAnalytics);
                            if (switchAnalytics != null) {
                                missingId = R.id.switchCrashlytics;
                                SwitchMaterial switchCrashlytics = (SwitchMaterial) ViewBindings.findChildViewById(view, R.id.switchCrashlytics);
                                if (switchCrashlytics != null) {
                                    missingId = R.id.textView4;
                                    if (ViewBindings.findChildViewById(view, R.id.textView4) != null) {
                                        missingId = R.id.textView5;
                                        if (ViewBindings.findChildViewById(view, R.id.textView5) != null) {
                                            // The cast requires the layout's top view to be a
                                            // FrameLayout.
                                            FrameLayout root = (FrameLayout) view;
                                            // feature1, feature2, imageView3, textView4 and
                                            // textView5 are only checked for presence. The binding
                                            // keeps the root, the next button, the privacy text
                                            // and both switches.
                                            binding = new EntryBinding(root, next, privacy, switchAnalytics, switchCrashlytics, 0);

                                            ViewCompat.setOnApplyWindowInsetsListener(root, new InsetsPadding());
                                            setContentView(binding.root);


                                            binding.nextButton.setOnTouchListener(new TouchListener(1));
                                            // Each switch starts from its saved consent value and
                                            // is off when nothing was saved.
                                            binding.analyticsSwitch.setChecked(getSharedPreferences("consent_prefs", MODE_PRIVATE).getBoolean("consent_analytics", false));
                                            binding.crashlyticsSwitch.setChecked(getSharedPreferences("consent_prefs", MODE_PRIVATE).getBoolean("consent_crashlytics", false));

                                            // The next button and the privacy text both use
                                            // EntryClickListener, constructed with kinds 0 and 1.
                                            binding.nextButton.setOnClickListener(new EntryClickListener(this,0));
                                            String privacyText = getString(R.string.agree_to_privacy);
                                            // The privacy string's HTML markup is rendered with
                                            // HtmlCompat in legacy mode on API 24 and later, and
                                            // with the one-argument Html.fromHtml on older
                                            // versions.
                                            binding.privacy.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? HtmlCompat.fromHtml(privacyText, HtmlCompat.FROM_HTML_MODE_LEGACY) : Html.fromHtml(privacyText));
                                            binding.privacy.setOnClickListener(new EntryClickListener(this,1));
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup failed; the message gives the resource name of that
        // view.
        ErrorLog.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));

    }

    @Override
    public final void onDestroy() {
        // An exception from the framework's onDestroy is recorded with Crashlytics instead of
        // propagating.
        try {
            super.onDestroy();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * Logs a campaign event when a campaign was set and an external-open event when a shared Uri
     * exists, then starts MainActivity. It finishes this activity in every path, so it is removed
     * from the back stack.
     */
    public final void openMainActivity() {

        Intent mainIntent = new Intent(EntryActivity.this, MainActivity.class);
        if (campaign != null && !campaign.isEmpty()){
            Analytics.getLogger().logEvent("app_opened_from_campaign", new CampaignBundleFiller(this,0));
        }

        try {
            if (sharedUri != null) {
                Analytics.getLogger().logEvent("app_opened_externally", new CampaignBundleFiller(this,1));
                // We received a video URI
                mainIntent.setData(Uri.parse(sharedUri));
                // setFlags replaces any earlier flags on the intent; the read grant passes this
                // activity's access to the Uri on to MainActivity.
                mainIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // Grant read permission
            }
            startActivity(mainIntent);
        } catch (Exception e) {

            // A SecurityException gets its own message and any other failure a generic one. In
            // both cases a failure event is logged and MainActivity is opened without the Uri.
            if (e instanceof SecurityException) {
                Toast.makeText(EntryActivity.this, "No permission to read the video file", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(EntryActivity.this, "Unable to read video file", Toast.LENGTH_SHORT).show();
            }
            Analytics.getLogger().logEvent("app_opened_externally_failed", new PairBundleFiller(this,5,e));
            startActivity(new Intent(EntryActivity.this, MainActivity.class));
        }

        finish();
    }

}
