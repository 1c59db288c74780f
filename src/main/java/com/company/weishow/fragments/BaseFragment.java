package com.company.weishow.fragments;

import android.support.v4.app.Fragment;

/**
 * 父类Fragment
 */
public class BaseFragment extends Fragment{
}
