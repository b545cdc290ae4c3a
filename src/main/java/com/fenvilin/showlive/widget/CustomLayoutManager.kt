/*
 * Places six items in a 3x3 grid of square cells, each a third of the width wide. Item 0 takes the
 * top-left 2x2 block, items 1 and 2 stack in the right column, and items 3 to 5 fill the bottom
 * row. Each layout pass first scraps every attached view and then takes the views again from the
 * recycler. The manager does not scroll, and items after the sixth are never laid out.
 */
package com.fenvilin.showlive.widget

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView.LayoutManager
import androidx.recyclerview.widget.RecyclerView.LayoutParams
import androidx.recyclerview.widget.RecyclerView.Recycler
import androidx.recyclerview.widget.RecyclerView.State

class CustomLayoutManager : LayoutManager() {


    /**
     * The side of one cell in pixels, kept as a float so positions are rounded only when each edge
     * is computed.
     */
    private var itemSize: Float = 0f

    override fun generateDefaultLayoutParams(): LayoutParams {
        return LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * Any incoming params are replaced by wrap-content ones.
     */
    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): LayoutParams {
        return LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }


    override fun onLayoutChildren(recycler: Recycler, state: State) {

        detachAndScrapAttachedViews(recycler)

        itemSize = width / 3f

        // With fewer than six items nothing is added back, so the list stays empty after the scrap
        // above.
        if (itemCount < 6) {
            return
        }


        // items 5..3 fill the bottom row from left to right
        for (i in 5 downTo 3) {

            val view = recycler.getViewForPosition(i)
            addView(view)
            // The measured size does not decide placement; layoutDecorated below forces each
            // view's bounds to its cell.
            measureChild(view, 0, 0)

            // Item 5 goes to column 0, 4 to column 1 and 3 to column 2. With a width of 300 the
            // cell is 100, so item 4 spans x 100 to 200 and y 200 to 300.
            val index = 5 - i

            val left: Int = (index * itemSize).toInt()
            val top: Int = (2 * itemSize).toInt()
            val right = (index * itemSize + itemSize).toInt()
            val bottom = (2 * itemSize + itemSize).toInt()

            layoutDecorated(view, left, top, right, bottom)

        }

        // items 2 and 1 are stacked in the right column
        for (i in 2 downTo 1) {

            val view = recycler.getViewForPosition(i)
            addView(view)
            measureChild(view, 0, 0)

            // Item 2 sits in the middle row, one cell down, and item 1 sits in the top row.
            val top = if (i == 2) itemSize.toInt() else 0

            val left: Int = (2 * itemSize).toInt()
            val right: Int = (3 * itemSize).toInt()

            val bottom = (top + itemSize).toInt()

            layoutDecorated(view, left, top, right, bottom)
        }


        // item 0 takes the 2x2 block at the top left
        val view = recycler.getViewForPosition(0)
        addView(view)
        measureChild(view, 0, 0)

        val top = 0

        val left: Int = 0
        val right: Int = (2 * itemSize).toInt()

        val bottom: Int = (2 * itemSize).toInt()

        // With a width of 300, item 0 covers 0 to 200 on both axes.
        layoutDecorated(view, left, top, right, bottom)

    }

}
