/*
 * Supplies ViewPager pages from a list of FragmentMeta entries, creating each page fragment on
 * demand through AbstractLoaderFragment.newInstance with the entry's class, page id and bundle.
 * The page count and titles come straight from the meta list, and setMetas replaces the list and
 * asks the pager to refresh. Fragments the pager currently holds are tracked by position in a
 * SparseArray, filled in instantiateItem and cleared in destroyItem, so callers can reach live
 * pages. The hosting context is told each time a page is instantiated.
 */
package com.valrario.soccer.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 
 * help generate fragment to ViewPager by provide list of FragmentMeta
 * 
 */
public class AbstractBaseFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Null until setMetas is called; getCount then reports zero pages, so the pager does not ask
     * for items.
     */
    private ArrayList<FragmentMeta> fragmentMetas;
    /**
     * Keyed by page position, and holds a fragment only between instantiateItem and destroyItem
     * for that position.
     */
    private SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();
    private Context context;
    private OnFragmentInstantiateListener fragmentInstantiateListener;

    public AbstractBaseFragmentPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
        try {
            // The context must implement OnFragmentInstantiateListener; otherwise the cast fails
            // and is rethrown with a message naming the context.
            fragmentInstantiateListener = (OnFragmentInstantiateListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInstantiateListener");
        }
    }

    public ArrayList<FragmentMeta> getMetas() {
        return fragmentMetas;
    }

    public void setMetas(ArrayList<FragmentMeta> fragmentMetas) {
        this.fragmentMetas = fragmentMetas;
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Fragment getItem(int position) {
        FragmentMeta meta = fragmentMetas.get(position);
        Bundle extra = meta.getBundle();
        // Records the page position in the entry's bundle before the fragment is created, so
        // getBundle must not return null here.
        extra.putInt("EXTRA_META_INDEX", position);
        return AbstractLoaderFragment.newInstance(context, meta.getMetaClass(),
                meta.getPageId(), extra);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);

        // Registering before notifying lets the listener call getRegisteredFragment(position) and
        // get this fragment. The superclass may hand back a fragment restored from saved state
        // instead of calling getItem.
        registeredFragments.put(position, fragment);
        fragmentInstantiateListener.onFragmentInstantiated(position);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before the superclass releases the fragment, so lookups for this position return
        // null from then on.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }

    public ArrayList<Fragment> getRegisteredFragment() {
        // SparseArray keeps its keys sorted, so the list is in ascending page position and skips
        // positions not currently instantiated.
        ArrayList<Fragment> fragments = new ArrayList<Fragment>(registeredFragments.size());
        for (int i = 0; i < registeredFragments.size(); i++) {
            fragments.add(registeredFragments.valueAt(i));
        }
        return fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (fragmentMetas == null) ? null : fragmentMetas.get(position).getPageTitle();
    }

    @Override
    public int getCount() {
        return (fragmentMetas == null) ? 0 : fragmentMetas.size();
    }

    /**
     * When use this adapter to generate fragment, activity may needed to implement this interface
     * to interact with fragments
     * 
     */
    public interface OnFragmentInstantiateListener {

        void onFragmentInstantiated(int position);
    }
}
