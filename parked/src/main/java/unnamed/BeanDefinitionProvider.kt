/*
 * Resolves every request by calling the inherited create with the given context, without any other
 * step in this override.
 */
package unnamed

class BeanDefinitionProvider<T>(beanDefinition: ServiceRequest<T>) :
    BeanInstanceProvider<T>(beanDefinition) {
    override fun resolve(context: ResolutionContext): T {
        return create(context)
    }
}
