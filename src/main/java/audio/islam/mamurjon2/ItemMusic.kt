/*
 * Holds one track's title, asset name, display duration and icon resource id.
 */
package audio.islam.mamurjon2

class ItemMusic(var title : String , var assetName : String, var duration : String = "", var imgId : Int = R.drawable.app_icon) {
    }
