/*
 * Plays one of several roles fixed by its constructor: from a demuxer it parses program
 * association sections into per-PID section readers, and from a Context it builds components
 * around the application context. The three-argument form serves the receiver and client-provider
 * roles. Each method casts holder and delegate to the types its role expects, so a method called
 * on the wrong role throws ClassCastException.
 */
package media.ts;

import android.content.Context;

import internal.BitArrayReader;
import internal.ByteArrayReader;
import internal.Component;
import internal.ComponentFactory;
import internal.ContextComponent;
import internal.DefaultComponentFactory;
import internal.ObjectConsumer;
import internal.OutputSink;
import internal.Payload;
import internal.PidSectionHandler;
import internal.Receiver;
import internal.SectionConsumer;
import internal.SectionReader;
import internal.StreamDemuxer;
import internal.TimestampSource;
import internal.TrackIdSource;

import inject.ClientConfig;
import inject.ContextClient;
import app.media.ContextProvider;

import javax.inject.Provider;

public final class TsExtractor implements LegacyMarkerOne, SectionConsumer, ComponentFactory, ObjectConsumer, Provider {

    public final int kind;
    public final Object holder;
    public final Object delegate;

    public TsExtractor(final StreamDemuxer demuxer) {
        this.kind = 1;
        this.delegate = demuxer;
        // One program entry is exactly 4 bytes, so this reader is refilled and rewound for each
        // entry.
        this.holder = new BitArrayReader(4, new byte[4]);
    }

    public TsExtractor(final Context context) {
        this.kind = 2;
        this.delegate = new DefaultComponentFactory();
        this.holder = context.getApplicationContext();
    }

    public TsExtractor(final Object holder, final int kind, final Object delegate) {
        this.kind = kind;
        this.holder = holder;
        this.delegate = delegate;
    }

    @Override
    public void init(final TimestampSource timestampSource, final OutputSink output, final TrackIdSource trackIds) {
    }

    // Reads the 4-byte entries of the section and registers a reader for every new non-zero program PID.
    @Override
    public void consume(final ByteArrayReader data) {
        BitArrayReader bits;
        // Only table id 0 is handled, and the section-syntax bit in the next byte must be set;
        // anything else is ignored.
        if (data.readUnsignedByte() != 0) {
            return;
        }
        if ((data.readUnsignedByte() & 128) == 0) {
            return;
        }
        // Skips the rest of the 8-byte header so position lands on the first program entry.
        data.skipBytes(6);
        // For example, limit 20 with position 8 gives three entries; a trailing remainder under 4
        // bytes is not read.
        int entryCount = (data.limit - data.position) / 4;
        for (int entry = 0; entry < entryCount; entry++) {
            bits = (BitArrayReader) holder;
            data.readBytes(bits.data, 0, 4);
            bits.setPosition(0);
            int programNumber = bits.readBits(16);
            bits.skipBits(3);
            // Bytes 00 01 E0 10 give program 1 and, after the 3 reserved bits, PID 16; program 0
            // carries no map PID and is skipped.
            if (programNumber == 0) {
                bits.skipBits(13);
            } else {
                int programMapPid = bits.readBits(13);
                StreamDemuxer pidTable = (StreamDemuxer) delegate;
                // An existing reader for a PID is kept, so a repeated table does not replace it.
                if (pidTable.readers.get(programMapPid) == null) {
                    pidTable.readers.put(programMapPid, new SectionReader(new PidSectionHandler(pidTable, programMapPid)));
                    ((StreamDemuxer) delegate).getClass();
                }
            }
        }

        StreamDemuxer pidTable = (StreamDemuxer) delegate;
        // Once the entries are registered, the PID 0 entry is dropped from the reader table.
        pidTable.readers.remove(0);
    }

    @Override
    public void accept(final Object o) {
        switch (kind) {
            case 3: {
                Receiver target = (Receiver) o;
                break;
            }
            default: {
                Payload payload = (Payload) delegate;
                Receiver receiver = (Receiver) o;
                receiver.receive(payload);
            }
        }
    }

    @Override
    public Object get() {
        ContextProvider contextProvider = (ContextProvider) holder;
        Context context = contextProvider.getContext();
        ClientConfig config = (ClientConfig) ((Provider) delegate).get();
        return new ContextClient(context, config);
    }

    @Override
    public Component create() {
        final Context context = (Context) holder;
        return new ContextComponent(context, ((DefaultComponentFactory) delegate).create());
    }
}
