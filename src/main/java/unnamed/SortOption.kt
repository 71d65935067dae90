package unnamed

/** The orders the git hosts' feeds offer in their sort picker ("sort"), by [label]. Written from the Coding feed's calls. */
enum class SortOption(val label: String) {
    NAME("按文件名"),
    TIME("按修改时间"),
}
