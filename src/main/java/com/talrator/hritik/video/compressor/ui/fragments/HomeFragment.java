/*
 * Shows the home screen: a drawer layout whose views are held in binding, a toolbar, and a tabbed
 * pager whose videos load through AllVideosViewModel once storage or media access is in place.
 * onCreateView finds every required view and builds binding. onViewCreated then wires click
 * listeners, the pager adapter and the tab mediator, checks or requests permissions by SDK level,
 * and observes the view model's loading state and the app's consent state. A permission request
 * returns through onRequestPermissionsResult, which either shows a refusal toast or loads the
 * videos. onDestroyView detaches the pager adapter and drops binding, so binding is valid only
 * between those two callbacks.
 */
package com.talrator.hritik.video.compressor.ui.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.App;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.AllVideosViewModel;
import unnamed.Analytics;
import unnamed.BaseFragment;
import unnamed.DrawerClickListener;
import unnamed.DrawerContentsBinding;
import unnamed.ErrorLog;
import unnamed.InsertCallable;
import unnamed.LambdaWithHost;
import unnamed.ObserverAdapter;
import unnamed.PendingFlag;
import unnamed.SessionHolder;
import unnamed.TabConfigurator;
import unnamed.AppTaskDispatcher;
import unnamed.ToolbarBinding;
import unnamed.ViewBindings;
import unnamed.ViewCallback;
import unnamed.ViewModelDelegate;

/**
 * Passes its layout id up to BaseFragment in the constructor, yet onCreateView also inflates that
 * same layout itself so that it can look up each view.
 */
public final class HomeFragment extends BaseFragment {
    /**
     * Holds the views found in onCreateView; it is null before that, after onDestroyView, and
     * whenever a required view was missing.
     */
    public SessionHolder binding;
    /**
     * Stores only the factory built from LambdaWithHost(this, 0); the view model is created on the
     * first getViewModel call.
     */
    public final Lazy viewModelDelegate;
    public ActivityResultLauncher pickVideo;
    /**
     * Requested from API 34, where the user-selected media subset is a separate permission.
     */
    public final String[] mediaPermissions = new String[]{
            Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
    };

    /**
     * Requested on API 33 only, where notifications and video reading are separate runtime
     * permissions.
     */
    public final String[] notificationPermissions = new String[]{
            Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.READ_MEDIA_VIDEO
    };

    /**
     * Requested from API 23 through API 32, where the storage pair covers media reading.
     */
    public final String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };


    public HomeFragment() {
        super(R.layout.fragment_home_container);
        viewModelDelegate = LazyKt.lazy(new LambdaWithHost(this, 0));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Throws NullPointerException when permissions is null; the same getClass() idiom guards
        // inflater, view and binding further down.
        permissions.getClass();
        ArrayList<String> deniedPermissions = new ArrayList<>();
        int index = 0;
        // grantResults[i] answers permissions[i], so index walks both arrays in step; a denied
        // POST_NOTIFICATIONS is never counted, so refusing notifications alone never blocks
        // loading.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED && !Intrinsics.areEqual(permissions[index], Manifest.permission.POST_NOTIFICATIONS))
                deniedPermissions.add(permissions[index]);
            index++;
        }
        // From API 34 the denied list is ignored and the live state decides, where either full
        // video access or the user-selected subset is enough; with READ_MEDIA_VIDEO denied and
        // READ_MEDIA_VISUAL_USER_SELECTED granted, no toast appears and the videos load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(requireContext(), "We need file access permissions to work. Restart the app to grant permissions", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (!deniedPermissions.isEmpty()) {
            boolean ready = App.ready;
            Analytics.getInstance().logEvent("permission_denied", new InsertCallable(9, deniedPermissions));
            Toast.makeText(requireContext(), "We need file access permissions to work. Restart the app to grant permissions", Toast.LENGTH_SHORT).show();
            return;
        }
        // requestCode is not checked, so any permission result that gets past the checks above
        // triggers a load.
        getViewModel().loadVideos(false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the OpenDocument contract; the launcher is created in onCreate, before any view
        // exists, and is kept in pickVideo.
        pickVideo = registerPermissionLauncher(new AppTaskDispatcher(18, this), new ActivityResultContracts.OpenDocument());
    }

    /**
     * Inflates with no parent, then checks the required children in order: drawer contents, home,
     * the toolbar inside home, and finally the navigation view. The first missing child is
     * reported through missingView and null is returned, which leaves binding unset. Some views,
     * such as the guidelines, both logos and adContainer, are checked only for presence and are
     * not kept.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        inflater.getClass();
        View root = inflater.inflate(R.layout.fragment_home_container, null, false);
        // The layout root is the drawer itself; it is passed twice to SessionHolder below.
        DrawerLayout drawer = (DrawerLayout) root;

        View drawerContents = ViewBindings.findChildViewById(root, R.id.drawerContents);
        if (drawerContents == null) {
            return missingView(root, R.id.drawerContents);
        }
        TextView faq = (TextView) ViewBindings.findChildViewById(drawerContents, R.id.faq);
        if (faq == null) {
            return missingView(drawerContents, R.id.faq);
        }
        TextView feedback = (TextView) ViewBindings.findChildViewById(drawerContents, R.id.feedback);
        if (feedback == null) {
            return missingView(drawerContents, R.id.feedback);
        }
        if ((Guideline) ViewBindings.findChildViewById(drawerContents, R.id.guideline4) == null) {
            return missingView(drawerContents, R.id.guideline4);
        }
        if ((Guideline) ViewBindings.findChildViewById(drawerContents, R.id.guideline5) == null) {
            return missingView(drawerContents, R.id.guideline5);
        }
        if ((ImageView) ViewBindings.findChildViewById(drawerContents, R.id.logo) == null) {
            return missingView(drawerContents, R.id.logo);
        }
        TextView photoCompress = (TextView) ViewBindings.findChildViewById(drawerContents, R.id.photoCompress);
        if (photoCompress == null) {
            return missingView(drawerContents, R.id.photoCompress);
        }
        TextView privacy = (TextView) ViewBindings.findChildViewById(drawerContents, R.id.privacy);
        if (privacy == null) {
            return missingView(drawerContents, R.id.privacy);
        }
        TextView rate = (TextView) ViewBindings.findChildViewById(drawerContents, R.id.rate);
        if (rate == null) {
            return missingView(drawerContents, R.id.rate);
        }
        TextView settings = (TextView) ViewBindings.findChildViewById(drawerContents, R.id.settings);
        if (settings == null) {
            return missingView(drawerContents, R.id.settings);
        }
        TextView share = (TextView) ViewBindings.findChildViewById(drawerContents, R.id.share);
        if (share == null) {
            return missingView(drawerContents, R.id.share);
        }
        TextView version = (TextView) ViewBindings.findChildViewById(drawerContents, R.id.version);
        if (version == null) {
            return missingView(drawerContents, R.id.version);
        }
        ConstraintLayout drawerContentsRoot = (ConstraintLayout) drawerContents;
        // Keeps the eight drawer entries that onViewCreated later gives listeners or text.
        DrawerContentsBinding drawerBinding = new DrawerContentsBinding(faq, feedback, photoCompress, privacy, rate, settings, share, version);

        View home = ViewBindings.findChildViewById(root, R.id.home);
        if (home == null) {
            return missingView(root, R.id.home);
        }
        if ((LinearLayout) ViewBindings.findChildViewById(home, R.id.adContainer) == null) {
            return missingView(home, R.id.adContainer);
        }
        FrameLayout adContainerView = (FrameLayout) ViewBindings.findChildViewById(home, R.id.adContainerView);
        if (adContainerView == null) {
            return missingView(home, R.id.adContainerView);
        }
        if ((ImageView) ViewBindings.findChildViewById(home, R.id.closeAd) == null) {
            return missingView(home, R.id.closeAd);
        }
        View toolbar = ViewBindings.findChildViewById(home, R.id.layout_toolbar);
        if (toolbar == null) {
            return missingView(home, R.id.layout_toolbar);
        }
        if ((LinearLayout) ViewBindings.findChildViewById(toolbar, R.id.actionItems) == null) {
            return missingView(toolbar, R.id.actionItems);
        }
        ImageView browse = (ImageView) ViewBindings.findChildViewById(toolbar, R.id.browse);
        if (browse == null) {
            return missingView(toolbar, R.id.browse);
        }
        ImageView hamburger = (ImageView) ViewBindings.findChildViewById(toolbar, R.id.hamburger);
        if (hamburger == null) {
            return missingView(toolbar, R.id.hamburger);
        }
        if ((LinearLayout) ViewBindings.findChildViewById(toolbar, R.id.linearLayout4) == null) {
            return missingView(toolbar, R.id.linearLayout4);
        }
        if ((ImageView) ViewBindings.findChildViewById(toolbar, R.id.logo) == null) {
            return missingView(toolbar, R.id.logo);
        }
        if ((TextView) ViewBindings.findChildViewById(toolbar, R.id.proton) == null) {
            return missingView(toolbar, R.id.proton);
        }
        ImageView sort = (ImageView) ViewBindings.findChildViewById(toolbar, R.id.sort);
        if (sort == null) {
            return missingView(toolbar, R.id.sort);
        }
        if ((TextView) ViewBindings.findChildViewById(toolbar, R.id.textView14) == null) {
            return missingView(toolbar, R.id.textView14);
        }
        ConstraintLayout toolbarRoot = (ConstraintLayout) toolbar;
        // Browse, hamburger and sort are the toolbar views that onViewCreated wires up.
        ToolbarBinding toolbarBinding = new ToolbarBinding(browse, hamburger, sort, 2);
        ConstraintLayout homeRoot = (ConstraintLayout) home;
        ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(home, R.id.progress);
        if (progress == null) {
            return missingView(home, R.id.progress);
        }
        TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(home, R.id.tabs);
        if (tabs == null) {
            return missingView(home, R.id.tabs);
        }
        ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(home, R.id.viewpager);
        if (viewPager == null) {
            return missingView(home, R.id.viewpager);
        }
        // Holds the ad container, toolbar binding, progress bar, tabs and pager, which later code
        // reaches through binding.home.
        ViewModelDelegate homeBinding = new ViewModelDelegate(adContainerView, toolbarBinding, progress, tabs, viewPager, 4);

        if ((NavigationView) ViewBindings.findChildViewById(root, R.id.navigationView) == null) {
            return missingView(root, R.id.navigationView);
        }
        // binding is assigned only after every lookup has succeeded, so a non-null binding has all
        // of its views.
        binding = new SessionHolder(drawer, drawer, drawerBinding, homeBinding, 24);
        return drawer;
    }

    // Reports a view the layout lacks; the caller hands on the null result.
    private static View missingView(View parent, int id) {
        // getResourceName returns the package:type/entry form, so the message names the exact
        // missing id.
        ErrorLog.fail("Missing required view with ID: ".concat(parent.getResources().getResourceName(id)));
        return null;
    }

    /**
     * The first call builds the view model through viewModelDelegate; later calls return the same
     * instance.
     */
    public final AllVideosViewModel getViewModel() {
        return (AllVideosViewModel) viewModelDelegate.getValue();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The pager's adapter is removed before binding is dropped, so the pager no longer holds
        // it once the view is gone; any use of binding after this point and before the next
        // onCreateView throws NullPointerException.
        binding.getClass();
        ((ViewPager2) ((ViewModelDelegate) binding.home).viewPager).setAdapter(null);
        binding = null;
    }

    @Override
    public final void onViewCreated(View view) {
        view.getClass();
        // Throws if onCreateView returned null for a missing view, because binding was never set
        // in that case.
        binding.getClass();
        ((ImageView) ((ToolbarBinding) ((ViewModelDelegate) binding.home).toolbar).browse).setOnClickListener(new DrawerClickListener(this, 5));
        // Below API 23 permissions are granted at install, so the videos load at once. From API 23
        // the permission set depends on SDK level, and when access is already present the videos
        // load immediately. Otherwise request code 876 is sent, and loading is left to
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) != PackageManager.PERMISSION_GRANTED) {
                    requestAccess(876, mediaPermissions);
                } else {
                    getViewModel().loadVideos(false);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                    requestAccess(876, notificationPermissions);
                } else {
                    getViewModel().loadVideos(false);
                }
            } else if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                getViewModel().loadVideos(false);
            } else {
                requestAccess(876, storagePermissions);
            }
        } else {
            getViewModel().loadVideos(false);
        }
        binding.getClass();
        ((ImageView) ((ToolbarBinding) ((ViewModelDelegate) binding.home).toolbar).hamburger).setOnClickListener(new DrawerClickListener(this, 4));
        binding.getClass();
        ((TextView) ((DrawerContentsBinding) binding.drawerContents).version).setText("V3.4.1");
        // A scrim color of 0 is fully transparent, so content behind the open drawer is not
        // dimmed.
        binding.getClass();
        ((DrawerLayout) binding.drawer).setScrimColor(0);
        binding.getClass();
        ((TextView) ((DrawerContentsBinding) binding.drawerContents).faq).setOnClickListener(new DrawerClickListener(this, 6));
        binding.getClass();
        ((TextView) ((DrawerContentsBinding) binding.drawerContents).rate).setOnClickListener(new DrawerClickListener(this, 7));
        binding.getClass();
        ((TextView) ((DrawerContentsBinding) binding.drawerContents).photoCompress).setOnClickListener(new DrawerClickListener(this, 8));
        binding.getClass();
        ((TextView) ((DrawerContentsBinding) binding.drawerContents).share).setOnClickListener(new DrawerClickListener(this, 9));
        binding.getClass();
        ((TextView) ((DrawerContentsBinding) binding.drawerContents).feedback).setOnClickListener(new DrawerClickListener(this, 0));
        binding.getClass();
        ((TextView) ((DrawerContentsBinding) binding.drawerContents).privacy).setOnClickListener(new DrawerClickListener(this, 1));
        binding.getClass();
        ((TextView) ((DrawerContentsBinding) binding.drawerContents).settings).setOnClickListener(new DrawerClickListener(this, 2));
        // The adapter has to be set before TabLayoutMediator.attach below, which throws
        // IllegalStateException when the pager has no adapter.
        binding.getClass();
        ((ViewPager2) ((ViewModelDelegate) binding.home).viewPager).setAdapter(new PendingFlag(this));
        binding.getClass();
        TabLayout tabs = (TabLayout) ((ViewModelDelegate) binding.home).tabs;
        binding.getClass();
        ViewPager2 viewPager = (ViewPager2) ((ViewModelDelegate) binding.home).viewPager;
        // Links tabs and pager so each follows the other's selection.
        new TabLayoutMediator(tabs, viewPager, new TabConfigurator(1)).attach();
        // Observing with the view lifecycle owner stops the callback at onDestroyView, before
        // binding is set to null.
        getViewModel().loading.observe(getViewLifecycleOwner(), new ObserverAdapter(new ViewCallback(this, 0), 1));
        binding.getClass();
        ((ImageView) ((ToolbarBinding) ((ViewModelDelegate) binding.home).toolbar).sort).setOnClickListener(new DrawerClickListener(this, 3));
        boolean ready = App.ready;

        // This observer is also tied to the view lifecycle, so consent updates reach
        // ViewCallback(this, 1) only while the view exists.
        Analytics.getAppState().consentFlow.observe(getViewLifecycleOwner(), new ObserverAdapter(new ViewCallback(this, 1), 1));
    }
}
