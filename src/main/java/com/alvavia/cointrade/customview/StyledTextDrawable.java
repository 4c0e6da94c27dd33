/*
 * Draws a piece of text as a Drawable, styled from the theme's textAppearance: the constructor
 * reads size, typeface, style and color from that style into a TextPaint. Size and typeface
 * changes rebuild a StaticLayout through updateLayout, which also sets textBounds, and
 * getIntrinsicWidth and getIntrinsicHeight report textBounds. The text color comes from a
 * ColorStateList resolved against the drawable state, so state changes can recolor the paint. draw
 * shifts to the bounds' top-left corner and paints either the layout or, when a path is set, the
 * text along that path.
 */
package com.alvavia.cointrade.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class StyledTextDrawable
        extends Drawable {
    /**
     * Read from the theme only to find the style resource of its text appearance.
     */
    private static final int[] TEXT_APPEARANCE_ATTRS = {android.R.attr.textAppearance};
    /**
     * Order matters: getIndex returns a position in this array, so the constructor's switch treats
     * 0 as size, 1 as typeface, 2 as style and 3 as color.
     */
    private static final int[] TEXT_ATTRS = {android.R.attr.textSize, android.R.attr.typeface,
            android.R.attr.textStyle, android.R.attr.textColor};
    private StaticLayout layout;
    private TextPaint paint;
    private Rect textBounds;
    private ColorStateList textColor;
    private CharSequence text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private Path path;
    private Resources resources;

    public StyledTextDrawable(Context context) {
        this.resources = context.getResources();
        this.textBounds = new Rect();
        this.paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.paint.density = this.resources.getDisplayMetrics().density;
        this.paint.setDither(true);
        TypedArray attributes = context.getTheme().obtainStyledAttributes(TEXT_APPEARANCE_ATTRS);
        // -1 marks a theme without a textAppearance, in which case no text attributes are read and
        // the defaults below apply.
        int resourceId = attributes.getResourceId(0, -1);
        attributes.recycle();
        if (resourceId != -1) {
            attributes = context.obtainStyledAttributes(resourceId, TEXT_ATTRS);
        } else {
            attributes = null;
        }
        // Defaults for attributes the style lacks: size 15 px, no typeface family (-1) and no
        // style (-1), so setTypefaceStyle takes its plain branch.
        int textSize = 15;
        int typefaceIndex = -1;
        int textStyle = -1;
        ColorStateList colors = null;
        if (attributes != null) {
            int k = 0;
            while (k < attributes.getIndexCount()) {
                int index = attributes.getIndex(k);
                switch (index) {
                    default:
                        break;
                    case 3:
                        colors = attributes.getColorStateList(index);
                        break;
                    case 2:
                        textStyle = attributes.getInt(index, textStyle);
                        break;
                    case 1:
                        typefaceIndex = attributes.getInt(index, typefaceIndex);
                        break;
                    case 0:
                        textSize = attributes.getDimensionPixelSize(index, textSize);
                }
                k += 1;
            }
            attributes.recycle();
        }
        // Without a text color, opaque black is used for every state.
        if (colors == null) {
            colors = ColorStateList.valueOf(Color.BLACK);
        }
        setTextColor(colors);
        Typeface typeface = null;
        // Values 1, 2 and 3 pick sans serif, serif and monospace; any other value leaves typeface
        // null.
        switch (typefaceIndex) {
            case 1:
                typeface = Typeface.SANS_SERIF;
                break;
            case 2:
                typeface = Typeface.SERIF;
                break;
            case 3:
                typeface = Typeface.MONOSPACE;
            default:
        }
        setTextSize(textSize);
        setTypefaceStyle(typeface, textStyle);
    }

    private void setTextSize(float size) {
        if (size != this.paint.getTextSize()) {
            this.paint.setTextSize(size);
            updateLayout();
        }
    }

    /**
     * Rebuilds the layout for the current text and paint, as wide as the widest line rounded up,
     * e.g. a desired width of 40.3 px gives 41. With a path set, no layout is kept and the bounds
     * are emptied, so the intrinsic size reports -1.
     */
    private void updateLayout() {
        if (this.path != null) {
            this.layout = null;
            this.textBounds.setEmpty();
        } else {
            this.layout = new StaticLayout(this.text, this.paint, (int) Math.ceil(Layout.getDesiredWidth(this.text, this.paint)), this.alignment, 1.0F, 0.0F, false);
            this.textBounds.set(0, 0, this.layout.getWidth(), this.layout.getHeight());
        }
        invalidateSelf();
    }

    /**
     * Stores the color list and applies the color for the current state to the paint at once.
     */
    public void setTextColor(ColorStateList colors) {
        this.textColor = colors;
        applyColorState(getState());
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        this.textBounds.set(bounds);
    }

    @Override
    public boolean isStateful() {
        return this.textColor.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return applyColorState(state);
    }

    /**
     * Resolves the color for the state, with -1, the ARGB int for opaque white, as fallback.
     * Returns true only when the paint color changes, telling the caller to redraw; an equal color
     * returns false.
     */
    private boolean applyColorState(int[] state) {
        int color = this.textColor.getColorForState(state, -1);
        if (this.paint.getColor() != color) {
            this.paint.setColor(color);
            return true;
        }
        return false;
    }

    @Override
    public int getIntrinsicHeight() {
        // An empty rect, with zero or negative width or height, reports -1, meaning no intrinsic
        // size.
        if (this.textBounds.isEmpty()) {
            return -1;
        }
        return this.textBounds.bottom - this.textBounds.top;
    }

    @Override
    public int getIntrinsicWidth() {
        if (this.textBounds.isEmpty()) {
            return -1;
        }
        return this.textBounds.right - this.textBounds.left;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha is part of the paint color, so a later state change that sets a new color also
        // replaces this alpha.
        if (this.paint.getAlpha() != alpha) {
            this.paint.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (this.paint.getColorFilter() != colorFilter) {
            this.paint.setColorFilter(colorFilter);
        }
    }

    /**
     * Only a different typeface instance rebuilds the layout, since glyph widths may change.
     */
    public void setTypeface(Typeface typeface) {
        if (this.paint.getTypeface() != typeface) {
            this.paint.setTypeface(typeface);
            updateLayout();
        }
    }

    /**
     * For a positive style, a styled typeface is derived and the bits it lacks are simulated. E.g.
     * style 3 (bold and italic) with a typeface whose getStyle() is 1 gives missing 2, so only the
     * -0.25 skew is added. A style of 0 or less clears both simulations and sets the typeface as
     * given.
     */
    public void setTypefaceStyle(Typeface typeface, int style) {
        if (style > 0) {
            Typeface styledTypeface;
            if (typeface == null) {
                styledTypeface = Typeface.defaultFromStyle(style);
            } else {
                styledTypeface = Typeface.create(typeface, style);
            }
            setTypeface(styledTypeface);
            int appliedStyle;
            if (styledTypeface != null) {
                appliedStyle = styledTypeface.getStyle();
            } else {
                appliedStyle = 0;
            }
            // Simulate the bold/italic parts the typeface itself doesn't provide
            int missingStyle = ~appliedStyle & style;
            boolean fakeBold;
            if ((missingStyle & Typeface.BOLD) != 0) {
                fakeBold = true;
            } else {
                fakeBold = false;
            }
            this.paint.setFakeBoldText(fakeBold);
            float skew = 0.0F;
            if ((missingStyle & Typeface.ITALIC) != 0) {
                skew = -0.25F;
            }
            this.paint.setTextSkewX(skew);
            return;
        }
        this.paint.setFakeBoldText(false);
        this.paint.setTextSkewX(0.0F);
        if (this.paint.getTypeface() != typeface) {
            this.paint.setTypeface(typeface);
            updateLayout();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The drawing is shifted to the bounds' corner but not scaled, so text larger than the
        // bounds spills over; restoreToCount keeps the translation from reaching later drawing on
        // the canvas.
        Rect bounds = getBounds();
        int saveCount = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        if (this.path == null) {
            this.layout.draw(canvas);
        } else {
            canvas.drawTextOnPath(this.text.toString(), this.path, 0.0F, 0.0F, this.paint);
        }
        canvas.restoreToCount(saveCount);
    }
}
