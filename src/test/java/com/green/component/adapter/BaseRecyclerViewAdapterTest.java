package com.green.component.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.green.component.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerViewAdapterTest {

    @Test
    public void bindsEachItemAndReportsTheClickedIndex() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        ArrayList<String> items = new ArrayList<>(Arrays.asList("a", "b", "c"));
        BaseRecyclerViewAdapter<String> adapter = new BaseRecyclerViewAdapter<String>(R.layout.item_setting) {
            @Override
            public void onBindChildViewHolder(View view, int i, ArrayList<String> list) {
                ((TextView) view.findViewById(R.id.setitems)).setText(list.get(i));
            }
        }.setList(items);
        int[] clicked = {-1};
        ArrayList<?>[] clickedList = {null};
        adapter.setItemClick((view, index, list) -> {
            clicked[0] = index;
            clickedList[0] = list;
        });
        recycler.setAdapter(adapter);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);

        assertEquals(3, recycler.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(items.get(i), ((TextView) recycler.getChildAt(i).findViewById(R.id.setitems)).getText().toString());
        }
        recycler.getChildAt(2).performClick();
        assertEquals(2, clicked[0]);
        assertSame(items, clickedList[0]);
        assertSame(items, adapter.getList());
    }
}
