/*
 * Stand-in for the AlertView library's item listener (library not served): o is the AlertView,
 * position the tapped item's index (destructive items first, then the others), -1 for cancel.
 */
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
