package unnamed

/**
 * A function type with seven parameters and a result of type [R].
 */
internal interface SevenArgFunction<P1 : Any?, P2 : Any?, P3 : Any?, P4 : Any?, P5 : Any?, P6 : Any?, P7 : Any?, R : Any?> :
    NCustomFunction<R>
