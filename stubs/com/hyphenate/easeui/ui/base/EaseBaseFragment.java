/*
 * Stand-in for the chat UI kit's (com.hyphenate.easeui) fragment base: keeps the hosting activity.
 */
package com.hyphenate.easeui.ui.base;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

public class EaseBaseFragment extends Fragment {
    protected Activity mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
    }
}
