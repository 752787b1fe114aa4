package storage

import model.Booth
import model.Category
import model.Exhibitor

/** Where the floor plan's loaded lists go: the plan hands its exhibitors, booths and categories to the store. */
interface Storage {
    fun getStore(): Store
}

interface Store {
    fun saveAll(bravano: Array<Exhibitor>?, booths: Array<Booth>?, categories: Array<Category>?)
}
