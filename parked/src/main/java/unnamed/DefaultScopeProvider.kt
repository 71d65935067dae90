/*
 * Each invoke builds SessionDefaults and hands the result to SessionFactory.createScope.
 */
package unnamed

public object DefaultScopeProvider : Function0<CancelScope> {
	override fun invoke(): CancelScope = SessionDefaults
		.build()
		.let(SessionFactory::createScope)
}
