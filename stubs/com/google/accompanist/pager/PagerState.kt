// Stand-in for Accompanist's PagerState (not served): the page shown and the number of pages.
package com.google.accompanist.pager

import androidx.compose.runtime.mutableStateOf

class PagerState(currentPage: Int = 0, pageCount: Int = 0) {
    private val page = mutableStateOf(currentPage)
    private val count = mutableStateOf(pageCount)

    var currentPage: Int
        get() = page.value
        set(value) {
            page.value = value
        }

    var pageCount: Int
        get() = count.value
        set(value) {
            count.value = value
        }
}
