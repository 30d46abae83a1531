/*
 * Renders a voice note bubble with a play/pause icon, progress bar and length label inside an
 * incoming or outgoing MessageViewHolder. bind stores the message's file transfer id, reads the
 * note's duration to size the progress bar, and starts a VoiceNoteProgressTask that mirrors the
 * shared VoiceNotePlayer's state onto this bubble. Taps schedule a VoiceNotePlayTask through
 * VoiceNoteClickListener; the package-private fields are read by those tasks and listeners.
 */
package com.melralin.ui.messages;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.FileTransfer;
import com.melralin.model.Message2;
import com.melralin.model.RecallStatus;
import com.melralin.ui.chats.GroupSource;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.util.VoiceNotePlayer;

import java.util.Collections;
import java.util.List;

/**
 * Make Voice Note "bubble" view
 */
public final class VoiceNoteBubble implements ItemDelegate, BubbleViews {
    private View rootView;
    final Context context;
    final GroupSource groupSource;
    final boolean isIncoming;

    /**
     * Wraps the bubble; createView chooses the incoming or outgoing variant.
     */
    private MessageViewHolder voiceNoteLayout;
    ImageView playPauseIcon;
    ProgressBar progressBar;
    private ObservableMonitor playTask;
    private TextView statusView;
    TextView lengthView;

    /**
     * Holds the file transfer id, not a conversation id; the tasks compare it with the player's
     * statusMessage to tell whether this note is the one playing.
     */
    String conversationId;
    /**
     * Duration in milliseconds, used as the progress bar maximum and passed to the player's
     * progress task on play.
     */
    int durationMillis = 0;

    public VoiceNoteBubble(Context context, GroupSource groupSource, Boolean isIncoming) {

        this.context = context;
        this.groupSource = groupSource;
        this.isIncoming = isIncoming;
    }

    @Override
    public List<View> getViews() {
        return Collections.singletonList(this.rootView);
    }
    
    @Override
	public View createView(LayoutInflater inflater, ViewGroup container) {

        if (this.isIncoming) {
            this.voiceNoteLayout = new IncomingMessageViewHolder(inflater, container);
        } else {
            this.voiceNoteLayout = new OutgoingMessageViewHolder(inflater, container);
        }

        this.rootView = voiceNoteLayout.createView(inflater, R.layout.chat_bubble_voicenote);
		this.playPauseIcon = (ImageView) this.rootView.findViewById(R.id.play_pause_icon);
		this.lengthView = (TextView) this.rootView.findViewById(R.id.voice_length);
		
		// The holder colours the length label to match the bubble direction.
		this.voiceNoteLayout.applyTextColors(lengthView);
		
		this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.voice_play_progress);
        this.progressBar.setProgressDrawable(this.context.getResources().getDrawable(R.drawable.progress_material));
		this.statusView = (TextView) this.rootView.findViewById(R.id.voice_status);
		// One progress task per bubble, created here and started on each bind.
		this.playTask = new VoiceNoteProgressTask(this);
		
		VoiceNoteClickListener clickListener = new VoiceNoteClickListener(this);
		this.rootView.setOnClickListener(clickListener);
		// The long-click listener casts the context to Activity, so it is only attached when that
		// cast holds.
		if (this.context instanceof Activity) {
			this.rootView.setOnLongClickListener(new VoiceNoteLongClickListener(this));
		}
        return voiceNoteLayout.getRoot();
	}

    /** {@inheritDoc} */
    @Override
    public void recycle() {
        // Progress bar and status view are not cleared here; bind and the progress task set them.
        this.voiceNoteLayout.clear();
        this.lengthView.setText(null);
        this.playPauseIcon.setImageDrawable(null);
    }

    /**
     * Returns a time duration as a string.
     * 
     * @param context
     *            The application context.
     * @param time
     *            The time duration in milliseconds.
     * @return The formatted time string.
     */
    static String formatDuration(final Context context, final int time) {
        // Splits milliseconds into whole minutes and leftover seconds: 125,500 gives 2 and 5;
        // there is no hour field, so 3,600,000 gives 60 and 0.
        int minutes = time / 60000;
        int seconds = (time / 1000) % 60;

        return context.getString(R.string.voice_note_duration, minutes, seconds);
    }

    /** {@inheritDoc} */
    @Override
    public void bind(Object object, int position) throws ObservableException {
		MessageItem messageItem = (MessageItem) object;
        Message2 message = messageItem.message;

        // Messages without a file transfer id are not rendered.
        if (TextUtils.isEmpty(message.fileTransferId)) {
            return;
        }

		final float textScale = messageItem.progress.get();

		// Icon should get bigger if text scale is set to non-default
		if (textScale != 1.f) {
			// The icon scales with the text but is clamped to 1–2 times its base size: a scale of
			// 1.5 with a 48 px base gives 72 px, 0.8 stays at 48 px, and 3 caps at 96 px.
			float iconSizeFactor = Math.max(1f, Math.min(2f, textScale));
	        Resources res = this.playPauseIcon.getResources();
	        int basePixelSize = res.getDimensionPixelSize(R.dimen.inline_voice_note_play_icon_size);

			ViewGroup.LayoutParams params = this.playPauseIcon.getLayoutParams();
			params.height = params.width = Math.round(iconSizeFactor * basePixelSize);
			this.playPauseIcon.setLayoutParams(params);
		}
		
		this.voiceNoteLayout.bind(messageItem);
		// From here on conversationId is this message's file transfer id.
		conversationId = message.fileTransferId;
        
        if (!TextUtils.isEmpty(conversationId)) {
            FileTransfer file = Alaskaki.getAdsModel().getFileTransfer(conversationId);
            // Duration comes from the file transfer and becomes the progress bar's maximum, so
            // progress values share its millisecond units.
            durationMillis = VoiceNotePlayer.getDuration(file);
            this.progressBar.setMax(durationMillis);
            
            int imageId = this.isIncoming ? R.drawable.ic_play_voicenote : R.drawable.ic_play_voicenote_outgoing;
            this.playPauseIcon.setImageResource(imageId);
            this.lengthView.setText(formatDuration(this.context, durationMillis));

            // The progress task switches the icon between play and pause and updates the label and
            // bar whenever this note is the player's current one.
            this.playTask.start();

            // Only a failed recall shows the status line with the message text.
            if (message.recallStatus == RecallStatus.Failed) {
                this.statusView.setVisibility(View.VISIBLE);
                MessageViewHelper.updateMessageText(messageItem.message, this.statusView, messageItem.theme, messageItem.progress.get());
            } else {
                this.statusView.setVisibility(View.GONE);
            }
        }
    }
}
