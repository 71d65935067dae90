/*
 * Statically applies the given transformer to ConfigSource's builder and returns the resulting
 * TransformResult.
 */
package unnamed

object ConfigBuilder {

    @JvmStatic
    fun build(transformer: Transformer2<in TransformResult, KotlinUnit>): TransformResult {
        return ConfigSource.builder().transform(transformer)
    }
}
