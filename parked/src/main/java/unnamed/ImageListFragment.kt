package unnamed

// The lines of ImageListFragment not in the build: the view model's message feed (SmmsViewModel has no messages; its
// failures show through the list's state) and the top-offset decoration (ItemTopOffsetDecoration, parked: ModelAdapter.C).
class ImageListFragment : BaseListFragment() {

    override fun initData(savedInstanceState: Bundle?) {
        observeResults(viewModel.messages)
    }

    override fun initViews(view: View) {
        val list = recyclerView
        (list.adapter as? ModelAdapter)?.let {
            list.addItemDecoration(ItemTopOffsetDecoration(it))
        }
    }
}
