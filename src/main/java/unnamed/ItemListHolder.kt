package unnamed

/** An adapter that holds its list items (FlowGithubFragment adds its scroll listener only to such an adapter). */
interface ItemListHolder
