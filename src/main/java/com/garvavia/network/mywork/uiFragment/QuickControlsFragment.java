package com.garvavia.network.mywork.uiFragment;

import android.support.v4.app.Fragment;

/**
 * Type of BaseActivity.fragment, the bottom play control; the floating control is the view
 * BaseActivity.showQuickControl adds itself.
 */
public class QuickControlsFragment extends Fragment {
}
