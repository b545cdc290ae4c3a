/*
 * Shows a multi-digit number as a row of NumberView wheels. setNumber rebuilds one wheel per
 * digit, seeds each from the previously shown text, rolls each to its new digit, and notifies the
 * listener 600 later through a separate animation. setLongValue shows a number at once without
 * rolling. startTransition fades and scales the whole row in from 0 to 1. text holds the last
 * number shown and is compared on the next call.
 */
package com.brirovio.sina.libcommon.widget.ownerdraw;

import com.brirovio.sina.libcommon.widget.ownerdraw.ui.TestIneratator;

public class NumberViews extends BaseView {
    private String text = "";
    private IAnimationExListener listener;

    public NumberViews(float left, float top, float width, float height) {
        super(left,top,width,height);
    }

    public IAnimationExListener getListener() {
        return listener;
    }

    public void setNumber(int number) {
        if(children != null && children.size() > 0) {
            children.clear();
        }
        String numberStr = number+"";
        // Width is 20 per digit, while wheels are placed 18 apart and are 20 wide each.
        setWidth(20 * numberStr.length());
        // The old text length minus the new one. For example, "123" to "45" gives 1: wheel 0 maps
        // to index -1 and stays 0, and wheel 1 starts at '1'. When the new number is longer, no
        // wheel is seeded and each starts at 0.
        int offset = this.text.length() - numberStr.length();
        for(int i=0;i<numberStr.length();i++) {
            final NumberView view = new NumberView(18 *(i) ,0,20 ,25);
            if(offset == 0) {
                char temp = this.text.charAt(i);
                int digit = Character.getNumericValue(temp);
                view.setValue(digit);
            }
            else if(offset > 0) {
                int preIndex = i - offset;
                if(preIndex >= 0) {
                    char temp = this.text.charAt(preIndex);
                    int digit = Character.getNumericValue(temp);
                    view.setValue(digit);
                }
            }
            view.setLayoutMode(1);
            addChild(view);
        }

        // Only an empty number string would leave no wheels, and Integer conversion never produces
        // one.
        if(this.children.size() == 0) {
            return;
        }

        // Children were cleared and rebuilt above, so index i matches digit i of numberStr.
        for(int i=0;i<this.children.size();i++) {
            final NumberView view = (NumberView)this.children.get(i);
            char temp = numberStr.charAt(i);
            int digit = Character.getNumericValue(temp);
            view.scrollToDigit(digit);


        }


        // This animation goes from 1 to 1, so it changes nothing visible. Its effect here is to
        // call the listener when it ends.
        PropertyAnimationEx animationEx = PropertyAnimationEx.create(this, 2, 1, 1, 600);
        animationEx.setListener(new IAnimationExListener() {
            @Override
            public void onAnimationEnd(PropertyAnimationEx animationEx) {
                if(listener != null) {
                    listener.onAnimationEnd(null);
                }
            }

            @Override
            public void onAnimationUpdate(float value) {

            }

            @Override
            public void onAnimationStart(PropertyAnimationEx animationEx) {

            }
        });
        animationEx.start();
        // Stored after the roll starts so the next setNumber seeds from this number.
        text = numberStr;
    }


    public void setListener(IAnimationExListener listener) {
        this.listener = listener;
    }

    public void setLongValue(long number) {

        if(children != null && children.size() > 0) {
            children.clear();
        }

        // Zero leaves the row empty and keeps the previous text.
        if(number == 0)
            return;

        String numberStr = number+"";
        text = numberStr;
        setWidth(18 * numberStr.length());
        for(int i=0;i<numberStr.length();i++)
        {
            // Here wheels are 18 wide, with no gap, and show their digit without rolling.
            final NumberView view = new NumberView(18 *(i) ,0,18 ,25);
            char temp = numberStr.charAt(i);
            int digit = Character.getNumericValue(temp);
            view.showDigit(digit);
            view.setLayoutMode(1);
            addChild(view);
        }

    }


    public void startTransition() {
        // Both run 0 to 1 over 300 with the same interpolator.
        PropertyAnimationEx animationAlpha = PropertyAnimationEx.create(this, 1, 0, 1, 300);
        PropertyAnimationEx animationScale = PropertyAnimationEx.create(this, 0, 0, 1, 300);
        animationScale.setInterpolator(new TestIneratator());
        animationAlpha.setInterpolator(new TestIneratator());
        animationScale.start();
        animationAlpha.start();
        if(listener != null) {
            // Only the scale animation gets the caller's listener.
            animationScale.setListener(listener);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        listener = null;
    }
}
