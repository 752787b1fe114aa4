package app.lannelio

import storage.Storage
import storage.Store

/** The floor plan's store on the app's [LanneLioStorage]: the plan's loaded lists replace its snapshot. */
class MapLoader(private val lanneLioStorage: LanneLioStorage) : Storage {
    private val store = object : Store {
        override fun saveAll(bravano: Array<model.Exhibitor>?, booths: Array<model.Booth>?, categories: Array<model.Category>?) =
            lanneLioStorage.load(bravano, booths, categories)
    }

    override fun getStore(): Store = store
}
