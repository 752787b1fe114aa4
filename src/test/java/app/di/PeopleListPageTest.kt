/*
 * Drives PeopleListActivity, opened from IntentNavigator.openPlanningView for view-people-summit
 * and signed in as ada-key between create and start. Each test first waits for the three names in
 * view order. awaitNames finds the PeopleDestination fragment and reads the display names of the
 * PersonItemRow items in its PeopleListAdapter. The test then acts through a menu item, the search
 * view or a sheet, and waits for the new order or subset. The sort sheet is found as the single
 * DialogFragment among the destination's children, including after a recreate, while the filter
 * sheet is taken as the latest dialog. The last test draws a CheckableTag's outline into a bitmap.
 */
package app.di

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.RippleDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.dravono.apps.feature.people.R
import androidx.fragment.app.FragmentManager
import backend.Backend
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.ui.widget.CheckableTag
import com.dravono.apps.feature.people.list.PeopleListActivity
import com.dravono.apps.feature.people.list.list.PeopleDestination
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import people.list.adapter.PeopleListAdapter
import people.list.adapter.PersonItemRow

/** An event's people view opened through the app's navigator lists the view's people in the directory's list, in the order its sort sheet picks, narrowed by its filter sheet. */
@RunWith(RobolectricTestRunner::class)
class PeopleListPageTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun aPeopleViewOpenedByTheNavigatorListsItsPeople() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val intent = IntentNavigator().openPlanningView(
            RuntimeEnvironment.getApplication(), "view-people-summit", ContentContext.Event("event-summit"), "Attendees", 0,
        )
        val controller = Robolectric.buildActivity(PeopleListActivity::class.java, intent).create()
        // The login completes before start, so the first load of the list is authenticated.
        controller.get().accessRepository.loginWithKeys("ada-key", "ada-secret").blockingAwait()
        val activity = controller.start().resume().visible().get()

        var names = emptyList<String>()
        for (attempt in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            // Every step can be null, so the list stays empty until the destination, its
            // RecyclerView and its adapter exist.
            names = destination(activity.supportFragmentManager)?.recyclerView?.adapter
                ?.let { (it as PeopleListAdapter).items.filterIsInstance<PersonItemRow>() }
                ?.map { it.personDetailsWithPeopleViewFeaturedCard.person.data.displayName() }.orEmpty()
            // Stops on the count alone; the order is checked by the assertion below.
            if (names.size == 3) break
            Thread.sleep(10)
        }
        assertEquals(listOf("Ada Lindqvist", "Ben Okafor", "Cleo Martins"), names)
    }

    @Test
    fun theSortSheetOrdersThePeopleByLastName() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val intent = IntentNavigator().openPlanningView(
            RuntimeEnvironment.getApplication(), "view-people-summit", ContentContext.Event("event-summit"), "Attendees", 0,
        )
        val controller = Robolectric.buildActivity(PeopleListActivity::class.java, intent).create()
        controller.get().accessRepository.loginWithKeys("ada-key", "ada-secret").blockingAwait()
        val activity = controller.start().resume().visible().get()
        // Waiting for the unsorted order first makes the change after sorting observable.
        awaitNames(activity.supportFragmentManager, listOf("Ada Lindqvist", "Ben Okafor", "Cleo Martins"))

        shadowOf(activity).clickMenuItem(R.id.action_sort_people)
        // Idling lets the sheet's dialog be shown and attached before its views are searched.
        shadowOf(Looper.getMainLooper()).idle()
        // single() throws if there is no dialog fragment under the destination or more than one.
        val sheet = destination(activity.supportFragmentManager)!!.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        val row = views(sheet.dialog!!.window!!.decorView).first { it is TextView && it.text.toString() == "Last name" }
        // Walks up from the label to the first ancestor with a click listener. generateSequence
        // ends at a parent that is not a View, so first throws if no ancestor is clickable.
        generateSequence(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

        // Sorted by last name: Lindqvist, Martins, Okafor.
        awaitNames(activity.supportFragmentManager, listOf("Ada Lindqvist", "Cleo Martins", "Ben Okafor"))
    }

    @Test
    fun theSortSheetStaysWhenTheScreenIsTurned() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val intent = IntentNavigator().openPlanningView(
            RuntimeEnvironment.getApplication(), "view-people-summit", ContentContext.Event("event-summit"), "Attendees", 0,
        )
        val controller = Robolectric.buildActivity(PeopleListActivity::class.java, intent).create()
        controller.get().accessRepository.loginWithKeys("ada-key", "ada-secret").blockingAwait()
        val activity = controller.start().resume().visible().get()
        awaitNames(activity.supportFragmentManager, listOf("Ada Lindqvist", "Ben Okafor", "Cleo Martins"))
        shadowOf(activity).clickMenuItem(R.id.action_sort_people)
        shadowOf(Looper.getMainLooper()).idle()

        // The system builds the open sheet again, and it still sorts the list.
        val turned = controller.recreate().get()
        awaitNames(turned.supportFragmentManager, listOf("Ada Lindqvist", "Ben Okafor", "Cleo Martins"))
        // This is the restored sheet, looked up in the recreated activity's fragment tree.
        val sheet = destination(turned.supportFragmentManager)!!.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        val row = views(sheet.dialog!!.window!!.decorView).first { it is TextView && it.text.toString() == "Last name" }
        generateSequence(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

        // The restored sheet must still reach the list shown by the new activity.
        awaitNames(turned.supportFragmentManager, listOf("Ada Lindqvist", "Cleo Martins", "Ben Okafor"))
    }

    @Test
    fun theToolbarsSearchListsThePeopleItFinds() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val intent = IntentNavigator().openPlanningView(
            RuntimeEnvironment.getApplication(), "view-people-summit", ContentContext.Event("event-summit"), "Attendees", 0,
        )
        val controller = Robolectric.buildActivity(PeopleListActivity::class.java, intent).create()
        controller.get().accessRepository.loginWithKeys("ada-key", "ada-secret").blockingAwait()
        val activity = controller.start().resume().visible().get()
        awaitNames(activity.supportFragmentManager, listOf("Ada Lindqvist", "Ben Okafor", "Cleo Martins"))

        // Clicks the view carrying the search action's id, then idles so the SearchView is in the
        // tree.
        views(activity.window.decorView).first { it.id == R.id.action_search_people }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (views(activity.window.decorView).first { it is SearchView } as SearchView).setQuery("Cleo", false)

        // The query was set with submit false, so the list narrows from the query text alone.
        awaitNames(activity.supportFragmentManager, listOf("Cleo Martins"))
    }

    @Test
    fun theFilterSheetNarrowsThePeopleToAPickedValue() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val intent = IntentNavigator().openPlanningView(
            RuntimeEnvironment.getApplication(), "view-people-summit", ContentContext.Event("event-summit"), "Attendees", 0,
        )
        val controller = Robolectric.buildActivity(PeopleListActivity::class.java, intent).create()
        controller.get().accessRepository.loginWithKeys("ada-key", "ada-secret").blockingAwait()
        val activity = controller.start().resume().visible().get()
        awaitNames(activity.supportFragmentManager, listOf("Ada Lindqvist", "Ben Okafor", "Cleo Martins"))

        shadowOf(activity).clickMenuItem(R.id.action_filter_people)
        shadowOf(Looper.getMainLooper()).idle()
        // The filter sheet is taken as the most recent dialog, not found through the fragments.
        val sheet = views(ShadowDialog.getLatestDialog().window!!.decorView).toList()
        assertEquals(true, sheet.any { it is TextView && it.text.toString() == "Role" })
        // The tags are read in view order, so their order on screen is checked as well.
        assertEquals(listOf("Buyer", "Seller"), sheet.filterIsInstance<CheckableTag>().map { it.text.toString() })
        sheet.filterIsInstance<CheckableTag>().first { it.text.toString() == "Seller" }.performClick()

        // Picking "Seller" leaves only "Ada Lindqvist".
        awaitNames(activity.supportFragmentManager, listOf("Ada Lindqvist"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aNewFilterTagDrawsItsOutline() {
        val tag = CheckableTag(RuntimeEnvironment.getApplication())
        // The outline is layer 0 of the RippleDrawable. The cast fails if the background is not a
        // ripple.
        val outline = (tag.background as RippleDrawable).getDrawable(0)
        val bitmap = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888)
        // The bounds match the 64×32 bitmap, so the top edge lies on pixel row 0.
        outline.setBounds(0, 0, 64, 32)
        outline.draw(Canvas(bitmap))
        // The middle of the top edge, on the outline's stroke
        assertNotEquals(0, Color.alpha(bitmap.getPixel(32, 0)))
    }

    /**
     * Compares the whole list, including its order. After 300 rounds it asserts anyway, so the
     * failure shows the last names read.
     */
    private fun awaitNames(manager: FragmentManager, expected: List<String>) {
        var names = emptyList<String>()
        for (attempt in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            names = destination(manager)?.recyclerView?.adapter
                ?.let { (it as PeopleListAdapter).items.filterIsInstance<PersonItemRow>() }
                ?.map { it.personDetailsWithPeopleViewFeaturedCard.person.data.displayName() }.orEmpty()
            if (names == expected) break
            Thread.sleep(10)
        }
        assertEquals(expected, names)
    }

    /**
     * A lazy pre-order walk of view and all of its descendants.
     */
    private fun views(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }

    /**
     * Searches depth-first and descends only into added fragments. The first PeopleDestination
     * found wins, even if it is not added itself.
     */
    private fun destination(manager: FragmentManager): PeopleDestination? =
        manager.fragments.firstNotNullOfOrNull { fragment: Fragment ->
            fragment as? PeopleDestination ?: fragment.takeIf { it.isAdded }?.let { destination(it.childFragmentManager) }
        }
}
