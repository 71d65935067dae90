/*
 * Marks a Job subtype as reportable and declares no members of its own.
 */
package unnamed

interface Reportable : Job
