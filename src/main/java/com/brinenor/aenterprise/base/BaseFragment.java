package com.brinenor.aenterprise.base;

import androidx.fragment.app.Fragment;

/**
 * The app's tab and list pages.
 */
public class BaseFragment extends Fragment {
}
