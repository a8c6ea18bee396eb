/*
 * Feeds a fixed set of fragments, plus optional page titles, to a ViewPager through
 * FragmentPagerAdapter. Both constructors copy the given lists into the adapter's own lists and
 * treat null as empty. Item ids and positions come from fragment identity, so after
 * notifyDataSetChanged the pager keeps fragments still in the list and drops the rest.
 */
package com.hi.cat.home.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc   : 要实现FragmentManager重建Fragment机制需要重载的方法
 */
public class FragmentVPAdapter extends FragmentPagerAdapter {

   private List<Fragment> fragments = new ArrayList<>();

   private List<String> titles = new ArrayList<>();

   public FragmentVPAdapter(FragmentManager fm, List<Fragment> fragments) {
      super(fm);

      if(fragments!=null)
         this.fragments.addAll(fragments);
   }

   /**
    * Returns the adapter's own list rather than a copy, so edits made through it change what
    * getCount and getItem report.
    */
   public List<Fragment> getFragments(){
      return fragments;
   }

   @Override
   public int getCount() {
      return fragments.size();
   }

   @Override
   public Fragment getItem(int position) {
      return fragments.get(position);
   }

   @Override
   public long getItemId(int position) {
      // The id comes from the fragment instance's hashCode, so a saved fragment is matched by
      // instance and not by its index.
      return fragments.get(position).hashCode();
   }

   @Override
   public int getItemPosition(@NonNull Object object) {
      // A fragment still in the list reports its current index, e.g. one moved from 2 to 0 returns
      // 0; a removed one returns POSITION_NONE so the pager destroys it.
      if(object instanceof Fragment){
         int position=fragments.indexOf(object);
         if (position!=-1){
            return position;
         }else {
            return POSITION_NONE;
         }
      }
      return super.getItemPosition(object);
   }

   @Nullable
   @Override
   public CharSequence getPageTitle(int position) {
      // There may be fewer titles than fragments; positions past the last title get null.
      if(titles==null || position>=titles.size())return null;
      return titles.get(position);
   }

   public FragmentVPAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
      super(fm);

      if(fragments!=null)
         this.fragments.addAll(fragments);
      if(titles!=null)
        this.titles.addAll(titles);
   }
}
