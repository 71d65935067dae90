package unnamed

// The lines of HelloImgFragment not in the build: the view model's message feed (HelloImgViewModel has no messages;
// its failures show through the list's state) and the row's view-click listener (ImageItemModel has no such listener).
class HelloImgFragment : BaseListFragment() {

    override fun initData(savedInstanceState: Bundle?) {
        observeResults(viewModel.messages)
    }

    override fun createController(): BaseEpoxyController = simpleController(viewModel) { controller, state ->
        for (model in state.items) {
            if (!model.isDir) {
                ImageItemViewModel().apply {
                    setOnViewClickListener { true }
                }.addTo(controller)
            }
        }
    }
}
