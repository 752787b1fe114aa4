/*
 * Declares adding and removing a planning entry, identified by its id.
 */
package app.content.api

interface PlanningActions {
    fun addPlanning(planningId: String)

    fun removePlanning(planningId: String)
}
