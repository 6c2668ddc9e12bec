/*
 * Runs before every draw and compares the quick return view's current height with the cached
 * height. setPlaceholderParams is called only when the height changed, so unchanged frames cost a
 * single comparison.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.valrario.soccer.base.AbstractBaseQuickReturnFragment;

/**
 * Keeps the quick return height, and with it the list placeholder, in step with the laid out
 * quick return view.
 */
public class QuickReturnPreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
    private final AbstractBaseQuickReturnFragment fragment;

    public QuickReturnPreDrawListener(AbstractBaseQuickReturnFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreDraw()
    {
        // Until the quick return view exists, nothing is measured.
        if (fragment.mQuickReturn != null)
        {
            int height = fragment.mQuickReturn.getHeight();
            if (height != fragment.mQuickReturnHeight)
            {
                fragment.mQuickReturnHeight = height;
                fragment.setPlaceholderParams();
            }
        }
        // Returning true lets the current frame draw.
        return true;
    }
}
