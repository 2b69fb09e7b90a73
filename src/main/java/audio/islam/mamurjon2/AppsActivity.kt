/*
 * Shows a fixed list of other apps, each with a title and an icon, and opens an app's store
 * listing when its row is tapped. The activity inflates its layout, gives the RecyclerView a
 * vertical linear layout and attaches an AppsAdapter. The adapter fills its list once in its init
 * block and inflates one row view per holder. On bind it sets the text and image and installs a
 * click listener that builds a store link from the entry's package name.
 */
package audio.islam.mamurjon2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class AppsActivity : AppCompatActivity() {
    /**
     * One row entry: img is a drawable resource id passed to setImageResource, and packageName
     * becomes the id query value of the store link.
     */
    data class MyApps(val title: String, val img: Int, val packageName : String)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apps)

        val recApps = findViewById<RecyclerView>(R.id.recApps)
        /**
         * Without a layout manager the RecyclerView lays out no rows; this LinearLayoutManager
         * constructor stacks them vertically.
         */
        recApps.layoutManager = LinearLayoutManager(this)
        val adapterApps = AppsAdapter(this)
        recApps.adapter = adapterApps

    }

    /**
     * mContext is used to start the store activities; here it is the activity itself.
     */
    class AppsAdapter(private val mContext : Context) : RecyclerView.Adapter<AppsAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v: View = LayoutInflater.from(parent.context).inflate(R.layout.apps_it, parent, false)
            return ViewHolder(v)
        }

        /**
         * Constant after construction: the init block adds 16 entries and nothing adds or removes
         * any later.
         */
        override fun getItemCount(): Int {
            return listItem.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.txtTitle.text = listItem[position].title
            holder.imgApp.setImageResource(listItem[position].img)

            // The listener is replaced on every bind, so a recycled row opens the entry it
            // currently shows.
            holder.root.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    // Open the store app; fall back to the web page when no market app is installed
                    try {
                        mContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${listItem[position].packageName}")))
                    }catch (e: ActivityNotFoundException){
                        // This fallback has no catch of its own, so if nothing handles the https
                        // link either, the exception propagates out of onClick.
                        mContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + listItem[position].packageName)))
                    }
                }

            })
        }

        /**
         * Looks up the three row views by id once per inflated row, so binding needs no further
         * lookups.
         */
        inner class ViewHolder : RecyclerView.ViewHolder{

            var txtTitle : TextView
            var root : View
            val imgApp : ImageView
            constructor(itemView: View) : super(itemView){
                txtTitle = itemView.findViewById(R.id.tvTitleApp)
                root = itemView.findViewById(R.id.relroot)
                imgApp = itemView.findViewById(R.id.imgApp)
            }

        }

        /**
         * Kotlin runs property initializers and init blocks in textual order, so this list must
         * stay declared above the init block that fills it.
         */
        private val listItem: MutableList<MyApps> = mutableListOf<MyApps>()
        init {
            // The order of the add calls is the display order; this first entry is row 0.
            listItem.add(AppsActivity.MyApps("Маъмуржон Домла Mp3 1-қисми", R.drawable.m2, "audio.islam.mamurjon1"))
            listItem.add(AppsActivity.MyApps("Абдуллох Домла MP3", R.drawable.ic_abdullo, "audio.islam.abdullo"))
            listItem.add(AppsActivity.MyApps("Sahobai kiromlar (1-qism)- Abdullo Domla Mp3", R.drawable.ic_sah1, "audio.islam.sahobai_kiromlar"))
            listItem.add(AppsActivity.MyApps("Sahobai kiromlar (2-qism)- Abdullo Domla Mp3", R.drawable.ic_sah2, "audio.islam.sahobai_kiromlar2"))
            listItem.add(AppsActivity.MyApps("Sahobai kiromlar (3-qism)- Abdullo Domla Mp3", R.drawable.ic_sah3, "audio.islam.sahobai_kiromlar3"))
            listItem.add(AppsActivity.MyApps("Buyuklarning Sirlari (1-qism)- Abdulloh Domla", R.drawable.ic_buyuklar1, "audio.islam.buyuklarning_sirlari"))
            listItem.add(AppsActivity.MyApps("Buyuklarning Sirlari (2-qism)- Abdulloh Domla", R.drawable.ic_buyuklar2, "audio.islam.buyuklar_sirlari_2"))
            listItem.add(AppsActivity.MyApps("Shayx Muhammad Sodiq Muhammad Yusuf maruzalari MP3", R.drawable.ic_shayx, "audio.islam.shayx_muhammad_sodiq"))
            listItem.add(AppsActivity.MyApps("Fozil Qori ma'ruzalari MP3", R.drawable.ic_fozil_qori, "audio.islam.fozil_qori"))
            listItem.add(AppsActivity.MyApps("Қобил Қори (1-қисм) MP3", R.drawable.ic_qobil1, "audio.islam.qobil_qori_1"))
            listItem.add(AppsActivity.MyApps("Қобил Қори (2-қисм) MP3", R.drawable.ic_qobil2, "audio.islam.qobil_qori_2"))
            listItem.add(AppsActivity.MyApps("Абдулазиз Домла Маърузалари MP3", R.drawable.ic_abdulaziz, "audio.islam.abdulaziz_domla"))
            listItem.add(AppsActivity.MyApps("Салоҳиддин Домла Маърузалари Mp3", R.drawable.ic_salohiddin, "audio.islam.salohiddin_domla"))
            listItem.add(AppsActivity.MyApps("Taomlar Retsepti 2020", R.drawable.ic_taomlar, "appmaker.tj.taomlar"))
            listItem.add(AppsActivity.MyApps("Ruscha - O'zbekcha So'zlashgich (+ darslar)", R.drawable.ic_ru_uz_phrasebook, "tj.appmaker.rusuzphrasebook"))
            listItem.add(AppsActivity.MyApps("Русча - Ўзбекча Аудио - Диалоглар (Офлайн)", R.drawable.ic_ruuz_audio, "uz.appmaker.ruuzaudio"))
        }

    }
}
