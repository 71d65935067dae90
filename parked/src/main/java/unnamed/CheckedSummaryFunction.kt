package unnamed

/** Joins the links of all checked images that are not directories and shows the result. */
class CheckedSummaryFunction(private val linkStyle: LinkStyle) :
    (FlowGithubState) -> Unit {

    override fun invoke(state: FlowGithubState) {
        // Checked directories are skipped. Links are separated by a blank line, and an empty
        // string is passed when nothing matches.
        val summary = state.images.filter { it.isChecked && !it.isDir }
            .map { LinkFormatter.format(it.id, it.path, it.name, it.url, linkStyle) }
            .joinToString("\n\n")

        showSummary(summary)
    }

}
