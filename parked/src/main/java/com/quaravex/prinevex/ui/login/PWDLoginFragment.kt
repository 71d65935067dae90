/*
 * Lazily builds a large-title text view and a fragment-scoped login view model configured with the
 * "pwd" type.
 */
package com.quaravex.prinevex.ui.login

import androidx.lifecycle.ViewModelProvider
import com.quaravex.prinevex.R
import com.quaravex.prinevex.ui.base.BaseSimpleMvrxFragment
import com.quaravex.viewmodelktx.LifecycleAwareLazy
import uikit.widget.text.style.applyStyle
import uikit.widget.text.title.view.TitleTextView

class PWDLoginFragment : BaseSimpleMvrxFragment() {
    companion object;

    /**
     * The first access before the fragment is attached throws, because requireContext needs a
     * context.
     */
    private val titleTextView by lazy(LazyThreadSafetyMode.NONE) {
        TitleTextView(requireContext()).apply {
            applyStyle(R.style.IHText_LargeTitle)
        }
    }

    private val initOnce by lazy(LazyThreadSafetyMode.NONE) { Unit }

    private val viewModel by LifecycleAwareLazy(this) {
        // Keyed to this fragment's own store, so repeat lookups return one instance, built once
        // with "pwd".
        ViewModelProvider(
            this.viewModelStore,
            LoginViewModel.ArgViewModelFactory("pwd")
        ).get(LoginViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
