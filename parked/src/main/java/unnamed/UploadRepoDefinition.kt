package unnamed

object UploadRepoDefinition : Function2<RequestContext2, DefinitionParameters, UploadRepo> {
  override fun invoke(context: RequestContext2, parameters: DefinitionParameters): UploadRepo {
    // Uses neither context nor parameters; every invoke returns a new instance.
    return UploadRepo()
  }
}
