package audio.islam.mamurjon2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer

/** Starts the app in Robolectric, its host here, and prints the main screen: `mvn -q test -Dtest=Start`. */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        // The host's part: Robolectric's MediaPlayer decodes nothing, so it is given each track's length.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        // setup runs the activity through resume, so the rows are laid out before they are read.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val rows = activity.findViewById<RecyclerView>(R.id.recTracks)
        // Only rows already laid out are children, so rows off screen are not printed.
        for (row in (0 until rows.childCount).map { rows.getChildAt(it) }) {
            val mark = if (row.findViewById<View>(R.id.imgItemPlay).visibility == View.VISIBLE) "  <- highlighted" else ""
            println("${row.findViewById<TextView>(R.id.tvTitle).text}  ${row.findViewById<TextView>(R.id.tvDurationItem).text}$mark")
        }
        // Prints false, since onCreate loads the first track without playing it.
        println("seek bar max: ${activity.findViewById<android.widget.SeekBar>(R.id.seekBar).max}, playing: ${MainActivity.mediaPlayer.isPlaying}")
    }
}
