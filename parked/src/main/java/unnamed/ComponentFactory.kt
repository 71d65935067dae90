/*
 * Wraps Source and Options2 in implementation classes and supplies DefaultOptions.
 */
package unnamed

fun Source.createBridge(): Bridge {
    return BridgeImpl(this)
}

fun Options2.createTransformer(): Transformer {
    return TransformerImpl(this)
}

fun defaultOptions(): Options2 {
    return DefaultOptions()
}
