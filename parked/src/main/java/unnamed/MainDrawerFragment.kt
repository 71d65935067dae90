package unnamed

import android.os.Bundle
import android.view.View

// The lines of MainDrawerFragment.onViewCreated that wait for names defined nowhere in the tree
// (AppSettings.entryEnabled, View.decorate()); the rest of the class is in the build.
class MainDrawerFragment : BaseFragment(R.layout.fragment_drawlayout_main) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // GONE, not INVISIBLE, so the hidden entry takes no space.
        binding.optionalEntry.visibility =
            if (!AppSettings.entryEnabled) View.GONE else View.VISIBLE
        binding.accountExtra.decorate()
        binding.modeExtra.decorate()
        binding.memberExtra.decorate()
        binding.memberTag.decorate()
        binding.moreExtra.decorate()
    }
}
