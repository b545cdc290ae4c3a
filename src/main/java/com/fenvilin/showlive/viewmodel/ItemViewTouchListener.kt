/*
 * Drags a window-attached view: each move event shifts the shared layout params by the finger's
 * travel and reapplies them through the WindowManager, changing the caller's params object in
 * place.
 */
package com.fenvilin.showlive.viewmodel

import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

class ItemViewTouchListener
    (wl: WindowManager.LayoutParams,
     private val windowManager: WindowManager
    ) : View.OnTouchListener{
        private val layoutParams = wl
        private var lastRawX:Int = 0
        private var lastRawY:Int = 0
        private var downTime:Long = 0
        override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
            when(motionEvent.action){
                MotionEvent.ACTION_DOWN->{
                    downTime=System.currentTimeMillis()
                    lastRawX=motionEvent.rawX.toInt()
                    lastRawY=motionEvent.rawY.toInt()
                }
                MotionEvent.ACTION_MOVE->{
                    val rawX=motionEvent.rawX.toInt()
                    val rawY=motionEvent.rawY.toInt()
                    // Raw screen coordinates stay valid while the view moves under the finger;
                    // going from 100 to 130 gives dx 30.
                    val dx=rawX-lastRawX
                    val dy=rawY - lastRawY

                    // 更新最新的坐标值
                    lastRawX=rawX
                    lastRawY=rawY

                    //更新位置
                    layoutParams.x += dx
                    layoutParams.y +=dy
                    windowManager.updateViewLayout(view,layoutParams)
                }
            }
            // False leaves the event unconsumed, so the view's own touch handling still runs.
            return false
        }

}
