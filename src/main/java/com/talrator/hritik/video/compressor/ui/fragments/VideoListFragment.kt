/*
 * Shows the device's videos in a three-column grid and opens a details screen for the tapped
 * video, unless a compression is running. On view creation it checks the storage permissions on
 * API 23 and up and requests them when they are missing. loadVideos runs either right then or from
 * onRequestPermissionsResult once every permission is granted. loadVideos creates the view model's
 * videos LiveData once, fills it through queryVideos on an IO coroutine, and observes it to hide
 * the progress animation and refresh the adapter. The view also wires up a MotionLayout intro, a
 * navigation drawer, and actions to rate, share, send feedback and open the privacy page.
 */
package com.talrator.hritik.video.compressor.ui.fragments

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media.video.compressor.core.adapters.VideoListAdapter
import app.media.video.compressor.core.models.VideoItem
import app.media.video.compressor.core.ui.base.BaseFragment
import app.media.video.compressor.core.viewmodels.VideoListViewModel
import app.media.video.compressor.core.viewmodels.VideoListViewModelFactory
import com.airbnb.lottie.LottieAnimationView
import com.talrator.hritik.proton.video.compressor.R
import com.talrator.hritik.video.compressor.service.CompressionService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.HashMap

class VideoListFragment :
    BaseFragment(R.layout.fragment_video_list_container),
    VideoListAdapter.VideoItemListener {

    lateinit var viewModel: VideoListViewModel
    lateinit var adapter: VideoListAdapter
    var viewCache: HashMap<Int, View?>? = null
    /**
     * Looks up views by id and caches them in a lazily created map. It returns null while the
     * fragment has no view. A lookup that finds nothing stores null, so the next call searches
     * again. The map is cleared in onDestroyView so that views from an old hierarchy are never
     * returned.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            val rootView = this.view
            if (rootView == null) {
                return null
            }
            view = rootView.findViewById(id)
            viewCache!![id] = view
        }

        return view
    }

    /**
     * Kept on the fragment instance rather than in the view. Only the first onViewCreated plays
     * the intro transition; later view creations of the same instance jump to the end state.
     */
    var isFirstRun = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A factory is needed because the view model is built with the application.
        viewModel = ViewModelProvider(
            this,
            VideoListViewModelFactory(requireActivity().application)
        ).get(VideoListViewModel::class.java)
        adapter = VideoListAdapter(requireContext(), this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }


    override fun onVideoClick(video: VideoItem) {
        // This reads a flag on CompressionService. While it is true, a tap only shows a toast and
        // navigation does not happen.
        if (CompressionService.isRunning) {
            Toast.makeText(
                requireContext(),
                "Another compression is still running, please wait for it to complete",
                Toast.LENGTH_LONG
            ).show()
            return
        }
        // The video travels as a Serializable under the key "video", so the details destination
        // must read that same key.
        navController().navigate(
            R.id.action_videoListFragment_to_videoDetailsFragment,
            Bundle().apply {
                putSerializable("video", video)
            }
        )
    }

    fun loadVideos() {
        // The adapter lives as long as the fragment. When a recreated view finds items already
        // loaded, it skips the spinner and does not observe again.
        if (adapter.itemCount == 0) {
            (findCachedView(R.id.progress) as LottieAnimationView?)?.visibility = View.VISIBLE
            // Videos are queried only once, in the background
            if (viewModel.videos == null) {
                // The null check makes the LiveData and the query happen once per view model.
                // Later calls only attach a new observer.
                viewModel.videos = MutableLiveData()
                // The query runs on the IO dispatcher, off the main thread. This scope is not
                // cancelled together with the fragment.
                CoroutineScope(Dispatchers.IO).launch {
                    viewModel.queryVideos()
                }
            }
            viewModel.videos!!.observe(viewLifecycleOwner) {
                (findCachedView(R.id.progress) as LottieAnimationView?)?.visibility = View.GONE
                // A null value empties the list instead of keeping stale items.
                if (it == null) {
                    adapter.items.clear()
                } else {
                    adapter.items = it
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // A single denied permission shows the toast and returns without loading. If grantResults
        // is empty, the loop does nothing and loadVideos still runs. The request code is not
        // checked.
        grantResults.forEach {
            if (it != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(requireContext(), "We need File Access permission to work", Toast.LENGTH_SHORT)
                    .show()
                return
            }
        }
        loadVideos()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Below API 23, permissions are granted at install time, so loading starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                loadVideos()
            } else {
                // Both storage permissions are requested together. The answer arrives in
                // onRequestPermissionsResult above.
                requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),876)
            }
        } else loadVideos()

        if (isFirstRun) {
            (findCachedView(R.id.motionLayout) as MotionLayout?)?.addTransitionListener(
                object : MotionLayout.TransitionListener {
                override fun onTransitionStarted(layout: MotionLayout, startId: Int, endId: Int) {
                }

                override fun onTransitionChange(
                    layout: MotionLayout,
                    startId: Int,
                    endId: Int,
                    progress: Float
                ) {
                }

                override fun onTransitionCompleted(layout: MotionLayout, currId: Int) {
                    // When the intro reaches set2, the active transition becomes transition2to3,
                    // so the next motion continues from set2 toward the later state.
                    if (currId == R.id.set2) {
                        (findCachedView(R.id.motionLayout) as MotionLayout?)?.setTransition(R.id.transition2to3)
                    }
                }

                override fun onTransitionTrigger(
                    layout: MotionLayout,
                    startId: Int,
                    positive: Boolean,
                    progress: Float
                ) {
                }
            })
            isFirstRun = false
        } else {
            (findCachedView(R.id.motionLayout) as MotionLayout?)?.setTransition(R.id.set0, R.id.set3)
            (findCachedView(R.id.motionLayout) as MotionLayout?)?.setTransitionDuration(10)
            (findCachedView(R.id.motionLayout) as MotionLayout?)?.progress = 1.0f
        }
        (findCachedView(R.id.recyclerView) as RecyclerView?)?.adapter = adapter
        (findCachedView(R.id.recyclerView) as RecyclerView?)?.setHasFixedSize(true)
        (findCachedView(R.id.recyclerView) as RecyclerView?)?.layoutManager = GridLayoutManager(requireContext(), 3, GridLayoutManager.VERTICAL, false)
        (findCachedView(R.id.hamburger) as ImageView).setOnClickListener {
            (findCachedView(R.id.drawer) as DrawerLayout?)?.openDrawer(GravityCompat.START)
        }
        (findCachedView(R.id.version) as TextView).text = "V1.3.2"
        (findCachedView(R.id.drawer) as DrawerLayout).setScrimColor(0)
        (findCachedView(R.id.rate) as TextView).setOnClickListener {
            val appPackageName: String = requireContext().packageName
            // The market: URI needs a store app to handle it. If none is installed,
            // ActivityNotFoundException falls back to the store's web page.
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$appPackageName")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                    )
                )
            }
        }
        (findCachedView(R.id.share) as TextView).setOnClickListener {
            // The chooser lets the user pick any app that accepts plain-text sends; the text is
            // the store link for this package.
            startActivity(
                Intent.createChooser(
                    Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=${requireContext().packageName}")
                        type = "text/plain"
                    },
                    "Share with..."
                )
            )
        }
        (findCachedView(R.id.feedback) as TextView).setOnClickListener {
            // An empty mailto: opens an email app with no recipient filled in; without one, a toast says so.
            try {
                startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")))
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(requireContext(), "No email app found", Toast.LENGTH_SHORT).show()
            }
        }
        (findCachedView(R.id.privacy) as TextView).setOnClickListener {
            // This opens the privacy page in whichever app handles web links.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/")))
        }
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }
}
