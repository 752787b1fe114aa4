package app.people.sort

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The people list's sort sheet's base: a bottom sheet that its subclass fills. */
abstract class BaseSortSheet : BottomSheetDialogFragment()
