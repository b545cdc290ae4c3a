/*
 * Shows an animated red bag with the sender's name and an open button; pressing the button asks an
 * activity-scoped view model to open the bag by its id. The type string picks the view model:
 * "look" goes to LookRoomViewModel and any other value to PlayRoomViewModel. Both are resolved
 * lazily, so only the one that is used gets created. prepareView sets the name, wires the button
 * and starts two looping animations: a keyframe shake on the main layout and a resource-loaded
 * animation on the light view.
 */
package com.fenvilin.showlive.ui

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.fenvilin.databinding.RedBagMainDialogBinding
import com.fenvilin.showlive.R
import com.fenvilin.showlive.liveactivity.viewmodel.LookRoomViewModel
import com.fenvilin.showlive.liveactivity.viewmodel.PlayRoomViewModel
import com.fenvilin.showlive.model.result.RedBagStartResult
import com.fenvilin.showlive.util.setOnThrottleClickListener
import com.brirovio.sina.libcommon.mananger.BaseBindingDialogFragment

class RedBagMainDialog(val startResult: RedBagStartResult, val type:String) :
    BaseBindingDialogFragment<RedBagMainDialogBinding>() {

    /**
     * Scoped to the host activity, so the dialog shares the instance the activity holds rather
     * than getting one of its own.
     */
    private val lookViewModel:LookRoomViewModel by activityViewModels()
    private val playViewModel:PlayRoomViewModel by activityViewModels()

    override fun createBinding(): ViewBinding {
        return RedBagMainDialogBinding.inflate(LayoutInflater.from(requireContext()))
    }

    override fun initData() {

    }

    override fun prepareView() {
        // The sender name is HTML-escaped before it goes into the formatted HTML string, so
        // characters such as < or & in a name show up as text instead of being read as markup.
        binding.name.text = Html.fromHtml(
            String.format(
                resources.getString(R.string.tv_red_berun),
                startResult.senderUname?.let { TextUtils.htmlEncode(it) }
            )
        )
        binding.openButton.setOnThrottleClickListener {
            if (type=="look"){
                lookViewModel.openRedBag(startResult.id, 2, null)
            }else{
                playViewModel.openRedBag(startResult.id, 2, null)
            }

        }

        playShakeAnimation(binding.layout, 0.95f, 1.05f, 6f, 2000)
        val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.light_rotate)
        binding.light.startAnimation(animation)
    }

    // Endlessly pulses the view's scale while wobbling its rotation back and forth.
    private fun playShakeAnimation(
        animView: View?,
        scaleMin: Float,
        scaleXMax: Float,
        rotationAngle: Float,
        duration: Long
    ) {
        // Scale goes from 1.0 to scaleMin at a quarter of the cycle, rises to scaleXMax at half,
        // holds there until three quarters, then returns to 1.0. Y uses the same values, so the
        // view keeps its proportions.
        val vbhScaleX = PropertyValuesHolder.ofKeyframe(
            View.SCALE_X,
            Keyframe.ofFloat(0f, 1.0f),
            Keyframe.ofFloat(0.25f, scaleMin),
            Keyframe.ofFloat(0.5f, scaleXMax),
            Keyframe.ofFloat(0.75f, scaleXMax),
            Keyframe.ofFloat(1f, 1.0f)
        )
        val vbhScaleY = PropertyValuesHolder.ofKeyframe(
            View.SCALE_Y,
            Keyframe.ofFloat(0f, 1.0f),
            Keyframe.ofFloat(0.25f, scaleMin),
            Keyframe.ofFloat(0.5f, scaleXMax),
            Keyframe.ofFloat(0.75f, scaleXMax),
            Keyframe.ofFloat(1f, 1.0f)
        )
        // Rotation flips sign every tenth of the cycle, so with 6 degrees and 2000 ms the view
        // swings between -6 and 6 degrees every 200 ms, starting and ending at 0.
        val vbhRotate = PropertyValuesHolder.ofKeyframe(
            View.ROTATION,
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(0.1f, -rotationAngle),
            Keyframe.ofFloat(0.2f, rotationAngle),
            Keyframe.ofFloat(0.3f, -rotationAngle),
            Keyframe.ofFloat(0.4f, rotationAngle),
            Keyframe.ofFloat(0.5f, -rotationAngle),
            Keyframe.ofFloat(0.6f, rotationAngle),
            Keyframe.ofFloat(0.7f, -rotationAngle),
            Keyframe.ofFloat(0.8f, rotationAngle),
            Keyframe.ofFloat(0.9f, -rotationAngle),
            Keyframe.ofFloat(1f, 0f)
        )
        val objectAnimator = ObjectAnimator.ofPropertyValuesHolder(
            animView, vbhScaleX, vbhScaleY, vbhRotate
        )
        // All three tracks start and end at scale 1.0 and rotation 0, so RESTART loops without a
        // visible jump.
        objectAnimator.repeatCount = ValueAnimator.INFINITE
        objectAnimator.repeatMode = ValueAnimator.RESTART
        objectAnimator.duration = duration
        objectAnimator.start()
    }

    override fun onStart() {
        super.onStart()
        setTransparentBackground()
        setupDismissBehavior()
    }

}
