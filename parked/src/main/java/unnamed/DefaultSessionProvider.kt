/*
 * Each invoke builds SessionDefaults and hands the result to SessionFactory.create.
 */
package unnamed

public object DefaultSessionProvider : Function0<Session> {
	override fun invoke(): Session = SessionDefaults
		.build()
		.let(SessionFactory::create)
}
