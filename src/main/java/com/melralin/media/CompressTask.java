/*
 * Trims a video file to a range of seconds and re-encodes it on a background thread. onPreExecute
 * runs first on the UI thread, resets the progress bar and locks the range and preview controls.
 * doInBackground builds an extractor, decoder and encoder chain for the video and, when the file
 * has an audio track, for the audio, then hands the chain to VideoCompressor.transcode, which
 * reports its position through onProgress. All codecs, extractors, the muxer and the GL objects
 * are released in finally on every path. Afterwards onPostExecute either records the output and
 * starts the activity's draftSendMonitor, or deletes the output and unlocks the controls.
 */
package com.melralin.media;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.AsyncTask;
import android.view.View;

import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.thirdparty.android.gles.EglSurface;
import com.melralin.thirdparty.android.gles.FrameRenderer;
import com.melralin.util.CommonUtils;

/**
 * Trims the video to the chosen range and compresses it to an H.264/AAC MP4 at the destination,
 * showing the progress; once done, the video is sent when the conversation's draft is clear.
 */
@TargetApi(18)
final class CompressTask extends AsyncTask<Void, Integer, Boolean> implements ProgressListener {
    /**
     * MIME type of H.264; findEncoder must return an encoder for it, or the task fails.
     */
    private static final String VIDEO_MIME_TYPE = "video/avc";
    private static final String AUDIO_MIME_TYPE = "audio/mp4a-latm";
    /** Together 561152 bits per second, the rate the size estimates assume. */
    private static final int VIDEO_BIT_RATE = 495616;
    private static final int AUDIO_BIT_RATE = 65536;
    private static final int FRAME_RATE = 30;
    /**
     * KEY_I_FRAME_INTERVAL is in seconds, so at 30 frames per second a sync frame comes about
     * every 300 frames.
     */
    private static final int I_FRAME_INTERVAL = 10;

    final VideoActivity activity;
    final String inputPath;
    final int startSeconds;
    final int endSeconds;
    final String outputPath;

    CompressTask(VideoActivity activity, String inputPath, int startSeconds, int endSeconds, String outputPath) {
        this.activity = activity;
        this.inputPath = inputPath;
        // An untouched range bar (-1) means the whole video.
        this.startSeconds = Math.max(0, startSeconds);
        // For example a start of -1 and an end of -1 on a 42-second video give the range 0 to 42.
        this.endSeconds = endSeconds < 0 ? activity.durationSeconds : endSeconds;
        this.outputPath = outputPath;
    }

    @Override
    protected final void onPreExecute() {
        activity.progressBar.setProgress(0);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.compressLabel.setVisibility(View.VISIBLE);
        activity.previewButton.setEnabled(false);
        activity.rangeBar.setEnabled(false);
    }

    @Override
    protected final Boolean doInBackground(Void... params) {
        MediaExtractor videoExtractor = null;
        MediaExtractor audioExtractor = null;
        MediaCodec videoDecoder = null;
        MediaCodec videoEncoder = null;
        MediaCodec audioDecoder = null;
        MediaCodec audioEncoder = null;
        MediaMuxer muxer = null;
        EglSurface inputSurface = null;
        FrameRenderer frameRenderer = null;
        try {
            // Takes this task as its ProgressListener, so transcode's position reports come back
            // through onProgress.
            VideoCompressor compressor = new VideoCompressor(inputPath, outputPath, startSeconds, endSeconds, this);

            videoExtractor = VideoCompressor.createExtractor(inputPath);
            int videoTrack = VideoCompressor.selectVideoTrack(videoExtractor);
            MediaFormat inputVideoFormat = videoExtractor.getTrackFormat(videoTrack);
            MediaCodecInfo videoCodecInfo = VideoCompressor.findEncoder(VIDEO_MIME_TYPE);
            // Without an H.264 encoder the task returns false; finally still releases the
            // extractor already opened.
            if (videoCodecInfo == null) {
                AppLog.logWarning("VideoCompressor - no encoder for " + VIDEO_MIME_TYPE);
                return false;
            }
            MediaFormat outputVideoFormat = MediaFormat.createVideoFormat(VIDEO_MIME_TYPE,
                    inputVideoFormat.getInteger(MediaFormat.KEY_WIDTH), inputVideoFormat.getInteger(MediaFormat.KEY_HEIGHT));
            // COLOR_FormatSurface makes the encoder take frames from an input surface instead of
            // buffers. It must be set before configure, and createInputSurface may only follow
            // configure and precede start.
            outputVideoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            outputVideoFormat.setInteger(MediaFormat.KEY_BIT_RATE, VIDEO_BIT_RATE);
            outputVideoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            outputVideoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
            videoEncoder = MediaCodec.createByCodecName(videoCodecInfo.getName());
            videoEncoder.configure(outputVideoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            inputSurface = new EglSurface(videoEncoder.createInputSurface());
            // Makes the encoder's EGL surface current on this background thread, so GL drawing on
            // it goes into the encoder.
            inputSurface.makeCurrent();
            videoEncoder.start();

            frameRenderer = new FrameRenderer();
            videoDecoder = MediaCodec.createDecoderByType(inputVideoFormat.getString(MediaFormat.KEY_MIME));
            // Configuring with the renderer's surface sends decoded frames to that surface instead
            // of to output buffers.
            videoDecoder.configure(inputVideoFormat, frameRenderer.surface, null, 0);
            videoDecoder.start();

            // A second extractor over the same file lets the audio track be read and seeked
            // independently of the video one.
            audioExtractor = VideoCompressor.createExtractor(inputPath);
            int audioTrack = VideoCompressor.selectAudioTrack(audioExtractor);
            // A negative index means no audio track. The audio codecs then stay null and transcode
            // gets a null audio extractor.
            if (audioTrack >= 0) {
                MediaFormat inputAudioFormat = audioExtractor.getTrackFormat(audioTrack);
                MediaFormat outputAudioFormat = MediaFormat.createAudioFormat(AUDIO_MIME_TYPE,
                        inputAudioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE),
                        inputAudioFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
                outputAudioFormat.setInteger(MediaFormat.KEY_BIT_RATE, AUDIO_BIT_RATE);
                outputAudioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                audioEncoder = MediaCodec.createEncoderByType(AUDIO_MIME_TYPE);
                audioEncoder.configure(outputAudioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                audioEncoder.start();
                audioDecoder = MediaCodec.createDecoderByType(inputAudioFormat.getString(MediaFormat.KEY_MIME));
                audioDecoder.configure(inputAudioFormat, null, null, 0);
                audioDecoder.start();
                // The long literal keeps the microsecond value from overflowing an int: 2148
                // seconds would give 2,148,000,000, above the int maximum of 2,147,483,647.
                // SEEK_TO_CLOSEST_SYNC lands on the nearest sync sample, which may lie before or
                // after the start.
                audioExtractor.seekTo(startSeconds * 1000000L, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            }
            videoExtractor.seekTo(startSeconds * 1000000L, MediaExtractor.SEEK_TO_CLOSEST_SYNC);

            // Created last, after every codec is running, and handed to transcode with the rest of
            // the chain.
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            compressor.transcode(startSeconds, endSeconds, videoExtractor, audioTrack >= 0 ? audioExtractor : null,
                    videoDecoder, videoEncoder, audioDecoder, audioEncoder, muxer, inputSurface, frameRenderer);
            // When cancelled, AsyncTask calls onCancelled instead of onPostExecute, so this value
            // only matters for a run that finishes.
            return !isCancelled();
        } catch (Exception e) {
            // Any failure during setup or transcoding lands here; false leads onPostExecute to
            // delete the output and show the invalid-video toast.
            AppLog.logError(e, "VideoCompressor - compression failed", new Object[0]);
            return false;
        } finally {
            // Runs on success, failure and early return alike; release skips each object that is
            // still null, so a half-built chain is released too.
            release(videoExtractor, audioExtractor, videoDecoder, videoEncoder, audioDecoder, audioEncoder,
                    muxer, inputSurface, frameRenderer);
        }
    }

    private static void release(MediaExtractor videoExtractor, MediaExtractor audioExtractor, MediaCodec videoDecoder,
                                MediaCodec videoEncoder, MediaCodec audioDecoder, MediaCodec audioEncoder, MediaMuxer muxer,
                                EglSurface inputSurface, FrameRenderer frameRenderer) {
        try {
            if (videoExtractor != null) videoExtractor.release();
            if (audioExtractor != null) audioExtractor.release();
            if (videoDecoder != null) { videoDecoder.stop(); videoDecoder.release(); }
            if (frameRenderer != null) frameRenderer.release();
            if (videoEncoder != null) { videoEncoder.stop(); videoEncoder.release(); }
            if (audioDecoder != null) { audioDecoder.stop(); audioDecoder.release(); }
            if (audioEncoder != null) { audioEncoder.stop(); audioEncoder.release(); }
            if (muxer != null) {
                try {
                    // stop throws IllegalStateException when the muxer was never started, for
                    // example when setup failed before transcode. Catching it here still lets
                    // release run.
                    muxer.stop();
                } catch (IllegalStateException e) {
                    AppLog.logWarning("VideoCompressor - muxer was not started");
                }
                muxer.release();
            }
            if (inputSurface != null) inputSurface.release();
        } catch (Exception e) {
            AppLog.logError(e, "VideoCompressor - failed to release", new Object[0]);
        }
    }

    /**
     * Called by the compressor with the position reached, in seconds.
     */
    @Override
    public final void onProgress(int timeSeconds) {
        // The floor of 1 avoids division by zero when start equals end.
        int length = Math.max(1, endSeconds - startSeconds);
        // For example, a range of 10 to 40 and a position of 25 give (25 - 10) * 100 / 30 = 50.
        // The clamp keeps positions before the start, which a sync seek can produce, or past the
        // end within 0 to 100. publishProgress hands the value to onProgressUpdate on the UI
        // thread.
        publishProgress(Math.min(100, Math.max(0, (timeSeconds - startSeconds) * 100 / length)));
    }

    @Override
    protected final void onProgressUpdate(Integer... values) {
        activity.progressBar.setProgress(values[0]);
    }

    @Override
    protected final void onCancelled(Boolean result) {
        // Removes the partial output left by a cancelled run.
        VideoActivity.deleteTemporaryFile(outputPath);
    }

    @Override
    protected final void onPostExecute(Boolean success) {
        // Clears the activity's static task reference on both outcomes.
        VideoActivity.compressTask = null;
        if (success) {
            activity.compressedPath = outputPath;
            activity.done = true;
            activity.draftSendMonitor.start();
        } else {
            // Deletes the output, then restores the controls that onPreExecute hid or disabled.
            VideoActivity.deleteTemporaryFile(outputPath);
            activity.progressBar.setVisibility(View.GONE);
            activity.compressLabel.setVisibility(View.GONE);
            activity.previewButton.setEnabled(true);
            activity.rangeBar.setEnabled(true);
            CommonUtils.showToastResource(R.string.compression_invalid_video_toast);
        }
    }
}
