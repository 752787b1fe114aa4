/*
 * Bottom sheet that lists the sort choices and forwards the picked one to the fragment that hosts
 * it. newInstance stores the selected and default sorts by enum name in the arguments.
 * onViewCreated reads them back and leaves out the option equal to the default sort. It then hands
 * the rows to SortAdapter, whose taps come back through onSortSelected.
 */
package app.people.sort

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import app.presentation.StyleIds
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.feature.people.databinding.FragmentSortTypeBinding

class SortBottomSheet : BaseSortSheet(), SortAdapter.SortSelectListener {

    interface SortCallbacks {
        fun onCreatedAtSort(isAsc: Boolean)
        fun onLastNameSort(isAsc: Boolean)
        fun onDefaultSort()
    }

    // Read from the arguments and the fragment that shows the sheet, so the system can build it
    // again after a rotation or a process restore.
    private val callbacks: SortCallbacks get() = parentFragment as SortCallbacks
    /**
     * Both reads throw if the argument is missing (the !!) or is not a PeopleSort name (valueOf),
     * so the sheet must be created through newInstance.
     */
    private val selectedSort get() = PeopleSort.valueOf(requireArguments().getString(ARG_SELECTED_SORT)!!)
    private val defaultSort get() = PeopleSort.valueOf(requireArguments().getString(ARG_DEFAULT_SORT)!!)

    /**
     * Created with the sheet itself as listener before any view exists; onViewCreated attaches it
     * to the list.
     */
    private val adapter = SortAdapter(this)
    private var binding by viewBinding<FragmentSortTypeBinding>()

    companion object {
        private const val ARG_SELECTED_SORT = "selectedSort"
        private const val ARG_DEFAULT_SORT = "defaultSort"

        fun newInstance(
            selectedSort: PeopleSort,
            defaultSort: PeopleSort,
        ) = SortBottomSheet().apply {
            // Enum names are stored so that valueOf in the getters above can rebuild the values.
            arguments = bundleOf(ARG_SELECTED_SORT to selectedSort.name, ARG_DEFAULT_SORT to defaultSort.name)
        }
    }

    /**
     * Both ordered sorts are forwarded with isAsc set to false, and DEFAULT carries no direction.
     */
    override fun onSortSelected(sort: PeopleSort) {
        when (sort) {
            PeopleSort.LAST_NAME -> callbacks.onLastNameSort(false)
            PeopleSort.CREATED_AT -> callbacks.onCreatedAtSort(false)
            PeopleSort.DEFAULT -> callbacks.onDefaultSort()
        }
    }

    override fun getTheme(): Int = StyleIds.bottomSheetTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = FragmentSortTypeBinding.inflate(inflater, container, false)
        // Stored before returning so that onViewCreated, which runs after this, can reach the list
        // through binding.
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // DEFAULT is always first, and LAST_NAME and CREATED_AT are skipped when they equal
        // defaultSort. Example: defaultSort LAST_NAME with selectedSort CREATED_AT gives DEFAULT
        // (inactive) then CREATED_AT (active). With defaultSort DEFAULT, all three rows appear.
        val items = mutableListOf<ItemSort>().apply {
            add(ItemSort(PeopleSort.DEFAULT, PeopleSort.DEFAULT == selectedSort))
            if (defaultSort != PeopleSort.LAST_NAME) {
                add(ItemSort(PeopleSort.LAST_NAME, PeopleSort.LAST_NAME == selectedSort))
            }
            if (defaultSort != PeopleSort.CREATED_AT) {
                add(ItemSort(PeopleSort.CREATED_AT, PeopleSort.CREATED_AT == selectedSort))
            }
        }
        adapter.setItems(items)
    }
}
