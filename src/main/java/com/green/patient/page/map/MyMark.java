/*
 * Custom marker view made of an icon and a name label, inflated from R.layout.mapmark. The
 * activity fills it with setData, sets label visibility with showpop, then renders it to a bitmap
 * with BitmapDescriptorFactory.fromView, so both calls must come before that render.
 */
package com.green.patient.page.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.green.patient.R;

public class MyMark extends LinearLayout {
  private View view;
  private ImageView img;
  private TextView name;

  public MyMark(Context context) {
    super(context);
    initLayout(context);
  }

  public MyMark(Context context, AttributeSet attrs) {
    super(context, attrs);
    initLayout(context);
  }

  public MyMark(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initLayout(context);
  }

  private void initLayout(Context context) {

    // Passing this as the parent attaches the inflated layout directly to this LinearLayout, so
    // img and name are looked up inside it.
    view = LayoutInflater.from(context).inflate(R.layout.mapmark, this);
    img = view.findViewById(R.id.markimg);
    name = view.findViewById(R.id.markname);
  }

  public void showpop(boolean isClick) {
    if (isClick) {
      name.setVisibility(View.VISIBLE);
    } else {
      name.setVisibility(View.GONE);
    }
  }

  public void setData(String names, int icon) {
    img.setImageResource(icon);
    name.setText(names);
  }
}
