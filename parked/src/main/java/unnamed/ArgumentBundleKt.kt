/*
 * Builds DefinitionParameters, either empty or wrapping the given vararg values.
 */
package unnamed

fun emptyDefinitionParameters(): DefinitionParameters {
    return DefinitionParameters()
}

fun definitionParametersOf(vararg parameters: Any): DefinitionParameters {
    return DefinitionParameters(parameters.wrap())
}
