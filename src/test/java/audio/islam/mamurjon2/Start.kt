package audio.islam.mamurjon2

import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import android.view.View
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
        // The host's part: Robolectric's MediaPlayer decodes nothing, so it is told each track's length.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val rows = activity.findViewById<RecyclerView>(R.id.recTracks)
        for (i in 0 until rows.childCount) {
            val row = rows.getChildAt(i)
            val highlighted = row.findViewById<View>(R.id.imgItemPlay).visibility == View.VISIBLE
            println("${row.findViewById<TextView>(R.id.tvTitle).text}  ${row.findViewById<TextView>(R.id.tvDurationItem).text}" + if (highlighted) "  <- highlighted" else "")
        }
        println("seek bar max: ${activity.findViewById<SeekBar>(R.id.seekBar).max}")
        println("playing: ${MainActivity.mediaPlayer.isPlaying}; button: ${activity.findViewById<Button>(R.id.btnPlay).text}")
    }
}
