/*
 * Returns a new ImageUploadRepository each time it is invoked, ignoring both arguments.
 */
package unnamed

internal object DefaultConfigProvider : Function2<RequestContext2, DefinitionParameters, ImageUploadRepository> {
    override fun invoke(p1: RequestContext2, p2: DefinitionParameters): ImageUploadRepository {
        return ImageUploadRepository()
    }
}
