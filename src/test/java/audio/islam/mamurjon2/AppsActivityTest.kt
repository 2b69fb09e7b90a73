/*
 * Checks the other-apps screen under Robolectric: the list holds sixteen rows with the expected
 * titles at the first, ninth and last positions, and tapping a row opens that app's store page, or
 * its web page when nothing handles the store link.
 */
package audio.islam.mamurjon2

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppsActivityTest {
    private val activity = Robolectric.buildActivity(AppsActivity::class.java).setup().get()

    /**
     * Creates and binds a fresh view holder for position i, so rows off screen, such as 15, can be
     * read without scrolling.
     */
    private fun row(i: Int) = activity.findViewById<RecyclerView>(R.id.recApps).let {
        it.adapter!!.createViewHolder(it, 0).also { holder -> it.adapter!!.bindViewHolder(holder, i) }.itemView
    }
    private fun tap(i: Int) = row(i).findViewById<android.view.View>(R.id.relroot).performClick()

    @Test
    fun listsTheSixteenAppsInOrder() {
        assertEquals(16, activity.findViewById<RecyclerView>(R.id.recApps).adapter!!.itemCount)
        assertEquals("Маъмуржон Домла Mp3 1-қисми", row(0).findViewById<TextView>(R.id.tvTitleApp).text)
        assertEquals("Fozil Qori ma'ruzalari MP3", row(8).findViewById<TextView>(R.id.tvTitleApp).text)
        assertEquals("Русча - Ўзбекча Аудио - Диалоглар (Офлайн)", row(15).findViewById<TextView>(R.id.tvTitleApp).text)
    }

    @Test
    fun tapOpensTheStorePageAndFallsBackToTheWeb() {
        tap(3)
        // On the first tap activity checking is off, so the market link is recorded as started
        // even though nothing resolves it.
        assertEquals(Uri.parse("market://details?id=audio.islam.sahobai_kiromlar2"), shadowOf(activity).nextStartedActivity.data)
        // No store app: the same tap opens the web page in a browser
        shadowOf(activity.application).checkActivities(true)
        val browser = ComponentName("browser", "browser.Main")
        shadowOf(activity.packageManager).addActivityIfNotPresent(browser)
        shadowOf(activity.packageManager).addIntentFilterForActivity(browser,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        tap(3)
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=audio.islam.sahobai_kiromlar2"), shadowOf(activity).nextStartedActivity.data)
    }
}
