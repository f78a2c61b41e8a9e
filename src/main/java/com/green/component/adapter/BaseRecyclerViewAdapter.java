/*
 * RecyclerView adapter over one item layout: each row is inflated from the layout id given to the
 * constructor and handed to onBindChildViewHolder with its index and the whole list. A tap on a
 * row reports the row's index and the list to the ItemClick set with setItemClick.
 */
package com.green.component.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemClick<T> {
        void setOnItemClick(View view, int index, ArrayList<T> list);
    }

    private final int layoutId;
    private ArrayList<T> list = new ArrayList<>();
    private ItemClick<T> itemClick;

    public BaseRecyclerViewAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    public abstract void onBindChildViewHolder(View view, int i, ArrayList<T> list);

    public BaseRecyclerViewAdapter<T> setList(ArrayList<T> list) {
        this.list = list;
        notifyDataSetChanged();
        return this;
    }

    public ArrayList<T> getList() {
        return list;
    }

    public void setItemClick(ItemClick<T> itemClick) {
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindChildViewHolder(holder.itemView, position, list);
        holder.itemView.setOnClickListener(v -> {
            if (itemClick != null) {
                itemClick.setOnItemClick(v, holder.getBindingAdapterPosition(), list);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
