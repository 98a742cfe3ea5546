/*
 * Pages through a caller-supplied list of fragments and, instead of removing pages that scroll out
 * of range, hides them and shows them again when they return. The list passed in is used directly,
 * and each page position is an index into it.
 */
package com.dorromex.qxun.ui.main.Mine.photo;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dorromex.qxun.base.BaseFragment;

import java.util.List;

public class FragmentViewPagerAdapter extends FragmentPagerAdapter {

    List<BaseFragment> list;
    private Context context;

    public FragmentViewPagerAdapter(FragmentManager fm, Context context, List<BaseFragment> list) {
        super(fm);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        // The base class re-attaches or creates the fragment. It is then shown explicitly, because
        // destroyItem only hid it. The transaction uses the activity's support fragment manager
        // rather than the one passed to the constructor, so the context must be a FragmentActivity
        // or the cast fails.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().
                show(fragment).commitAllowingStateLoss();
        return fragment;
    }

    /**
     * The base implementation is not called, so the fragment stays attached with its state.
     * commitAllowingStateLoss lets the hide go through even after the activity has saved its
     * state.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Fragments are only hidden, never destroyed
        Fragment fragment = list.get(position);
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().
                hide(fragment).commitAllowingStateLoss();
    }
}
