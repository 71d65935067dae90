/*
 * Wires this upload screen to its view model and to the app-wide event bus once the view exists.
 * onViewCreated keeps an upload status flow collected while the owner is at least CREATED. It
 * attaches keyed event observers and plain LiveData observers to the view model, and subscribes
 * six bus event types, each forwarding the fragment and the event to a handler function.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.quaravex.prinevex.model.OnLoginEvent
import com.quaravex.prinevex.model.OnPrimeSuccessEvent
import com.quaravex.liveeventbus.EventLiveData
import kotlinx.coroutines.launch

class ImageUploadFragment : BaseFragment() {

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val lifecycleOwner = viewLifecycleOwner
        val minState = Lifecycle.State.CREATED
        val uploadStatus = UploadManager.statusFlow()
        // Use the view lifecycle when the owner is a fragment that already has a view
        val owner = if (lifecycleOwner is Fragment && lifecycleOwner.view != null) {
            lifecycleOwner.viewLifecycleOwner
        } else {
            lifecycleOwner
        }
        // repeatOnLifecycle cancels the block when the owner drops below CREATED and restarts it
        // when the owner reaches CREATED again.
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(minState) {
                // The empty collector discards every status it receives, so this collection only
                // keeps the flow subscribed.
                uploadStatus.collect { }
            }
        }
        val accountEvents = getViewModel().accountEvents
        // The observer is built from the same LiveData it observes, paired with this fragment, and
        // is keyed per fragment.
        accountEvents.observeEvent(
            this,
            EventLiveData.keyOf(this),
            CloudServiceWorker(accountEvents, this)
        )
        // Observing through viewLifecycleOwner stops delivery once the view is destroyed.
        getViewModel().closeEvents.observe(viewLifecycleOwner) { s -> close(this, s) }
        // Each subscription passes this fragment as the owner, and each handler receives the
        // fragment along with the event.
        AppEventBus.get().with(UploadEvent::class.java).subscribe(this) { pq ->
            onUploadEvent(this, pq)
        }
        AppEventBus.get().with(AccountEvent::class.java).subscribe(this) { qq ->
            onAccountEvent(this, qq)
        }
        AppEventBus.get().with(OnLoginEvent::class.java).subscribe(this) { event ->
            onLoginEvent(this, event)
        }
        AppEventBus.get().with(PaymentEvent::class.java).subscribe(this) { vq ->
            onPaymentEvent(this, vq)
        }
        AppEventBus.get().with(OnPrimeSuccessEvent::class.java).subscribe(this) { event ->
            onPrimeSuccessEvent(this, event)
        }
        AppEventBus.get().with(VipEvent::class.java).subscribe(this) { hz ->
            onVipEvent(this, hz)
        }
        val errorState = getViewModel().errorState
        errorState.observeEvent(
            this,
            EventLiveData.keyOf(this),
            UploadFlowInteractorImpl(errorState, this)
        )
        // The loading flag is forwarded unchanged, with this fragment, to onLoadingChanged.
        getViewModel().loadingState.observe(viewLifecycleOwner) { b -> onLoadingChanged(this, b) }
    }
}
