/*
 * Empty abstract base that room fragments extend from BaseFragment.
 */
package com.hi.cat.avroom.fragment;

import com.hi.cat.base.BaseFragment;

public abstract class AbsRoomFragment extends BaseFragment {
}
