/*
 * Wraps PopupWindow so that callers set a layout id, focus and dimming through setters, then call
 * createPopup() before showing. Showing through showAsDropDown (which showAtAnchorView calls after
 * working out offsets) or through showAtLocation first adds a black overlay to the anchor's root
 * view when dimming is on; dismiss removes it. mDimRoot also marks whether an overlay is present,
 * so showing twice adds only one.
 */
package com.android.common.dialog.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow set up in steps: the setters first, then createPopup() inflates the content layout,
 * after which getView finds views in it. With the background dim on, the window under the popup
 * is darkened by the dim value while it shows.
 */
public class YYPopup extends PopupWindow {
    private Context mContext;
    private int mLayoutId;
    private View mContentView;
    /**
     * One switch for both focus and outside touch, applied in createPopup.
     */
    private boolean mFocusAndOutsideEnable;
    private boolean mBackgroundDimEnable;
    /**
     * Fraction of full black from 0 to 1; for example, 0.4 gives alpha (int)(255 × 0.4) = 102.
     */
    private float mDimValue;
    /**
     * Root view that holds the dim overlay; it is non-null while the overlay is present.
     */
    private View mDimRoot;
    private ColorDrawable mDimDrawable;

    public YYPopup(Context context) {
        super(context);
        mContext = context;
        // With wrap-content, getWidth() and getHeight() return negative values, so
        // showAtAnchorView uses the measured content size instead.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Only stores the id; createPopup inflates the layout later.
     */
    public void setContentView(int layoutId) {
        mLayoutId = layoutId;
    }

    public void setFocusAndOutsideEnable(boolean focusAndOutsideEnable) {
        mFocusAndOutsideEnable = focusAndOutsideEnable;
    }

    public void setBackgroundDimEnable(boolean backgroundDimEnable) {
        mBackgroundDimEnable = backgroundDimEnable;
    }

    public void setDimValue(float dimValue) {
        mDimValue = dimValue;
    }

    public void createPopup() {
        mContentView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        // Resolves to PopupWindow's setContentView(View), not to the int overload above.
        setContentView(mContentView);
        setFocusable(mFocusAndOutsideEnable);
        setOutsideTouchable(mFocusAndOutsideEnable);
        // A background is what lets a tap outside dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public View getView(int id) {
        // Works only after createPopup, because mContentView is set there.
        return mContentView.findViewById(id);
    }

    /**
     * Shows the popup placed against the anchor: vertGravity is a VerticalGravity, horizGravity a
     * HorizontalGravity, x and y are added offsets.
     */
    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        // Measuring without limits gives the content's natural size, which is needed before the
        // popup has ever been shown.
        mContentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = getWidth() > 0 ? getWidth() : mContentView.getMeasuredWidth();
        int height = getHeight() > 0 ? getHeight() : mContentView.getMeasuredHeight();
        // A drop-down starts just below the anchor, so these shifts count from there: ABOVE moves
        // up by the anchor height plus the popup height, e.g. an anchor of 40 and a popup of 100
        // give y - 140.
        switch (vertGravity) {
            case VerticalGravity.ABOVE:
                y -= anchor.getHeight() + height;
                break;
            case VerticalGravity.ALIGN_TOP:
                y -= anchor.getHeight();
                break;
            case VerticalGravity.ALIGN_BOTTOM:
                y -= height;
                break;
            case VerticalGravity.CENTER:
                y -= anchor.getHeight() / 2 + height / 2;
                break;
            default:
                break;
        }
        switch (horizGravity) {
            case HorizontalGravity.CENTER:
                // Example: an anchor 200 wide and a popup 120 wide give x + 40.
                x += (anchor.getWidth() - width) / 2;
                break;
            case HorizontalGravity.LEFT:
                x -= width;
                break;
            case HorizontalGravity.RIGHT:
                x += anchor.getWidth();
                break;
            case HorizontalGravity.ALIGN_RIGHT:
                x += anchor.getWidth() - width;
                break;
            default:
                break;
        }
        showAsDropDown(anchor, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        applyDim(anchor);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        applyDim(parent);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        // Clears the dim before the window closes, including when an outside tap closes it through
        // dismiss().
        clearDim();
        super.dismiss();
    }

    private void applyDim(View anchor) {
        // Skips when the window is already dimmed, so a second show does not stack another layer.
        if (!mBackgroundDimEnable || mDimRoot != null) {
            return;
        }
        // getRootView spans the whole window's view tree, not only the anchor's parent.
        mDimRoot = anchor.getRootView();
        mDimDrawable = new ColorDrawable(Color.BLACK);
        // Sized to the root as it is at show time.
        mDimDrawable.setBounds(0, 0, mDimRoot.getWidth(), mDimRoot.getHeight());
        mDimDrawable.setAlpha((int) (255 * mDimValue));
        // The overlay draws above all of the root's content, darkening it without adding a view to
        // the layout.
        mDimRoot.getOverlay().add(mDimDrawable);
    }

    private void clearDim() {
        if (mDimRoot != null) {
            mDimRoot.getOverlay().remove(mDimDrawable);
            mDimRoot = null;
            mDimDrawable = null;
        }
    }
}
