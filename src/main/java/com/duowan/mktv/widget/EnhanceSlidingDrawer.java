/*
 * A two-child drawer that slides a handle view along one axis to reveal or hide a content view,
 * both picked by resource ids from XML attributes. A touch-down on the handle is intercepted:
 * prepareContent builds a bitmap of the content, and startDrag positions the handle and obtains a
 * velocity tracker. onTouchEvent then moves the handle with moveHandleTo. On release, animateTo
 * picks a direction and posts timed messages to animationHandler, and each message runs one
 * doAnimation frame until the handle passes an end. notifyOpened and notifyClosed then snap the
 * handle and set the opened flag and the content's visibility. A tap on the handle goes through
 * DrawerClickListener to toggle or animateToggle instead.
 */
package com.duowan.mktv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import cn.zendalia.StyleableIds;

/**
 * Needs a handle child and a distinct content child named by XML attributes; inflating without
 * them throws in the constructor or in onFinishInflate.
 */
public class EnhanceSlidingDrawer extends ViewGroup {
    private final int handleId;
    private final int contentId;
    private View handleView;
    private View contentView;

    /**
     * Frame interval in milliseconds; integer division makes it 16 ms.
     */
    private static final int ANIMATION_FRAME_DURATION = 1000 / 60;

    /**
     * Sentinel positions that moveHandleTo takes as orders to snap the handle to its open or
     * closed rest position, rather than as coordinates to clamp.
     */
    private static final int EXPANDED_FULL_OPEN = -10001;
    private static final int COLLAPSED_FULL_CLOSED = -10002;

    /** Tolerance around the handle's resting position within which a
     * release counts as a tap. */
    private static final int MAXIMUM_EDGE_OFFSET = 6; // dp
    /** Velocity below which a release is treated as a tap. */
    private static final int FLING_THRESHOLD_VELOCITY = 100; // dp/s
    /** Cap applied to the velocity across the sliding axis. */
    private static final int MAXIMUM_FLING_VELOCITY = 150; // dp/s
    /** Velocity above which a fling decides the direction of the animation. */
    private static final int ANIMATION_THRESHOLD_VELOCITY = 200; // dp/s
    /** Acceleration magnitude of the slide animation. */
    private static final int MAXIMUM_ANIMATION_VELOCITY = 1000; // dp/s

    /** Current position of the handle during an animation. */
    float position;
    /** Current velocity of the handle animation. */
    float velocity;
    /** Current acceleration of the handle animation. */
    float acceleration;

    /** Offset of the handle from the top (or left) edge when the drawer
     * is fully open, in pixels. Specifiable in XML. */
    int edgeOffset;
    /** Offset added to the handle's position when the drawer is fully
     * closed, in pixels. Specifiable in XML. */
    int handleOffset;
    /**
     * Scratch rectangle shared by onInterceptTouchEvent and moveHandleTo for the handle's hit
     * rect, so no Rect is allocated per event or frame.
     */
    private final Rect hitRect = new Rect();
    /**
     * Scratch rectangle holding the dirty region that moveHandleTo invalidates.
     */
    private final Rect invalidRect = new Rect();
    /**
     * Handle size cached by onLayout for the drag clamps, the release test and startDrag; zero
     * until the first layout.
     */
    private int handleHeight;
    private int handleWidth;

    /** True if the Drawer is currently opened.  */
    private boolean opened;
    /** True if the user is currently dragging the Drawer. */
    private boolean dragging;
    /** Indicates whether an animation is in progress. */
    boolean animating;

    /** Time of the last animation step, in uptime milliseconds. */
    long animationStart;
    /** When the drawer is being dragged, this indicates how far the Drawer
     * lags behind the finger. In pixels. */
    private int touchOffset;

    private OnDrawerScrollListener scrollListener;

    private OnDrawerOpenListener openListener;

    private OnDrawerCloseListener closeListener;

    /** Graphical orientation of the Drawer. If the Drawer is vertical,
     * it will slide up or down along the Y axis. If the Drawer is
     * horizontal, it will slide left or right along the X axis. */
    boolean vertical;

    /** Uptime at which the next animation frame is scheduled. */
    long nextFrameTime;
    /** When true, releasing the handle near its resting position toggles
     * the drawer with a click sound. */
    private boolean clickSoundEnabled;
    /** The view which are excluded from the touch intercept. */
    private int[] excludedIds = null;
    /** Whether to show pressed feedback on the handle. */
    private boolean handlePressedFeedback = true;

    /** Lock integrally the drawer interaction. */
    boolean locked;
    /** While dragging, needed to track velocity. */
    private VelocityTracker velocityTracker;

    /** Whether a click on the handle toggles the drawer with an animation. */
    boolean animateOnOpen;

    /**
     * Pixel values converted once from the dp constants above, using the display density and
     * rounding to nearest.
     */
    private final int edgeMargin;
    private final int flingThreshold;
    private final int maxFlingVelocity;
    private final int animationThreshold;
    private final int maxAcceleration;
    private final int velocityUnits;

    public EnhanceSlidingDrawer(Context context, AttributeSet attrs,
                                int defStyle) {

        super(context, attrs, defStyle);

        // Read the xml attributes
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.EnhanceSlidingDrawer,
                defStyle, 0);

        // Attribute 0 selects the orientation: the default of 1 makes the drawer vertical, and any
        // other value makes it horizontal.
        vertical = a.getInt(0, 1) == 1;

        handleOffset = (int) a.getDimension(1, 0.0f);

        edgeOffset = (int) a.getDimension(2, 0.0f);
        clickSoundEnabled = a.getBoolean(3, true);
        animateOnOpen = a.getBoolean(4, true);

        // Here the ids are only checked for being set and distinct; onFinishInflate checks that
        // they name real children.
        handleId = a.getResourceId(5, 0);
        if (handleId == 0) {
            throw new IllegalArgumentException(
                    "The handle attribute is required and must refer "
                            + "to a valid child.");
        }

        contentId = a.getResourceId(6, 0);
        if (contentId == 0) {
            throw new IllegalArgumentException(
                    "The content attribute is required and must refer "
                            + "to a valid child.");
        }

        if (handleId == contentId) {
            throw new IllegalArgumentException(
                    "The content and handle attributes must refer "
                            + "to different children.");
        }

        final float density = getResources().getDisplayMetrics().density;
        // Example at density 2.0: edgeMargin = 6 * 2 + 0.5 = 12.5, truncated to 12; likewise
        // flingThreshold 200, maxFlingVelocity 300, animationThreshold 400, maxAcceleration 2000
        // and velocityUnits 2000.
        edgeMargin = (int) (MAXIMUM_EDGE_OFFSET * density + 0.5f);
        flingThreshold = (int) (FLING_THRESHOLD_VELOCITY * density + 0.5f);
        maxFlingVelocity = (int) (MAXIMUM_FLING_VELOCITY * density + 0.5f);
        animationThreshold = (int) (ANIMATION_THRESHOLD_VELOCITY * density + 0.5f);
        maxAcceleration = (int) (MAXIMUM_ANIMATION_VELOCITY * density + 0.5f);
        // Passed to VelocityTracker.computeCurrentVelocity, which reports pixels per this many
        // milliseconds, so velocities come out as pixels per second times density; at density 2.0
        // a 500 px/s motion reads as 1000.
        velocityUnits = (int) (1000 * density + 0.5f);

        a.recycle();

        // Turns off the ViewGroup default of drawing children from their caches; prepareContent
        // and dispatchDraw build and use the content's cache explicitly.
        setAlwaysDrawnWithCacheEnabled(false);
    }

    /**
     * Creates a new SlidingDrawer from a specified set of attributes defined in
     * XML.
     *
     * @param context The application's environment.
     * @param attrs   The attributes defined in XML.
     */
    public EnhanceSlidingDrawer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        // Children are looked up here because they do not exist yet when the constructor runs; a
        // missing child throws.
        handleView = findViewById(handleId);
        if (handleView == null) {
            throw new IllegalArgumentException(
                    "The handle attribute is must refer to an"
                            + " existing child.");
        }
        handleView.setOnClickListener(new DrawerClickListener());

        contentView = findViewById(contentId);
        if (contentView == null) {
            throw new IllegalArgumentException(
                    "The content attribute is must refer to an"
                            + " existing child.");
        }
        // Content starts hidden, so a freshly inflated drawer is closed, matching opened being
        // false.
        contentView.setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // The drawer takes exactly the size it is offered, so an unbounded spec leaves no size to
        // use and is rejected.
        if (widthSpecMode == MeasureSpec.UNSPECIFIED
                || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            throw new RuntimeException(
                    "SlidingDrawer cannot have UNSPECIFIED dimensions");
        }

        final View handle = handleView;
        measureChild(handle, widthMeasureSpec, heightMeasureSpec);

        if (vertical) {
            // Content gets what is left after the handle and edgeOffset along the sliding axis;
            // for example height 800, handle 60 and edgeOffset 20 give content exactly 720 pixels
            // tall.
            final int height = heightSpecSize - handle.getMeasuredHeight()
                    - edgeOffset;
            contentView.measure(MeasureSpec.makeMeasureSpec(widthSpecSize,
                    MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height,
                    MeasureSpec.EXACTLY));
        } else {
            final int width = widthSpecSize - handle.getMeasuredWidth()
                    - edgeOffset;
            contentView.measure(MeasureSpec.makeMeasureSpec(width,
                    MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                    heightSpecSize, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        final long drawingTime = getDrawingTime();
        final View handle = handleView;
        final boolean isVertical = vertical;

        // The handle is drawn in every state; only the content's drawing depends on state.
        drawChild(canvas, handle, drawingTime);

        // While sliding, the content follows the handle: its cached bitmap is drawn starting at
        // the handle's bottom edge, or its right edge when horizontal.
        if (dragging || animating) {
            final Bitmap cache = contentView.getDrawingCache();
            if (cache != null) {
                if (isVertical) {
                    canvas.drawBitmap(cache, 0, handle.getBottom(), null);
                } else {
                    canvas.drawBitmap(cache, handle.getRight(), 0, null);
                }
            } else {
                // Without a cache, the content (laid out at edgeOffset plus the handle size) is
                // shifted by the handle's top minus edgeOffset, which lands it at the handle's
                // bottom edge; e.g. top 300, edgeOffset 20, handle 60: laid out at 80, shifted by
                // 280, drawn at 360.
                canvas.save();
                canvas.translate(
                        isVertical ? 0 : handle.getLeft() - edgeOffset,
                        isVertical ? handle.getTop() - edgeOffset : 0);
                drawChild(canvas, contentView, drawingTime);
                canvas.restore();
            }
        } else if (opened) {
            // At rest, content is drawn only when open.
            drawChild(canvas, contentView, drawingTime);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Layout passes are ignored during a drag so they cannot snap the handle back to its rest
        // position under the finger.
        if (dragging)
            return;

        final int width = r - l;
        final int height = b - t;

        final View handle = handleView;

        int childWidth = handle.getMeasuredWidth();
        int childHeight = handle.getMeasuredHeight();

        int childLeft;
        int childTop;

        final View content = contentView;

        if (vertical) {
            // The handle is centred across the axis; along it, the handle sits at edgeOffset when
            // open, else at the far edge minus its size plus handleOffset; e.g. height 800, handle
            // 60, handleOffset 0 give top 740 when closed.
            childLeft = (width - childWidth) / 2;
            childTop = opened ? edgeOffset : height - childHeight
                    + handleOffset;

            // Content is always laid out in its open position just past the handle; dispatchDraw
            // and visibility decide where and whether it appears.
            content.layout(0, edgeOffset + childHeight,
                    content.getMeasuredWidth(), edgeOffset + childHeight
                            + content.getMeasuredHeight());
        } else {
            childLeft = opened ? edgeOffset : width - childWidth
                    + handleOffset;
            childTop = (height - childHeight) / 2;

            content.layout(edgeOffset + childWidth, 0, edgeOffset + childWidth
                    + content.getMeasuredWidth(), content.getMeasuredHeight());
        }

        handle.layout(childLeft, childTop, childLeft + childWidth, childTop
                + childHeight);
        // Cached for moveHandleTo, animateTo and startDrag, which run between layout passes.
        handleHeight = handle.getHeight();
        handleWidth = handle.getWidth();

    }

    /**
     * Offsets the view's hit rect, which is in parent coordinates, by the parent's screen
     * location; when the parent is not a View, the view's own location is used.
     */
    private static Rect getScreenRect(View view) {
        final Rect rect = new Rect();
        final int[] location = new int[2];
        View parent = (view.getParent() instanceof View ? (View) view
                .getParent() : view);
        parent.getLocationOnScreen(location);
        view.getHitRect(rect);
        rect.offset(location[0], location[1]);
        return rect;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = false;

        // Converts the touch to screen coordinates so it can be compared with the screen rects of
        // views anywhere under the drawer.
        final int[] location = new int[2];
        final int tx = (int) event.getX();
        final int ty = (int) event.getY();
        getLocationOnScreen(location);
        final int x = tx + location[0];
        final int y = ty + location[1];

        // A touch inside any excluded view is not intercepted and stays with that child.
        if (excludedIds != null) {
            for (int id : excludedIds) {
                Rect rect = getScreenRect(findViewById(id));
                if (rect.contains(x, y)) {
                    return intercept;
                }
            }
        }

        /* the event was not excluded */
        if ((event.getAction() == MotionEvent.ACTION_DOWN)
                && (handleId != 0)) {
            Rect rect = getScreenRect(findViewById(handleId));
            if (!rect.contains(x, y))
                return intercept;
        }

        if (locked) {
            /* when locked, you cannot open nor close by touching / flinging */
            return intercept;
        }

        final int action = event.getAction();

        float x1 = event.getX();
        float y1 = event.getY();

        // Local-coordinate check against the handle's hit rect; it is skipped while dragging so a
        // finger that leaves the handle keeps being intercepted.
        final Rect frame = hitRect;

        handleView.getHitRect(frame);
        if (!dragging) {
            if (!frame.contains((int) x1, (int) y1)) {
                return intercept;
            }
        }

        intercept = true;
        if (action == MotionEvent.ACTION_DOWN) {
            dragging = true;
            if (handlePressedFeedback) {
                handleView.setPressed(true);
            }

            // Runs after dragging is set, from which point onLayout returns early; it builds the
            // content bitmap that dispatchDraw uses during the slide.
            prepareContent();

            if (scrollListener != null) {
                OnDrawerScrollListener listener = scrollListener;
            }

            // touchOffset records where on the handle the finger landed, so the handle keeps that
            // distance from the finger instead of jumping its edge to it.
            if (vertical) {
                final int top = handleView.getTop();
                touchOffset = ((int) y1) - top;
                startDrag(top);
            } else {
                final int left = handleView.getLeft();
                touchOffset = ((int) x1) - left;
                startDrag(left);
            }
            // Must follow startDrag, which obtains a new velocityTracker for this drag.
            velocityTracker.addMovement(event);
        }

        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A locked drawer consumes every touch without moving.
        if (locked) {
            /* when locked, you cannot open nor close by touching / flinging */
            return true;
        }

        if (dragging) {
            velocityTracker.addMovement(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // moveHandleTo clamps this target to the handle's travel range.
                    moveHandleTo((int) (vertical ? event.getY() : event
                            .getX()) - touchOffset);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:

                    VelocityTracker velocityTracker = this.velocityTracker;
                    velocityTracker
                            .computeCurrentVelocity(velocityUnits);

                    float yVelocity = velocityTracker.getYVelocity();
                    float xVelocity = velocityTracker.getXVelocity();
                    boolean negative;

                    final boolean vertical = this.vertical;

                    // The sign comes from the along-axis component; the cross-axis component is
                    // made positive and capped at maxFlingVelocity before hypot combines both;
                    // e.g. at density 2, vertical, y -500 and x 400 capped to 300 give 583.1,
                    // negated to -583.1.
                    if (vertical) {
                        negative = yVelocity < 0;
                        if (xVelocity < 0) {
                            xVelocity = -xVelocity;
                        }
                        if (xVelocity > maxFlingVelocity) {
                            xVelocity = maxFlingVelocity;
                        }
                    } else {
                        negative = xVelocity < 0;
                        if (yVelocity < 0) {
                            yVelocity = -yVelocity;
                        }
                        if (yVelocity > maxFlingVelocity) {
                            yVelocity = maxFlingVelocity;
                        }
                    }

                    float velocity = (float) Math.hypot(xVelocity,
                            yVelocity);
                    if (negative) {
                        velocity = -velocity;
                    }

                    final int top = handleView.getTop();
                    final int left = handleView.getLeft();

                    // A slow release with the handle still within edgeMargin of its rest position
                    // counts as a tap: with the click sound enabled it clicks and runs the forced
                    // animation; otherwise the release velocity decides through animateTo.
                    if (Math.abs(velocity) < flingThreshold) {
                        // The closed vertical case requires top > handleOffset + height -
                        // handleHeight - edgeMargin; at height 800, handle 60, margin 12 and
                        // handleOffset 0 that is top > 728.
                        if (vertical ? (opened && top < (edgeMargin + edgeOffset))
                                || (!opened && top > (handleOffset + getBottom()
                                - getTop() - handleHeight - edgeMargin))
                                : (opened && left < (edgeMargin + edgeOffset))
                                || (!opened && left > (handleOffset
                                + getRight() - getLeft()
                                - handleWidth - edgeMargin))) {
                            if (clickSoundEnabled) {
                                playSoundEffect(SoundEffectConstants.CLICK);
                                // While open, animateOpen sets expand, so animateTo picks positive
                                // acceleration and the handle travels to the closed end; while
                                // closed, animateClose leads to the open end.
                                if (opened) {
                                    animateOpen(vertical ? top : left);
                                } else {
                                    animateClose(vertical ? top : left);
                                }
                            } else {
                                animateTo(vertical ? top : left, velocity, false);
                            }
                        } else {
                            animateTo(vertical ? top : left, velocity, false);
                        }
                    } else {
                        animateTo(vertical ? top : left, velocity, false);
                    }
                    break;
            }
        }

        // Returns true while a drag or animation is active, so the rest of the gesture keeps
        // arriving here.
        return dragging || animating || super.onTouchEvent(event);
    }

    /**
     * Starts a drag at the given position and animates with a starting velocity of
     * +maxAcceleration and expand set, so the direction depends only on opened.
     */
    private void animateOpen(int position) {
        startDrag(position);
        animateTo(position, maxAcceleration, true);
    }

    /**
     * Same as animateOpen but with a starting velocity of -maxAcceleration.
     */
    private void animateClose(int position) {
        startDrag(position);
        animateTo(position, -maxAcceleration, true);
    }

    /**
     * Chooses the sign of acceleration: positive grows position toward the closed end, and
     * negative shrinks it below edgeOffset, which doAnimation treats as open.
     */
    private void animateTo(int position, float velocity, boolean expand) {
        this.position = position;
        this.velocity = velocity;

        if (opened) {
            // When open, heads closed if forced, if flung toward closed faster than
            // animationThreshold, or if dragged more than one handle length past edgeOffset
            // without a fast fling back; otherwise returns open.
            if (expand || velocity > animationThreshold
                    || (position > (edgeOffset + (vertical ? handleHeight
                    : handleWidth)) && (velocity > -animationThreshold))) {
                // We are expanded, decide whether to collapse or stay expanded
                acceleration = maxAcceleration;
                // A starting velocity that opposes the chosen acceleration is zeroed, so the
                // handle does not start by moving the other way.
                if (velocity < 0) {
                    this.velocity = 0;
                }
            } else {
                acceleration = -maxAcceleration;
                if (velocity > 0) {
                    this.velocity = 0;
                }
            }
        } else {
            // When closed, heads closed only if not forced and either flung fast toward closed or
            // released past half the view without a fast fling back; e.g. release at 300 in an
            // 800-high view at speed 0: 300 is not past 400, so acceleration is negative and the
            // drawer opens.
            if (!expand
                    && (velocity > animationThreshold || (position > (vertical ? getHeight()
                    : getWidth()) / 2) && (velocity > -animationThreshold))) {
                acceleration = maxAcceleration;
                if (velocity < 0) {
                    this.velocity = 0;
                }
            } else {
                acceleration = -maxAcceleration;
                if (velocity > 0) {
                    this.velocity = 0;
                }
            }
        }

        long now = SystemClock.uptimeMillis();
        animationStart = now;
        nextFrameTime = animationStart + ANIMATION_FRAME_DURATION;
        animating = true;
        // Pending frames are removed first so an earlier frame chain cannot run alongside this
        // one; the first frame fires 16 ms from now.
        animationHandler.removeMessages(WHAT_ANIMATE);
        animationHandler.sendMessageAtTime(animationHandler
                .obtainMessage(WHAT_ANIMATE), nextFrameTime);
        // Ends the drag; the tracker is recycled and cleared so the next startDrag obtains a fresh
        // one.
        handleView.setPressed(false);
        dragging = false;

        if (scrollListener != null) {
            OnDrawerScrollListener listener = scrollListener;
        }

        if (this.velocityTracker != null) {
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        }
    }

    private void startDrag(int position) {
        dragging = true;
        velocityTracker = VelocityTracker.obtain();
        // When closed, the handle is put at its closed rest position and animating is set with
        // pending frames cleared but none scheduled; this keeps dispatchDraw drawing the content,
        // and prepareContent returning early, until animateTo schedules frames.
        if (!opened) {
            acceleration = maxAcceleration;
            velocity = animationThreshold;
            this.position = vertical ? (getHeight() - handleHeight + handleOffset)
                    : (getWidth() - handleWidth + handleOffset);
            moveHandleTo((int) this.position);
            animating = true;
            animationHandler.removeMessages(WHAT_ANIMATE);

            long now = SystemClock.uptimeMillis();
            animationStart = now;
            nextFrameTime = animationStart + ANIMATION_FRAME_DURATION;
            animating = true;
        } else {
            // When open, any running animation is stopped so the finger takes over from the given
            // position.
            if (animating) {
                animating = false;
                animationHandler.removeMessages(WHAT_ANIMATE);
            }
            moveHandleTo(position);
        }
    }

    /**
     * Moves the handle by offsetting it, without a layout pass, and invalidates only the affected
     * area.
     */
    final void moveHandleTo(int position) {
        final View handle = handleView;

        if (vertical) {
            if (position == EXPANDED_FULL_OPEN) {
                handle.offsetTopAndBottom(edgeOffset - handle.getTop());
                invalidate();
            } else if (position == COLLAPSED_FULL_CLOSED) {
                handle.offsetTopAndBottom(handleOffset + getBottom()
                        - getTop() - handleHeight - handle.getTop());
                invalidate();
            } else {
                final int top = handle.getTop();
                int deltaY = position - top;
                // Clamps the move so the handle's top stays between edgeOffset and its closed rest
                // position; e.g. height 800, handle 60, handleOffset 0, top 740, target 900: delta
                // 160 exceeds the allowed 0 and is cut to 0.
                if (position < edgeOffset) {
                    deltaY = edgeOffset - top;
                } else if (deltaY > handleOffset
                        + getBottom() - getTop() - handleHeight - top) {
                    deltaY = handleOffset + getBottom() - getTop()
                            - handleHeight - top;
                }
                handle.offsetTopAndBottom(deltaY);

                final Rect frame = hitRect;

                final Rect region = invalidRect;
                handle.getHitRect(frame);
                region.set(frame);

                // The dirty region joins the handle's new frame, its old frame (the new one
                // shifted back by delta) and a content-sized strip from the old bottom edge.
                region.union(frame.left, frame.top - deltaY, frame.right,
                        frame.bottom - deltaY);
                region
                        .union(
                                0,
                                frame.bottom - deltaY,
                                getWidth(),
                                frame.bottom - deltaY
                                        + contentView.getHeight());

                invalidate(region);
            }
        } else {
            if (position == EXPANDED_FULL_OPEN) {
                handle.offsetLeftAndRight(edgeOffset - handle.getLeft());
                invalidate();
            } else if (position == COLLAPSED_FULL_CLOSED) {
                handle.offsetLeftAndRight(handleOffset + getRight()
                        - getLeft() - handleWidth - handle.getLeft());
                invalidate();
            } else {
                final int left = handle.getLeft();
                int deltaX = position - left;
                if (position < edgeOffset) {
                    deltaX = edgeOffset - left;
                } else if (deltaX > handleOffset
                        + getRight() - getLeft() - handleWidth - left) {
                    deltaX = handleOffset + getRight() - getLeft()
                            - handleWidth - left;
                }
                handle.offsetLeftAndRight(deltaX);

                final Rect frame = hitRect;
                final Rect region = invalidRect;
                handle.getHitRect(frame);
                region.set(frame);

                // Horizontal counterpart: joins the new frame, the old frame shifted back by
                // deltaX, and a content-wide strip from the old right edge.
                region.union(frame.left - deltaX, frame.top, frame.right
                        - deltaX, frame.bottom);
                region
                        .union(
                                frame.right - deltaX,
                                0,
                                frame.right - deltaX
                                        + contentView.getWidth(),
                                getHeight());

                invalidate(region);
            }
        }

    }

    private void prepareContent() {
        // While an animation runs, the existing cache is reused.
        if (animating) {
            return;
        }

        // Honor a pending layout request before creating the cached bitmap
        final View content = contentView;
        // Content is measured and laid out in its open position here because onLayout returns
        // early during a drag; the sizes repeat those of onMeasure and onLayout.
        if (content.isLayoutRequested()) {
            if (vertical) {
                final int handle = handleHeight;
                int height = getBottom() - getTop() - handle - edgeOffset;
                content.measure(MeasureSpec.makeMeasureSpec(getRight()
                        - getLeft(), MeasureSpec.EXACTLY), MeasureSpec
                        .makeMeasureSpec(height, MeasureSpec.EXACTLY));
                content.layout(0, edgeOffset + handle, content
                        .getMeasuredWidth(), handle + edgeOffset
                        + content.getMeasuredHeight());
            } else {
                final int handle = handleView.getWidth();
                int width = getRight() - getLeft() - handle - edgeOffset;
                content.measure(MeasureSpec.makeMeasureSpec(width,
                        MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                        getBottom() - getTop(), MeasureSpec.EXACTLY));
                content.layout(edgeOffset + handle, 0, handle + edgeOffset
                        + content.getMeasuredWidth(), content.getMeasuredHeight());
            }
        }
        // Pre-draw listeners run before the bitmap is built so the cache reflects their changes;
        // afterwards the content is hidden, since dispatchDraw draws the bitmap instead.
        content.getViewTreeObserver().dispatchOnPreDraw();
        content.buildDrawingCache();

        content.setVisibility(GONE);
    }

    /**
     * Advances the running slide animation by one frame and schedules the
     * next one, or finishes it at either end.
     */
    final void doAnimation() {
        if (animating) {
            long now = SystemClock.uptimeMillis();
            float elapsed = (now - animationStart) / 1000.0f;
            float position = this.position;
            float velocity = this.velocity;
            float acceleration = this.acceleration;
            // Constant-acceleration step over the seconds since the previous frame: p += v*t +
            // 0.5*a*t*t and v += a*t; e.g. v 0, a 2000, t 0.016 moves p by 0.256 and sets v to 32.
            this.position = position + velocity * elapsed + 0.5f * acceleration * elapsed * elapsed;
            this.velocity = elapsed * acceleration + velocity;
            animationStart = now;
            // position keeps integrating past the clamp in moveHandleTo; the drawer settles closed
            // once position reaches the view size plus handleOffset minus 1, and open once it
            // falls below edgeOffset.
            if (this.position >= (vertical ? getHeight() : getWidth()) + handleOffset - 1) {
                animating = false;
                notifyClosed();
            } else if (this.position < edgeOffset) {
                animating = false;
                notifyOpened();
            } else {
                moveHandleTo((int) this.position);
                // Advances from the last scheduled time, not from now, so frames keep a steady 16
                // ms cadence.
                nextFrameTime += ANIMATION_FRAME_DURATION;
                animationHandler.sendMessageAtTime(animationHandler
                        .obtainMessage(WHAT_ANIMATE), nextFrameTime);
            }
        }
    }

    /**
     * Toggles the drawer open and close. Takes effect immediately.
     *
     * @see #animateToggle()
     */
    public final void toggle() {
        // Snaps without animation; requestLayout lets onLayout place the handle at its new rest
        // position.
        if (!opened) {
            notifyOpened();
        } else {
            notifyClosed();
        }
        invalidate();
        requestLayout();
    }

    /**
     * Toggles the drawer open and close with an animation.
     *
     * @see #toggle()
     */
    public final void animateToggle() {
        // When closed, the bitmap is built and animateClose leads to the open end through
        // animateTo; the window-state accessibility event is sent only on this path.
        if (!opened) {
            prepareContent();
            OnDrawerScrollListener listener = scrollListener;
            animateClose(vertical ? handleView.getTop() : handleView.getLeft());
            sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        } else {
            // When open, animateOpen leads to the closed end.
            prepareContent();
            OnDrawerScrollListener listener = scrollListener;
            animateOpen(vertical ? handleView.getTop() : handleView.getLeft());
        }
    }

    /**
     * Closes the Drawer.
     */
    final void notifyClosed() {
        // Snaps the handle closed, hides the content and frees its cached bitmap; opened changes
        // only if it was set, so repeated calls change nothing more.
        moveHandleTo(COLLAPSED_FULL_CLOSED);
        contentView.setVisibility(GONE);
        // we're closed, kill the cache
        contentView.destroyDrawingCache();
        if (opened) {
            opened = false;
            if (closeListener != null) {
                OnDrawerCloseListener listener = closeListener;
            }
        }
    }

    /**
     * Opens the Drawer.
     */
    final void notifyOpened() {
        // Snaps the handle open and shows the content, which dispatchDraw draws directly at rest.
        moveHandleTo(EXPANDED_FULL_OPEN);
        contentView.setVisibility(VISIBLE);
        if (!opened) {
            opened = true;
            if (openListener != null) {
                OnDrawerOpenListener listener = openListener;
            }
        }
    }

    /**
     * Each message runs one frame, and doAnimation posts the next one.
     */
    private class DrawerHandler extends Handler {
        @Override
        public void handleMessage(Message m) {
            doAnimation();
        }
    }

    private class DrawerClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // A locked drawer ignores handle clicks, as it ignores drags.
            if (locked) {
                /* when locked, click does nothing */
                return;
            }
            if (animateOnOpen) {
                animateToggle();
            } else {
                toggle();
            }
        }

    }

    // /////////////////////////////////////////////////////////////////
    // Handles the animation
    // /////////////////////////////////////////////////////////////////
    private static final int WHAT_ANIMATE = 1000;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs the
     * view, so frames run on that thread.
     */
    final Handler animationHandler = new DrawerHandler();
}
