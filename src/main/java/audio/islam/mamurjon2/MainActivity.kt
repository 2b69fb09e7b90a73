package audio.islam.mamurjon2

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Button
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

/**
 * Activity that lists the lectures shipped in the assets and plays them one after another; the seek
 * bar follows the playing track.
 */
class MainActivity : AppCompatActivity() {
    private val listItem: List<ItemMusic> = listOf(
        ItemMusic("Lecture 1", "lecture1.mp3", "0:03"),
        ItemMusic("Lecture 2", "lecture2.mp3", "0:04"),
        ItemMusic("Lecture 3", "lecture3.mp3", "0:05"))
    private lateinit var seekBar: SeekBar
    private lateinit var btnPlay: Button
    /**
     * Posts to the main looper, so updateSeekBar touches the seek bar on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Moves the seek bar to the playing position and comes back while the track plays.
     */
    private val updateSeekBar = object : Runnable {
        override fun run() {
            // Stops re-posting once playback pauses or ends; playMp3 starts the loop again.
            if (mediaPlayer.isPlaying) {
                seekBar.progress = mediaPlayer.currentPosition
                handler.postDelayed(this, 500)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val recTracks = findViewById<RecyclerView>(R.id.recTracks)
        recTracks.layoutManager = LinearLayoutManager(this)
        val adapter = MyAdapter(listItem, this)
        recTracks.adapter = adapter
        seekBar = findViewById(R.id.seekBar)
        btnPlay = findViewById(R.id.btnPlay)

        // Must exist before initializeSeekBar below, which resets and loads this player.
        mediaPlayer = MediaPlayer()
        // After the last track comes the first
        mediaPlayer.setOnCompletionListener {
            // Wraps with three tracks: position 2 becomes (2 + 1) % 3 = 0.
            position = (position + 1) % listItem.size
            initializeSeekBar(position)
            playMp3()
            adapter.itemChange(position)
        }
        // Only loads the first track; nothing plays until the button or a row is tapped.
        initializeSeekBar(position)

        btnPlay.setOnClickListener { if (mediaPlayer.isPlaying) pauseMp3() else playMp3() }
        findViewById<Button>(R.id.btnApps).setOnClickListener { startActivity(Intent(this, AppsActivity::class.java)) }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags seek; the 500 ms updates set progress too and must not seek
                // back.
                if (fromUser) mediaPlayer.seekTo(progress)
            }
            override fun onStartTrackingTouch(bar: SeekBar?) {}
            override fun onStopTrackingTouch(bar: SeekBar?) {}
        })

        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                // Reloads at once so a later show() has an ad ready.
                mInterstitialAd.loadAd(AdRequest.Builder().build())
                if (playAfterAd) playMp3()
            }
        }
        mInterstitialAd.loadAd(AdRequest.Builder().build())
    }

    /**
     * Loads track pos into the player and sets the seek bar to its start; it does not play it.
     */
    fun initializeSeekBar(pos: Int) {
        val fd = assets.openFd(listItem[pos].assetName)
        // setDataSource is only allowed on an idle player, so a player holding a previous track is
        // reset first.
        mediaPlayer.reset()
        mediaPlayer.setDataSource(fd)
        fd.close()
        mediaPlayer.prepare()
        // The seek bar counts milliseconds, the same unit as currentPosition and seekTo.
        seekBar.max = mediaPlayer.duration
        seekBar.progress = 0
    }

    fun playMp3() {
        mediaPlayer.start()
        btnPlay.text = "Pause"
        // Clears a pending update first, so repeated plays never run two polling loops.
        handler.removeCallbacks(updateSeekBar)
        handler.post(updateSeekBar)
    }

    fun pauseMp3() {
        mediaPlayer.pause()
        btnPlay.text = "Play"
    }

    /**
     * Shared with MyAdapter, which reads and sets these from its click handler.
     */
    companion object {
        var countAdClick = 0
        lateinit var mInterstitialAd: InterstitialAd
        lateinit var mediaPlayer: MediaPlayer
        var playAfterAd = false
        /**
         * Lives in the companion, so it outlives the activity; tests reset it before each run.
         */
        var position = 0
    }
}
