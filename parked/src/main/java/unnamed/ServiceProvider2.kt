/*
 * Builds one state event at construction from the module's context and both configs.
 */
package unnamed

class ServiceProvider2(
    contextModule: ContextModule,
    configuration: ServiceConfig,
    connectivity: UfileConfig,
) : ContextBase() {

    val stateEvent = StateEventFactory.create(
        contextModule.context, configuration, connectivity)
}
