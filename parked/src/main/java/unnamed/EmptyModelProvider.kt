/*
 * Returns a new UploadRepositoryHolder each time it is invoked, ignoring both arguments.
 */
package unnamed

internal object EmptyModelProvider : Function2<RequestContext2, DefinitionParameters, UploadRepositoryHolder> {
    override fun invoke(p1: RequestContext2, p2: DefinitionParameters): UploadRepositoryHolder {
        return UploadRepositoryHolder()
    }
}
