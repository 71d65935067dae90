/*
 * Joins CallableFunction and Result2 under one type, adding no members.
 */
package unnamed

interface ResultSource<R> : CallableFunction<R>, Result2<R>
