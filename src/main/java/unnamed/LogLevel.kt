/*
 * Declares log levels, whose ordinals rise from DEBUG to NONE.
 */
package unnamed

public enum class LogLevel { DEBUG, INFO, ERROR, NONE }
