/*
 * Lets a RecyclerView row be pulled left to show a button that onDraw paints. ItemTouchHelper
 * drives the swipe through onChildDraw, which installs a touch listener on the list. On a release
 * past the button width, that listener sets buttonShown, makes the rows unclickable and swaps in a
 * second listener that waits for the next tap. While buttonShown holds, convertToAbsoluteDirection
 * and clearView keep the row from being swiped away or snapped shut, and closeButton resets all of
 * this shared state.
 */
package com.peltezo.cms.controller.swipe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.cms.R;

/**
 * Swiping a row to the left uncovers a delete button at its right edge and holds the row open;
 * tapping the button calls SwipeControllerActions.onRightClicked with the row's position, and any
 * other tap closes the row again.
 */
public class SwipeController extends ItemTouchHelper.Callback {

    /**
     * Button width in dp; at density 2.0 it becomes 200 px, the distance a row must be pulled left
     * for the button to stay open.
     */
    private static final float BUTTON_WIDTH_DP = 100;

    private final SwipeControllerActions buttonsActions;
    private final Context context;
    private final float buttonWidth;

    /**
     * Set by the touch listener on finger up or cancel, and read by convertToAbsoluteDirection to
     * refuse the swipe.
     */
    private boolean swipeBack = false;
    /**
     * True while a row is held open; onChildDraw and clearView then skip ItemTouchHelper's own
     * drawing and clearing.
     */
    private boolean buttonShown = false;
    /**
     * Area of the last painted button, hit-tested on the tap that follows; null when no button is
     * visible.
     */
    private RectF buttonInstance = null;
    /**
     * The row last drawn during a swipe, which onDraw uses to find where to paint.
     */
    private RecyclerView.ViewHolder currentItemViewHolder = null;

    public SwipeController(SwipeControllerActions buttonsActions, Context context) {
        this.buttonsActions = buttonsActions;
        this.context = context;
        this.buttonWidth = BUTTON_WIDTH_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // No drag directions, and swiping to the left only.
        return makeMovementFlags(0, ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // Rows are never reordered.
        return false;
    }

    /**
     * A completed swipe takes no action here.
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        // On release swipeBack makes this return 0, so the row cannot finish its swipe; it stays
        // true only while the button is shown.
        if (swipeBack) {
            // the row springs back instead of leaving the list
            swipeBack = buttonShown;
            return 0;
        }
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    /**
     * Ends ItemTouchHelper's spring-back animation; a row held open keeps its place until the next tap.
     */
    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (!buttonShown) {
            super.clearView(recyclerView, viewHolder);
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (buttonShown) {
                dX = Math.min(dX, -buttonWidth);
            } else {
                // The listener is replaced on every frame, so on release it sees the dX of the
                // latest frame.
                setTouchListener(recyclerView, viewHolder, dX);
            }
        }
        if (!buttonShown) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
        currentItemViewHolder = viewHolder;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setTouchListener(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final float dX) {
        recyclerView.setOnTouchListener((v, event) -> {
            // Finger up or cancel ends the gesture and sets swipeBack on every release, whatever
            // the distance.
            swipeBack = event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP;
            // Opens only past the full button width: with a 200 px button, a release at dX -250
            // holds the row open, while one at -150 springs back closed.
            if (swipeBack && dX < -buttonWidth) {
                buttonShown = true;
                // Rows stop reacting to clicks so that the closing tap does not also act on a row.
                setItemsClickable(recyclerView, false);
                // The next finger up anywhere closes the row; only one inside the painted button
                // also reports the row's adapter position.
                recyclerView.setOnTouchListener((view, tap) -> {
                    if (tap.getAction() == MotionEvent.ACTION_UP) {
                        closeButton(recyclerView, viewHolder);
                        if (buttonInstance != null && buttonInstance.contains(tap.getX(), tap.getY())) {
                            buttonsActions.onRightClicked(viewHolder.getAdapterPosition());
                        }
                        buttonInstance = null;
                        currentItemViewHolder = null;
                    }
                    // Returning false leaves the event to the RecyclerView's own handling.
                    return false;
                });
            }
            return false;
        });
    }

    private void closeButton(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // A listener that does nothing replaces the tap listener, so later touches are not taken
        // as closing taps.
        recyclerView.setOnTouchListener((v, event) -> false);
        setItemsClickable(recyclerView, true);
        swipeBack = false;
        buttonShown = false;
        // Calls the superclass directly to reset the row's drawing state now that buttonShown is
        // false.
        super.clearView(recyclerView, viewHolder);
        // Redraws the list so the button disappears.
        recyclerView.invalidate();
    }

    private void setItemsClickable(RecyclerView recyclerView, boolean isClickable) {
        // Covers only the rows currently attached as children.
        for (int i = 0; i < recyclerView.getChildCount(); ++i) {
            recyclerView.getChildAt(i).setClickable(isClickable);
        }
    }

    /**
     * Paints the delete button beside the row that is swiped open; called on each redraw of the list.
     */
    public void onDraw(Canvas c, String text) {
        if (currentItemViewHolder == null) {
            return;
        }
        View itemView = currentItemViewHolder.itemView;
        // a row closed, or one that left the list when it was loaded again, has no button
        if (itemView.getTranslationX() >= 0 || itemView.getParent() == null) {
            buttonInstance = null;
            return;
        }
        // The button spans buttonWidth in from the row's right edge and covers the row's full
        // height.
        RectF button = new RectF(itemView.getRight() - buttonWidth, itemView.getTop(), itemView.getRight(), itemView.getBottom());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(context, R.color.item_active_delete_background));
        c.drawRect(button, paint);

        paint.setColor(ContextCompat.getColor(context, R.color.item_active_delete));
        paint.setTextSize(context.getResources().getDimension(R.dimen.text_medium));
        float textWidth = paint.measureText(text);
        // Centres the text horizontally by half its measured width and vertically by moving the
        // baseline by half of descent plus ascent; with an ascent of -30 and a descent of 8, the
        // baseline sits 11 px below the centre.
        c.drawText(text, button.centerX() - textWidth / 2, button.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
        buttonInstance = button;
    }
}
