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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.App;
import com.google.android.gms.internal.base.zao;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import unnamed.AdapterBase;
import unnamed.AllVideosViewModel;
import unnamed.Analytics;
import unnamed.BottomSheetHolder;
import unnamed.DrawerClickListener;
import unnamed.DrawerContentsBinding;
import unnamed.ErrorLog;
import unnamed.InsertCallable;
import unnamed.MediatorObserver;
import unnamed.ObserverAdapter;
import unnamed.PagerTabSelectedListener;
import unnamed.PendingFlag;
import unnamed.PermissionContract;
import unnamed.ResultLauncher;
import unnamed.SessionHolder;
import unnamed.StateCheck;
import unnamed.TabConfigurator;
import unnamed.TabPageChangeListener;
import unnamed.TaskDispatcher;
import unnamed.ToolbarBinding;
import unnamed.ViewCallback;
import unnamed.ViewModelDelegate;
import unnamed.ViewModelSource;
import unnamed.k90;
import unnamed.nu1;
import unnamed.vl2;
import unnamed.zz0;

/**
 * Home screen: a drawer plus a tabbed pager of videos. Videos load only once media access is held,
 * and the runtime request is made from onViewCreated.
 */
public final class HomeFragment extends BottomSheetHolder {
    public SessionHolder binding;
    public final ViewModelDelegate viewModelDelegate;
    public ResultLauncher permissionLauncher;
    /**
     * Used on API 34 and up. It includes READ_MEDIA_VISUAL_USER_SELECTED, so granting access to a
     * user-chosen subset of media counts as access.
     */
    public final String[] mediaPermissions = new String[]{
            Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
    };

    /**
     * Used on API 33: the notification permission together with video read access.
     */
    public final String[] notificationPermissions = new String[]{
            Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.READ_MEDIA_VIDEO
    };

    /**
     * Used below API 33, where storage access covers the videos.
     */
    public final String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };


    public HomeFragment() {
        super(R.layout.fragment_home_container);
        // The view model is resolved through the delegate when getViewModel is first read.
        viewModelDelegate = new ViewModelDelegate(nu1.a(AllVideosViewModel.class), new ViewModelSource(this, 0), new ViewModelSource(this, 2), new ViewModelSource(this, 1));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Throws NullPointerException right away if permissions is null.
        permissions.getClass();
        ArrayList<String> deniedPermissions = new ArrayList<>();
        int index = 0;
        // index walks permissions in step with grantResults, so both arrays must be parallel and
        // of equal length.
        for (int result : grantResults) {
            // A denied POST_NOTIFICATIONS never counts as a denial; videos still load without it.
            if (result != PackageManager.PERMISSION_GRANTED && !zz0.a(permissions[index], Manifest.permission.POST_NOTIFICATIONS))
                deniedPermissions.add(permissions[index]);
            index++;
        }
        // On API 34 and up the denied list is ignored. Either full video access or user-selected
        // access is enough, and nothing is logged on this path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (zao.a(requireContext(), Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED && zao.a(requireContext(), Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(requireContext(), "We need file access permissions to work. Restart the app to grant permissions", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (!deniedPermissions.isEmpty()) {
            boolean ready = App.ready;
            Analytics.getInstance().logEvent("permission_denied", new InsertCallable(9, deniedPermissions));
            Toast.makeText(requireContext(), "We need file access permissions to work. Restart the app to grant permissions", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only when access is enough. This is the same load call onViewCreated makes when
        // access is already held.
        getViewModel().loadVideos(false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionLauncher = registerPermissionLauncher(new TaskDispatcher(18, this), new PermissionContract(3));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        inflater.getClass();
        // There is no parent and no attach; the returned root is used as the fragment's view and
        // is cast to DrawerLayout.
        View root = inflater.inflate(R.layout.fragment_home_container, null, false);
        DrawerLayout drawer = (DrawerLayout) root;

        // Every required view is checked in turn. The first missing one is reported and null is
        // returned, so binding stays unset.
        View drawerContents = vl2.l(root, R.id.drawerContents);
        if (drawerContents == null) {
            return missingView(root, R.id.drawerContents);
        }
        TextView faq = (TextView) vl2.l(drawerContents, R.id.faq);
        if (faq == null) {
            return missingView(drawerContents, R.id.faq);
        }
        TextView feedback = (TextView) vl2.l(drawerContents, R.id.feedback);
        if (feedback == null) {
            return missingView(drawerContents, R.id.feedback);
        }
        // The guidelines and the drawer logo are only checked for presence; no reference to them
        // is kept.
        if ((Guideline) vl2.l(drawerContents, R.id.guideline4) == null) {
            return missingView(drawerContents, R.id.guideline4);
        }
        if ((Guideline) vl2.l(drawerContents, R.id.guideline5) == null) {
            return missingView(drawerContents, R.id.guideline5);
        }
        if ((ImageView) vl2.l(drawerContents, R.id.logo) == null) {
            return missingView(drawerContents, R.id.logo);
        }
        TextView photoCompress = (TextView) vl2.l(drawerContents, R.id.photoCompress);
        if (photoCompress == null) {
            return missingView(drawerContents, R.id.photoCompress);
        }
        TextView privacy = (TextView) vl2.l(drawerContents, R.id.privacy);
        if (privacy == null) {
            return missingView(drawerContents, R.id.privacy);
        }
        TextView rate = (TextView) vl2.l(drawerContents, R.id.rate);
        if (rate == null) {
            return missingView(drawerContents, R.id.rate);
        }
        TextView settings = (TextView) vl2.l(drawerContents, R.id.settings);
        if (settings == null) {
            return missingView(drawerContents, R.id.settings);
        }
        TextView share = (TextView) vl2.l(drawerContents, R.id.share);
        if (share == null) {
            return missingView(drawerContents, R.id.share);
        }
        TextView version = (TextView) vl2.l(drawerContents, R.id.version);
        if (version == null) {
            return missingView(drawerContents, R.id.version);
        }
        ConstraintLayout drawerContentsRoot = (ConstraintLayout) drawerContents;
        DrawerContentsBinding drawerBinding = new DrawerContentsBinding(faq, feedback, photoCompress, privacy, rate, settings, share, version);

        View home = vl2.l(root, R.id.home);
        if (home == null) {
            return missingView(root, R.id.home);
        }
        if ((LinearLayout) vl2.l(home, R.id.adContainer) == null) {
            return missingView(home, R.id.adContainer);
        }
        FrameLayout adContainerView = (FrameLayout) vl2.l(home, R.id.adContainerView);
        if (adContainerView == null) {
            return missingView(home, R.id.adContainerView);
        }
        if ((ImageView) vl2.l(home, R.id.closeAd) == null) {
            return missingView(home, R.id.closeAd);
        }
        View toolbar = vl2.l(home, R.id.layout_toolbar);
        if (toolbar == null) {
            return missingView(home, R.id.layout_toolbar);
        }
        if ((LinearLayout) vl2.l(toolbar, R.id.actionItems) == null) {
            return missingView(toolbar, R.id.actionItems);
        }
        ImageView browse = (ImageView) vl2.l(toolbar, R.id.browse);
        if (browse == null) {
            return missingView(toolbar, R.id.browse);
        }
        ImageView hamburger = (ImageView) vl2.l(toolbar, R.id.hamburger);
        if (hamburger == null) {
            return missingView(toolbar, R.id.hamburger);
        }
        if ((LinearLayout) vl2.l(toolbar, R.id.linearLayout4) == null) {
            return missingView(toolbar, R.id.linearLayout4);
        }
        if ((ImageView) vl2.l(toolbar, R.id.logo) == null) {
            return missingView(toolbar, R.id.logo);
        }
        if ((TextView) vl2.l(toolbar, R.id.proton) == null) {
            return missingView(toolbar, R.id.proton);
        }
        ImageView sort = (ImageView) vl2.l(toolbar, R.id.sort);
        if (sort == null) {
            return missingView(toolbar, R.id.sort);
        }
        if ((TextView) vl2.l(toolbar, R.id.textView14) == null) {
            return missingView(toolbar, R.id.textView14);
        }
        ConstraintLayout toolbarRoot = (ConstraintLayout) toolbar;
        // Of the toolbar, only browse, hamburger and sort are kept; the other views are checked
        // for presence only.
        ToolbarBinding toolbarBinding = new ToolbarBinding(browse, hamburger, sort, 2);
        ConstraintLayout homeRoot = (ConstraintLayout) home;
        ProgressBar progress = (ProgressBar) vl2.l(home, R.id.progress);
        if (progress == null) {
            return missingView(home, R.id.progress);
        }
        TabLayout tabs = (TabLayout) vl2.l(home, R.id.tabs);
        if (tabs == null) {
            return missingView(home, R.id.tabs);
        }
        ViewPager2 viewPager = (ViewPager2) vl2.l(home, R.id.viewpager);
        if (viewPager == null) {
            return missingView(home, R.id.viewpager);
        }
        // Holds the home panel views that are used later: the ad container, toolbar, progress,
        // tabs and pager.
        ViewModelDelegate homeBinding = new ViewModelDelegate(adContainerView, toolbarBinding, progress, tabs, viewPager, 4);

        if ((NavigationView) vl2.l(root, R.id.navigationView) == null) {
            return missingView(root, R.id.navigationView);
        }
        // binding is assigned only after every lookup has succeeded.
        binding = new SessionHolder(drawer, drawer, drawerBinding, homeBinding, 24);
        return drawer;
    }

    // Reports a view the layout lacks; the caller hands on the null result.
    private static View missingView(View parent, int id) {
        // getResourceName gives the full "package:type/entry" form, so the log names the exact
        // layout id.
        ErrorLog.fail("Missing required view with ID: ".concat(parent.getResources().getResourceName(id)));
        return null;
    }

    public final AllVideosViewModel getViewModel() {
        return (AllVideosViewModel) viewModelDelegate.getValue();
    }

    @Override
    public final void onDestroyView() {
        called = true;
        // Throws if the view was never bound.
        binding.getClass();
        ((ViewPager2) ((ViewModelDelegate) binding.home).viewPager).setAdapter(null);
        binding = null;
    }

    @Override
    public final void onViewCreated(View view) {
        view.getClass();
        // Every access below needs binding from a successful onCreateView.
        binding.getClass();
        ((ImageView) ((ToolbarBinding) ((ViewModelDelegate) binding.home).toolbar).browse).setOnClickListener(new DrawerClickListener(this, 3));
        // Below API 23, permissions are granted at install, so loading starts directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (Build.VERSION.SDK_INT >= 34) {
                if (zao.a(requireContext(), Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED && zao.a(requireContext(), Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) != PackageManager.PERMISSION_GRANTED) {
                    // All three branches use request code 876. The result handler does not check
                    // the code.
                    requestAccess(876, mediaPermissions);
                } else {
                    getViewModel().loadVideos(false);
                }
            } else if (Build.VERSION.SDK_INT >= 33) {
                if (zao.a(requireContext(), Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                    requestAccess(876, notificationPermissions);
                } else {
                    getViewModel().loadVideos(false);
                }
            } else if (zao.a(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && zao.a(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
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
        binding.getClass();
        ((ViewPager2) ((ViewModelDelegate) binding.home).viewPager).setAdapter(new PendingFlag(this));
        binding.getClass();
        TabLayout tabs = (TabLayout) ((ViewModelDelegate) binding.home).tabs;
        binding.getClass();
        ViewPager2 viewPager = (ViewPager2) ((ViewModelDelegate) binding.home).viewPager;
        k90 mediator = new k90(tabs, viewPager, new TabConfigurator(1));
        // Attaching twice is refused.
        if (mediator.a) {
            StateCheck.fail("TabLayoutMediator is already attached");
            return;
        }
        mediator.d = viewPager.getAdapter();
        if (mediator.d == null) {
            StateCheck.fail("TabLayoutMediator attached before ViewPager2 has an adapter");
            return;
        }
        // Links tabs and pager so each follows the other's selection.
        mediator.a = true;
        TabPageChangeListener pageChangeListener = new TabPageChangeListener(tabs);
        ((ArrayList) viewPager.v.b).add(pageChangeListener);
        PagerTabSelectedListener tabSelectedListener = new PagerTabSelectedListener(viewPager);
        ArrayList selectedListeners = tabs.g0;
        // The contains check keeps a second identical listener off the tab layout.
        if (!selectedListeners.contains(tabSelectedListener)) {
            selectedListeners.add(tabSelectedListener);
        }
        // Registered on the adapter's observable, so the mediator hears of adapter changes after
        // the tabs are built.
        MediatorObserver adapterObserver = new MediatorObserver(2, mediator);
        ((AdapterBase) mediator.d).observable.registerObserver(adapterObserver);
        mediator.l();
        tabs.h(viewPager.getCurrentItem(), 0.0F, true, true, true);
        // Tied to the view's lifecycle owner, so the callback stops with the view rather than with
        // the fragment.
        getViewModel().loading.observe(getViewLifecycleOwner(), new ObserverAdapter(new ViewCallback(this, 0), 1));
        binding.getClass();
        ((ImageView) ((ToolbarBinding) ((ViewModelDelegate) binding.home).toolbar).sort).setOnClickListener(new DrawerClickListener(this, 5));
        boolean ready = App.ready;

        // The consent state is observed under the same view lifecycle owner.
        Analytics.getAppState().consentFlow.observe(getViewLifecycleOwner(), new ObserverAdapter(new ViewCallback(this, 1), 1));
    }
}
