/*
 * Holds four integer counters, readable through getters or directly as JVM fields, with setters
 * only for length and position.
 */
package unnamed

class Sequencer {
    /**
     * Every field starts at -1, so offset and capacity keep it unless written directly.
     */
    @JvmField var position = -1
    @JvmField var length = -1
    @JvmField var offset = -1
    @JvmField var capacity = -1

    fun setLength(value: Int) {
        this.length = value
    }

    fun setPosition(value: Int) {
        this.position = value
    }

    fun getCapacity(): Int {
        return capacity
    }

    fun getOffset(): Int {
        return offset
    }

    fun getLength(): Int {
        return length
    }

    fun getPosition(): Int {
        return position
    }
}
