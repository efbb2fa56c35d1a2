/*
 * Shows a list of directories in a RecyclerView. When the view is created, the
 * DirectoryViewModel's directories LiveData is set to an empty list. Every later value is handed
 * to the DirectoryAdapter, which is then told that its whole data set changed. View lookups go
 * through findCachedView, whose id-to-view map is emptied when the view is destroyed.
 */
package com.talrator.hritik.video.compressor.ui.fragments

import android.os.Bundle
import android.os.Environment
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media.video.compressor.core.adapters.DirectoryAdapter
import app.media.video.compressor.core.ui.base.BaseFragment
import app.media.video.compressor.core.viewmodels.DirectoryViewModel
import com.talrator.hritik.proton.video.compressor.R
import java.util.ArrayList
import java.util.HashMap

class DirectoryPickerFragment :
    BaseFragment(R.layout.fragment_directory_picker) {

    lateinit var viewModel: DirectoryViewModel
    lateinit var adapter: DirectoryAdapter

    var viewCache: HashMap<Int, View?>? = null
    /**
     * Looks up a view by id once and stores it in a lazily created map. It returns null while the
     * fragment has no view. A lookup that finds nothing stores null, so the next call searches
     * again.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment, so it outlives view recreation; the adapter
        // is also created once per fragment.
        viewModel = ViewModelProvider(this).get(DirectoryViewModel::class.java)
        adapter = DirectoryAdapter(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed hierarchy, so they must not be reused by the
        // next onViewCreated.
        viewCache?.clear()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val root = Environment.getExternalStorageDirectory().toString()
        // The listing for the storage root starts out empty
        viewModel.directories.value = ArrayList()
        // The observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed
        // and does not pile up across recreations.
        viewModel.directories.observe(viewLifecycleOwner) {
            adapter.items = it
            adapter.notifyDataSetChanged()
        }
        (findCachedView(R.id.recyclerView) as RecyclerView).adapter = adapter
        (findCachedView(R.id.recyclerView) as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }
}
