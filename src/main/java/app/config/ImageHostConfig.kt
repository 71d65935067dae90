package app.config

import com.quaravex.prinevex.persistence.RruuConfigurationRegistry

/** The Rruu choices that pick which of its answer's links is the task's: the public or the private clouds, and which one. */
object ImageHostConfig {
    fun isPublic(): Boolean = !RruuConfigurationRegistry.isCheckPrivateCloud

    /** The first public cloud the user selected. */
    fun bucketKey(): String = RruuConfigurationRegistry.publicCloudType.substringBefore(',')

    /** The first private cloud the user selected. */
    fun privateKey(): String = RruuConfigurationRegistry.privateCloudType.substringBefore(',')
}
