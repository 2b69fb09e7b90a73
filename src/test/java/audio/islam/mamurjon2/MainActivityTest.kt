/*
 * Drives the player screen under Robolectric with a paused main looper. Each test resets the
 * shared companion state, builds the activity, taps rows or the button, then advances the clock so
 * posted seek-bar updates and track completions run. Helpers read results back from the laid-out
 * rows, the player's shadow and the companion fields: loaded() finds the track by comparing data
 * sources with each asset, and highlighted() lists the rows whose play icon is visible.
 */
package audio.islam.mamurjon2

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var activity: MainActivity
    private val seekBar get() = activity.findViewById<SeekBar>(R.id.seekBar)
    private val playButton get() = activity.findViewById<Button>(R.id.btnPlay)

    @Before
    fun start() {
        // Every track reports 3000 ms and no preparation delay. This is why seekBar.max is 3000
        // and why a 3000 ms idle ends a track.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        // These companion fields are static and outlive each activity, so without this reset an
        // earlier test's track and tap count would carry over.
        MainActivity.position = 0
        MainActivity.countAdClick = 0
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun row(i: Int) = activity.findViewById<RecyclerView>(R.id.recTracks).getChildAt(i)
    private fun text(i: Int, id: Int) = row(i).findViewById<TextView>(id).text.toString()
    private fun highlighted() = (0..2).filter { row(it).findViewById<View>(R.id.imgItemPlay).visibility == View.VISIBLE }
    /**
     * single throws unless exactly one of the three assets matches the player's source.
     */
    private fun loaded() = (0..2).single { shadowOf(MainActivity.mediaPlayer).dataSource == DataSource.toDataSource(activity.assets.openFd("lecture${it + 1}.mp3")) }
    private fun playing() = MainActivity.mediaPlayer.isPlaying
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun tap(i: Int) = row(i).findViewById<View>(R.id.rel).performClick().also { idle() }

    @Test
    fun listsTracksWithFirstHighlightedAndLoaded() {
        assertEquals(listOf("Lecture 1", "Lecture 2", "Lecture 3"), (0..2).map { text(it, R.id.tvTitle) })
        assertEquals(listOf("0:03", "0:04", "0:05"), (0..2).map { text(it, R.id.tvDurationItem) })
        assertEquals(listOf(0), highlighted())
        assertEquals(0, loaded())
        assertEquals(3000, seekBar.max)
    }

    @Test
    fun tapPlaysTheRowAndMovesTheHighlight() {
        playButton.performClick()
        tap(2)
        assertEquals(2, loaded())
        assertEquals(true, playing())
        assertEquals(listOf(2), highlighted())
        assertEquals(2, MainActivity.position)
    }

    @Test
    fun buttonPausesAndResumes() {
        playButton.performClick()
        assertEquals(true to "Pause", playing() to playButton.text)
        playButton.performClick()
        assertEquals(false to "Play", playing() to playButton.text)
    }

    @Test
    fun seekBarFollowsPlaybackAndDragSeeks() {
        playButton.performClick()
        // The update runnable posts itself every 500 ms while playing, so after 1000 ms the bar
        // shows the 1000 ms position.
        idle(1000)
        assertEquals(1000, seekBar.progress)
        // The listener is called directly with fromUser true, the only case in which the activity
        // seeks.
        shadowOf(seekBar).onSeekBarChangeListener.onProgressChanged(seekBar, 2500, true).also { idle() }
        assertEquals(2500, MainActivity.mediaPlayer.currentPosition)
    }

    @Test
    fun trackEndPlaysTheNextAndTheLastWrapsToTheFirst() {
        playButton.performClick()
        // Completion advances position as (0 + 1) % 3 = 1. After row 2 is tapped, the next
        // completion gives (2 + 1) % 3 = 0.
        idle(3000)
        assertEquals(Triple(1, true, listOf(1)), Triple(loaded(), playing(), highlighted()))
        tap(2)
        idle(3000)
        assertEquals(Triple(0, true, listOf(0)), Triple(loaded(), playing(), highlighted()))
        assertEquals(0, MainActivity.position)
    }

    @Test
    fun otherAppsButtonOpensAppsActivity() {
        activity.findViewById<Button>(R.id.btnApps).performClick()
        assertEquals(AppsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun secondTapShowsTheAdWhenOneIsLoaded() {
        // Playing: paused for the ad, then the same track plays on and the tapped row does not start
        tap(1)
        // The ad closes as soon as it is shown. The close handler then reloads it and, with
        // playAfterAd true, resumes track 1.
        tap(2)
        assertEquals(Triple(1, true, listOf(1)), Triple(loaded(), playing(), highlighted()))
        assertEquals(true, MainActivity.playAfterAd)
        // Nothing playing: the track stays paused after the ad
        playButton.performClick()
        // Setting the count back to 1 makes the next tap count as a second one again.
        MainActivity.countAdClick = 1
        tap(2)
        assertEquals(Triple(1, false, listOf(1)), Triple(loaded(), playing(), highlighted()))
        // No ad loaded: the second tap plays its row
        MainActivity.mInterstitialAd = InterstitialAd(activity)
        MainActivity.countAdClick = 1
        tap(2)
        assertEquals(Triple(2, true, listOf(2)), Triple(loaded(), playing(), highlighted()))
    }
}
