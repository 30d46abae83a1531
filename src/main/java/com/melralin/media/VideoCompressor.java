/*
 * Trims and re-encodes a video file, and inspects files before doing so. Static helpers open a
 * MediaExtractor on a path to read duration, pick the first video or audio track, estimate output
 * size from a fixed bitrate, and find an encoder by MIME type. transcode runs one polling loop
 * that moves samples from extractors through decoders. Video frames are redrawn with OpenGL onto
 * an EGL surface, audio bytes are copied into the audio encoder, and encoded output goes to a
 * MediaMuxer once both track formats are known. Progress is reported in seconds to the
 * ProgressListener given to the constructor.
 */
package com.melralin.media;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Build;

import com.melralin.AppLog;
import com.melralin.thirdparty.android.gles.EglSurface;
import com.melralin.thirdparty.android.gles.FrameRenderer;
import com.melralin.thirdparty.android.gles.GlShaderProgram;
import com.melralin.util.CommonUtils;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * MediaMuxer and eglPresentationTimeANDROID need API 18; the annotation tells lint the class is
 * meant for that level, but checks nothing at run time.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class VideoCompressor {

    /**
     * Wait in microseconds passed to every dequeue call in transcode, so each stage blocks at most
     * 10 ms before the loop moves on to the next stage.
     */
    private static final int TIMEOUT_US = 10000;


    /**
     * Bitrate assumed for every size estimate; divided by 1048576 it gives the 0.53515625 that
     * needsCompression logs as mbps.
     */
    private static final double BITRATE_BTS = 561152;
    /**
     * Size limit compared with the estimate in needsCompression and solved for duration in
     * getMaxDurationSeconds; it is in the same unit as duration * mbps / 8.
     */
    private static final double MIN_VIDEO_SIZE = 15.8;

    final String inputPath;
    /**
     * Receives the whole-second time of each video sample read in transcode, and endSeconds once
     * the loop ends.
     */
    private final ProgressListener progressListener;
    final String outputName;
    String outputPath;
    int width;
    int height;
    int startSeconds;
    int endSeconds;
    int videoTrackIndex;


    /**
     * Only stores its arguments; the output path argument is kept in outputName, and no file is
     * opened here.
     */
    public VideoCompressor(String inputPath, String outputPath, int startSeconds, int endSeconds, ProgressListener progressListener) {
        this.inputPath = inputPath;
        this.outputName = outputPath;
        this.progressListener = progressListener;
        this.startSeconds = startSeconds;
        this.endSeconds = endSeconds;
    }

    /**
     * Opens the file, selects its first video track and converts that track's duration from
     * microseconds to whole seconds, rounding up: 2,500,000 microseconds gives 3. Any exception,
     * such as an unreadable path, is logged and yields -1; the extractor is released whenever it
     * was created.
     */
    public static int getVideoDurationSeconds(String videoPath) {
        MediaExtractor extractor = null;
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(videoPath);
            int videoTrackIndex = selectVideoTrack(extractor);
            MediaFormat videoFormat = extractor.getTrackFormat(videoTrackIndex);
            return (int) Math.ceil(videoFormat.getLong(MediaFormat.KEY_DURATION) / (double) 1000000);
        } catch (Exception e) {
            AppLog.error(e, "VideoCompressor - Cannot get video track information");
        } finally {
            if (extractor != null) {
                extractor.release();
            }
        }
        return -1;
    }

    /**
     * Estimates output size from duration and the fixed bitrate and reports whether it exceeds
     * MIN_VIDEO_SIZE. With 0.53515625 per second, 300 s gives 300 * 0.53515625 / 8 ≈ 20.07, above
     * 15.8, so true. Since duration is rounded up to whole seconds, the answer flips at 237 s (236
     * s gives about 15.79). Errors are logged and give false.
     */
    public static boolean needsCompression(String videoPath) {
        boolean needsCompression = false;
        MediaExtractor extractor = null;
        try {

            extractor = new MediaExtractor();
            extractor.setDataSource(videoPath);
            int trackIndex = selectVideoTrack(extractor);
            MediaFormat videoFormat = extractor.getTrackFormat(trackIndex);
            double duration = Math.ceil(videoFormat.getLong(MediaFormat.KEY_DURATION) / (double) 1000000);
            AppLog.info("VideoCompressor - estimated duration (s): " + duration);
            double mbps = BITRATE_BTS / (double)1048576;
            AppLog.info("VideoCompressor - estimated mbps: " + mbps);
            // Dividing by 8 turns rate times seconds into the unit of MIN_VIDEO_SIZE.
            double estimatedVideoSize = (duration * mbps) / (double) 8;
            AppLog.info("VideoCompressor - estimated size: " + estimatedVideoSize);
            if (estimatedVideoSize > MIN_VIDEO_SIZE) {
                needsCompression = true;
            }

        } catch (Exception e) {
            AppLog.warning(e, "VideoCompressor - cannot determine if file can be compressed.");
        } finally {
            if (extractor != null) {
                extractor.release();
            }
        }
        return needsCompression;
    }

    /**
     * Solves the size estimate for duration: 15.8 * 8 * 1048576 / 561152 ≈ 236.19, floored to 236.
     * The result depends only on the two constants; videoDuration appears only in the log line.
     */
    public static int getMaxDurationSeconds(int videoDuration) {
        int maxDuration = (int) Math.floor((MIN_VIDEO_SIZE * 8 * (double)1048576) / BITRATE_BTS);
        AppLog.info("VideoCompressor - The original duration is " + videoDuration + " seconds. " +
                "The max duration is " + maxDuration + " seconds " +
                "for video size of " + MIN_VIDEO_SIZE + "Mb");

        return maxDuration;
    }

    /**
     * Returns an extractor already bound to the path; the caller owns it and must release it.
     * IOException from setDataSource is passed on.
     */
    static MediaExtractor createExtractor(String videoPath) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(videoPath);
        return extractor;
    }


    /**
     * Selecting the track also makes readSampleData return that track's samples. Returns -1, with
     * nothing selected, when no MIME type starts with video/.
     */
    static int selectVideoTrack(MediaExtractor extractor) {
        // Select the first video track we find, ignore the rest.
        int numTracks = extractor.getTrackCount();
        for (int i = 0; i < numTracks; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("video/")) {
                extractor.selectTrack(i);
                return i;
            }
        }
        return -1;
    }

    /**
     * Same search as selectVideoTrack for the audio/ prefix; returns -1 when there is none.
     */
    static int selectAudioTrack(MediaExtractor extractor) {
        // Select the first audio track we find, ignore the rest.
        int numTracks = extractor.getTrackCount();
        for (int i = 0; i < numTracks; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("audio/")) {
                extractor.selectTrack(i);
                return i;
            }
        }
        return -1;
    }


    /**
     * Runs the pipeline until both encoders are done, with one pass per stage per iteration: video
     * extract, audio extract, video decode and draw, audio decode and copy, video drain, audio
     * drain, then muxer start. The codecs must already be started, since every stage dequeues from
     * them. With both audio codecs null, the finished flags and the ready-made audio format skip
     * every audio stage. The seek to startSeconds happens once per stream, and any decoded sample
     * at or after endSeconds ends its stream.
     */
    final void transcode(int startSeconds, int endSeconds, MediaExtractor videoExtractor, MediaExtractor audioExtractor, MediaCodec videoDecoder, MediaCodec videoEncoder, MediaCodec audioDecoder, MediaCodec audioEncoder, MediaMuxer muxer, EglSurface inputSurface, FrameRenderer frameRenderer) {

        boolean started = false;
        boolean videoExtractorDone = false;
        boolean audioExtractorDone = false;
        boolean videoDecoderDone = false;
        boolean audioDecoderDone = false;
        boolean videoEncoderDone = false;
        boolean audioEncoderDone = false;
        int muxingVideoTrack = -1;
        int muxingAudioTrack = -1;
        // Highest audio encoder timestamp seen so far; -1 until the first non-config audio output.
        long lastPresentationTimeUs = -1;
        // Time of the last decoded audio sample, set when audio decoding ends; matched against
        // lastPresentationTimeUs to finish audio encoding.
        long audioInputDoneUs = -1;
        // Decoder output index held back because the audio encoder had no free input buffer; -1
        // when none is held.
        int pendingAudioDecoderOutputBufferIndex = -1;

        // Each BufferInfo is filled by its codec's dequeueOutputBuffer and read in the same stage,
        // or, for the audio decoder, in a later pass while a buffer is held.
        MediaCodec.BufferInfo videoDecoderOutputBufferInfo = new MediaCodec.BufferInfo();
        MediaCodec.BufferInfo videoEncoderOutputBufferInfo = new MediaCodec.BufferInfo();
        MediaCodec.BufferInfo audioDecoderOutputBufferInfo = new MediaCodec.BufferInfo();
        MediaCodec.BufferInfo audioEncoderOutputBufferInfo = new MediaCodec.BufferInfo();

        long startUs;
        long endUs;
        // Null until the matching encoder reports INFO_OUTPUT_FORMAT_CHANGED; the muxer starts
        // only when both are non-null. audioEncoderOutputVideoFormat holds the audio encoder's
        // format.
        MediaFormat videoEncoderOutputVideoFormat = null;
        MediaFormat audioEncoderOutputVideoFormat = null;

        // With no audio encoder, an empty format marks the audio format as known, so the muxer
        // start waits only for video.
        if (audioEncoder == null) {
            audioEncoderOutputVideoFormat = new MediaFormat();
        }

        // Without an audio decoder every audio stage counts as finished.
        if (audioDecoder == null) {
            audioDecoderDone = true;
            audioExtractorDone = true;
            audioEncoderDone = true;
        }

        // The product is computed in long, so any int number of seconds gives exact microseconds.
        startUs = startSeconds * 1000000L;
        endUs = endSeconds * 1000000L;
        // Seeks are deferred to the first input buffer of each stream and skipped when starting at
        // 0 s.
        boolean seekVideo = startUs != 0;
        boolean seekAudio = startUs != 0;

        // Each pass visits every stage once, with at most TIMEOUT_US of waiting per dequeue; the
        // loop ends only when both encoders have seen end of stream or been marked done.
        while (!videoEncoderDone || !audioEncoderDone) {

            /**
             * Video Extraction
             */
            if (!videoExtractorDone || videoEncoderOutputVideoFormat == null) {
                int videoInputBufferIndex = videoDecoder.dequeueInputBuffer(TIMEOUT_US);
                // dequeueInputBuffer returns either a buffer index or INFO_TRY_AGAIN_LATER, so any
                // other value is an index.
                if (videoInputBufferIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // getInputBuffer exists from API 21; earlier releases index the array from
                    // getInputBuffers.
                    ByteBuffer     videoBuffer        = CommonUtils.isSdk21OrLater() ? videoDecoder.getInputBuffer (videoInputBufferIndex) : videoDecoder.getInputBuffers()[videoInputBufferIndex];

                    if (seekVideo) {
                        // SEEK_TO_CLOSEST_SYNC lands on the sync sample nearest startUs, which can
                        // be before or after it, so decoding begins on a key frame.
                        videoExtractor.seekTo(startUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                        // The long division truncates before Math.ceil, so 2,700,000 microseconds
                        // logs as 2, not 3.
                        int extractedSeconds = (int) Math.ceil(videoExtractor.getSampleTime() / (long) 1000000);
                        AppLog.info("VideoCompressor - Seeked video to " + extractedSeconds);
                        seekVideo = false;
                    }

                    // readSampleData returns -1 once the selected track has no more samples, and
                    // getSampleTime is then -1 too.
                    int videoSampleSize = videoExtractor.readSampleData(videoBuffer, 0);
                    long sampleTime = videoExtractor.getSampleTime();

                    if (sampleTime != -1) {
                        // Reports whole seconds of the sample just read, truncated as in the seek
                        // log: a sample at 4,999,999 microseconds reports 4.
                        progressListener.onProgress((int) Math.ceil(sampleTime / (long) 1000000));
                    }

                    if (videoSampleSize >= 0) {
                        // Sample time and flags go to the decoder unchanged; advance comes after
                        // queueing, so no sample is skipped.
                        videoDecoder.queueInputBuffer(videoInputBufferIndex, 0, videoSampleSize, sampleTime, videoExtractor.getSampleFlags());
                        videoExtractor.advance();
                    } else {
                        // Once no further sample is found, end of stream is queued to the
                        // decoder.
                        videoExtractorDone = true;
                        videoDecoder.queueInputBuffer(videoInputBufferIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    }
                }
            }

            /**
             * Audio Extraction
             */
            if (!audioExtractorDone || audioEncoderOutputVideoFormat == null) {
                // Same pattern as video extraction, without progress reports.
                int audioInputBufferIndex = audioDecoder.dequeueInputBuffer(TIMEOUT_US);
                if (audioInputBufferIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                    ByteBuffer     audioBuffer        = CommonUtils.isSdk21OrLater() ? audioDecoder.getInputBuffer (audioInputBufferIndex) : audioDecoder.getInputBuffers()[audioInputBufferIndex];

                    if (seekAudio) {
                        // Audio seeks on its own to the sync sample nearest startUs in its track,
                        // so the two streams can begin at slightly different times.
                        audioExtractor.seekTo(startUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                        int extractedSeconds = (int) Math.ceil(audioExtractor.getSampleTime() / (long) 1000000);
                        AppLog.info("VideoCompressor - Seeked to audio to " + extractedSeconds);
                        seekAudio = false;
                    }

                    int audioSampleSize = audioExtractor.readSampleData(audioBuffer, 0);
                    long sampleTime = audioExtractor.getSampleTime();

                    if (audioSampleSize >= 0) {
                        audioDecoder.queueInputBuffer(audioInputBufferIndex, 0, audioSampleSize, sampleTime, audioExtractor.getSampleFlags());
                        audioExtractor.advance();
                    } else {
                        audioExtractorDone = true;
                        audioDecoder.queueInputBuffer(audioInputBufferIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    }
                }
            }

            /**
             * Video Decoding
             */
            if (!videoDecoderDone || videoEncoderOutputVideoFormat == null) {
                // Info codes carry no frame and are skipped; the next pass dequeues again.
                int decoderIndex = videoDecoder.dequeueOutputBuffer(videoDecoderOutputBufferInfo, TIMEOUT_US);
                switch (decoderIndex) {
                    case MediaCodec.INFO_TRY_AGAIN_LATER:
                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                        break;
                    default:
                        // Codec config buffers hold no frame to render.
                        if ((videoDecoderOutputBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            videoDecoder.releaseOutputBuffer(decoderIndex, false);
                            // This break leaves the switch, so end of stream and endUs are not
                            // checked for a config buffer.
                            break;
                        } else {
                            // An empty buffer, such as the end-of-stream one, is released without
                            // rendering; a non-empty one is released with render true, which sends
                            // the frame to the decoder's output surface.
                            boolean doRender = (videoDecoderOutputBufferInfo.size != 0);
                            videoDecoder.releaseOutputBuffer(decoderIndex, doRender);
                            if (doRender) {

                                // The draw below samples the external texture of frameRenderer's
                                // SurfaceTexture, so awaitNewImage comes first, right after the
                                // render release.
                                frameRenderer.awaitNewImage();
                                GlShaderProgram shaderProgram = frameRenderer.shaderProgram;
                                SurfaceTexture surfaceTexture = frameRenderer.surfaceTexture;

                                GlShaderProgram.checkGlError("onDrawFrame start");
                                // The SurfaceTexture's transform is copied into textureMatrix and
                                // uploaded below as the texture coordinate transform.
                                surfaceTexture.getTransformMatrix(shaderProgram.textureMatrix);

                                // Clears color and depth to opaque green before each frame is
                                // drawn.
                                GLES20.glClearColor(0.0f, 1.0f, 0.0f, 1.0f);
                                GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);

                                GLES20.glUseProgram(shaderProgram.program);
                                GlShaderProgram.checkGlError("glUseProgram");

                                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                                GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, shaderProgram.textureId);

                                shaderProgram.triangleVertices.position(0);
                                // triangleVertices interleaves 5 floats per vertex, 3 for position
                                // then 2 for texture coordinates, so the stride is 5 * 4 = 20
                                // bytes; position(0) starts at the first position value and
                                // position(3), counted in floats, at the first texture coordinate.
                                GLES20.glVertexAttribPointer(shaderProgram.positionHandle, 3, GLES20.GL_FLOAT, false, 5 * 4, shaderProgram.triangleVertices);
                                GlShaderProgram.checkGlError("glVertexAttribPointer maPosition");
                                GLES20.glEnableVertexAttribArray(shaderProgram.positionHandle);
                                GlShaderProgram.checkGlError("glEnableVertexAttribArray maPositionHandle");

                                shaderProgram.triangleVertices.position(3);
                                GLES20.glVertexAttribPointer(shaderProgram.textureCoordHandle, 2, GLES20.GL_FLOAT, false, 5 * 4, shaderProgram.triangleVertices);
                                GlShaderProgram.checkGlError("glVertexAttribPointer maTextureHandle");
                                GLES20.glEnableVertexAttribArray(shaderProgram.textureCoordHandle);
                                GlShaderProgram.checkGlError("glEnableVertexAttribArray maTextureHandle");

                                // The identity MVP matrix draws the strip with no further
                                // transform; only the texture matrix changes per frame.
                                Matrix.setIdentityM(shaderProgram.mvpMatrix, 0);
                                GLES20.glUniformMatrix4fv(shaderProgram.mvpMatrixHandle, 1, false, shaderProgram.mvpMatrix, 0);
                                GLES20.glUniformMatrix4fv(shaderProgram.textureMatrixHandle, 1, false, shaderProgram.textureMatrix, 0);

                                // Four vertices as a triangle strip make two triangles forming one
                                // quad.
                                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                                GlShaderProgram.checkGlError("glDrawArrays");

                                // Blocks until the draw has completed before the frame is
                                // timestamped and swapped.
                                GLES20.glFinish();

                                // EGL takes nanoseconds: a frame at 33,366 microseconds gets
                                // 33,366,000, so the swapped frame carries the decoded frame's
                                // time.
                                long filterPts = videoDecoderOutputBufferInfo.presentationTimeUs * 1000;
                                EGLExt.eglPresentationTimeANDROID(inputSurface.eglDisplay, inputSurface.eglSurface, filterPts);

                                // Swapping submits the drawn frame on the EGL surface with that
                                // timestamp.
                                EGL14.eglSwapBuffers(inputSurface.eglDisplay, inputSurface.eglSurface);
                            }
                        }
                        if ((videoDecoderOutputBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            videoDecoderDone = true;
                            // signalEndOfInputStream is how an encoder fed through a surface
                            // learns that input has ended.
                            videoEncoder.signalEndOfInputStream();
                        }
                        // Trimming: with endSeconds 10, endUs is 10,000,000, and the first decoded
                        // frame at or after it, already drawn above, ends video input and stops
                        // extraction.
                        if (videoDecoderOutputBufferInfo.presentationTimeUs >= endUs) {
                            videoDecoderDone = true;
                            videoEncoder.signalEndOfInputStream();
                            videoExtractorDone = true;
                        }

                        break;
                }
            }

            /**
             * Audio Decoding
             */
            if (!audioDecoderDone || audioEncoderOutputVideoFormat == null) {
                // A held index is retried before dequeuing anew; audioDecoderOutputBufferInfo
                // still describes it because the dequeue that would overwrite the info is skipped.
                int audioDecoderOutputBufferIndex = pendingAudioDecoderOutputBufferIndex != -1 ? pendingAudioDecoderOutputBufferIndex : audioDecoder.dequeueOutputBuffer(audioDecoderOutputBufferInfo, TIMEOUT_US);
                // Cleared at once; it is set again only if the encoder still has no input buffer.
                pendingAudioDecoderOutputBufferIndex = -1;
                switch (audioDecoderOutputBufferIndex) {
                    case MediaCodec.INFO_TRY_AGAIN_LATER:
                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                        break;
                    default:

                        // Config output is released without reaching the encoder, and the end
                        // checks below are skipped for it.
                        if ((audioDecoderOutputBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {

                            audioDecoder.releaseOutputBuffer(audioDecoderOutputBufferIndex, false);

                        } else {

                            // audio encoding
                            int audioEncoderInputBufferIndex = audioEncoder.dequeueInputBuffer(TIMEOUT_US);
                            if (audioEncoderInputBufferIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {

                                ByteBuffer audioEncoderInputBuffer = CommonUtils.isSdk21OrLater() ? audioEncoder.getInputBuffer(audioEncoderInputBufferIndex) : audioEncoder.getInputBuffers()[audioEncoderInputBufferIndex];

                                int sampleSize = audioDecoderOutputBufferInfo.size;
                                long sampleTime = audioDecoderOutputBufferInfo.presentationTimeUs;
                                if (sampleSize >= 0) {
                                    // Before API 21 the shared array entry is duplicated, so
                                    // setting position and limit leaves the array's buffer
                                    // untouched.
                                    ByteBuffer audioDecoderOutputBuffer = CommonUtils.isSdk21OrLater() ? audioDecoder.getOutputBuffer(audioDecoderOutputBufferIndex) : audioDecoder.getOutputBuffers()[audioDecoderOutputBufferIndex].duplicate();
                                    // Position and limit frame just the decoded bytes: offset 0
                                    // and size 4096 copy bytes 0 to 4095.
                                    audioDecoderOutputBuffer.position(audioDecoderOutputBufferInfo.offset);
                                    audioDecoderOutputBuffer.limit(audioDecoderOutputBufferInfo.offset + sampleSize);

                                    // The encoder buffer is filled from position 0, matching the
                                    // offset 0 passed to queueInputBuffer.
                                    audioEncoderInputBuffer.position(0);
                                    audioEncoderInputBuffer.put(audioDecoderOutputBuffer);
                                    // Decoder flags are passed through, so an end of stream flag
                                    // also reaches the encoder. A sample at or past endUs also
                                    // ends the encoder's stream.
                                    audioEncoder.queueInputBuffer(audioEncoderInputBufferIndex, 0, sampleSize, sampleTime, sampleTime >= endUs ? audioDecoderOutputBufferInfo.flags | MediaCodec.BUFFER_FLAG_END_OF_STREAM : audioDecoderOutputBufferInfo.flags);
                                }
                            } else {
                                // The decoded buffer is kept until the encoder has a free input
                                // buffer.
                                pendingAudioDecoderOutputBufferIndex = audioDecoderOutputBufferIndex;
                                // The break skips the release below, so the held buffer stays with
                                // this loop until a later pass.
                                break;
                            }

                            // Released only after its bytes are copied, since the copy reads the
                            // decoder's buffer directly.
                            audioDecoder.releaseOutputBuffer(audioDecoderOutputBufferIndex, false);

                            if ((audioDecoderOutputBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                audioDecoderDone = true;
                                // Time of the final decoded sample, later matched against encoder
                                // output to finish audio.
                                audioInputDoneUs = audioDecoderOutputBufferInfo.presentationTimeUs;
                            }
                            // As for video, a sample at or after endUs ends decoding and stops
                            // extraction; it was already queued to the encoder with the
                            // end-of-stream flag.
                            if (audioDecoderOutputBufferInfo.presentationTimeUs >= endUs) {
                                audioDecoderDone = true;
                                audioInputDoneUs = audioDecoderOutputBufferInfo.presentationTimeUs;
                                audioExtractorDone = true;
                            }
                        }

                        break;
                }
            }

            /**
             * Video Encoding
             */
            // Once the format is known, output waits in the encoder until the muxer has started.
            if ((!videoEncoderDone && started) || videoEncoderOutputVideoFormat == null) {
                int videoEncoderOutputBufferIndex = videoEncoder.dequeueOutputBuffer(videoEncoderOutputBufferInfo, TIMEOUT_US);
                switch (videoEncoderOutputBufferIndex) {
                    case MediaCodec.INFO_TRY_AGAIN_LATER:
                        break;
                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                        // Format is recorded only before addTrack; after the muxer has started a
                        // new one cannot be taken.
                        if (started) {
                            throw new RuntimeException("Attempting to change output format after Muxer started");
                        }
                        // Saved for addTrack at the end of the pass.
                        videoEncoderOutputVideoFormat = videoEncoder.getOutputFormat();
                        break;
                    case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                        break;
                    default:
                        ByteBuffer encodedVideoData;
                        encodedVideoData = CommonUtils.isSdk21OrLater() ? videoEncoder.getOutputBuffer(videoEncoderOutputBufferIndex) : videoEncoder.getOutputBuffers()[videoEncoderOutputBufferIndex];
                        if ((videoEncoderOutputBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            // Codec config data is not written to the muxer.
                        } else {

                            if (videoEncoderOutputBufferInfo.size != 0) {
                                // Samples are taken from the encoder only once the muxer has
                                // started, so none is released unwritten.
                                if (started) {
                                    muxer.writeSampleData(muxingVideoTrack, encodedVideoData, videoEncoderOutputBufferInfo);
                                }
                            }
                            if ((videoEncoderOutputBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                videoEncoderDone = true;
                            }
                        }

                        // Every buffer is returned to the encoder, written or not, so it can keep
                        // producing output.
                        videoEncoder.releaseOutputBuffer(videoEncoderOutputBufferIndex, false);

                        break;
                }
            }

            /**
             * Audio Encoding
             */

            // As for video: once the format is known, output waits until the muxer has started.
            if ((!audioEncoderDone && started) || audioEncoderOutputVideoFormat == null) {
                int audioEncoderOutputBufferIndex = audioEncoder.dequeueOutputBuffer(audioEncoderOutputBufferInfo, TIMEOUT_US);
                switch (audioEncoderOutputBufferIndex) {
                    case MediaCodec.INFO_TRY_AGAIN_LATER:
                        break;
                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                        if (started) {
                            throw new RuntimeException("Attempting to change output format after Muxer started");
                        }
                        audioEncoderOutputVideoFormat = audioEncoder.getOutputFormat();
                        break;
                    case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                        break;
                    default:
                        ByteBuffer     encodedAudioData = CommonUtils.isSdk21OrLater() ? audioEncoder.getOutputBuffer(audioEncoderOutputBufferIndex) : audioEncoder.getOutputBuffers()[audioEncoderOutputBufferIndex];
                        if ((audioEncoderOutputBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            audioEncoderOutputBufferInfo.size = 0;
                        } else {

                            // lastPresentationTimeUs only moves forward: it takes the new time
                            // when it is the first one or not earlier than the current value.
                            if (lastPresentationTimeUs == -1) {
                                lastPresentationTimeUs = audioEncoderOutputBufferInfo.presentationTimeUs;
                            } else if (lastPresentationTimeUs <= audioEncoderOutputBufferInfo.presentationTimeUs) {
                                lastPresentationTimeUs = audioEncoderOutputBufferInfo.presentationTimeUs;
                            }

                            if (audioEncoderOutputBufferInfo.size != 0) {
                                if (started) {
                                    // True exactly when this sample's time is not below the
                                    // previous maximum; with times 0, 23219, 20000 the third is
                                    // dropped, so written audio timestamps never decrease.
                                    if (lastPresentationTimeUs  <= audioEncoderOutputBufferInfo.presentationTimeUs) {
                                        muxer.writeSampleData(muxingAudioTrack, encodedAudioData, audioEncoderOutputBufferInfo);
                                    }
                                }
                            }
                            if ((audioEncoderOutputBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                audioEncoderDone = true;
                            }

                            // The encoder reached the last decoded sample time: treat audio as finished.
                            if (audioDecoderDone && audioInputDoneUs == lastPresentationTimeUs && !audioEncoderDone) {
                                // With decoding ended at 9,984,000 microseconds, the first encoder
                                // output stamped 9,984,000 ends audio even if no end-of-stream
                                // flag arrives.
                                audioEncoderDone = true;
                            }
                        }
                        // Released on every path, config buffers included.
                        audioEncoder.releaseOutputBuffer(audioEncoderOutputBufferIndex, false);
                        break;
                }

            }

            // Runs once: the first pass where both formats are known adds the tracks and starts
            // the muxer, after which the drain stages may write.
            if (!started && audioEncoderOutputVideoFormat != null && videoEncoderOutputVideoFormat != null) {
                muxingVideoTrack = muxer.addTrack(videoEncoderOutputVideoFormat);
                // The audio track is added only with an audio decoder; otherwise muxingAudioTrack
                // stays -1 and the audio stages never run.
                if (audioDecoder != null) {
                    muxingAudioTrack = muxer.addTrack(audioEncoderOutputVideoFormat);
                }
                muxer.start();
                AppLog.debug("VideoCompressor - started Muxer");
                started = true;
            }
        }
        // Final progress report at endSeconds, whichever stream ended the loop.
        progressListener.onProgress(endSeconds);
    }

    /**
     * Walks the platform codec list in order and returns the first encoder listing mimeType,
     * compared ignoring case; null when none does. Decoders are skipped even if they list the
     * type.
     */
    static MediaCodecInfo findEncoder(String mimeType) {
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);

            if (!codecInfo.isEncoder()) {
                continue;
            }

            String[] types = codecInfo.getSupportedTypes();
            for (String type : types) {
                if (type.equalsIgnoreCase(mimeType)) {
                    AppLog.info("VideoCompressor - using codec: " + codecInfo.getName());
                    return codecInfo;
                }
            }
        }
        return null;
    }

    /**
     * True when the file opens and has a track whose MIME type starts with video/; any exception,
     * such as an unreadable path, is logged and gives false.
     */
    public static boolean isVideoFile(String videoPath) {
        boolean isVideoFile = false;
        MediaExtractor extractor = null;
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(videoPath);
            int trackIndex = selectVideoTrack(extractor);

            if (trackIndex != -1) {
                isVideoFile = true;
            }
        } catch (Exception e) {
            AppLog.warning(e, "VideoCompressor - File is not a video");
        } finally {
            if (extractor != null) {
                extractor.release();
            }
        }
        return isVideoFile;
    }
}
