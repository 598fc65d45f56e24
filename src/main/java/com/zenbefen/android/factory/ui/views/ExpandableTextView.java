/*
 * Shows text cut to a fixed number of lines with an arrow below it, and lets a tap anywhere on the
 * layout switch between that height and the full text height. The constructor builds the TextView
 * and arrow, then applies styled attributes, then installs the click listener, in that order,
 * because binding text needs the child views to exist. bindTextView sets the collapsed height and
 * later decides whether the arrow shows. The click handler reads that decision, rotates the arrow
 * and resizes the text.
 */
package com.zenbefen.android.factory.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compbaseui.R;

public class ExpandableTextView extends LinearLayout {

    public int defaultTextColor = Color.BLACK;
    /**
     * Used as a pixel size and not scaled by density, so with no textsize attribute the text is 12
     * px.
     */
    public int defaultTextSize = 12;
    /**
     * Number of lines shown while collapsed; the collapsed height is this times the line height.
     */
    public int defaultLine = 5;
    /**
     * Extra pixels between lines, also added once to the expanded height.
     */
    protected int lineSpace = 4;
    protected float textSize;
    protected int textColor;
    protected String text;
    protected int maxLine;
    protected TextView contentView;
    protected ImageView expandView;
    /**
     * Set only by the delayed check in bindTextView, and clicks do nothing while it is false.
     */
    protected boolean isExpandable = false;
    // Expand state starts collapsed and is reset by setText.
    protected boolean isExpand = false;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
        initWithAttrs(context, attrs);
        bindListener();
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 5 dp at density 1.5 gives 7.5 + 0.5 = 8 px.
        return (int) (dpValue * scale + 0.5f);
    }

    protected void initWithAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        textColor = typedArray.getColor(R.styleable.ExpandableTextView_textcolor, defaultTextColor);
        textSize = typedArray.getDimensionPixelSize(R.styleable.ExpandableTextView_textsize, defaultTextSize);
        lineSpace = typedArray.getDimensionPixelOffset(R.styleable.ExpandableTextView_linespacingextra, lineSpace);
        defaultLine = typedArray.getInt(R.styleable.ExpandableTextView_minLines, defaultLine);
        maxLine = typedArray.getInt(R.styleable.ExpandableTextView_maxline, 8);
        text = typedArray.getString(R.styleable.ExpandableTextView_expandtext);
        bindTextView(textColor, textSize, defaultLine, text);
        typedArray.recycle();
    }

    protected void initialize() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.RIGHT);
        contentView = new TextView(getContext());
        addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        expandView = new ImageView(getContext());
        int padding = dip2px(getContext(), 5);
        expandView.setPadding(padding, padding, padding, padding);
        expandView.setImageResource(R.drawable.expandtext_arraw);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        // Hidden until bindTextView's check finds more lines than fit in the collapsed height.
        expandView.setVisibility(View.GONE);
        addView(expandView, lp);
    }

    protected void bindTextView(int textColor, float textSize, final int line, String text) {
        contentView.setTextColor(textColor);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        contentView.setText(text);
        contentView.setLineSpacing(lineSpace, 1.0F);
        // Fixes the view at the collapsed height, so 5 lines of 40 px give 200 px and any further
        // lines are clipped.
        contentView.setHeight(line * contentView.getLineHeight());
        // Line count is only known after layout, so check it later
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // With 5 collapsed lines, 7 laid-out lines make the view expandable and show the
                // arrow, while 5 or fewer hide it.
                isExpandable = contentView.getLineCount() > line;
                expandView.setVisibility(isExpandable ? View.VISIBLE : View.GONE);
            }
        }, 1500);
    }

    protected void bindListener() {
        // The listener is on the whole layout, so taps on both the text and the arrow toggle the
        // state.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isExpandable) return;
                isExpand = !isExpand;
                // Stops a height animation still running from an earlier tap before the new one
                // starts.
                contentView.clearAnimation();
                RotateAnimation a;
                if (isExpand) {
                    a = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                } else {
                    a = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                }
                final int duration = 350;
                a.setDuration(duration);
                // Keeps the arrow at its end angle, so it stays flipped while expanded.
                a.setFillAfter(true);
                expandView.startAnimation(a);
                // A bare Animation used as a frame timer that transforms nothing and only sets the
                // text height.
                Animation animation = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        // The height ignores interpolatedTime and each frame writes the target: 10
                        // lines of 40 px with lineSpace 4 give 404 px expanded, and 5 lines give
                        // 200 px collapsed.
                        if (isExpand) {
                            int line = contentView.getLineCount();
                            contentView.setHeight(line * contentView.getLineHeight() + lineSpace);
                        } else {
                            contentView.setHeight(defaultLine * contentView.getLineHeight());
                        }

                    }
                };
                animation.setDuration(duration);
                contentView.startAnimation(animation);
            }
        });
    }

    public TextView getTextView() {
        return contentView;
    }

    public void setText(CharSequence content) {
        // content must not be null. Text is always reset to the collapsed height, with the arrow
        // pointing down.
        isExpand = false;
        expandView.clearAnimation();
        // Schedules a new 1500 ms check, and until it runs isExpandable keeps its value from the
        // previous text.
        bindTextView(textColor, textSize, defaultLine, content.toString());
    }
}
