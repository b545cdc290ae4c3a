/*
 * Builds a row of single-character EditText boxes for entering a code, configured from XML
 * attributes, and reports the joined code once every box holds a character. The layout measures
 * and places the boxes itself from the padding values instead of using LinearLayout's arrangement.
 * One text watcher and one key listener serve all boxes: typing advances focus through
 * currentIndex and then to the first empty box, delete on an empty box steps back and clears the
 * previous one, and each non-empty change triggers a completion check.
 */
package com.brirovio.sina.libcommon.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.brirovio.sina.libcommon.R;

import java.util.ArrayList;
import java.util.List;

public class VerificationCodeInput extends LinearLayout implements TextWatcher, View.OnKeyListener {
    /**
     * 输入框的数量
     */
    private int boxCount = 4;
    /**
     * 输入框的item的宽度和高度
     */
    private int childWidth = 80;
    private int childHeight = 80;
    /**
     * 左右和上下的间距
     */
    private int horizontalPadding = 14;
    private int verticalPadding = 14;
    /**
     * 输入的类型
     */
    private String inputType = "number";
    /**
     * 输入框的背景
     */
    private Drawable boxBackground = null;
    /**
     * 输入框的文字颜色
     */
    private ColorStateList textColor;
    /**
     * 存输入框的集合
     */
    private List<EditText> inputBoxes = new ArrayList<>();
    /**
     * 完成输入的监听者
     */
    private Listener completeListener;
    /**
     * 当前输入的索引
     */
    private int currentIndex = 0;

    /**
     * Called only when every box is non-empty, with characters joined in box order; it fires again
     * after any later non-empty edit that leaves all boxes filled.
     */
    public interface Listener {
        /**
         * 验证码输入完成
         *
         * @param code 验证码字符串
         */
        void onComplete(String code);
    }

    /**
     * Reads the vericationCodeInput attributes first, because createBoxes depends on every value
     * read here.
     */
    public VerificationCodeInput(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.vericationCodeInput);
        this.boxCount = ta.getInt(R.styleable.vericationCodeInput_box, 4);
        // Paddings default to 0 when the attribute is absent, replacing the field's 14; the sizes
        // keep 80 px as their default.
        this.horizontalPadding = (int) ta.getDimension(R.styleable.vericationCodeInput_child_h_padding, 0);
        this.verticalPadding = (int) ta.getDimension(R.styleable.vericationCodeInput_child_v_padding, 0);
        this.boxBackground = ta.getDrawable(R.styleable.vericationCodeInput_box_bg);
        this.textColor = ta.getColorStateList(R.styleable.vericationCodeInput_box_text_color);
        // Null when the attribute is absent, which leaves the boxes with the phone input class set
        // in createBoxes.
        this.inputType = ta.getString(R.styleable.vericationCodeInput_inputType);
        this.childWidth = (int) ta.getDimension(R.styleable.vericationCodeInput_child_width, this.childWidth);
        this.childHeight = (int) ta.getDimension(R.styleable.vericationCodeInput_child_height, this.childHeight);
        // All values are copied into fields before recycling, since the array cannot be used
        // afterwards.
        ta.recycle();
        //创建输入框
        createBoxes();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sets a size first, so one exists even with no children; it is replaced below when
        // boxes exist.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //子view的数量
        int childCount = getChildCount();
        //测量子view的宽高
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            // Each box has fixed width and height params, so it is measured at exactly childWidth
            // by childHeight.
            measureChild(v, widthMeasureSpec, heightMeasureSpec);
        }
        int currentWidth = 0;
        int currentHeight = 0;
        if (childCount > 0) {
            View root0 = getChildAt(0);
            int height = root0.getMeasuredHeight();
            int width  = root0.getMeasuredWidth();
            // Only the first box's size is used, as all share the same params: e.g. 4 boxes of 80
            // with padding 14 give (80 + 14) × 4 + 14 = 390 wide and 80 + 2 × 14 = 108 tall, then
            // an exact spec overrides and an at-most spec caps them.
            currentWidth = (width + horizontalPadding) * boxCount + horizontalPadding;
            currentHeight = height + 2 * verticalPadding;
            //调用自己的setMeasuredDimension()传入之前计算的宽高
            setMeasuredDimension(LinearLayout.resolveSize(currentWidth, widthMeasureSpec),
                    LinearLayout.resolveSize(currentHeight, heightMeasureSpec));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //摆放子view
        int childCount = getChildCount();
        //View的初始坐标
        int left = 0;
        int top = 0;
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            // Each layout pass makes every box visible again, so hiding one box from outside does
            // not last.
            v.setVisibility(View.VISIBLE);
            int width = v.getMeasuredWidth();
            int height = v.getMeasuredHeight();
            // Positions come only from the paddings, not from the layout params margins. Box i
            // starts at padding + i × (padding + width), e.g. 14 + 2 × (14 + 80) = 202.
            left = horizontalPadding + i * (horizontalPadding + width);
            top = verticalPadding;
            v.layout(left, top, left + width, top + height);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * 创建输入框
     */
    private void createBoxes() {
        // Runs once from the constructor, so the number of boxes is fixed after that; inputBoxes
        // keeps the boxes in the same order as the children.
        for (int i = 0; i < boxCount; i++) {
            EditText box = new EditText(getContext());
            LayoutParams params = new LayoutParams(childWidth, childHeight);
            params.topMargin = params.bottomMargin = verticalPadding;
            params.leftMargin = params.rightMargin = horizontalPadding;
            params.gravity = Gravity.CENTER;
            box.setOnKeyListener(this);
            box.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final View clicked = v;
                    // Delayed by 10 ms so the cursor moves to the end of the text after the
                    // current click has been handled.
                    VerificationCodeInput.this.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((EditText) clicked).setSelection(((EditText) clicked).getText().length());
                        }
                    },10);
                }
            });
            box.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    final View focused = v;
                    // Same end-of-text cursor move on any focus change, whether focus is gained or
                    // lost.
                    VerificationCodeInput.this.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((EditText) focused).setSelection(((EditText) focused).getText().length());
                        }
                    },10);
                }
            });
            if (boxBackground != null) {
                // Each box gets its own drawable from the constant state, so focus or pressed
                // state on one box does not alter the others' background.
                box.setBackground(boxBackground.getConstantState().newDrawable());
            }
            if (textColor != null) {
                box.setTextColor(textColor);
            }
            box.setLayoutParams(params);
            box.setGravity(Gravity.CENTER);
            // Phone class is the default; the inputType attribute below may replace it. "password"
            // keeps this class and only masks the character, and an absent or unknown value leaves
            // it unchanged.
            box.setInputType(EditorInfo.TYPE_CLASS_PHONE);
            // At most one character per box, which lets onTextChanged read start 0 with count of
            // at least 1 as a newly typed character.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            //设置输入类型
            if ("number".equals(inputType)) {
                box.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
            } else if ("password".equals(inputType)) {
                box.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else if ("text".equals(inputType)) {
                box.setInputType(EditorInfo.TYPE_CLASS_TEXT);
            } else if ("phone".equals(inputType)) {
                box.setInputType(EditorInfo.TYPE_CLASS_PHONE);
            }
            // Ids equal the box index, 0 to boxCount - 1.
            box.setId(i);
            box.setEms(1);
            // The layout is the watcher for every box, so the callbacks cannot tell which box
            // changed and rely on currentIndex.
            box.addTextChangedListener(this);
            addView(box, i);
            inputBoxes.add(box);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the boxes receive the flag; the layout's own enabled state is left as it is.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With one character per box, this means a character entered into an empty box.
        // currentIndex stops at the last box and is not moved by clicks, so it can differ from the
        // box that has focus.
        if (start == 0 && count >= 1) {
            //输入了字符就把焦点切到下一个输入框
            if (currentIndex != inputBoxes.size() - 1) {
                currentIndex++;
                inputBoxes.get(currentIndex).requestFocus();
            }

        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        //已经改变完了
        if (s.length() != 0) {
            // Runs after onTextChanged moved focus and moves it again to the first empty box, so
            // filling box 3 while box 1 is still empty sends focus back to box 1.
            focusFirstEmpty();
            notifyComplete();
        }
    }

    /**
     * 触发完成的监听
     */
    private void notifyComplete() {
        // Reads boxes by child position up to boxCount and stops at the first empty one, so the
        // listener gets e.g. "1234" only when all four boxes hold a character.
        boolean allInputted = true;
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < boxCount; i++) {
            EditText box = (EditText) getChildAt(i);
            String text = box.getText().toString();
            if (text.length() == 0) {
                allInputted = false;
                break;
            }
            code.append(text);
        }
        if (allInputted) {
            if (completeListener != null) {
                completeListener.onComplete(code.toString());
            }
        }
    }

    /**
     * 切换
     */
    private void focusFirstEmpty() {
        //遍历所有的edittext,让用户输入的焦点始终停留在第一个空的edittext输入
        int childCount = getChildCount();
        // Focuses the lowest-index empty box; when all are filled, focus stays where it is.
        for (int i = 0; i < childCount; i++) {
            EditText box = (EditText) getChildAt(i);
            //让空的edittext获取焦点
            if (box.getText().length() < 1) {
                box.requestFocus();
                break;
            }
        }
    }

    /**
     * 设置完成的监听
     */
    public void setOnCompleteListener(Listener listener) {
        // Replaces any earlier listener; null stops completion callbacks.
        this.completeListener = listener;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        EditText box = (EditText) v;
        // Acts only when delete is pressed on an already empty box; deleting a character in a
        // filled box goes through the text watcher instead.
        if (keyCode == KeyEvent.KEYCODE_DEL && box.getText().length() == 0) {
            // Only the key-down half acts, so one press steps back one box; at index 0 nothing
            // happens.
            if (event.getAction() == KeyEvent.ACTION_DOWN && currentIndex != 0) {
                currentIndex--;
                inputBoxes.get(currentIndex).requestFocus();
                // Clearing fires afterTextChanged with empty text, which neither moves focus nor
                // checks completion.
                inputBoxes.get(currentIndex).setText("");
            }
        }
        // Returning false lets the EditText still handle the key normally.
        return false;
    }
}
