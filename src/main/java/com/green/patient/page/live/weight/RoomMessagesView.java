/*
 * Message area of the live room: the list of room messages ("who: text") and the input row that the
 * comment button opens; send hands the text to the listener and closes the input.
 */
package com.green.patient.page.live.weight;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.green.patient.R;

/**
 * Keeps its own listener and tells it of sends and of the input closing; the fragment uses these
 * calls to send the text and to restore its bottom bar.
 */
public class RoomMessagesView extends LinearLayout {
    private final ArrayAdapter<String> adapter;
    private final ListView listView;
    private final View inputView;
    private final EditText editText;
    private MessageViewListener listener;

    public RoomMessagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout is inflated straight into this LinearLayout, so the ids found below belong to
        // its children.
        LayoutInflater.from(context).inflate(R.layout.widget_room_messages, this);
        listView = findViewById(R.id.message_list);
        inputView = findViewById(R.id.input_view);
        editText = findViewById(R.id.edit_text);
        adapter = new ArrayAdapter<>(context, R.layout.item_room_message);
        listView.setAdapter(adapter);
        findViewById(R.id.btn_send).setOnClickListener(v -> {
            // Trimmed text is sent, so "  hi " goes out as "hi", and text that is blank after
            // trimming returns early, which leaves the input open and the text as it was.
            String content = editText.getText().toString().trim();
            if (TextUtils.isEmpty(content)) return;
            editText.setText("");
            // The input is closed, which fires onInputClosed, before onMessageSend receives the
            // text.
            setShowInputView(false);
            if (listener != null) listener.onMessageSend(content);
        });
    }

    public void setMessageViewListener(MessageViewListener listener) {
        this.listener = listener;
    }

    public void addMessage(String from, String text) {
        // Each entry is shown as "from: text", for example "tom: hi".
        adapter.add(from + ": " + text);
        // Selecting the last index scrolls the list to the newest message.
        listView.setSelection(adapter.getCount() - 1);
    }

    public void setShowInputView(boolean show) {
        inputView.setVisibility(show ? VISIBLE : GONE);
        // Hiding notifies onInputClosed on every call, even when the input was already hidden.
        if (show) editText.requestFocus();
        else if (listener != null) listener.onInputClosed();
    }

    public interface MessageViewListener {
        void onMessageSend(String content);

        /** The input closed: the bottom bar shows again. */
        void onInputClosed();
    }
}
