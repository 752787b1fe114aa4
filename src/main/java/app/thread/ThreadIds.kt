/*
 * Returns the numeric id of the calling thread.
 */
package app.thread

fun currentThreadId(): Long = Thread.currentThread().id
