/*
 * Draws an on-screen control overlay for ExoPlayer video-on-demand playback and reports viewing
 * events to a tracker. It inflates a controller layout into an anchor view group. It maps each
 * player state to the play/pause/reload icon, the buffering spinner, the seek bar and a track
 * picker. The player arrives later through onPlayerCreated, so every action checks player for
 * null. A main-looper handler, holding the controller weakly, drives a 200 ms position refresh
 * while shown and a 5 second auto-hide. onDetached is the only place the refresh loop is stopped.
 */
package com.jalsafen.videoplayer.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.upstream.HttpDataSource;
import com.jalsafen.res.DrawableIds;
import com.jalsafen.res.LayoutIds;
import com.jalsafen.res.ViewIds;
import com.jalsafen.videoplayer.Video;
import com.jalsafen.videoplayer.VideoTracker;
import com.jalsafen.videoplayer.analytics.Events;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class VODController implements PlaybackController {
	private final Context context;
	ExoPlayer player;
	private final ViewGroup anchor;
	private final SeekBar seekBar;
	private final TextView currentTime;
	final View controllerView;
	final View bufferingProgress;
	final ImageView actionIcon;
	final PopupMenu popupMenu;
	final TextView bitrateSwitcher;
	private final View fullscreen;
	final TextView actionMessage;
	final VideoTracker tracker;
	/**
	 * Labels for track group 0 in the player's index order; popup menu item ids and
	 * getSelectedTrack(0) both index into this list.
	 */
	List<String> formats = new ArrayList<>();
	private final ControllerHandler handler;
	private static final int MSG_HIDE = 1;
	private static final int MSG_UPDATE_TIME = 2;
    /**
     * Separates the first READY state (start event, track list setup) from later READY states that
     * end a buffering period.
     */
    private boolean firstReady = true;
    /**
     * Used to report startup time in seconds with the start event.
     */
    private final long createdAt = System.currentTimeMillis();
	private final ExoPlayer.Listener listener = new PlayerListener();
    private String networkError;
    private String fatalError;
    /**
     * Tags every tracker event sent by this controller with one session id.
     */
    final String uuid = UUID.randomUUID().toString();
    final Video video;
    /**
     * Does nothing until setOnRetry replaces it, so a retry tap before that only resets the
     * overlay.
     */
    PlaybackController.OnRetry onRetry = new OnRetry() {
        @Override
        public void execute() {}
    };
    
    public VODController(Context context, ViewGroup anchor, VideoTracker tracker, Video video) {
    	this.context = context;
    	this.anchor = anchor;
        this.tracker = tracker;
        this.video = video;

    	// Not attached here; only show adds the view, so isShown can rely on getParent.
    	controllerView = LayoutInflater.from(context).inflate(LayoutIds.kmk_vod_controller, anchor, false);
    	
    	bufferingProgress = controllerView.findViewById(ViewIds.bufferProgress);
    	actionIcon = (ImageView) controllerView.findViewById(ViewIds.actionIcon);
    	seekBar = (SeekBar) controllerView.findViewById(ViewIds.seekbar);
    	currentTime = (TextView) controllerView.findViewById(ViewIds.time);
    	bitrateSwitcher = (TextView) controllerView.findViewById(ViewIds.bitrateSwitcher);
    	fullscreen = controllerView.findViewById(ViewIds.fullscreenButton);
    	actionMessage = (TextView) controllerView.findViewById(ViewIds.actionMessage);
    	
    	handler = new ControllerHandler(this);
    	    	
    	seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
    	    // Captured when the drag begins so the seek event can report both the from and the to
    	    // position.
    	    long startPositionMs;

            @Override
			public void onStopTrackingTouch(SeekBar seekBar) {
                if (player != null) {
                    // Progress is in milliseconds because bindToCurrentPosition sets max to the
                    // duration in ms, so 95000 is reported as 95 seconds.
                    final long seekTo = seekBar.getProgress();
					tracker.send(Events.vodSeek(uuid, video, startPositionMs / 1000, seekTo / 1000));
                }
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			    if (player != null) {
                    startPositionMs = player.getCurrentPosition();
                }
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			    // Only user drags seek, so the refresh loop's setProgress calls (fromUser false)
			    // don't seek the player every 200 ms; a drag seeks on every step.
			    if (player != null && fromUser == true) {
                    player.seekTo(progress);
                }
			}
		});
    	
    	popupMenu = new PopupMenu(context, bitrateSwitcher);
    	popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				if (player != null) {
					// Item ids are formats indexes set when the menu is built, so this switches
					// track group 0 to the chosen entry, then rebinds the icon and relabels the
					// button.
					player.setSelectedTrack(0, item.getItemId());
					bindToPlaybackState(player.getPlayWhenReady(), player.getPlaybackState());
					bitrateSwitcher.setText(formats.get(player.getSelectedTrack(0)));
				}
				return true;
			}
		});
    	// Re-arms the 5 second auto-hide once the menu closes.
    	popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
			@Override
			public void onDismiss(PopupMenu menu) {
				show(true);
			}
		});
    }
    
    @Override
    public void onPlayerCreated(ExoPlayer player) {
        // Detaches the listener from a previous player so its state changes no longer drive this
        // overlay.
        if (this.player != null) {
			this.player.removeListener(listener);
		}
		player.addListener(listener);
        this.player = player;
    }

    @Override
    public void onDetached() {
        // Clears both pending hide and refresh messages; the refresh otherwise re-posts itself
        // indefinitely.
        handler.removeCallbacksAndMessages(null);
    }

	@Override
	public String getUUID() {
		return uuid;
	}

	public void setErrorMessage(String networkError, String fatalError) {
		this.networkError = networkError;
		this.fatalError = fatalError;
	}
    
    public boolean isShown() {
    	return controllerView.getParent() != null;
    }
    
    public void show(boolean autohide) {
    	// The refresh loop is started only when the view is first attached, not on every call.
    	if (controllerView.getParent() == null) {
            anchor.addView(controllerView);
    		handler.sendEmptyMessage(MSG_UPDATE_TIME);	// start auto update timer
    	}
    	// Each auto-hiding call moves the deadline to 5 seconds from now; show(false) leaves an
    	// already pending hide in place.
    	if (autohide) {
    		handler.removeMessages(MSG_HIDE);
    		handler.sendEmptyMessageDelayed(MSG_HIDE, 5000);
    	}
    }
    
    public void hide() {
    	if (controllerView.getParent() != null) {
    		// Cancels a pending hide; the refresh loop keeps running until onDetached.
    		handler.removeMessages(MSG_HIDE);
            anchor.removeView(controllerView);
    	}
    }
    
    /**
     * register OnClickListener for the fullscreen button
     */
    public void setOnFullscreenClickListener(View.OnClickListener l) {
    	// A null listener hides the button instead of leaving a dead button visible.
    	if (l != null) {
    		fullscreen.setOnClickListener(l);
    		fullscreen.setVisibility(View.VISIBLE);
    	} else {
    		fullscreen.setVisibility(View.GONE);
    		fullscreen.setOnClickListener(null);
    	}
    }
    
    @Override
    public void handleError(Throwable e) {
        show(false);
        bufferingProgress.setVisibility(View.GONE);
        // Only HTTP data source failures get a reload action; any other error shows the fatal
        // message with no tap action.
        final boolean canReload = e instanceof HttpDataSource.HttpDataSourceException;
        if (canReload) {
        	actionMessage.setText(networkError);
            actionMessage.setVisibility(View.VISIBLE);
            actionIcon.setVisibility(View.VISIBLE);
            actionIcon.setImageResource(DrawableIds.ic_white_reload);
			tracker.send(Events.vodError(uuid, video, e));
			// One-shot retry: runs onRetry, switches the overlay back to buffering and removes
			// itself.
			controllerView.setOnClickListener(new View.OnClickListener() {
        		@Override
				public void onClick(View v) {
                    onRetry.execute();
                    actionMessage.setVisibility(View.GONE);
                    actionIcon.setVisibility(View.GONE);
                    bufferingProgress.setVisibility(View.VISIBLE);
                    controllerView.setOnClickListener(null);
				}
			});
        } else {
            actionMessage.setText(fatalError);
            actionMessage.setVisibility(View.VISIBLE);
            actionIcon.setVisibility(View.GONE);
			tracker.send(Events.vodError(uuid, video, e));
			controllerView.setOnClickListener(null);
        }
    }

	@Override
	public void setOnRetry(OnRetry onRetry) {
		this.onRetry = onRetry;
	}
    
    final void bindToCurrentPosition() {
    	if (player != null && player.getDuration() > 0) {
			// Rounds down to a multiple of 5, e.g. 37000 of 120000 ms gives 20*37000/120000 = 6,
			// then 30; an event goes out only when this step changes, including after a backward
			// seek.
			final long percentage = 5 * (20 * player.getCurrentPosition() / player.getDuration());
        	seekBar.setProgress((int) player.getCurrentPosition());
        	seekBar.setSecondaryProgress((int) player.getBufferedPosition());
        	seekBar.setMax((int) player.getDuration());
        	currentTime.setText(formatTime(player.getCurrentPosition() / 1000, player.getDuration() / 1000));
			if (percentage != lastPercentage) {
				lastPercentage = percentage;
				// The second value is lastPercentage percent of video.duration, e.g. 30 and 600
				// give 180.
				tracker.send(Events.vodWatch(uuid, video, lastPercentage, lastPercentage * video.duration / 100));
			}
        }
    }

	/**
	 * Starts at -1 so the first refresh with a known duration always sends a watch event.
	 */
	private long lastPercentage = -1;
	/**
	 * Set on entering BUFFERING; the next non-first READY reports the milliseconds elapsed since
	 * then.
	 */
	private long startBufferingMs = 0;
    /**
     * Called by the player listener and by the click handlers right after they change
     * playWhenReady, so the icon updates without waiting for a callback. Every state except READY
     * keeps the overlay shown without auto-hide.
     */
    final void bindToPlaybackState(boolean play, int status) {
    	switch (status) {
		case ExoPlayer.STATE_IDLE:
            bufferingProgress.setVisibility(View.GONE);
            show(false);
			break;
		case ExoPlayer.STATE_PREPARING:
			actionIcon.setVisibility(View.GONE);
			bufferingProgress.setVisibility(View.VISIBLE);
			show(false);
			break;
		case ExoPlayer.STATE_ENDED:
            bufferingProgress.setVisibility(View.GONE);
			actionIcon.setVisibility(View.VISIBLE);
			actionIcon.setImageResource(DrawableIds.ic_white_reload);
            // At the end the icon becomes reload; tapping it restarts from position 0.
            actionIcon.setOnClickListener(repeatOnClick());
			show(false);
			break;
		case ExoPlayer.STATE_BUFFERING:
            actionIcon.setVisibility(View.GONE);
            bufferingProgress.setVisibility(View.VISIBLE);
			show(false);
			startBufferingMs = System.currentTimeMillis();
			break;
		case ExoPlayer.STATE_READY:
            bufferingProgress.setVisibility(View.GONE);
            actionIcon.setVisibility(View.VISIBLE);
			// The icon shows the action a tap performs: pause while playing, play while paused.
			if (play) {
				actionIcon.setImageResource(DrawableIds.ic_white_pause);
    			actionIcon.setOnClickListener(pauseOnClick());
    		} else {
    			actionIcon.setImageResource(DrawableIds.ic_white_play_arrow);
    			actionIcon.setOnClickListener(resumeOnClick());
    		}

			// First READY sends the startup time, builds the track labels and wires the track
			// picker.
			if (firstReady) {
                tracker.send(Events.vodStart(uuid, video, (System.currentTimeMillis() - createdAt) / 1000));
                firstReady = false;
                if (player != null) {
                    formats.clear();
                    int length = player.getTrackCount(0);
                    for (int i = 0; i < length; i++) {
                        // The fallback name is 1-based, e.g. index 0 becomes "Track #1".
                        formats.add(ControllerUtils.trackName(player.getTrackFormat(0, i), "Track #" + (i + 1)));
                    }
                    int selectedTrack = player.getSelectedTrack(0);
                    // The range check keeps formats.get from throwing when the selected index is
                    // negative or past the list.
                    if (selectedTrack >= 0 && selectedTrack < formats.size()) {
                        bitrateSwitcher.setText(formats.get(selectedTrack));
                    }
                    bitrateSwitcher.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The menu is rebuilt on each open in group 1, with id and order both
                            // set to the formats index.
                            popupMenu.getMenu().clear();
                            for (int i = 0; i < formats.size(); i++) {
                                popupMenu.getMenu().add(1, i, i, formats.get(i));
                            }
                            popupMenu.show();
                            show(false);
                        }
                    });
                    bitrateSwitcher.setVisibility(View.VISIBLE);
                } else {
                    bitrateSwitcher.setVisibility(View.GONE);
                }
            } else {
                tracker.send(Events.vodBufferFinished(uuid, video, System.currentTimeMillis() - startBufferingMs));
            }
			// READY is the only state that auto-hides; a tap on the overlay hides it at once.
			show(true);
            controllerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hide();
                }
            });
			break;
		default:
			break;
		}
    }
    
    private View.OnClickListener pauseOnClick() {
    	return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (player != null) {
					player.setPlayWhenReady(false);
					bindToPlaybackState(false, player.getPlaybackState());
					tracker.send(Events.vodPause(uuid, video));
				}
			}
		};
    }
    
    private View.OnClickListener resumeOnClick() {
    	return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (player != null) {
					player.setPlayWhenReady(true);
					bindToPlaybackState(true, player.getPlaybackState());
					tracker.send(Events.vodResume(uuid, video));
				}
			}
		};
    }
    
    private View.OnClickListener repeatOnClick() {
    	return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if (player != null) {
                    // Seeks to the start and plays; unlike pause and resume, no tracker event is
                    // sent.
                    player.seekTo(0);
                    player.setPlayWhenReady(true);
                    bindToPlaybackState(true, player.getPlaybackState());
                }
			}
		};
    }
    
    /**
     * Takes seconds and formats both values as colon-separated base-60 groups. E.g. 75 and 3725:
     * the duration gives 05, 02, 01, so three groups; the position is padded to three: "00:01:15 /
     * 01:02:05". A duration of 0 or less gives " - ".
     */
    public static String formatTime(long position, long duration) {
        if (duration > 0) {
            // position and duration in seconds
            StringBuilder durationText = new StringBuilder();
            StringBuilder positionText = new StringBuilder();
            int groups = 0;
            // Runs while duration remains or fewer than two groups exist, so 45 seconds becomes
            // "00:45".
            for(; duration > 0 || groups < 2; duration = duration / 60, ++groups) {
                durationText.insert(0, String.format(":%02d", duration % 60));
            }
            // position gets as many groups as the duration
            for(int i = 0; i < groups; position = position / 60, ++i) {
                positionText.insert(0, String.format(":%02d", position % 60));
            }
            positionText.replace(0, 1, ""); // remove the first ":"
            durationText.replace(0, 1, ""); // remove the first ":"
            return positionText + " / " + durationText;
        } else {
            return " - ";
        }
    }
    
    /**
     * Runs on the main looper and holds the controller weakly, so delayed messages don't keep it
     * reachable; messages for a collected controller are dropped.
     */
    static class ControllerHandler extends Handler {
		private final WeakReference<VODController> controller;
		
		ControllerHandler(VODController controller) {
			super(Looper.getMainLooper());
			this.controller = new WeakReference<VODController>(controller);
		}
		
		@Override
		public void handleMessage(Message msg) {
			VODController c = controller.get();
			if (c != null) {
				switch (msg.what) {
				case MSG_HIDE:
					c.hide();
					break;
				case MSG_UPDATE_TIME:
					c.bindToCurrentPosition();

					// loop MSG_UPDATE_TIME
					removeMessages(msg.what);	// remove old MSG_UPDATE_TIME message
					sendEmptyMessageDelayed(MSG_UPDATE_TIME, 200);
					break;
				default:
					break;
				}
			}
		}
	}

    /**
     * Forwards state changes to bindToPlaybackState and errors to handleError.
     */
    class PlayerListener implements ExoPlayer.Listener {
		@Override
		public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
			bindToPlaybackState(playWhenReady, playbackState);
		}

		@Override
		public void onPlayWhenReadyCommitted() { }

		@Override
		public void onPlayerError(ExoPlaybackException error) {
            // Passes the wrapped cause, so handleError's HttpDataSourceException check tests the
            // underlying failure; a null cause fails instanceof and takes the fatal branch.
            handleError(error.getCause());
		}
	}
}
