/*
 * Applies the fragment's saved first visible row and top offset to mListContent with
 * setSelectionFromTop.
 */
package unnamed;

import com.valrario.soccer.fragments.RoundFragment;

/**
 * Puts the round list back at the row and offset saved before recreation.
 */
public class RoundRestoreRunnable implements Runnable
{
	private final RoundFragment fragment;

	public RoundRestoreRunnable(RoundFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		// Skips the restore when the fragment has no list.
		if (fragment.mListContent != null)
		{
			fragment.mListContent.setSelectionFromTop(RoundFragment.getSavedFirstVisible(fragment), RoundFragment.getSavedScrollTop(fragment));
		}
	}
}
