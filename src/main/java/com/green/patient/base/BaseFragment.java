/*
 * Base fragment that inflates the subclass's layoutId, passes the root view to initView, and
 * offers a typed findViewById over that root.
 */
package com.green.patient.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

abstract public class BaseFragment extends Fragment implements View.OnTouchListener {

    abstract protected int layoutId();

    abstract protected void initView(View view, @Nullable Bundle savedInstanceState);


    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(layoutId(), container, false);
        // onTouch always returns true, so the root consumes every touch and touches on its empty
        // areas never reach views behind the fragment.
        view.setOnTouchListener(this);
        initView(view, savedInstanceState);
        return view;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int viewId) {
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // at the caller; view is null before onCreateView.
        return (T) view.findViewById(viewId);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return true;
    }

}
