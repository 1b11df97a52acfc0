package com.talvonex.hry.base;

import androidx.fragment.app.Fragment;

/**
 * Fragment base of the plain (non-MVP) fragments.
 */
public class BaseFragment extends Fragment {
}
