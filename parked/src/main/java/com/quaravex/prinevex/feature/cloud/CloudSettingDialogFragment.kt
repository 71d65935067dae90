package com.quaravex.prinevex.feature.cloud

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.quaravex.prinevex.R
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import kotlinx.coroutines.launch
import unnamed.AppEventBus
import unnamed.BaseListFragment
import unnamed.CloudSettingViewModel
import unnamed.FragmentOwner
import unnamed.NavigationHelper
import unnamed.SearchViewModel
import unnamed.dp
import unnamed.fragmentViewModel
import unnamed.lazyView
import unnamed.singleClickListener

class CloudSettingDialogFragment : BaseListFragment() {
    override val viewModel: CloudSettingViewModel by fragmentViewModel()

    val searchViewModel: SearchViewModel by ViewModelLifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity())[SearchViewModel::class.java]
    }

    private val rootLayout by lazyView {
        LinearLayout(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            orientation = LinearLayout.VERTICAL
            // The toolbar is added first so it sits above the list.
            addView(toolbar)
            addView(refreshLayout)
        }
    }

    private val toolbar by lazyView {
        Toolbar(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 50.dp)
            title = context.getString(R.string.cloud_setting)
            inflateMenu(R.menu.cloud_setting_menu)
            setNavigationIcon(R.drawable.ic_baseline_arrow_back_24)
            setNavigationOnClickListener(singleClickListener {
                NavigationHelper.navigate(this@CloudSettingDialogFragment, R.id.navigation_back)
            })
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.cloud_add -> {
                        NavigationHelper.navigate(this@CloudSettingDialogFragment, R.id.navigation_cloud_add_option)
                    }

                    R.id.cloud_save -> saveOrders()
                    else -> Unit
                }
                // Every item counts as handled, including unknown ones.
                true
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // When there is no dialog, nothing here runs. When there is one, its window is stretched
        // to fill the screen.
        dialog?.run {
            window?.run {
                attributes = attributes.also { params ->
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
        }
        return rootLayout.also {
            adapter.onChangeList = {
                binding.itemRecyclerview.post {
                    // Posted so the scroll runs after the new list has been laid out.
                    // Int.MAX_VALUE scrolls as far as the list allows, which brings the end into
                    // view.
                    binding.itemRecyclerview.scrollBy(0, Int.MAX_VALUE)
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Prefer the view lifecycle once the view exists, otherwise fall back to the fragment itself.
        val owner: LifecycleOwner = if (view != null) viewLifecycleOwner else this
        owner.lifecycleScope.launch {
            // Collection keeps running while the owner is at least CREATED, so events received
            // while stopped still trigger a refresh.
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                AppEventBus.events().collect {
                    viewModel.refresh()
                }
            }
        }
        initData()
    }

    private fun saveOrders() {
        // Only checked entries are kept, and each one's list position becomes its second copy
        // argument. For example, checked rows at positions 0, 2 and 3 get 0, 1 and 2.
        val data = adapter.currentList.filter { it.isChecked }
            .mapIndexed { index, imageCloudModel ->
                imageCloudModel.copy(imageCloudModel.serverName, index)
            }
        viewModel.orderCloud(data)
        adapter.currentList.clear()
        adapter.updateList(data.toMutableList())
    }

    override fun onDestroyView() {
        // The search view model belongs to the activity, so without this reset the keyword would
        // outlive this screen.
        searchViewModel.searchState().setKeyword("")
        super.onDestroyView()
    }

    override fun Fragment.show(activityOrFragmentOwner: FragmentOwner?) {
        super.show(activityOrFragmentOwner)
    }

    companion object
}
