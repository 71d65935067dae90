/*
 * Declares a JobElement that can also be handed a Job through attachJob.
 */
package unnamed

interface CancellableJobOwner : JobElement {
     fun attachJob(job: Job)

}
