package com.brirovio.sina.libcommon.widget.ownerdraw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the owner-drawn scene (gift effects, like hearts), drawn on a SurfaceView's canvas:
 * a box at (x, y) in its parent (align 1 centres the box vertically on y), a transform (offset,
 * alpha, scale) that animations change, children drawn in layer order, and an optional tag and
 * click handling through OwnerDraw. Units are canvas pixels.
 */
public class BaseView {

    /**
     * The node's animatable look: translation, alpha and scale.
     */
    public static class Transform {
        private float translationX;
        private float offsetY;
        private float alpha = 1f;
        private float scale = 1f;

        public void reset() {
            translationX = 0;
            offsetY = 0;
            alpha = 1f;
            scale = 1f;
        }

        public float getAlpha() {
            return alpha;
        }

        public void setAlpha(float alpha) {
            this.alpha = alpha;
        }

        public void setOffsetY(float offsetY) {
            this.offsetY = offsetY;
        }

        public void setTranslationX(float translationX) {
            this.translationX = translationX;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }
    }

    public static final Property<BaseView, Float> SCALE = new Property<BaseView, Float>(Float.class, "scale") {
        @Override
        public Float get(BaseView view) {
            return view.transform.scale;
        }

        @Override
        public void set(BaseView view, Float value) {
            view.transform.scale = value;
        }
    };

    protected float x;
    protected float y;
    protected float width;
    protected float height;
    protected int zDepth;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected List<BaseView> children;
    /** Share of the size by which the touch box (getBounds) grows on every side. */
    protected float scaleRatio;
    private final Transform transform = new Transform();
    private final RectF rect = new RectF();
    private BaseView parent;
    private int align;
    private int layoutMode;
    private boolean clipping;
    private boolean visible = true;
    private Object tag;
    int runningAnimations;

    public BaseView(float x, float y, float width, float height) {
        this(x, y, width, height, 0);
    }

    public BaseView(float x, float y, float width, float height, int zDepth) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.zDepth = zDepth;
    }

    public void addChild(BaseView child) {
        if (children == null) children = new ArrayList<>();
        child.parent = this;
        int i = 0;
        while (i < children.size() && children.get(i).zDepth <= child.zDepth) i++;
        children.add(i, child);
    }

    public void removeSelf() {
        if (parent != null && parent.children != null) parent.children.remove(this);
        parent = null;
    }

    public Transform getTransform() {
        return transform;
    }

    protected void resetPaint() {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setAlpha((int) (255 * Math.max(0f, Math.min(1f, transform.alpha))));
    }

    /**
     * The node's box in its own drawing space.
     */
    public RectF getRect() {
        return rect;
    }

    protected void updateRect() {
        float top = align == 1 ? -height / 2 : 0;
        rect.set(0, top, width, top + height);
    }

    /**
     * Width drawn to the right of the box (as by a child), which counts for touches.
     */
    public float getExtraWidth() {
        return 0;
    }

    public boolean hasViews() {
        return children != null && !children.isEmpty();
    }

    /**
     * The node's touch box on the canvas.
     */
    public RectF getBounds() {
        float left = getX(), top = getY() - (align == 1 ? height / 2 : 0);
        for (BaseView p = parent; p != null; p = p.parent) {
            left += p.getX();
            top += p.getY();
        }
        float w = width + getExtraWidth(), dx = w * scaleRatio, dy = height * scaleRatio;
        return new RectF(left - dx, top - dy, left + w + dx, top + height + dy);
    }

    /**
     * Draws the node; returns whether it drew something.
     */
    public boolean drawContent(Canvas canvas) {
        return false;
    }

    public void draw(Canvas canvas) {
        if (!visible || transform.alpha <= 0f) return;
        canvas.save();
        canvas.translate(getX(), getY());
        if (transform.scale != 1f) canvas.scale(transform.scale, transform.scale, width / 2, 0);
        updateRect();
        if (clipping) canvas.clipRect(rect);
        drawContent(canvas);
        if (children != null) {
            for (BaseView child : new ArrayList<>(children)) child.draw(canvas);
        }
        canvas.restore();
    }

    /**
     * True while an animation runs on this node or a child, so the scene must keep redrawing.
     */
    public boolean isActive() {
        if (runningAnimations > 0) return true;
        if (children != null) {
            for (BaseView child : children) if (child.isActive()) return true;
        }
        return false;
    }

    public void destroy() {
        if (children != null) {
            for (BaseView child : new ArrayList<>(children)) child.destroy();
            children.clear();
        }
        removeSelf();
    }

    public float getX() {
        return x + transform.translationX;
    }

    public float getY() {
        return y + transform.offsetY;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    /**
     * Sets the width; mode 0 takes the value as given.
     */
    public void setWidth(int width, int mode) {
        this.width = width;
    }

    /**
     * Places the node's left edge; mode 0 takes the value as given.
     */
    public void setLeft(float left, int mode) {
        this.x = left;
    }

    public void setTop(float top, int mode) {
        this.y = top;
    }

    public void setHeight(int height, int mode) {
        this.height = height;
    }

    public void setAlpha(float alpha) {
        transform.alpha = alpha;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    public void setClipping(boolean clipping) {
        this.clipping = clipping;
    }

    public void setLayer(int layer) {
        this.zDepth = layer;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
