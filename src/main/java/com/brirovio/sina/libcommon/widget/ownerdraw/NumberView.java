/*
 * Shows one digit that can roll upward to another digit like an odometer wheel. setDigit stacks
 * two image nodes: the current digit at offset 0 and the next digit one height below it.
 * scrollToDigit animates the view up by the number of steps needed, and each time a node scrolls
 * out it is moved two heights down and given the digit after the next. currentValue tracks the
 * digit that is showing, and the optional listener hears when a roll ends.
 */
package com.brirovio.sina.libcommon.widget.ownerdraw;

import com.brirovio.sina.libcommon.R;

class NumberView extends BaseView {

    interface IonScrollListner{
        void onScrollEnd();
    }

    private int scrollDistance;

    private IonScrollListner scrollListener;

    private ImageNodeView[] nodeViews;
    /**
     * Indexed by the digit itself, 0 to 9.
     */
    private int[] digitResIds = new int[] {R.mipmap.number_0, R.mipmap.number_1, R.mipmap.number_2, R.mipmap.number_3, R.mipmap.number_4,
                                            R.mipmap.number_5, R.mipmap.number_6, R.mipmap.number_7, R.mipmap.number_8, R.mipmap.number_9};
    private int   currentValue;

    public NumberView(float left,float top,float width,float height) {
        super(left,top,width,height);

        setClipping(true);
        setDigit(0);
    }

    private void clearNodes()
    {
       if(nodeViews!=null)
       {
           if(nodeViews[0] != null)
               nodeViews[0].destroy();
           if(nodeViews[1] != null)
               nodeViews[1].destroy();
           nodeViews = null;
       }
        if(children != null && children.size() > 0)
            children.clear();
        // The vertical offset is reset so a new node pair starts unscrolled.
        getTransform().setOffsetY(0f);
    }

    private void setDigit(int digit){
        clearNodes();

        nodeViews = new ImageNodeView[2];
        nodeViews[0] = new ImageNodeView(0, 0, getWidth(), getHeight(), digitResIds[digit % 10], false, 0);
        // The second node sits one height below the first and shows the following digit, wrapping
        // 9 to 0.
        nodeViews[1] = new ImageNodeView(0, (int)getHeight(), getWidth(), getHeight(), digitResIds[(digit + 1) % 10], false, 0);
        nodeViews[0].setLayoutMode(1);
        nodeViews[1].setLayoutMode(1);
        addChild(nodeViews[0]);
        addChild(nodeViews[1]);
    }


    public void setValue(int value){
        // Keeps only the last digit, so setValue(27) shows 7.
        currentValue = value % 10;
        setDigit(currentValue);
    }

    /**
     * 直接显示某个数
     * @param value
     */
    public void showDigit(int value){
        currentValue = value % 10;

        // Builds a single node with no following digit. scrollToDigit rebuilds the pair before it
        // rolls.
        clearNodes();
        BaseView nodeView = new ImageNodeView(0, 0, getWidth(), getHeight(), digitResIds[currentValue], false, 0);
        nodeView.setLayoutMode(1);
        addChild(nodeView);
    }

    /**
     * 滚动到digit
     * @param digit
     */
    public void scrollToDigit(int digit){
        if(currentValue == digit)
            return;

        setDigit(currentValue);

        final int currentTemp = currentValue;
        if(digit > currentValue){
            // Always rolls forward. For example, going from 7 to 2 takes 2 + 10 - 7 = 5 steps: 8,
            // 9, 0, 1, 2.
            scrollDistance = digit - currentTemp;
        }else{
            scrollDistance = digit + 10 - currentTemp;
        }

        // The animation runs from 0 to minus scrollDistance heights, one height per step.
        PropertyAnimationEx animationEx = PropertyAnimationEx.create(this, 16, 0, -scrollDistance * getHeight() , 500);
        animationEx.start();
        animationEx.setListener(new IAnimationExListener() {

            private int lastStep;
            @Override
            public void onAnimationEnd(PropertyAnimationEx animationEx) {

                // Settle on the target digit whether or not the last update was delivered.
                currentValue = (currentTemp + scrollDistance) % 10;
                if(scrollListener != null)
                    scrollListener.onScrollEnd();
            }

            @Override
            public void onAnimationUpdate(float value) {
                // step is 1 at rest and becomes 2 after one full height, and so on. The 0.01 lets
                // an exact multiple of the height count despite float rounding.
                int step = (int) ((Math.abs(value) + getHeight()   + 0.01f) / getHeight());
                if(step <= 1)
                    return;
                if(lastStep != step){
                    lastStep = step;
                    // The node that just left the top jumps two heights down, below its partner.
                    // Tracing 7 to 8: at step 2, node 0 moves to 2h and gets 9, and currentValue
                    // becomes 8.
                    nodeViews[lastStep % 2].setY(nodeViews[lastStep % 2].getY() + 2 * getHeight());
                    nodeViews[lastStep % 2].setResId(digitResIds[(currentValue + 2) % 10]);

                    currentValue = (currentValue + 1) % 10;
                }
            }

            @Override
            public void onAnimationStart(PropertyAnimationEx animationEx) {
                lastStep = 1;
            }
        }
        );
    }

    @Override
    public void destroy() {
        clearNodes();
        // Drops the nodes and the listener, and resets the offset.
        scrollListener = null;
    }
}
