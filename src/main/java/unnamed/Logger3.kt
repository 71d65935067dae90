package unnamed

/**
 * 日志器接口，所有方法默认不做任何处理
 */
interface Logger3 {
    /**
     * [debug日志]
     * Debug msg.
     *
     * @param msg String
     */
    fun debug(msg: String) {

    }

    /**
     * [debug日志]
     * Debug msg.
     * @param msg String
     * @param t Throwable
     */
    fun debug(msg: String, t: Throwable) {

    }

    /**
     * [info级别的日志]
     * Info msg.
     *
     * @param msg String
     */
    fun info(msg: String) {

    }

    /**
     * [info级别的日志]
     * Info msg.
     *
     * @param msg String
     * @param t Throwable
     */
    fun info(msg: String, t: Throwable) {

    }

    /**
     * [warn级别日志]
     * Warn msg.
     *
     * @param msg String
     * @param t Throwable
     */
    fun warn(msg: String, t: Throwable) {

    }

    /**
     * [warn级别日志]
     * Warn msg.
     * @param msg String
     */
    fun warn(msg: String) {

    }

    /**
     * [error级别日志]
     * Error msg.
     *
     * @param msg String
     */
    fun error(msg: String) {

    }
}
