/*
 * Binds a list of ItemMusic to rows and marks the one current track with a play icon and a
 * highlight colour. The highlighted row is tracked in lastSelectedPosition, which row clicks or
 * itemChange set before redrawing every row. A row click either shows MainActivity's interstitial
 * ad, pausing playback first, or stops the player, starts the tapped track through MainActivity
 * and stores its index in MainActivity.position. Because the adapter casts mContext to
 * MainActivity and uses that class's static state, it must be created with that activity.
 */
package audio.islam.mamurjon2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.github.siyamed.shapeimageview.RoundedImageView

class MyAdapter(private val listItemMusics: List<ItemMusic> , val mContext : Context ) : RecyclerView.Adapter<MyAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
       val v : View = LayoutInflater.from(parent.context).inflate(R.layout.recycler_it, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var itemMusic : ItemMusic = listItemMusics[position]
        holder.txtTitle.text = itemMusic.title
           // selected is true only for the row that is playing, which shows the play marker and the
           // highlight colour.
           val selected = position == lastSelectedPosition
            holder.imgItemPlay.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        holder.cv.setBackgroundColor(if (selected) ContextCompat.getColor(mContext, R.color.colorPrimary100) else ContextCompat.getColor(mContext, R.color.white))


        holder.img.setImageResource(itemMusic.imgId)
        holder.tvDuration.text = itemMusic.duration
    }

    /**
     * Starts at 0, so the first row is highlighted before any click; with an empty list no row
     * matches.
     */
    private var lastSelectedPosition = 0

    override fun getItemCount(): Int {
        return listItemMusics.size
    }

    /**
     * Lets code outside the adapter move the highlight: itemChange(3) marks row 3, and the full
     * rebind clears the old marker.
     */
    fun itemChange(pos: Int){
        lastSelectedPosition = pos
        // A full refresh is used because both the previously highlighted row and the new one must
        // rebind.
        notifyDataSetChanged()
    }

         inner class ViewHolder : RecyclerView.ViewHolder {
            var cv : CardView
            var txtTitle : TextView
            var rel : RelativeLayout
             var img : RoundedImageView
             var imgItemPlay : ImageView
            var tvDuration : TextView
        constructor(itemView: View) : super(itemView){
            cv = itemView.findViewById(R.id.cv)
            txtTitle = itemView.findViewById(R.id.tvTitle)
            rel = itemView.findViewById(R.id.rel)
            img = itemView.findViewById(R.id.im)
            imgItemPlay = itemView.findViewById(R.id.imgItemPlay)
            tvDuration = itemView.findViewById(R.id.tvDurationItem)

                rel.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(view: View) {
                        // The count is raised before the check, so a click taking it from 1 to 2
                        // shows the ad, if one is loaded, instead of changing the track.
                        MainActivity.countAdClick++

                        // Every second click shows the interstitial ad if one is loaded
                        if (MainActivity.mInterstitialAd.isLoaded && MainActivity.countAdClick%2 == 0){
                            if (MainActivity.mediaPlayer.isPlaying) {
                                (mContext as MainActivity).pauseMp3()
                                // Records that playback was running when the ad interrupted it;
                                // the else branch records that it was not.
                                MainActivity.playAfterAd = true
                            }else{
                                MainActivity.playAfterAd = false
                            }
                            MainActivity.mInterstitialAd.show()
                        }else{
                            // Stops the current track before the seek bar and the player are set
                            // up for the tapped row at adapterPosition.
                            MainActivity.mediaPlayer.stop()
                            (mContext as MainActivity).initializeSeekBar(adapterPosition)
                            mContext.playMp3()
                            MainActivity.position = adapterPosition
                            // The selection changes only on this branch, so a click that shows the
                            // ad leaves the highlight where it was.
                            lastSelectedPosition = adapterPosition
                            notifyDataSetChanged()
                        }
                    }
                })
        }

    }


    companion object {
        internal var id: Int = 0
    }


}
