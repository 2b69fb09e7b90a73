// Stand-in for Google's ad SDK (play-services-ads, not served here): it fetches and shows nothing.
// loadAd makes the ad loaded; show() makes it not loaded and closes it at once.
package com.google.android.gms.ads

import android.content.Context

open class AdListener {
    open fun onAdClosed() {}
}

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

class InterstitialAd(context: Context) {
    var adListener = AdListener()
    var isLoaded = false
        private set

    fun loadAd(request: AdRequest) {
        isLoaded = true
    }

    fun show() {
        // The real SDK calls onAdClosed only after the user dismisses the shown ad, not during
        // show().
        isLoaded = false
        adListener.onAdClosed()
    }
}
