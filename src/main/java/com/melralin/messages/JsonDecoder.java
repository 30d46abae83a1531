/*
 * Consumer loop that drains the pendingEvents queue filled by CoreCallbacks, turns each raw
 * payload into a ProtocolMessage, and posts it to the scheduler as a MessageDispatch2. Plain
 * payloads are parsed as one JSON object each. Stream frames are scanned byte by byte for keys
 * starting with i, l, s and v, and collected per message type in a FrameParser. When a frame marks
 * its stream complete, every chunk's Base64 value is decoded and concatenated.
 */
package com.melralin.messages;

import android.util.Base64;

import com.melralin.BbmLog;
import com.melralin.util.LossyUtf8Decoder;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonDecoder implements Runnable {

    final NativeServiceLayer service;

    JsonDecoder(NativeServiceLayer service) {
        this.service = service;
    }

    @Override
    public final void run() {
        LossyUtf8Decoder decoder = new LossyUtf8Decoder();
        boolean running = true;

        // stopping is checked only before each take, so a thread blocked in take leaves the loop
        // only through interruption.
        while (running && !service.stopping) {
            try {
                QueuedMessage next = service.pendingEvents.take();

                ProtocolMessage messageWrapper = null; // if null do not send.
                if (FrameParser.isStreamFrame(next.payload)) {
                    FrameParser parser = service.messageBuffers.get(next.type);
                    // A message type with no FrameParser in messageBuffers drops the frame, since
                    // messageWrapper stays null and nothing is posted.
                    if (parser != null) {
                        byte[] payload = next.payload;
                        // The chunk list only grows. Slots beyond position are reused by later
                        // frames instead of being reallocated.
                        parser.position++;
                        while (parser.buffers.size() < parser.position) {
                            parser.buffers.add(new ParseBuffer());
                        }
                        // position counts chunks from 1, so the current chunk sits at index
                        // position - 1. Any bounds or flag the scan below does not find keep the
                        // values this slot held before.
                        ParseBuffer chunk = parser.buffers.get(parser.position - 1);
                        chunk.data = payload;

                        // Scan the quoted keys of the frame and record where their values lie
                        int i = 0;
                        while (i < payload.length) {
                            if (payload[i] == '"') {
                                i++;
                                if (i < payload.length) {
                                    switch (payload[i]) {
                                        // Keys are matched by their first byte only, and i += 3
                                        // steps over id and its closing quote. the id end is exclusive,
                                        // so length - offset is the id length.
                                        case 'i':
                                            i += 3;
                                            chunk.offset = FrameParser.indexAfterQuote(payload, i);
                                            i = FrameParser.indexAfterQuote(payload, chunk.offset);
                                            chunk.length = i - 1;
                                            continue;
                                        case 'l': {
                                            i += 5;
                                            int pos;
                                            // Any run of colons and whitespace before the literal
                                            // is skipped. A value other than true or false leaves
                                            // chunk.complete unchanged.
                                            for (pos = FrameParser.skipWhitespace(payload, i);
                                                    pos < payload.length && payload[pos] == ':'; pos++) {
                                            }
                                            i = FrameParser.skipWhitespace(payload, pos);
                                            if (i < payload.length && payload[i] == 't') {
                                                chunk.complete = true;
                                                i += 4;
                                                continue;
                                            }
                                            if (i < payload.length && payload[i] == 'f') {
                                                chunk.complete = false;
                                                i += 5;
                                            }
                                            continue;
                                        }
                                        // Keys starting with s only move the cursor forward by 8
                                        // bytes; nothing is recorded for them.
                                        case 's':
                                            i += 8;
                                            continue;
                                        // start and end are found the same way as offset and
                                        // length, with end exclusive, and later bound the Base64
                                        // text given to Base64.decode.
                                        case 'v':
                                            i += 6;
                                            chunk.start = FrameParser.indexAfterQuote(payload, i);
                                            i = FrameParser.indexAfterQuote(payload, chunk.start);
                                            chunk.end = i - 1;
                                            continue;
                                        // Any other first byte resumes the scan at the byte after
                                        // the opening quote.
                                        default:
                                            continue;
                                    }
                                }
                                // A quote that is the payload's last byte leaves i equal to the
                                // length, which ends the scan.
                                continue;
                            }
                            i++;
                        }

                        // A frame whose id or value bounds are negative, reversed or beyond the
                        // payload is dropped. Winding position back lets the next frame reuse its
                        // slot, and earlier chunks of the stream are kept.
                        if (!isRange(payload, chunk.offset, chunk.length)
                                || !isRange(payload, chunk.start, chunk.end)) {
                            BbmLog.logWarning("Malformed stream frame discarded");
                            chunk.reset();
                            parser.position--;
                            continue;
                        }

                        // The newest chunk's complete flag decides whether the stream is assembled
                        // now.
                        parser.parsing = chunk.complete;
                        ParseBuffer first = parser.buffers.get(0);
                        // The first chunk defines which stream is being assembled, and each later
                        // chunk is compared with it by id bytes.
                        if (parser.position > 1) {
                            // Ends are exclusive, so offset 7 and length 9 give a 2-byte id.
                            int idLength = chunk.length - chunk.offset;
                            boolean sameId;
                            if (first.length - first.offset == idLength) {
                                sameId = true;
                                for (int k = 0; k < idLength; k++) {
                                    if (chunk.data[chunk.offset + k] != first.data[first.offset + k]) {
                                        sameId = false;
                                        break;
                                    }
                                }
                            } else {
                                sameId = false;
                            }
                            // A chunk of another stream restarts the assembly with that chunk
                            if (!sameId) {
                                // The new chunk and the old first chunk swap slots, so each
                                // ParseBuffer object stays in the list exactly once. Slots from 1
                                // onward are then reset.
                                parser.buffers.set(0, chunk);
                                parser.buffers.set(parser.position - 1, first);
                                for (int k = 1; k < parser.position; k++) {
                                    parser.buffers.get(k).reset();
                                }
                                // After the swap and reset, the new chunk alone forms the stream
                                // and all older chunks are discarded.
                                parser.position = 1;
                            }
                        }

                        // An incomplete chunk just waits in the list, and nothing is posted for
                        // this frame.
                        if (parser.parsing) {
                            byte[][] parts = new byte[parser.position][];
                            int total = 0;
                            // Values are decoded chunk by chunk and then concatenated, so each
                            // chunk's value must be valid Base64 on its own.
                            try {
                                for (int k = 0; k < parser.position; k++) {
                                    ParseBuffer part = parser.buffers.get(k);
                                    parts[k] = Base64.decode(part.data, part.start,
                                            part.end - part.start, Base64.DEFAULT);
                                    total += parts[k].length;
                                }
                            } catch (IllegalArgumentException e) {
                                BbmLog.logWarning("Stream with invalid Base64 value discarded");
                                parser.reset();
                                continue;
                            }
                            byte[] data;
                            // A single chunk's decoded array is used as is, without a copy.
                            if (parts.length == 1) {
                                data = parts[0];
                            } else {
                                // For example, chunks that decode to 3 and 5 bytes give an 8-byte
                                // array, with the second chunk copied in at offset 3.
                                data = new byte[total];
                                int offset = 0;
                                for (byte[] part : parts) {
                                    int length = part.length;
                                    System.arraycopy(part, 0, data, offset, length);
                                    offset += length;
                                }
                            }
                            String header;
                            if (parser.position == 0) {
                                header = "";
                            } else {
                                ParseBuffer head = parser.buffers.get(0);
                                // The header is the first chunk's id bytes, decoded with the
                                // platform default charset.
                                header = new String(head.data, head.offset, head.length - head.offset);
                            }
                            // The reset has to come after the header is built, because the header
                            // reads from the first chunk.
                            parser.reset();
                            BbmLog.logMessageDirection(true, "Stream Assembled");
                            messageWrapper = new ProtocolMessage(header, data);
                        }
                    }
                } else {
                    String json = decoder.decode(next.payload);
                    try {
                        // Each non-stream payload must hold one complete JSON object; a parse
                        // failure logs the text and drops the message.
                        JSONObject jsonObject = new JSONObject(json);

                        BbmLog.logMessageDirection(true, BbmLog.summarizeRequest(jsonObject));
                        messageWrapper = new ProtocolMessage(jsonObject);
                    } catch (JSONException ignored) {
                        BbmLog.logError("Invalid JSON message returned from bbmcore: %1$s", json);
                    }
                }

                if (messageWrapper != null) {
                    // Listeners run on the scheduler rather than on this decoding thread, and the
                    // QueuedMessage goes along so its type selects the broker.
                    service.scheduler.post(new MessageDispatch2(this, next, messageWrapper));
                }
            } catch (InterruptedException e) {
                // Interruption ends the loop for good; nothing here restarts it.
                BbmLog.logServiceInfo("JSON Decoder interrupted");
                running = false;
            }
        }
    }

    /**
     * Empty ranges pass, for example start 5 and end 5 on a 10-byte payload. end may equal the
     * length because it is exclusive.
     */
    private static boolean isRange(byte[] data, int start, int end) {
        return start >= 0 && start <= end && end <= data.length;
    }
}
