package unnamed

/** Written from its callers (RruuConfigureDialog): the items separated by commas, as the Rruu settings store cloud keys. */
fun List<String>.join(): String = joinToString(",")
