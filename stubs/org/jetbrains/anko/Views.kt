// Stand-in for Anko (not served here): MyAdapter.kt imports this name; its call resolves to View's own method.
package org.jetbrains.anko

fun android.view.View.setBackgroundColor(color: Int) = setBackgroundColor(color)
