package com.company.weishow.fragments;

import androidx.fragment.app.Fragment;

/**
 * 父类Fragment
 */
public class BaseFragment extends Fragment{
}
