package com.quaravex.prinevex.feature.configure

import android.os.Parcelable
import com.quaravex.prinevex.databinding.CloudConfigDiyDialogBinding
import com.quaravex.prinevex.persistence.DiyCloudConfiguration
import com.quaravex.ktx.FragmentViewBindingDelegate
import com.squareup.moshi.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplm
import kotlinx.parcelize.Parcelize
import unnamed.BaseFragment

class DiyConfigureDialog : BaseFragment() {

    companion object

    private val binding: CloudConfigDiyDialogBinding by FragmentViewBindingDelegate(CloudConfigDiyDialogBinding::class.java, this)
    private val args: Args by argsDelegate

    @Parcelize
    data class Args(
        val id: String,
    ) : Parcelable

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var configuration: DiyCloudConfiguration

    private val moshi: wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplm
        get() = moshiLazy.value

    /**
     * This has no backing field, so every read goes through keysLazy.value.
     */
    private val keys: List<String> get() = keysLazy.value

    private val values: List<String> get() = valuesLazy.value

}
