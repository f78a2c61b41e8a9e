/*
 * Wraps a share sheet inflated from a custom layout and anchored to the bottom of the screen. The
 * constructor builds the dialog and shows it at once, full width and content height, with its own
 * animation. The hide and click methods therefore act on a dialog that is already visible, and
 * callers use them after construction to hide unwanted entries and attach listeners.
 */
package com.green.component.selector;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.green.component.R;

public class ShareDialog {

    private final Dialog dialog;

    public ShareDialog(Context context){
        dialog = new Dialog(context, R.style.DialogTheme);
        View inflate = View.inflate(context, R.layout.dialog_custom_layout, null);
        dialog.setContentView(inflate);
        // Window settings are applied before show, so the sheet appears at the bottom with its
        // animation the first time it is displayed.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Each of these entries has two views in the layout, and both are hidden.
     */
    public void goneWx(){
        dialog.findViewById(R.id.share_wx).setVisibility(View.GONE);
        dialog.findViewById(R.id.share_wx2).setVisibility(View.GONE);
    }

    public void gonePyq(){
        dialog.findViewById(R.id.share_pyq).setVisibility(View.GONE);
        dialog.findViewById(R.id.share_pyq2).setVisibility(View.GONE);
    }

    public void goneSave(){
        dialog.findViewById(R.id.savealbum).setVisibility(View.GONE);
        dialog.findViewById(R.id.savealbum2).setVisibility(View.GONE);
    }

    /**
     * Replaces any earlier listener on this view; hiding the view does not remove its listener.
     */
    public void shareWxClick(View.OnClickListener onClickListener){
        dialog.findViewById(R.id.share_wx).setOnClickListener(onClickListener);
    }

    public void sharePyqClick(View.OnClickListener onClickListener){
        dialog.findViewById(R.id.share_pyq).setOnClickListener(onClickListener);
    }

    public void saveAlbumClick(View.OnClickListener onClickListener){
        dialog.findViewById(R.id.savealbum).setOnClickListener(onClickListener);
    }
}
