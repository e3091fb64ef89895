/*
 * Tracks how far a collapsing top bar is shifted up, driven by page scroll deltas, and publishes
 * that offset and a title through LiveData. notifyPageScrolled adds each dy and clamps the offset
 * into [-maxScrollBarHeight, 0]. notifyScrollEnds then snaps the bar fully open or closed, and
 * resetPageScrolled zeroes both counters.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min

class TopBarViewModel @Inject constructor(

) : ViewModel() {

    private val TAG = "TopBarViewModel"

    /// 外部传进来的属性
    // TopBar标题
    val title: MutableLiveData<AnnotatedString> = MutableLiveData()
    // TopBar的最大伸缩范围
    var maxScrollBarHeight: Float = 0f

    /// 内部私有属性
    // 当前页面滑动的累计yOffset
    private var __pageScrollY: Float = 0f
    // 自负数 0 of 父view的上边缘 的偏移距离， [-maxScrollBarHeight, 0]范围内变化
    private var __offsetY: Float = 0f

    /// 对外公共访问属性
    val offsetY = MutableLiveData<Float>(__offsetY)

    fun setTitle(title: AnnotatedString) {
        this.title.postValue(title)
    }

    fun resetPageScrolled() {
        __offsetY = 0f
        __pageScrollY = 0f
        offsetY.postValue(__offsetY)
    }

    fun notifyScrollEnds() {
        // With maxScrollBarHeight 100, a total page scroll of -60 opens the bar; at -300, an
        // offset of -40 opens it and -70 collapses it to -100.
        if (__pageScrollY > -maxScrollBarHeight) {
            // 1， 在最大伸缩范围值之内，直接展开完整Bar
            __offsetY = 0f
        } else if (__offsetY > -maxScrollBarHeight / 2) {
            // 2， 在最大伸缩范围，且大于半程，展开完整Bar
            __offsetY = 0f
        } else {
            // 3， 在最大伸缩范围，且小于半程，收起Bar
            __offsetY = -maxScrollBarHeight
        }
        offsetY.postValue(__offsetY)
    }

    fun notifyPageScrolled(dx: Float, dy: Float) {
        __pageScrollY += dy
        // 上限为0
        __offsetY = min(0f, __offsetY + dy)
        // [-maxScrollBarHeight, 0]之间
        __offsetY = max(-maxScrollBarHeight, __offsetY)
        // postValue hands the value to the main thread later, so rapid scroll calls may reach
        // observers only as their latest value.
        offsetY.postValue(__offsetY)
    }

}
