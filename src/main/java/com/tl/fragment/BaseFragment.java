/*
 * Empty common superclass that the list fragments extend from the platform android.app.Fragment.
 */
package com.tl.fragment;

import android.app.Fragment;

public class BaseFragment extends Fragment {
    
}
